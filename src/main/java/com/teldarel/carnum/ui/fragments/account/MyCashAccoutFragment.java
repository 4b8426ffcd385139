/*
 * Shows the user's cash records page by page, with pull-to-refresh, load-more, a balance label and
 * a withdraw button. layoutInit gives the adapter the cashInfos list and starts an automatic
 * refresh. Refresh resets mPage to 1 and load-more reuses the current mPage; both call getTopic,
 * which asks HttpUtils_2 for a page of 10 and passes it the handler. The handler takes message
 * 10007 with the page data, which updates cashInfos, mPage, the load-more flag and the empty view.
 * Message 10002 ends whichever spinner is active and tells the adapter to redraw.
 */
package com.teldarel.carnum.ui.fragments.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.CashAadater;
import com.teldarel.carnum.model.CashInfo;
import com.teldarel.carnum.model.CashItem;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.support.klog.KLog;
import com.teldarel.carnum.support.lib.LiveViewManager;
import com.teldarel.carnum.support.lib.PdcPreference;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.activity.account.AccountActivity;
import com.teldarel.carnum.ui.activity.account.PreCashSetAct;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.carnum.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

public class MyCashAccoutFragment extends BaseFragment {

    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @Bind(R.id.list_cash_record)
    ListViewFinal listCashRecord;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    @Bind(R.id.tv_my_cash_account)
    TextView tvMyCashAccount;
    @Bind(R.id.rl_cash_title)
    RelativeLayout rlCashTitle;
    private CashAadater cashAadater;
    /**
     * Next page to request, starting at 1; reset to 1 on refresh and incremented each time a page
     * arrives.
     */
    private int mPage = 1;


    /**
     * The adapter holds this same instance, so it is only cleared and appended to, never
     * reassigned.
     */
    private ArrayList<CashInfo> cashInfos = new ArrayList<>();
    private ArrayList<CashInfo> cashInfosTmp = new ArrayList<>();


    @Override
    protected int inflateContentView() {
        return R.layout.fragment_my_cash_account;
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, where it
     * both receives results and touches views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // Example: on refresh 10 items arrive while mPage is 1, so the list is cleared
                    // and refilled, mPage becomes 2 and load-more stays on. If the next page
                    // brings 4 items, the list holds 14 and load-more is turned off.
                    case 10007:
                        cashInfosTmp.clear();
                        CashItem cashItem = (CashItem) msg.obj;
                        cashInfosTmp = cashItem.accounts;
                        if (mPage == 1) {
                            cashInfos.clear();
                        }
                        mPage++;
                        cashInfos.addAll(cashInfosTmp);
                        // getTopic asks for 10 per page, so a shorter page means there is nothing
                        // further to load.
                        if (cashInfosTmp.size() < 10) {
                            listCashRecord.setHasLoadMore(false);
                        } else {
                            listCashRecord.setHasLoadMore(true);
                        }
                        if (cashInfos.size() == 0) {
                            tvEmptyMessage.setVisibility(View.VISIBLE);
                            listCashRecord.setVisibility(View.GONE);
                        } else {
                            tvEmptyMessage.setVisibility(View.GONE);
                            listCashRecord.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 10002:
                        // A refresh in progress means the request came from pull-to-refresh;
                        // otherwise it came from load-more.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.onRefreshComplete();
                        } else {
                            listCashRecord.onLoadMoreComplete();
                        }
                        cashAadater.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                KLog.e("latest", "error");
            }
        }
    };

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        LiveViewManager.registerView(PdcPreference.THEME, this,
                key -> {
                    // The theme callback can fire when the title view is not bound, so it is
                    // checked before use.
                    if (rlCashTitle != null) {
                        rlCashTitle.setBackgroundColor(ThemeManager.getThemeColor());
                    }
                });
        // The balance comes from the stored "cash" string, shown empty when nothing is stored.
        tvMyCashAccount.setText("账户余额:￥" + PdcSpHelper.getString("cash",""));
        cashAadater = new CashAadater(getContext(), cashInfos);
        listCashRecord.setAdapter(cashAadater);
        refreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            getTopic(mPage);
        });

        // mPage already points at the page after the last one received.
        listCashRecord.setOnLoadMoreListener(() -> getTopic(mPage));
        // Triggers the refresh listener, which loads page 1 for the first display.
        refreshLayout.autoRefresh();
    }

    private void getTopic(int i) {
        RequestParams params = new RequestParams();
        // The fixed count of 10 matches the last-page check in the handler.
        params.addFormDataPart("count", "10");
        params.addFormDataPart("page", "" + i);
        HttpUtils_2.getInstance(getActivity()).getCashList(params, handler);
    }

    @OnClick(R.id.btn_withdraw_cash)
    public void onClick() {
        // If no "cashaccount" value is stored (null or empty), opens PreCashSetAct; otherwise
        // opens AccountActivity with 5.
        if (TextUtils.isEmpty(PdcSpHelper.getString("cashaccount",null))) {
            Intent intent = new Intent(getActivity(), PreCashSetAct.class);
            startActivity(intent);
        } else {
            AccountActivity.newInstance(getActivity(), 5);
        }
    }


}
