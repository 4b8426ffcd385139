/*
 * Lets a signed-in user change their password from a save menu item. layoutInit turns on the
 * options menu, and the menu's save_pic item calls postData. postData validates the three fields
 * and sends the old and new passwords through HttpUtils_2.editUserInfo. The reply comes to
 * handler, which on success shows a message and calls SysTools.exitApp with the stored isAuth
 * value.
 */
package com.teldarel.carnum.ui.fragments.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.CroutonUtil;
import com.teldarel.carnum.utils.MD5EncodeUtil;
import com.teldarel.carnum.utils.SysTools;

public class EditPwdFragment extends BaseFragment {

	@Bind(R.id.et_edit_old_pwd)
	EditText et_old_pwd;

	@Bind(R.id.et_edit_new_pwd)
	EditText et_new_pwd;

	@Bind(R.id.et_edit_new_pwd_again)
	EditText et_new_pwd_again;

	@Override
	protected int inflateContentView() {
		return R.layout.fragment_edit_pwd;
	}

	@Override
	protected void layoutInit(Bundle savedInstanceSate) {
		super.layoutInit(savedInstanceSate);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_save, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the save item posts. The superclass call still runs for every item.
		if (item.getItemId() == R.id.save_pic) {
			postData();
		}
		return super.onOptionsItemSelected(item);
	}

	private void postData() {
		// Stops at the first failure with a warning, in this order: old password empty, new
		// password empty, new shorter than 6 characters, confirmation different. For example,
		// "abc12" has 5 characters and fails the length check. The lengths count untrimmed
		// characters, and the confirmation must match exactly.
		if (et_old_pwd.length() == 0) {
			CroutonUtil.showWarningCrouton(getActivity(), "请输入原始密码");
			return;
		}
		if (et_new_pwd.length() == 0) {
			CroutonUtil.showWarningCrouton(getActivity(), "请输入新密码");
			return;
		}
		if (et_new_pwd.length() < 6) {
			CroutonUtil.showWarningCrouton(getActivity(), "密码不能少于6位");
			return;
		}
		if (!et_new_pwd_again.getText().toString()
				.equals(et_new_pwd.getText().toString())) {
			CroutonUtil.showWarningCrouton(getActivity(), "密码不一致");
			return;
		}
		RequestParams params = new RequestParams();
		params.addFormDataPart("oldpassword", et_old_pwd.getText().toString()
				.trim());
		// The new password goes as the MD5 of its untrimmed text, the same hash form
		// BindPhoneFragment sends.
		params.addFormDataPart(
				"newpassword",
				MD5EncodeUtil.MD5Encode(et_new_pwd.getText().toString()
						.getBytes()));
		HttpUtils_2.getInstance(getActivity()).editUserInfo(params, handler,
				getActivity());

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			try {

				switch (msg.what) {
				case 10007:
					CroutonUtil.showSuccessCrouton(getActivity(), "修改成功");
					// isAuth reads 0 when it was never stored, and BindPhoneFragment writes 1
					// after a successful bind.
					int loginType = PdcSpHelper.getInt("isAuth",
							0);
					SysTools.exitApp(getActivity(), loginType);
					break;
				case 10008:
					// Shows the error text carried in the message, and the user stays on this
					// screen.
					String error = (String) msg.obj;
					CroutonUtil.showCustomViewCrouton(getActivity(), error);
					break;
				}

			} catch (Exception e) {
			}

		}
	};

}
