/*
 * Runs the login screen with two sign-in paths. In the phone path the number and password are
 * checked locally and then posted, with the password MD5-hashed. In the WeChat path, Umeng
 * authorization is followed by a profile fetch whose fields are posted to the server. Both
 * requests report back through the shared handler, which stores the returned profile in
 * preferences and then opens either the car screen or the main screen before finishing the
 * activity.
 */
package com.teldarel.movecar.ui.fragments.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.app.PdcApplication;
import com.teldarel.movecar.model.LoginAuthResultInfo;
import com.teldarel.movecar.model.LoginResultInfo;
import com.teldarel.movecar.support.common.Constants;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.support.lib.LiveView;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.activity.account.AccountActivity;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.CroutonUtil;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.teldarel.movecar.ui.widgt.PasswordEditText;
import com.teldarel.movecar.utils.ColorUtils;
import com.teldarel.movecar.utils.DisplayUtil;
import com.teldarel.movecar.utils.MD5EncodeUtil;
import com.teldarel.movecar.utils.SysTools;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.regex.Matcher;

public class LoginFragment extends BaseFragment {
  /**
   * These fields are filled by the view binder and set back to null by its unbind, so callbacks
   * that outlive the view must check them.
   */
  @Bind({R.id.editAccount}) EditText editAccount;
  @Bind({R.id.editPassword}) PasswordEditText editPassword;
  @Bind({R.id.btn_login}) FancyButton btn_login;
  @Bind({R.id.rl_login_title}) RelativeLayout rl_login_title;

  /**
   * These wrap the two edit fields and show the validation errors that onClick sets and the text
   * watchers clear.
   */
  @Bind({R.id.input_layout_account}) TextInputLayout input_layout_account;
  @Bind({R.id.input_layout_password}) TextInputLayout input_layout_password;

  public static LoginFragment newInstance() {
    return new LoginFragment();
  }

  @Override protected int inflateContentView() {
    return R.layout.fragment_login;
  }

  /**
   * Runs after the base class has inflated the layout returned by inflateContentView, so the bound
   * fields are usable here.
   */
  @Override protected void layoutInit(Bundle savedInstanceSate) {
    super.layoutInit(savedInstanceSate);
    DisplayUtil.hideKeyBoard(getActivity());
    // A missing network only shows a notice here; the same check runs again before each login
    // request.
    if (!SysTools.getInstance().isNetworkConnected()) {
      CroutonUtil.showCustomViewCrouton(getActivity(),"无网络或连接超时");
    }

    // The theme listener is registered with this fragment as owner. It can fire after unbind, so
    // it tests btn_login; unbind nulls rl_login_title at the same time, so the one check covers
    // both.
    LiveViewManager.registerView(PdcPreference.THEME, this, new LiveView() {
      @Override public void refresh(String key) {
        if (btn_login != null) {
          btn_login.setBackgroundColor(ThemeManager.getThemeColor());
          btn_login.setFocusBackgroundColor(ColorUtils.lighten(ThemeManager.getThemeColor()));
          rl_login_title.setBackgroundColor(ThemeManager.getThemeColor());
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

      @Override
      public void afterTextChanged(Editable s) {
        // A trimmed length can never be negative, so every edit to the account text clears the
        // error that onClick may have shown.
        if (s.toString().trim().length() >= 0) {
          input_layout_account.setErrorEnabled(false);
          input_layout_account.setError("");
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
        // Same as the account field: any edit clears the password error.
        if (s.toString().trim().length() >= 0) {
          input_layout_password.setErrorEnabled(false);
          input_layout_password.setError("");
        }
      }
    });
  }

  /**
   * A WeChat login needs a network connection and the WeChat app. If the app is not installed,
   * nothing happens and no message is shown.
   */
  private void doWeChatLogin() {
    if (!SysTools.getInstance().isNetworkConnected()) {
      CroutonUtil.showCustomViewCrouton(getActivity(),"无网络或连接超时");
    } else {
      if (PdcApplication.getInstance().umShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
        // The progress dialog stays up until one of umAuthListener's callbacks hides it.
        showIndeterminateProgressDialog(false, "开始授权...", getActivity());
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        PdcApplication.getInstance().umShareAPI.doOauthVerify(getActivity(), platform, umAuthListener);
      }
    }

  }

  /**
   * Handles the clicks from all four bound views. Login validates the input first, the two text
   * links open AccountActivity in mode 1 (register) or mode 2 (forgot password), and the WeChat
   * icon starts authorization.
   */
  @OnClick({ R.id.btn_login, R.id.tv_action_speed_registe, R.id.tv_action_forget_pwd,
      R.id.iv_login_wechat })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_login:
        String account = editAccount.getText().toString().trim();
        String pwd = editPassword.getText().toString().trim();
        /**
         * 手机号码正则判断
         */
        Matcher matcher_tel = Constants.pa_tel.matcher(account);
        // The pattern match is computed up front but is only consulted after the network, empty
        // and length checks pass.
        Boolean b_tel = matcher_tel.matches();

        if (!SysTools.getInstance().isNetworkConnected()) {
          CroutonUtil.showCustomViewCrouton(getActivity(),"无网络或连接超时");
        } else {
          // Only the first failing rule is reported. For example, account "1380013" with any
          // password passes both empty checks, then fails the length check with the 11-digit
          // message, and the pattern is never consulted.
          if (account.length()==0) {
            input_layout_account.setErrorEnabled(true);
            input_layout_account.setError("手机号码不能为空");
          } else if (pwd.length()==0) {
            input_layout_password.setErrorEnabled(true);
            input_layout_password.setError("密码不能为空");
          }else if (account.length() != 11) {
            input_layout_account.setErrorEnabled(true);
            input_layout_account.setError("请输入11位手机号码");
          } else if (!b_tel) {
            input_layout_account.setErrorEnabled(true);
            input_layout_account.setError("手机号码格式不正确");
          }else {
            doPhoneLogin(account,pwd);
          }
        }
        break;
      case R.id.tv_action_speed_registe:
        AccountActivity.newInstance(getActivity(), 1);
        break;
      case R.id.tv_action_forget_pwd: //忘记密码
        AccountActivity.newInstance(getActivity(), 2);
        break;
      case R.id.iv_login_wechat: //微信登录
        doWeChatLogin();
        break;
    }
  }

  /**
   * Builds the form request and hands it to HttpUtils_2, which reports the outcome to the handler.
   * The form carries the MD5 digest of the password's bytes in the platform default charset, while
   * the raw password is passed separately as its own argument.
   */
  private void doPhoneLogin(String username,String pwd) {

    RequestParams params = new RequestParams(this);
    params.addFormDataPart("loginname", username);
    params.addFormDataPart("loginpwd", MD5EncodeUtil.MD5Encode(pwd.getBytes()));
    HttpUtils_2.getInstance(getActivity()).DoPhoneLogin(NetConfig.LOGIN_PATH,pwd,params,getActivity(),handler);
  }

  /**
   * Umeng authorization callbacks. Each of them hides the "authorizing" dialog before doing
   * anything else.
   */
  private UMAuthListener umAuthListener = new UMAuthListener() {
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
      hideDialog();
      // Authorization alone is not enough: the user's profile is fetched next, and its fields are
      // what the server login uses.
      PdcApplication.getInstance().umShareAPI.getPlatformInfo(getActivity(), platform, new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> info) {
          showIndeterminateProgressDialog(false, "同步中...", getActivity());
          // Map.get yields null for any key missing from the returned profile, and that null goes
          // straight into the form.
          RequestParams params = new RequestParams();
          params.addFormDataPart("unionid", info.get("unionid"));
          params.addFormDataPart("openid", info.get("openid"));
          params.addFormDataPart("nickname", info.get("nickname"));
          params.addFormDataPart("headimgurl", info.get("headimgurl"));
          params.addFormDataPart("sex", info.get("sex"));
          // The "syncing" dialog opened above is left for the handler to close, for example
          // through code 10008 or the exception path.
          HttpUtils_2.getInstance(getActivity()).DoWetchatLogin(NetConfig.WECHAT_LOGIN, params, getActivity(), handler);
        }

        // A failed or cancelled profile fetch is ignored; no dialog is open then, because
        // onComplete already hid it.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {

        }
      });
      // This success notice is shown right after getPlatformInfo is called, not after the profile
      // arrives.
      CroutonUtil.showSuccessCrouton(getActivity(),"授权成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
      hideDialog();
      CroutonUtil.showCustomViewCrouton(getActivity(),"授权失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
      hideDialog();
      CroutonUtil.showWarningCrouton(getActivity(),"取消授权");
    }
  };

  /**
   * The no-argument Handler runs handleMessage on the looper of the thread that built this
   * fragment. Results from both login requests arrive here, and msg.what decides how msg.obj is
   * cast.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      try {
        switch (msg.what) {

          case 10000: //登录成功
            LoginResultInfo loginResultInfo = (LoginResultInfo)msg.obj;
            // The phone and WeChat branches write the same preference keys from their own result
            // types, and differ only in the isAuth value: 0 here and 1 for WeChat.
            PdcSpHelper.putString("access_token", loginResultInfo.access_token);
            PdcSpHelper.putInt("isAuth",0);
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

            // An ishavecar of 0 sends the user to CarActivity in mode 0; any other value opens the
            // main screen. Either way the hosting activity is finished.
            if (loginResultInfo.ishavecar == 0) {
              //说明没车，跳转到车辆认证
              CarActivity.newInstance(getActivity(), 0);
              getActivity().finish();
            } else {
              MainActivity.launchMain(getActivity());
              getActivity().finish();
            }
            break;
          // For this code msg.obj is an error text, shown as is.
          case 10001:
            String error = (String) msg.obj;
            CroutonUtil.showCustomViewCrouton(getActivity(),error);
            break;
          case 10007://微信登录成功

            LoginAuthResultInfo loginAuthResultInfo = (LoginAuthResultInfo)msg.obj;
            PdcSpHelper.putString("access_token", loginAuthResultInfo.access_token);
            PdcSpHelper.putInt("isAuth",1);
            PdcSpHelper.putString("user_id", loginAuthResultInfo.uid);
            PdcSpHelper.putString("face", loginAuthResultInfo.face);
            PdcSpHelper.putString("gender", loginAuthResultInfo.gender);
            PdcSpHelper.putString("nick_name", loginAuthResultInfo.nickname);
            PdcSpHelper.putString("phone_num", loginAuthResultInfo.phone);
            PdcSpHelper.putString("signture", loginAuthResultInfo.signature);
            PdcSpHelper.putString("role", loginAuthResultInfo.role_id);
            PdcSpHelper.putString("cashid", loginAuthResultInfo.companyid);
            PdcSpHelper.putString("cashaccount", loginAuthResultInfo.company);
            PdcSpHelper.putInt("hasCar", loginAuthResultInfo.ishavecar);
            PdcSpHelper.putString("has_car", loginAuthResultInfo.validate);

            if (loginAuthResultInfo.ishavecar == 0) {
              //说明没车，跳转到车辆认证
              CarActivity.newInstance(getActivity(), 0);
              getActivity().finish();
            } else {
              MainActivity.launchMain(getActivity());
              getActivity().finish();
            }
            break;
          // This code only closes the progress dialog.
          case 10008:
            hideDialog();
            break;

        }
      } catch (Exception e) {
        // A failed cast of msg.obj, or a null activity in the branches above, lands here. The
        // activity is checked again so the failure notice is shown only while the fragment is
        // attached.
        e.printStackTrace();
        hideDialog();
        if (getActivity() != null) {
          CroutonUtil.showCustomViewCrouton(getActivity(), "登录失败");
        }
      }
    }
  };
}
