/*
 * Lets the user request a cash withdrawal. layoutInit shows the stored payout method and account
 * and keeps the title bar in the theme colour. onClick checks the amount typed into editAccount
 * and, if it is positive, posts it as "cash" through HttpUtils_2.supplyCash together with the
 * handler. The handler then acts on msg.what: 10000 shows a blocking confirmation dialog that
 * broadcasts and closes the screen, and 10001 shows the message text in a Snackbar.
 */
package com.teldarel.movecar.ui.fragments.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.teldarel.movecar.R;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.support.lib.AppManager;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.FancyButton;

/**
 * 提现
 */

public class SupplyFragment extends BaseFragment {


    @Bind(R.id.tv_supply_tips)
    TextView tvSupplyTips;
    @Bind(R.id.rl_supply_title)
    RelativeLayout rlSupplyTitle;
    @Bind(R.id.editAccount)
    EditText editAccount;
    @Bind(R.id.input_layout_account)
    TextInputLayout inputLayoutAccount;
    @Bind(R.id.btn_login)
    FancyButton btnLogin;

    /**
     * The handler is built with the no-argument constructor, so it runs on the looper of the
     * thread that creates the fragment. Any what other than 10000 or 10001 is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final android.os.Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10000:

                        AlertDialogWrapper.Builder alertDialogWrapper = new AlertDialogWrapper.Builder(getActivity());
                        // Back presses and outside taps do not dismiss the dialog, so the user can
                        // only leave it through the button that sends the broadcast and finishes
                        // the screen.
                        alertDialogWrapper.setCancelable(false);
                        alertDialogWrapper.setTitle(R.string.remind)
                                .setMessage("提现申请已提交，等待处理")
                                .setPositiveButton("我知道了",(dialog, which) -> {
                                    // The broadcast is sent before finishActivity, while this
                                    // screen is still up, and any receiver registered for that
                                    // action hears it.
                                    Intent intent=new Intent("com.teldarel.SUPPLY_ACTION");
                                    getActivity().sendBroadcast(intent);
                                    AppManager.getAppManager().finishActivity();
                                }).show();
                        break;
                    case 10001:
                        // msg.obj must be a String here. Any other type makes the cast throw, and
                        // the catch below drops it.
                        String error = (String) msg.obj;
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                error, Snackbar.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {

            }
        }

        ;
    };


    @Override
    protected int inflateContentView() {
        return R.layout.fragment_supply;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // The null check is needed because unbind sets rlSupplyTitle to null, and the theme
        // callback may still fire after that.
        LiveViewManager.registerView(PdcPreference.THEME, this, key -> {
            if (rlSupplyTitle != null)
                rlSupplyTitle.setBackgroundColor(ThemeManager.getThemeColor());
        });

        // Comparing the literal "1" with the stored value means a missing cashid (null) falls
        // through to the second label. The account is concatenated as is, so a missing one prints
        // as the text "null".
        if ("1".equals(PdcSpHelper.getString("cashid", null))) {
            tvSupplyTips.setText("收款方式:支付宝   收款帐号:" + PdcSpHelper.getString("cashaccount", null));
        } else {
            tvSupplyTips.setText("收款方式:微信     收款帐号:" + PdcSpHelper.getString("cashaccount", null));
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
                // Any edit clears the error that onClick set on the input layout.
                if (s.toString().trim().length() >= 0) {
                    inputLayoutAccount.setErrorEnabled(false);
                    inputLayoutAccount.setError("");
                }
            }
        });
    }


    @OnClick(R.id.btn_login)
    public void onClick() {
        // Empty input is checked first, then parseAmount. For example, "abc", "0" and "-5" all
        // give the second error, while "12.5" is sent.
        if (TextUtils.isEmpty(editAccount.getText().toString().trim())) {
            inputLayoutAccount.setErrorEnabled(true);
            inputLayoutAccount.setError("请输入提现金额");
        } else if (parseAmount(editAccount.getText().toString().trim()) <= 0) {
            inputLayoutAccount.setErrorEnabled(true);
            inputLayoutAccount.setError("请正确输入提现金额");
        } else {
            RequestParams params = new RequestParams();
            // The trimmed text is sent, not the parsed double, so an input like "012.50" goes to
            // the server exactly as typed.
            params.addFormDataPart("cash", editAccount.getText().toString().trim());
            HttpUtils_2.getInstance(getActivity()).supplyCash(params, handler, getActivity());
        }
    }

    /**
     * Any text that Double.parseDouble rejects maps to 0, so onClick treats it as not positive.
     */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
