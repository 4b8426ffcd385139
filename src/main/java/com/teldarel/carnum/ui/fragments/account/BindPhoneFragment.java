/*
 * Binds a phone number and password to the user's account after a verification code is checked.
 * Tapping the code label validates the number against Constants.pa_tel and requests a code. The
 * reply reaches handler, which stores the returned code in iDenTyCode and starts a 60-second
 * TimeCount that locks the label. Submitting re-checks all three fields, compares the typed code
 * with iDenTyCode when one is stored, and posts the bind request. On success, handler saves the
 * returned login data through PdcSpHelper and finishes the activity with RESULT_OK. Field errors
 * set by onClick are cleared by text watchers when the user edits that field.
 */
package com.teldarel.carnum.ui.fragments.account;

import android.app.Activity;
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
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.LoginAuthResultInfo;
import com.teldarel.carnum.model.RegistResultInfo;
import com.teldarel.carnum.support.common.Constants;
import com.teldarel.carnum.support.helper.PdcSpHelper;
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

public class BindPhoneFragment extends BaseFragment {

	@Bind(R.id.editAccount)
	EditText editAccount;

	@Bind(R.id.input_layout_account)
	TextInputLayout inputLayoutAccount;
	/**
	 * 密码设置
	 */
	@Bind(R.id.editPassword)
	PasswordEditText editPassword;

	@Bind(R.id.input_layout_password)
	TextInputLayout inputLayoutPassword;
	/**
	 * 验证码
	 */
	@Bind(R.id.editCode)
	EditText editCode;

	@Bind(R.id.input_layout_identify_code)
	TextInputLayout inputLayoutIdentifyCode;

	@Bind(R.id.tv_get_identify_code)
	TextView tvGetIdentifyCode;

	@Bind(R.id.btn_submit_regist)
	FancyButton btn_submit_regist;

	@Bind(R.id.rl_regist_title)
	RelativeLayout rl_regist_title;

	/**
	 * Created in layoutInit, restarted on each code reply, and cancelled and nulled in onDestroy.
	 */
	private TimeCount time;

	/**
	 * Holds the last code the server returned, and 0 means none has been received yet. While it is
	 * 0, submit skips the local code comparison.
	 */
	private int iDenTyCode = 0;

	public static BindPhoneFragment newInstance() {
		BindPhoneFragment fragment = new BindPhoneFragment();
		return fragment;
	}

	@Override
	protected int inflateContentView() {
		return R.layout.fragment_bind_phone;
	}

	@Override
	protected void layoutInit(Bundle savedInstanceSate) {
		super.layoutInit(savedInstanceSate);
		// 60000 ms in total with 1000 ms ticks, so the label counts down whole seconds for one
		// minute.
		time = new TimeCount(60000, 1000);
		// Recolours the title bar and the submit button whenever the theme preference changes. The
		// null check skips the refresh once unbind has cleared the views, and both views are
		// cleared together.
		LiveViewManager.registerView(PdcPreference.THEME, this,
				new LiveView() {
					@Override
					public void refresh(String key) {
						if (rl_regist_title != null) {
							btn_submit_regist
									.setBackgroundColor(ThemeManager
											.getThemeColor());
							// The pressed or focused state uses a lighter shade of the same theme
							// colour.
							btn_submit_regist.setFocusBackgroundColor(ColorUtils
									.lighten(ThemeManager.getThemeColor()));
							rl_regist_title.setBackgroundColor(ThemeManager
									.getThemeColor());
						}
					}
				});
		editAccount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The length test holds for any text, so every edit clears an account error left
				// by onClick.
				if (arg0.toString().trim().length() >= 0) {
					inputLayoutAccount.setErrorEnabled(false);
					inputLayoutAccount.setError("");
				}
			}
		});

		editPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// As with the account field, any edit clears the password error.
				if (arg0.toString().trim().length() >= 0) {
					inputLayoutPassword.setErrorEnabled(false);
					inputLayoutPassword.setError("");
				}
			}
		});

		editCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Any edit clears the code error, including the "code wrong" message.
				if (arg0.toString().trim().length() >= 0) {
					inputLayoutIdentifyCode.setErrorEnabled(false);
					inputLayoutIdentifyCode.setError("");
				}
			}
		});
	}

	@OnClick({ R.id.tv_get_identify_code, R.id.btn_submit_regist })
	public void onClick(View view) {
		// The number is validated before the switch because both buttons need it. The whole
		// trimmed text must match pa_tel.
		Matcher matcher_tel = Constants.pa_tel.matcher(editAccount.getText().toString().trim());
		Boolean b_tel = matcher_tel.matches();
		switch (view.getId()) {
		case R.id.tv_get_identify_code:
			if (!b_tel) {
				inputLayoutAccount.setErrorEnabled(true);
				inputLayoutAccount.setError("请输入正确手机号码");
			} else {
				getCode(editAccount.getText().toString().trim());
			}

			break;
		case R.id.btn_submit_regist:
			if (!b_tel) {
				inputLayoutAccount.setErrorEnabled(true);
				inputLayoutAccount.setError("请输入正确手机号码");
			} else if (TextUtils.isEmpty(editPassword.getText().toString()
					.trim())) {

				inputLayoutPassword.setErrorEnabled(true);
				inputLayoutPassword.setError("密码不能为空");
			} else if (TextUtils.isEmpty(editCode.getText().toString().trim())) {
				inputLayoutIdentifyCode.setErrorEnabled(true);
				inputLayoutIdentifyCode.setError("验证码不能为空");
			} else if (iDenTyCode != 0
					&& (!editCode.getText().toString().trim().matches("\\d{1,9}")
					|| iDenTyCode != Integer.parseInt(editCode.getText()
							.toString().trim()))) {
				// Reached when a code is stored and the typed code either is not 1 to 9 digits or
				// differs from it. The digit test runs first, so parseInt never sees letters, and
				// 9 digits (at most 999999999) always fit in an int. Example: stored 4821 and
				// typed 4812 gives an error, while typed 04821 parses to 4821 and passes.
				inputLayoutIdentifyCode.setErrorEnabled(true);
				inputLayoutIdentifyCode.setError("验证码错误");
			} else {
				// Reached only when every check passes, and sends the trimmed values.
				postRegist(editAccount.getText().toString().trim(),
						editPassword.getText().toString().trim(), editCode
								.getText().toString().trim());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the number with requesttype "reg". The reply arrives later through handler, not as a
	 * return value.
	 */
	private void getCode(String phone) {
		RequestParams params = new RequestParams();
		params.addFormDataPart("mobile", phone);
		params.addFormDataPart("requesttype", "reg");
		HttpUtils_2.getInstance(getActivity()).DoGetIdentifyCode(params,
				handler, getActivity());
	}

	/**
	 * The code goes as bind_key and the password as the MD5 of its default-charset bytes. The
	 * plain password is also passed to DoPostBindPhone alongside the params.
	 */
	private void postRegist(String phone, String pwd, String code) {
		RequestParams params = new RequestParams();
		params.addFormDataPart("mobile", phone);
		params.addFormDataPart("bind_key", code);
		params.addFormDataPart("password",
				MD5EncodeUtil.MD5Encode(pwd.getBytes()));
		HttpUtils_2.getInstance(getActivity()).DoPostBindPhone(params, pwd,
				handler, getActivity());
	}

	/* 定义一个倒计时的内部类 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// The countdown can still fire after unbind has cleared the label, hence the null
			// check.
			if (tvGetIdentifyCode != null) {
				// Makes the label clickable again so the user can request another code.
				tvGetIdentifyCode.setClickable(true);
				tvGetIdentifyCode.setText("重新获取");
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
			if (tvGetIdentifyCode != null) {
				tvGetIdentifyCode.setClickable(false);
				// Integer division shows whole seconds: 59450 ms left shows 59秒.
				tvGetIdentifyCode.setText(millisUntilFinished / 1000 + "秒");
			}
		}
	}

	/**
	 * Receives the replies to both requests. msg.what selects the case and msg.obj carries the
	 * payload, whose type depends on the case. Any exception, such as a failed cast or a string
	 * with no '|' part, is caught and the message is dropped.
	 */
	private Handler handler = new Handler()

	{

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			try {

				switch (msg.what) {
				case 10000:
					RegistResultInfo registResultInfo = (RegistResultInfo) msg.obj;
					// Storing authcode turns on the local comparison in onClick. Starting time
					// again resets the countdown to a full minute.
					iDenTyCode = registResultInfo.authcode;
					time.start();
					break;
				case 10001:

					// The payload is split on '|' into a status part and a text part. The text is
					// shown unless the first part is "401", and a string without '|' makes tmp[1]
					// throw, which is caught below.
					String[] tmp = ((String) msg.obj).split("\\|");
					if (!"401".equals(tmp[0])) {
						CroutonUtil.showCustomViewCrouton(getActivity(), tmp[1]);
					}

					break;
				case 10007:
					LoginAuthResultInfo loginResultInfo = (LoginAuthResultInfo) msg.obj;

					PdcSpHelper.putString("access_token",
							loginResultInfo.access_token);
					// isAuth is set to 1 here, and EditPwdFragment reads this key before calling
					// exitApp.
					PdcSpHelper.putInt("isAuth", 1);
					PdcSpHelper.putString("user_id",
							loginResultInfo.uid);
					PdcSpHelper.putString("face",
							loginResultInfo.face);
					PdcSpHelper.putString("gender",
							loginResultInfo.gender);
					PdcSpHelper.putString("nick_name",
							loginResultInfo.nickname);
					PdcSpHelper.putString("phone_num",
							loginResultInfo.phone);
					PdcSpHelper.putString("signture",
							loginResultInfo.signature);
					PdcSpHelper.putString("role",
							loginResultInfo.role_id);

					PdcSpHelper.putString("cashid",
							loginResultInfo.companyid);
					PdcSpHelper.putString("cashaccount",
							loginResultInfo.company);
					PdcSpHelper.putInt("hasCar",
							loginResultInfo.ishavecar);

					CroutonUtil.showCustomViewCrouton(getActivity(), "绑定成功");
					// RESULT_OK tells the launching activity that the bind succeeded, before this
					// activity closes.
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();

					break;
				case 10008:
					String errorMsg = (String) msg.obj;
					CroutonUtil.showCustomViewCrouton(getActivity(), errorMsg);
					break;
				}
			} catch (Exception e) {
			}

		}

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel stops further ticks, and calling onFinish directly restores the label to
		// clickable "重新获取" if the view still exists. After time is nulled, a late code reply fails
		// at time.start inside the handler's try and is ignored.
		if (time != null) {
			time.cancel();
			time.onFinish();
			time = null;
		}
	}
}
