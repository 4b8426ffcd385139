/*
 * Shows the stored payout method and account, takes a withdrawal amount, checks it and sends it to
 * the server. layoutInit runs after the views are bound. It registers a theme listener that
 * recolours the title bar, fills the tips line from stored preferences, and clears the input error
 * whenever the text changes. onClick rejects empty or non-positive amounts before calling
 * supplyCash with the handler. Replies come back as Messages: 10000 opens a dialog that broadcasts
 * an action and closes the activity, and 10001 shows the returned text in a Snackbar.
 */
package com.teldarel.carnum.ui.fragments.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.selvidex.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.support.lib.AppManager;
import com.teldarel.carnum.support.lib.LiveViewManager;
import com.teldarel.carnum.support.lib.PdcPreference;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.FancyButton;

/**
 * Description:提现
 */

public class SupplyFragment extends BaseFragment {
    /**
     * Filled by the generated binder and cleared again by its unbind.
     */
    @Bind(R.id.tv_supply_tips)
    TextView tvSupplyTips;//提现说明
    @Bind(R.id.rl_supply_title)
    RelativeLayout rlSupplyTitle;
    @Bind(R.id.editAccount) EditText editAccount;
    @Bind(R.id.input_layout_account)
    TextInputLayout inputLayoutAccount;
    @Bind(R.id.btn_login)
    FancyButton btnLogin;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_supply;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // The null check lets the theme callback run safely after unbind has cleared
        // rlSupplyTitle.
        LiveViewManager.registerView(PdcPreference.THEME, this, key -> {
            if (rlSupplyTitle != null) {
                rlSupplyTitle.setBackgroundColor(ThemeManager.getThemeColor());
            }
        });
        // Only a stored "cashid" of exactly "1" selects the Alipay wording; any other value, or a
        // missing key, shows the WeChat wording.
        if ("1".equals(PdcSpHelper.getString("cashid", null))) {
            tvSupplyTips.setText("收款方式:支付宝   收款帐号:"+PdcSpHelper.getString("cashaccount", null));
        }else {
            tvSupplyTips.setText("收款方式:微信     收款帐号:"+PdcSpHelper.getString("cashaccount", null));
        }
        editAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A length is never negative, so this holds for every edit and any keystroke hides
                // a previously shown error.
                if (s.toString().trim().length()>=0 ) {
                    inputLayoutAccount.setErrorEnabled(false);
                    inputLayoutAccount.setError("");
                }


            }
        });

    }

    @OnClick(R.id.btn_login)
    public void onClick() {
        // After trimming, input that is blank or only spaces shows the "enter an amount" error,
        // and no request is made.
        if (TextUtils.isEmpty(editAccount.getText().toString().trim())){
            inputLayoutAccount.setErrorEnabled(true);
            inputLayoutAccount.setError("请输入提现金额");
        }else {
            double cash;
            // Text that does not parse is treated as 0, so "abc" gets the same error as "0" or
            // "-5".
            try {
                cash = Double.parseDouble(editAccount.getText().toString().trim());
            } catch (NumberFormatException e) {
                cash = 0;
            }
            if (cash<=0){
                inputLayoutAccount.setErrorEnabled(true);
                inputLayoutAccount.setError("请正确输入提现金额");
            }else {
               RequestParams params = new RequestParams();
                // The trimmed text is sent as typed, not the parsed double, so "010" goes to the
                // server as "010" rather than 10.0.
                params.addFormDataPart("cash",editAccount.getText().toString().trim());
                // The result of the request comes back asynchronously through the handler below.
                HttpUtils_2.getInstance(getActivity()).supplyCash(params,handler,getActivity());
            }
        }
    }
    /**
     * Created without a Looper argument, so it runs messages on the thread that constructed the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception while handling a reply is caught and dropped, so a failed reply leaves
            // the screen unchanged.
            try {
                switch (msg.what) {
                    case 10000://提现申请成功
                        AlertDialogWrapper.Builder alertDialogWrapper = new AlertDialogWrapper.Builder(getActivity());
                        // Not cancelable, so the positive button is the only way to leave the
                        // dialog and reach the broadcast and finish below.
                        alertDialogWrapper.setCancelable(false);
                        alertDialogWrapper.setTitle(R.string.remind).setMessage("提现申请已提交，等待处理").setPositiveButton("我知道了",(dialog, which) -> {
                            Intent intent = new Intent("com.teldarel.SUPPLY_ACTION");
                            getActivity().sendBroadcast(intent);
                            AppManager.getAppManager().finishActivity();
                        }).show();
                        break;
                    case 10001://提现申请失败
                        // msg.obj is cast to String; if it holds another type, the cast throws and
                        // the catch below absorbs it.
                        String error = (String) msg.obj;
                        Snackbar.make(getActivity().findViewById(android.R.id.content), error, Snackbar.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {

            }
        }
    };
}
