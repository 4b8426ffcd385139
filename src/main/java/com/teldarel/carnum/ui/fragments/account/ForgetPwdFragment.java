/*
 * Runs the password reset flow: the user enters a phone number, requests a verification code,
 * types the code and a new password twice, and submits. onClick checks the phone, code and
 * passwords in that order and shows only the first failure on its input layout. getCode and
 * postPwd send form requests through HttpUtils_2 and pass the shared handler, whose message code
 * decides what happens next. A code reply stores the server's authcode and starts a 60-second
 * countdown that locks the code button. A success reply closes the host activity. layoutInit must
 * run before any click, since it creates the timer.
 */
package com.teldarel.carnum.ui.fragments.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.RegistResultInfo;
import com.teldarel.carnum.support.common.Constants;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.support.lib.LiveView;
import com.teldarel.carnum.support.lib.LiveViewManager;
import com.teldarel.carnum.support.lib.PdcPreference;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.CroutonUtil;
import com.teldarel.carnum.ui.widgt.FancyButton;
import com.teldarel.carnum.ui.widgt.PasswordEditText;
import com.teldarel.carnum.utils.ColorUtils;
import com.teldarel.carnum.utils.MD5EncodeUtil;

import java.util.regex.Matcher;

/**
 * 找回密码
 */
public class ForgetPwdFragment extends BaseFragment {

    @Bind(R.id.rl_pwd_title)
    RelativeLayout rlPwdTitle;
    @Bind(R.id.login_root)
    LinearLayout loginRoot;
    @Bind(R.id.editPhone)
    EditText editPhone;
    @Bind(R.id.input_layout_phone)
    TextInputLayout inputLayoutPhone;
    @Bind(R.id.tv_get_identify_code)
    TextView tvGetIdentifyCode;
    @Bind(R.id.editiDenCode)
    EditText editiDenCode;
    @Bind(R.id.input_layout_iDenCode)
    TextInputLayout inputLayoutIDenCode;
    @Bind(R.id.editPassword)
    PasswordEditText editPassword;
    @Bind(R.id.input_layout_password)
    TextInputLayout inputLayoutPassword;
    @Bind(R.id.editPasswodAgain)
    PasswordEditText editPasswodAgain;
    @Bind(R.id.input_layout_password_again)
    TextInputLayout inputLayoutPasswordAgain;
    @Bind(R.id.btn_submit_confim_pwd)
    FancyButton btnSubmitConfimPwd;
    /**
     * Created in layoutInit, started only when the handler receives the code reply, and cancelled
     * and set to null in onDestroy.
     */
    private TimeCount time;
    /**
     * Holds the authcode from the last code reply and stays 0 until one arrives. While it is 0,
     * submit accepts any non-empty code.
     */
    private int iDenTyCode = 0;

    public static ForgetPwdFragment newInstance() {
        return new ForgetPwdFragment();
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_forget_pwd;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // Sets a 60000 ms countdown with a 1000 ms tick. The label shows whole seconds left, e.g.
        // 45000 ms left shows 45.
        time = new TimeCount(60000, 1000);
        // Repaints the title bar and submit button in the theme color, with the button's focus
        // color set to a lightened version. The null check skips the repaint once unbind has
        // cleared the fields.
        LiveViewManager.registerView(PdcPreference.THEME, this, new LiveView() {
            @Override
            public void refresh(String key) {
                if (rlPwdTitle != null) {
                    rlPwdTitle.setBackgroundColor(ThemeManager.getThemeColor());
                    btnSubmitConfimPwd.setBackgroundColor(ThemeManager.getThemeColor());
                    btnSubmitConfimPwd.setFocusBackgroundColor(ColorUtils.lighten(ThemeManager.getThemeColor()));
                }
            }
        });

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A trimmed length is never below zero, so every edit clears this layout's error.
                // Any message set by onClick disappears as soon as the user types. The three
                // watchers below do the same for their own layouts.
                if (s.toString().trim().length() >= 0) {
                    inputLayoutPhone.setErrorEnabled(false);
                    inputLayoutPhone.setError("");
                }
            }
        });

        editiDenCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() >= 0) {
                    inputLayoutIDenCode.setErrorEnabled(false);
                    inputLayoutIDenCode.setError("");
                }
            }
        });

        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() >= 0) {
                    inputLayoutPassword.setErrorEnabled(false);
                    inputLayoutPassword.setError("");
                }
            }
        });

        editPasswodAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() >= 0) {
                    inputLayoutPasswordAgain.setErrorEnabled(false);
                    inputLayoutPasswordAgain.setError("");
                }
            }
        });
    }

    @OnClick({R.id.tv_get_identify_code, R.id.btn_submit_confim_pwd})
    public void onClick(View view) {
        // The phone is matched once against Constants.pa_tel, and both button branches reuse the
        // result.
        Matcher matcher_tel = Constants.pa_tel.matcher(editPhone.getText().toString().trim());
        Boolean b_tel = matcher_tel.matches();
        switch (view.getId()) {
            case R.id.tv_get_identify_code:
                if (!b_tel) {
                    inputLayoutPhone.setErrorEnabled(true);
                    inputLayoutPhone.setError("请输入正确手机号码");
                } else {
                    getCode(editPhone.getText().toString().trim());
                }
                break;
            case R.id.btn_submit_confim_pwd:
                if (!b_tel) {
                    inputLayoutPhone.setErrorEnabled(true);
                    inputLayoutPhone.setError("请输入正确手机号码");
                } else {
                    if (TextUtils.isEmpty(editiDenCode.getText().toString().trim())) {
                        inputLayoutIDenCode.setErrorEnabled(true);
                        inputLayoutIDenCode.setError("验证码不能为空");
                    } else if (iDenTyCode == 0 || editiDenCode.getText().toString().trim().matches("\\d{1,9}") && iDenTyCode == Integer.parseInt(editiDenCode.getText().toString().trim())) {
                        if (TextUtils.isEmpty(editPassword.getText().toString().trim())) {
                            inputLayoutPassword.setErrorEnabled(true);
                            inputLayoutPassword.setError("密码不能为空");
                        } else if (!editPassword.getText().toString().trim().equals(editPasswodAgain.getText().toString().trim())) {
                            inputLayoutPasswordAgain.setErrorEnabled(true);
                            inputLayoutPasswordAgain.setError("两次密码输入不一致");
                        } else {
                            postPwd(editPhone.getText().toString().trim(), editiDenCode.getText().toString().trim(), editPassword.getText().toString().trim(), editPasswodAgain.getText().toString().trim());
                        }
                    } else {
                        inputLayoutIDenCode.setErrorEnabled(true);
                        inputLayoutIDenCode.setError("验证码错误");
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the code under "bindkey" as typed and both passwords as MD5 hashes of their
     * default-charset bytes. The reply comes back through the handler as a message code.
     */
    private void postPwd(String phone, String code, String pwd, String pwdAgain) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("mobile", phone);
        params.addFormDataPart("bindkey", code);
        params.addFormDataPart("newpassword", MD5EncodeUtil.MD5Encode(pwd.getBytes()));
        params.addFormDataPart("confirmpwd", MD5EncodeUtil.MD5Encode(pwdAgain.getBytes()));
        HttpUtils_2.getInstance(getActivity()).DoPostEditForgetPwd(params, handler, getActivity());
    }

    /**
     * 获取验证码
     */
    private void getCode(String phone) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("mobile", phone);
        params.addFormDataPart("requesttype", "forgetpwd");
        HttpUtils_2.getInstance(getActivity()).DoGetIdentifyCode(params, handler, getActivity());
    }

    /**
     * 定时器
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Disables the button on every tick and shows whole seconds by integer division, e.g.
         * 42500 ms becomes 42. The null check skips ticks that arrive after unbind.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (tvGetIdentifyCode != null) {
                tvGetIdentifyCode.setClickable(false);
                tvGetIdentifyCode.setText(millisUntilFinished / 1000 + "秒");
            }
        }

        /**
         * Makes the button clickable again and changes its label so the user can request another
         * code.
         */
        @Override
        public void onFinish() {
            if (tvGetIdentifyCode != null) {
                tvGetIdentifyCode.setClickable(true);
                tvGetIdentifyCode.setText("重新获取");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching views of a destroyed fragment. Setting the
        // field to null lets the timer be collected.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    /**
     * Created with no looper argument, so it handles messages on the looper of the thread that
     * built the fragment. Any exception in the switch, such as a cast or index failure, is caught
     * and dropped, and the message ends without visible effect.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // Shows a short success toast and closes the host activity.
                    case 10000:
                        Toast.makeText(getActivity(), "找回成功", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                        break;
                    case 10001:
                        // Here msg.obj must be a String, which is shown as a warning crouton.
                        String errorMsg = (String) msg.obj;
                        CroutonUtil.showWarningCrouton(getActivity(), errorMsg);
                        break;
                    case 10007:
                        // Here msg.obj must be a RegistResultInfo. Its authcode becomes the value
                        // that submit compares against, and the countdown starts.
                        RegistResultInfo registResultInfo = (RegistResultInfo) msg.obj;
                        iDenTyCode = registResultInfo.authcode;
                        time.start();
                        break;
                    case 10008:
                        // Here msg.obj is split on a literal pipe, e.g. "500|text" shows "text" as
                        // a warning. When the first part is "401" nothing is shown. A string
                        // without a pipe makes errorArray[1] throw, which the catch below absorbs.
                        String[] errorArray = ((String) msg.obj).split("\\|");
                        if (!"401".equals(errorArray[0])) {
                            CroutonUtil.showWarningCrouton(getActivity(), errorArray[1]);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {

            }
        }
    };
}
