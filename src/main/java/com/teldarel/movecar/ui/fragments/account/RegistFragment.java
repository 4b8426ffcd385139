/*
 * Runs the phone-number registration screen: the user asks for a verification code, then submits
 * phone, password and code. onClick validates the input and calls getCode or postRegist, which
 * send form requests through HttpUtils_2 and pass the handler along. Results come back as messages
 * whose what value picks the branch. A code response stores the returned code in iDenTyCode and
 * starts the 60-second TimeCount that disables the code button. A registration response saves the
 * profile to preferences and opens CarActivity; text watchers clear field errors as the user
 * types, and a theme listener recolors the title bar and submit button.
 */
package com.teldarel.movecar.ui.fragments.account;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.AdInfo;
import com.teldarel.movecar.model.LoginResultInfo;
import com.teldarel.movecar.model.RegistResultInfo;
import com.teldarel.movecar.support.common.Constants;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.support.lib.LiveView;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.activity.base.BrowserActivity;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.CroutonUtil;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.teldarel.movecar.ui.widgt.PasswordEditText;
import com.teldarel.movecar.utils.ColorUtils;
import com.teldarel.movecar.utils.MD5EncodeUtil;

import java.util.regex.Matcher;

public class RegistFragment extends BaseFragment {

    @Bind(R.id.btn_submit_regist)
    FancyButton btn_submit_regist;
    @Bind(R.id.editCode)
    EditText editCode;
    @Bind(R.id.input_layout_identify_code)
    TextInputLayout inputLayoutIdentifyCode;
    @Bind(R.id.input_layout_account)
    TextInputLayout inputLayoutAccount;
    @Bind(R.id.editAccount)
    EditText editAccount;
    @Bind(R.id.editPassword)
    PasswordEditText editPassword;
    @Bind(R.id.input_layout_password)
    TextInputLayout inputLayoutPassword;
    @Bind(R.id.tv_get_identify_code)
    TextView tvGetIdentifyCode;
    @Bind(R.id.rl_regist_title)
    RelativeLayout rl_regist_title;

    /**
     * Created in layoutInit and started by the handler, so layoutInit must run before any code
     * request; onDestroy cancels it and sets it back to null.
     */
    private TimeCount time;
    /**
     * Holds the code from the last code response; while it is 0 the local comparison in onClick is
     * skipped and the entered code is sent to the server unchecked here.
     */
    private int iDenTyCode = 0;
    public static RegistFragment newInstance() {
        return new RegistFragment();
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_regist;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // 60,000 ms in total with a 1,000 ms tick gives the roughly one-minute wait shown on the
        // code button.
        time = new TimeCount(60000, 1000);
        // Registered under the THEME preference key; applyThemeColors ignores the key it receives
        // and reads the current color from ThemeManager.
        LiveViewManager.registerView(PdcPreference.THEME, this, new LiveView() {
            @Override
            public void refresh(String key) {
                applyThemeColors(key);
            }
        });
        editAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A trimmed length is never negative, so this runs after every edit and clears the
                // error onClick set as soon as the field changes; the password and code watchers
                // below do the same.
                if (s.toString().trim().length() >= 0) {
                    inputLayoutAccount.setErrorEnabled(false);
                    inputLayoutAccount.setError("");
                }
            }
        });
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() >= 0) {
                    inputLayoutPassword.setErrorEnabled(false);
                    inputLayoutPassword.setError("");
                }
            }
        });
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() >= 0) {
                    inputLayoutIdentifyCode.setErrorEnabled(false);
                    inputLayoutIdentifyCode.setError("");
                }
            }
        });
    }

    final void applyThemeColors(String theme) {
        // The title layout is null before binding and after unbind, and since all three views are
        // bound together it also guards the button calls.
        if (rl_regist_title != null) {
            btn_submit_regist.setBackgroundColor(ThemeManager.getThemeColor());
            btn_submit_regist.setFocusBackgroundColor(ColorUtils.lighten(ThemeManager.getThemeColor()));
            rl_regist_title.setBackgroundColor(ThemeManager.getThemeColor());
        }
    }

    /**
     * The phone is matched against Constants.pa_tel for every click, including the agreement link,
     * which ignores the result.
     */
    @OnClick({R.id.tv_get_identify_code, R.id.btn_submit_regist, R.id.tv_regist_deal})
    public void onClick(View view) {
        //验证手机号
        Matcher m_tel = Constants.pa_tel.matcher(editAccount.getText().toString().trim());
        Boolean b_tel = m_tel.matches();
        switch (view.getId()) {
            // An invalid number shows an error on the account field and sends nothing; only a
            // matching number reaches getCode.
            case R.id.tv_get_identify_code:if (!b_tel) {
                inputLayoutAccount.setErrorEnabled(true);
                inputLayoutAccount.setError("请输入正确手机号码");
            } else {
                getCode(editAccount.getText().toString().trim());
            }

                break;

            // Checks run in order and stop at the first failure: phone format, non-empty password,
            // non-empty code, then the code match, so only one field shows an error at a time.
            case R.id.btn_submit_regist:if (!b_tel) {
                inputLayoutAccount.setErrorEnabled(true);
                inputLayoutAccount.setError("请输入正确手机号码");
            } else if (TextUtils.isEmpty(editPassword.getText().toString().trim())) {
                inputLayoutPassword.setErrorEnabled(true);
                inputLayoutPassword.setError("密码不能为空");
            } else if (TextUtils.isEmpty(editCode.getText().toString().trim())) {
                inputLayoutIdentifyCode.setErrorEnabled(true);
                inputLayoutIdentifyCode.setError("验证码不能为空");
            }else if (iDenTyCode!=0&&(!editCode.getText().toString().trim().matches("\\d{1,9}")||iDenTyCode != Integer.parseInt(editCode.getText().toString().trim()))) {
                inputLayoutIdentifyCode.setErrorEnabled(true);
                inputLayoutIdentifyCode.setError("验证码错误");
            }
            else {
                postRegist(editAccount.getText().toString().trim(), editPassword.getText().toString().trim(), editCode.getText().toString().trim());
            }//注册


                break;

            case R.id.tv_regist_deal:
                AdInfo adInfo = new AdInfo();
                adInfo.title = "挪车用户协议";
                adInfo.href = "http://www.carmove-service.example/user_agreement.html";
                BrowserActivity.launch(getActivity(), adInfo);
                break;

            default:
                break;
        }
    }

    private void getCode(String phone) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("mobile", phone);
        // The requesttype value marks the code as one for registration.
        params.addFormDataPart("requesttype","reg");
        HttpUtils_2.getInstance(getActivity()).DoGetIdentifyCode(params, handler, getActivity());
    }

    private void postRegist(String phone, String pwd, String code) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("mobile", phone);
        params.addFormDataPart("bind_key", code);
        // Only the MD5 hash of the password goes into the form, while the plain text is passed to
        // DoPostRegist as a separate argument; the code is sent as bind_key.
        params.addFormDataPart("password", MD5EncodeUtil.MD5Encode(pwd.getBytes()));
        HttpUtils_2.getInstance(getActivity()).DoPostRegist(params, pwd, handler, getActivity());
    }
    /**
     * Keeps the code button unclickable while ticking and enables it again at the end; both
     * callbacks check the bound field because the timer can fire after unbind cleared it.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (tvGetIdentifyCode != null) {
                tvGetIdentifyCode.setClickable(true);
                tvGetIdentifyCode.setText("重新获取");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (tvGetIdentifyCode != null) {
                tvGetIdentifyCode.setClickable(false);
                // Integer division drops the fraction, so 45,300 ms left shows 45 followed by the
                // seconds suffix.
                tvGetIdentifyCode.setText(millisUntilFinished / 1000 + "秒");
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel stops further ticks without calling onFinish, so onFinish is called by hand to
        // restore the button.
        if (time != null) {
            time.cancel();
            time.onFinish();//手动恢复获取验证码按钮
            time = null;
        }
    }
    /**
     * Created with the fragment and handed to every request, so results arrive here as messages.
     * Any exception in a branch, such as a failed cast or getActivity returning null, is caught
     * and ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10000:
                        // The login result is saved under fixed preference keys and isAuth is
                        // reset to 0. The hosting activity is finished after CarActivity starts,
                        // so back does not return to this screen.
                        LoginResultInfo loginResultInfo = (LoginResultInfo) msg.obj;
                        PdcSpHelper.putString("access_token", loginResultInfo.access_token);
                        PdcSpHelper.putInt("isAuth", 0);
                        PdcSpHelper.putString("user_id", loginResultInfo.uid);
                        PdcSpHelper.putString("face", loginResultInfo.face);
                        PdcSpHelper.putString("gender", loginResultInfo.gender);
                        PdcSpHelper.putString("nick_name", loginResultInfo.nickname);
                        PdcSpHelper.putString("phone_num", loginResultInfo.phone);
                        PdcSpHelper.putString("signture", loginResultInfo.signature);
                        PdcSpHelper.putString("role", loginResultInfo.role_id);
                        PdcSpHelper.putString("cashid", loginResultInfo.companyid);
                        PdcSpHelper.putString("cashaccount", loginResultInfo.company);
                        PdcSpHelper.putInt("hasCar", loginResultInfo.ishavecar);
                        PdcSpHelper.putString("has_car", loginResultInfo.validate);
                        CarActivity.newInstance(getActivity(), 0);
                        getActivity().finish();
                        break;
                    case 10001:
                        String errorMsg = (String) msg.obj;
                        CroutonUtil.showCustomViewCrouton(getActivity(),errorMsg);
                        break;
                    case 10007:
                        RegistResultInfo registResultInfo = (RegistResultInfo) msg.obj;
                        // The server's code is kept for the local check in onClick before the
                        // countdown starts.
                        iDenTyCode = registResultInfo.authcode;
                        time.start();//开启倒计时
                        break;
                    case 10008:
                        String error = (String) msg.obj;
                        // The error text has the form code|message: a 401 code shows nothing,
                        // while 500|busy shows busy. Text without a separator throws on errors[1],
                        // and the catch swallows it.
                        String[] errors = error.split("\\|");
                        if (!"401".equals(errors[0])) {//未授权不弹吐司
                            CroutonUtil.showCustomViewCrouton(getActivity(),errors[1]);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }

        }
    };
}
