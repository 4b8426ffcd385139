/*
 * Settings screen for chat notification preferences plus a few app-level actions. init ties the
 * root background to the theme colour through LiveViewManager and shows the installed version. It
 * then copies four flags from the shared ChatModel into switches, and only after that attaches
 * listeners that write each change straight back to the model. onClick routes taps by view id to
 * an update check, an about page in the in-app browser, a logout confirmation or the theme colour
 * picker.
 */
package com.teldarel.carnum.ui.activity.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.AdInfo;
import com.teldarel.carnum.support.chat.ChatHelper;
import com.teldarel.carnum.support.chat.model.ChatModel;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.lib.LiveViewManager;
import com.teldarel.carnum.support.lib.PdcPreference;
import com.teldarel.carnum.support.lib.UpdateManager;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.activity.base.BaseActivity;
import com.teldarel.carnum.ui.activity.base.BrowserActivity;
import com.teldarel.carnum.ui.widgt.PDCSwitch;
import com.teldarel.carnum.ui.widgt.PDCTextView;
import com.teldarel.carnum.utils.SysTools;

public class SettingActivity extends BaseActivity {

    private static final int RETAIN_TIME = 2 * 24 * 60 * 60 * 1000;

    @Bind(R.id.notice_switch)
    PDCSwitch noticeSwitch;
    @Bind(R.id.voice_switch)
    PDCSwitch voiceSwitch;
    @Bind(R.id.shake_switch)
    PDCSwitch shakeSwitch;
    @Bind(R.id.play_switch)
    PDCSwitch playSwitch;
    @Bind(R.id.tv_about_running)
    PDCTextView tvAboutRunning;
    @Bind(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @Bind(R.id.rl_check_theme)
    PDCTextView rlCheckTheme;
    @Bind(R.id.root)
    LinearLayout root;
    private ChatModel settingsModel;
    private EMOptions chatOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // The callback re-reads ThemeManager's background colour whenever the BACKGROUND
        // preference is reported as changed, with this activity registered as the owner; the key
        // argument is ignored.
        LiveViewManager.registerView(PdcPreference.BACKGROUND, this, key -> root.setBackgroundColor(ThemeManager.getBackgroundColor()));

        setTitle("设置");
        showBackButton(true);

        // The version name gets a "v" prefix, so a version name of 1.2.0 is shown as v1.2.0.
        tvCurrentVersion.setText("v" + SysTools.getCurVersionName(this));

        settingsModel = ChatHelper.getInstance().getModel();
        chatOptions = EMClient.getInstance().getOptions();

        // Each switch is set before its listener is attached below, because setChecked fires
        // OnCheckedChangeListener and would otherwise write the value just loaded back into the
        // model.
        if (settingsModel.getSettingMsgNotification()) {
            noticeSwitch.setChecked(true);
        } else {
            noticeSwitch.setChecked(false);
        }
        if (settingsModel.getSettingMsgSound()) {
            voiceSwitch.setChecked(true);
        } else {
            voiceSwitch.setChecked(false);
        }
        if (settingsModel.getSettingMsgVibrate()) {
            shakeSwitch.setChecked(true);
        } else {
            shakeSwitch.setChecked(false);
        }
        if (settingsModel.getSettingMsgSpeaker()) {
            playSwitch.setChecked(true);
        } else {
            playSwitch.setChecked(false);
        }

        // From here on, each toggle writes its new state into the model at once; there is no
        // separate save step or undo.
        noticeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settingsModel.setSettingMsgNotification(true);
            } else {
                settingsModel.setSettingMsgNotification(false);
            }
        });
        voiceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settingsModel.setSettingMsgSound(true);
            } else {
                settingsModel.setSettingMsgSound(false);
            }
        });
        shakeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settingsModel.setSettingMsgVibrate(true);
            } else {
                settingsModel.setSettingMsgVibrate(false);
            }
        });
        playSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settingsModel.setSettingMsgSpeaker(true);
            } else {
                settingsModel.setSettingMsgSpeaker(false);
            }
        });
    }

    @OnClick({R.id.tv_check_version, R.id.tv_about_running, R.id.tv_exit_login, R.id.rl_check_theme})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check_version:
                UpdateManager.getUpdateManager().checkAppUpdate(this, true);
                break;
            case R.id.tv_about_running:
                // A fresh AdInfo carries only a title and a link, and is handed to
                // BrowserActivity.launch to open that page.
                AdInfo adInfo = new AdInfo();
                adInfo.title = "关于车牌号";
                adInfo.href = "http://www.appsite.example/about.html";
                BrowserActivity.launch(this, adInfo);
                break;
            case R.id.tv_exit_login:
                // Logging out needs confirmation: cancel has a null listener, so it only dismisses
                // the dialog, and only the confirm button ends the session.
                new AlertDialogWrapper.Builder(this).setTitle(R.string.remind)
                        .setMessage(R.string.exit_login_remind)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
                            // The login type is read from the "isAuth" key and defaults to 0 when
                            // nothing is stored; that value is passed with this activity to
                            // SysTools.exitApp.
                            int loginType = PdcSpHelper.getInt("isAuth", 0);
                            SysTools.exitApp(this, loginType);
                        })
                        .show();
                break;
            case R.id.rl_check_theme:
                // If the picker updates the BACKGROUND preference, the registration made in init
                // repaints this screen's root.
                ThemeManager.showColorPickerDialog(this);
                break;
        }
    }
}
