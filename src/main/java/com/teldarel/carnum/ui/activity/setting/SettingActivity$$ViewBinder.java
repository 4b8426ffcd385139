/*
 * Wires the views of SettingActivity's layout into its fields and click handler, and releases them
 * again. bind looks up each view by id through the Finder, casts it into the matching field, and
 * gives four of them a debounced listener that forwards to the activity's single onClick, which
 * then switches on the view id. unbind clears only the fields that bind filled, so it pairs with a
 * prior bind on the same target.
 */
package com.teldarel.carnum.ui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.carnum.R;

public class SettingActivity$$ViewBinder<T extends com.teldarel.carnum.ui.activity.setting.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this view, so a missing view
    // fails with a message pointing at them.
    view = finder.findRequiredView(source, R.id.rl_check_theme, "field 'rlCheckTheme' and method 'onClick'");
    target.rlCheckTheme = finder.castView(view, R.id.rl_check_theme, "field 'rlCheckTheme'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap does not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_version, "field 'tvCurrentVersion'");
    target.tvCurrentVersion = finder.castView(view, R.id.tv_current_version, "field 'tvCurrentVersion'");
    // This view and tv_exit_login are looked up only to attach the listener; no field holds them,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_check_version, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field drops the activity's references to its views once unbinding
    // happens.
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
