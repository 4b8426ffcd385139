/*
 * Lets the user bind a withdrawal account by picking one of two methods with check boxes and
 * entering an account name. Checking either box unchecks the other and records a type code in
 * supplyType. onClick validates both inputs and then sends the type code and account to the server
 * through HttpUtils_2.saveAccount, giving it the handler. The handler receives the result: on
 * success it stores the returned id and name in preferences and opens AccountActivity, and on
 * failure it shows a snackbar.
 */
package com.teldarel.movecar.ui.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.SupplyInfo;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.widgt.SmoothCheckBox;

/**
 * 设置提现账号
 */

public class PreCashSetAct extends BaseActivity {
    @Bind(R.id.checkBox_alipay)
    SmoothCheckBox checkBoxAlipay;
    @Bind(R.id.checkBox_wetchat)
    SmoothCheckBox checkBoxWetchat;
    @Bind(R.id.editAccount)
    EditText editAccount;
    @Bind(R.id.input_layout_account)
    TextInputLayout inputLayoutAccount;

    /**
     * Holds the type code sent as accountitemid. It is "1" once Alipay is checked, "2" once WeChat
     * is checked, and stays "0" until either box is checked. onClick refuses to submit while
     * neither box is checked.
     */
    private String supplyType = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pre_cash_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        setTitle("绑定提现账号");
        // The two box listeners make the choice exclusive. Checking Alipay sets code "1" and
        // unchecks WeChat, and checking WeChat does the reverse. Unchecking alone never resets
        // supplyType.
        checkBoxAlipay.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox buttonView, boolean isChecked) {
                if (isChecked) {
                    supplyType = "1";
                    checkBoxWetchat.setChecked(false);
                }
            }


        });
        checkBoxWetchat.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox buttonView, boolean isChecked) {
                if (isChecked) {
                    supplyType = "2";
                    checkBoxAlipay.setChecked(false);
                }
            }
        });
        editAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Clears any "enter account" error that onClick put on the input layout as soon as the
            // text is edited.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() >= 0) {
                    inputLayoutAccount.setErrorEnabled(false);
                    inputLayoutAccount.setError("");
                }
            }
        });
    }

    @OnClick(R.id.btn_login)
    public void onClick() {
        // Rejects a submit with a "choose withdrawal method" snackbar when neither box is checked.
        // The account check runs only after this one passes.
        if (!checkBoxAlipay.isChecked() && !checkBoxWetchat.isChecked()) {
            Snackbar.make(findViewById(android.R.id.content), "请选择提现方式", Snackbar.LENGTH_SHORT)
                    .show();
            return;
        }
        // Whitespace counts as empty here, because the text is trimmed before the check.
        if (TextUtils.isEmpty(editAccount.getText().toString().trim())) {
            inputLayoutAccount.setErrorEnabled(true);
            inputLayoutAccount.setError("请输入提现账号");
            return;
        }
        // The account name is sent trimmed, the same value that was validated above.
        RequestParams params = new RequestParams();
        params.addFormDataPart("accountitemid",supplyType);
        params.addFormDataPart("accountname",editAccount.getText().toString().trim());
        HttpUtils_2.getInstance(PreCashSetAct.this).saveAccount(params,handler,PreCashSetAct.this);
    }
    /**
     * Receives the saveAccount result on the main thread. For code 10000 it expects a SupplyInfo
     * in msg.obj and saves its accountitemid as a string under "cashid" and its accountname under
     * "cashaccount". Code 10001 shows "save failed". Any exception during handling is swallowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10000:
                        SupplyInfo supplyInfo = (SupplyInfo) msg.obj;
                        PdcSpHelper.putString("cashid",supplyInfo.accountitemid+"");
                        PdcSpHelper.putString("cashaccount",supplyInfo.accountname);
                        AccountActivity.newInstance(PreCashSetAct.this,5);
                        break;
                    case 10001:
                        Snackbar.make(findViewById(android.R.id.content), "保存失败", Snackbar.LENGTH_SHORT)
                                .show();
                        break;
                }
            } catch (Exception e) {
            }
        }
    };
}
