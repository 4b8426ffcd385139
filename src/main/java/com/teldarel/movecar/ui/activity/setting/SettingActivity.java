/*
 * Settings screen that shows the app version and mirrors four chat notification flags from the
 * shared chat model into switches, writing every toggle straight back to that model. It also
 * routes taps on four items to the theme picker, an update check, an about page in the browser
 * activity, or a logout confirmation. init reads the bound view fields, so those fields must be
 * set before it runs. The background is recolored through LiveViewManager whenever the BACKGROUND
 * preference changes.
 */
package com.teldarel.movecar.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.AdInfo;
import com.teldarel.movecar.support.chat.ChatHelper;
import com.teldarel.movecar.support.chat.model.ChatModel;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.lib.UpdateManager;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.activity.base.BrowserActivity;
import com.teldarel.movecar.ui.widgt.PDCSwitch;
import com.teldarel.movecar.ui.widgt.PDCTextView;
import com.teldarel.movecar.utils.SysTools;

/**
 * The type Setting activity.
 */
public class SettingActivity extends BaseActivity {

    /**
     * The constant RETAIN_TIME.
     */
    private final static int RETAIN_TIME = 48 * 60 * 60 * 1000;

    /**
     * The Root.
     */
    @Bind(R.id.root)
    LinearLayout root;
    /**
     * The Tv current version.
     */
    @Bind(R.id.tv_current_version)
    TextView tvCurrentVersion;
    /**
     * The Tv about running.
     */
    @Bind(R.id.tv_about_running)
    PDCTextView tvAboutRunning;

    /**
     * The Rl check theme.
     */
    @Bind(R.id.rl_check_theme)
    PDCTextView rlCheckTheme;

    /**
     * The Notice switch.
     */
    @Bind(R.id.notice_switch)
    PDCSwitch noticeSwitch;
    /**
     * The Voice switch.
     */
    @Bind(R.id.voice_switch)
    PDCSwitch voiceSwitch;
    /**
     * The Shake switch.
     */
    @Bind(R.id.shake_switch)
    PDCSwitch shakeSwitch;
    /**
     * The Play switch.
     */
    @Bind(R.id.play_switch)
    PDCSwitch playSwitch;

    /**
     * The Settings model.
     */
    private ChatModel settingsModel;
    /**
     * The Chat options.
     */
    private EMOptions chatOptions;

    /**
     * Supplies the layout to inflate, and it must contain every id the binder requires, or binding
     * fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The callback ignores the key and always repaints root with the theme's current
        // background color.
        LiveViewManager.registerView(PdcPreference.BACKGROUND, this, key -> {
            root.setBackgroundColor(ThemeManager.getBackgroundColor());
        });
        setTitle("设置");
        showBackButton(true);
        // A "v" is prefixed to the version name, so a version name of 1.2.0 is shown as v1.2.0.
        tvCurrentVersion.setText("v" + SysTools.getCurVersionName(this));

        // The switches read from and write to this model directly; this class has no separate save
        // step.
        settingsModel = ChatHelper.getInstance().getModel();
        chatOptions = EMClient.getInstance().getOptions();

        // The initial states are restored before the listeners below are attached, so setting them
        // here does not write the same values back into the model.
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
        // Each listener copies the new checked state into its one model flag; each if/else stores
        // the same value as isChecked.
        noticeSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                settingsModel.setSettingMsgNotification(true);
            } else {
                settingsModel.setSettingMsgNotification(false);
            }
        });

        // Sound flag, handled the same way as the notification switch.
        voiceSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                settingsModel.setSettingMsgSound(true);
            } else {
                settingsModel.setSettingMsgSound(false);
            }
        });

        // Vibrate flag, handled the same way.
        shakeSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                settingsModel.setSettingMsgVibrate(true);
            } else {
                settingsModel.setSettingMsgVibrate(false);
            }
        });

        // Speaker flag, handled the same way.
        playSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                settingsModel.setSettingMsgSpeaker(true);
            } else {
                settingsModel.setSettingMsgSpeaker(false);
            }
        });
    }

    /**
     * On click.
     *
     * @param view the view
     */
    @OnClick({R.id.tv_check_version, R.id.tv_about_running, R.id.tv_exit_login, R.id.rl_check_theme})
    public void onClick(View view) {
        // Branches on the id of the tapped view; the four cases match the ids the binder wires to
        // this method.
        switch (view.getId()) {
            case R.id.rl_check_theme:
                ThemeManager.showColorPickerDialog(this);
                break;
            case R.id.tv_check_version:
                UpdateManager.getUpdateManager().checkAppUpdate(this, true);
                break;
            case R.id.tv_about_running:
                // A new AdInfo carrying only a title and a page address is enough for the browser
                // screen to open the about page.
                AdInfo adInfo = new AdInfo();
                adInfo.title = "关于挪车";
                adInfo.href = "http://www.app.example/chepaihaoprivace.html";
                BrowserActivity.launch(this, adInfo);
                break;
            case R.id.tv_exit_login:
                // Cancel has no listener and only closes the dialog; leaving happens only through
                // confirm.
                new AlertDialogWrapper.Builder(this)
                    .setTitle(R.string.remind)
                    .setMessage(R.string.exit_login_remind)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        // The login type stored under "isAuth" is read, falling back to 0 when
                        // nothing is stored, and passed to exitApp along with this activity.
                        int loginType = PdcSpHelper.getInt("isAuth", 0);
                        SysTools.exitApp(SettingActivity.this, loginType);
                    })
                    .show();
                break;
            // A tap on any other id does nothing.
            default:
                break;
        }
    }

}
