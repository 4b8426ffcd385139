/*
 * Screen where the user picks one of two payment-type checkboxes, enters an account name and
 * submits it as the withdrawal account. init makes the two checkboxes act as a pair, recording the
 * choice in supplyType, and clears the input error as the text changes. onClick validates the
 * choice and the text, then posts the form through HttpUtils_2 with this activity's handler. Its
 * result messages either store the saved account in PdcSpHelper and open AccountActivity, or show
 * a failure snackbar.
 */
package com.teldarel.carnum.ui.activity.account;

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
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.SupplyInfo;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.ui.activity.base.BaseActivity;
import com.teldarel.carnum.ui.widgt.SmoothCheckBox;

public class PreCashSetAct extends BaseActivity {
    @Bind(R.id.checkBox_wetchat)
    SmoothCheckBox checkBoxWetchat;
    @Bind(R.id.checkBox_alipay)
    SmoothCheckBox checkBoxAlipay;
    @Bind(R.id.editAccount)
    EditText editAccount;
    @Bind(R.id.input_layout_account)
    TextInputLayout inputLayoutAccount;
    /**
     * Form value sent as accountitemid: "0" until a box is checked, then "1" for the Alipay box
     * and "2" for checkBoxWetchat. Unchecking a box leaves it unchanged, which is harmless because
     * onClick refuses to submit when neither box is checked.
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
        // Checking one box unchecks the other. That fires the other listener with isChecked false,
        // which does nothing, so supplyType keeps the value just set.
        checkBoxAlipay.setOnCheckedChangeListener((checkBox, isChecked) -> {
            if (isChecked) {
                supplyType = "1";
                checkBoxWetchat.setChecked(false);
            }
        });
        checkBoxWetchat.setOnCheckedChangeListener((checkBox, isChecked) -> {
            if (isChecked) {
                supplyType = "2";
                checkBoxAlipay.setChecked(false);
            }
        });
        editAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after every edit, even one that empties the field, so an error set by
                // onClick disappears as soon as the user types.
                if (s.toString().trim().length() >= 0) { //文字有改变
                    inputLayoutAccount.setErrorEnabled(false);
                    inputLayoutAccount.setError("");
                }
            }
        });
    }

    @OnClick(R.id.btn_login)
    public void onClick() {
        // Checks run in order: payment type first, then a non-blank trimmed account; the request
        // is sent only when both pass.
        if (!checkBoxAlipay.isChecked() && !checkBoxWetchat.isChecked()) {
            Snackbar.make(PreCashSetAct.this.findViewById(android.R.id.content), "请选择提现方式", Snackbar.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(editAccount.getText().toString().trim())) {
            inputLayoutAccount.setErrorEnabled(true);
            inputLayoutAccount.setError("请输入提现账号");
        } else {
            //保存账号
            RequestParams params = new RequestParams();
            params.addFormDataPart("accountitemid", supplyType);
            params.addFormDataPart("accountname", editAccount.getText().toString().trim());
            HttpUtils_2.getInstance(this).saveAccount(params, handler, this);
        }
    }

    /**
     * Receives the saveAccount result. 10000 carries a SupplyInfo whose type and name are stored
     * as strings under cashid and cashaccount before AccountActivity opens; 10001 shows a
     * save-failed snackbar. Other codes are ignored, and exceptions are caught here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10000:
                        SupplyInfo supplyInfo = (SupplyInfo) msg.obj;
                        PdcSpHelper.putString("cashid", supplyInfo.accountitemid + "");
                        PdcSpHelper.putString("cashaccount", supplyInfo.accountname);
                        AccountActivity.newInstance(PreCashSetAct.this, 5);
                        break;
                    case 10001:
                        Snackbar.make(PreCashSetAct.this.findViewById(android.R.id.content), "保存失败", Snackbar.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
            }
        }
    };
}
