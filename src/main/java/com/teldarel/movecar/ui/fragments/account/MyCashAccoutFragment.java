/*
 * Shows the account balance stored in preferences and a paged list of cash records loaded 10 at a
 * time through HttpUtils_2. Pull-to-refresh restarts at page 1, and load-more asks for the current
 * mPage. Replies come to the handler: message 10007 merges a page into cashInfos and advances
 * mPage, and 10002 stops whichever spinner is running and redraws the list. mPage and cashInfos
 * are shared by the listeners and the handler, all on the main thread. The withdraw button opens
 * either a setup screen or AccountActivity, depending on a stored "cashaccount" value.
 */
package com.teldarel.movecar.ui.fragments.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.CashAadater;
import com.teldarel.movecar.model.CashInfo;
import com.teldarel.movecar.model.CashItem;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.account.AccountActivity;
import com.teldarel.movecar.ui.activity.account.PreCashSetAct;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

/**
 * fragment 帐户余额 提现
 */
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

    /**
     * This is the next page to request. It starts at 1, refresh resets it to 1, and each 10007
     * reply adds one.
     */
    private int mPage = 1;

    private CashAadater cashAadater;
    /**
     * The adapter holds this list, so it is changed in place and never replaced. cashInfosTmp
     * holds only the most recent page.
     */
    private ArrayList<CashInfo> cashInfos = new ArrayList<>();
    private ArrayList<CashInfo> cashInfosTmp = new ArrayList<>();

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_my_cash_account;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // The null check covers a theme change that arrives when no view is bound.
        LiveViewManager.registerView(PdcPreference.THEME, this, key -> {
            if (rlCashTitle != null) {
                rlCashTitle.setBackgroundColor(ThemeManager.getThemeColor());
            }
        });
        // The balance is read once here. If "cash" is missing, only the prefix text shows.
        tvMyCashAccount.setText("账户余额:￥" + PdcSpHelper.getString("cash", ""));
        cashAadater = new CashAadater(getContext(), cashInfos);
        listCashRecord.setAdapter(cashAadater);
        // Setting mPage to 1 before the request makes the handler clear the old records when the
        // reply comes.
        refreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            getTopic(mPage);
        });
        // mPage already points past the last loaded page, so this asks for the next one.
        listCashRecord.setOnLoadMoreListener(() -> getTopic(mPage));
        refreshLayout.autoRefresh();
    }

    private void getTopic(int page) {
        RequestParams params = new RequestParams();
        // This page size matches the "fewer than 10" check in the handler.
        params.addFormDataPart("count", "10");
        params.addFormDataPart("page", page + "");
        HttpUtils_2.getInstance(getActivity()).getCashList(params, handler);
    }

    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Any other message code is ignored.
                switch (msg.what) {
                    case 10007:
                        cashInfosTmp.clear();
                        CashItem cashItem = (CashItem) msg.obj;
                        cashInfosTmp = cashItem.accounts;
                        // For example, after a refresh mPage is 1, so the reply clears the list
                        // and mPage becomes 2. The next load-more then asks for page 2.
                        if (mPage == 1) {
                            cashInfos.clear();
                        }
                        mPage++;
                        cashInfos.addAll(cashInfosTmp);
                        // A short page, such as 7 records, turns load-more off. A full page of
                        // exactly 10 leaves it on, and a later empty page turns it off.
                        if (cashInfosTmp.size() < 10) {
                            listCashRecord.setHasLoadMore(false);
                        } else
                            listCashRecord.setHasLoadMore(true);
                        // The empty message shows only when the whole list, not just this page,
                        // has no records.
                        if (cashInfos.size() == 0) {
                            tvEmptyMessage.setVisibility(View.VISIBLE);
                            listCashRecord.setVisibility(View.GONE);
                        } else {
                            tvEmptyMessage.setVisibility(View.GONE);
                            listCashRecord.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 10002:
                        // Whether the refresh spinner is active decides which indicator to stop.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.onRefreshComplete();
                        } else {
                            listCashRecord.onLoadMoreComplete();
                        }
                        // The adapter is only notified here, so records merged by 10007 appear
                        // once this message is handled.
                        cashAadater.notifyDataSetChanged();
                        break;
                }
            } catch (Exception e) {
                // Any exception, such as obj not being a CashItem, is logged and the message is
                // dropped.
                Log.e("latest", "error", e);
            }

        }
    };

    @OnClick(R.id.btn_withdraw_cash)
    public void onClick() {
        // An empty or missing "cashaccount" sends the user to PreCashSetAct. Otherwise
        // AccountActivity opens with 5.
        if (TextUtils.isEmpty(PdcSpHelper.getString("cashaccount", null))) {
            Intent intent = new Intent(getActivity(), PreCashSetAct.class);
            startActivity(intent);
        } else {
            AccountActivity.newInstance(getActivity(), 5);
        }
    }

}
