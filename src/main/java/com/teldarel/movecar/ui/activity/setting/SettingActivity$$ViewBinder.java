/*
 * Looks up each required view of the settings screen by id, casts it into the matching field of
 * the target activity, and gives four of those views a click listener that forwards to
 * target.onClick. bind fills the fields and wires the listeners. unbind later sets the eight
 * fields back to null so the activity stops holding the views. The version-check and exit-login
 * views get a listener but no field, so unbind has nothing to clear for them.
 */
package com.teldarel.movecar.ui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;

public class SettingActivity$$ViewBinder<T extends com.teldarel.movecar.ui.activity.setting.SettingActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails if its id is absent from the source, and the quoted text names the
   * field or method in that failure message; once this method returns, every listed field is
   * non-null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This one view both fills a field and receives a click listener, which is why its label names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.rl_check_theme, "field 'rlCheckTheme' and method 'onClick'");
    target.rlCheckTheme = finder.castView(view, R.id.rl_check_theme, "field 'rlCheckTheme'");
    // The debouncing listener ignores a second tap that comes before the first one has been
    // handled, so a rapid double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.notice_switch, "field 'noticeSwitch'");
    target.noticeSwitch = finder.castView(view, R.id.notice_switch, "field 'noticeSwitch'");
    view = finder.findRequiredView(source, R.id.voice_switch, "field 'voiceSwitch'");
    target.voiceSwitch = finder.castView(view, R.id.voice_switch, "field 'voiceSwitch'");
    view = finder.findRequiredView(source, R.id.shake_switch, "field 'shakeSwitch'");
    target.shakeSwitch = finder.castView(view, R.id.shake_switch, "field 'shakeSwitch'");
    view = finder.findRequiredView(source, R.id.play_switch, "field 'playSwitch'");
    target.playSwitch = finder.castView(view, R.id.play_switch, "field 'playSwitch'");
    view = finder.findRequiredView(source, R.id.tv_about_running, "field 'tvAboutRunning' and method 'onClick'");
    target.tvAboutRunning = finder.castView(view, R.id.tv_about_running, "field 'tvAboutRunning'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_version, "field 'tvCurrentVersion'");
    target.tvCurrentVersion = finder.castView(view, R.id.tv_current_version, "field 'tvCurrentVersion'");
    // Only the listener keeps a reference to this view, because the activity declares no field for
    // it.
    view = finder.findRequiredView(source, R.id.tv_check_version, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rlCheckTheme = null;
    target.root = null;
    target.noticeSwitch = null;
    target.voiceSwitch = null;
    target.shakeSwitch = null;
    target.playSwitch = null;
    target.tvAboutRunning = null;
    target.tvCurrentVersion = null;
  }
}
