/*
 * Binds MineFragment's layout views to its fields and routes their clicks to its single onClick
 * handler. bind looks up every view in the given source, casts it and stores it on the target; it
 * then attaches debouncing click listeners that forward to target.onClick. unbind clears the eight
 * view fields so the fragment stops holding on to views after they are released. bind must run
 * before any code reads those fields, and unbind must run after the last such read.
 */
package com.teldarel.movecar.ui.fragments.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.MyListView;
import com.teldarel.movecar.ui.widgt.ShapedImageView;

/**
 * The type bound T lets bind and unbind write MineFragment's package-visible view fields directly.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails at once, with the quoted description
   * in the error, instead of leaving a null field. Views are bound in layout-id order, and later
   * code relies on all of them being set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both stored in a field and made clickable, so its description names the field
    // and the method.
    view = (View) finder.findRequiredView(source, R.id.ll_mine_head, "field 'llMineHead' and method 'onClick'");
    target.llMineHead = (RelativeLayout) finder.castView(view, R.id.ll_mine_head, "field 'llMineHead'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, which guards against starting the same activity twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sp_user_img, "field 'spUserImg'");
    target.spUserImg = (ShapedImageView) finder.castView(view, R.id.sp_user_img, "field 'spUserImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_intro, "field 'tvUserIntro'");
    target.tvUserIntro = (TextView) finder.castView(view, R.id.tv_user_intro, "field 'tvUserIntro'");
    view = (View) finder.findRequiredView(source, R.id.list_mycar, "field 'list_mycar'");
    target.list_mycar = (MyListView) finder.castView(view, R.id.list_mycar, "field 'list_mycar'");
    view = (View) finder.findRequiredView(source, R.id.tv_fens_count, "field 'tv_fens_count'");
    target.tv_fens_count = (TextView) finder.castView(view, R.id.tv_fens_count, "field 'tv_fens_count'");
    view = (View) finder.findRequiredView(source, R.id.tv_attention_count, "field 'tv_attention_count'");
    target.tv_attention_count = (TextView) finder.castView(view, R.id.tv_attention_count, "field 'tv_attention_count'");
    view = (View) finder.findRequiredView(source, R.id.tv_my_account, "field 'tv_my_account'");
    target.tv_my_account = (TextView) finder.castView(view, R.id.tv_my_account, "field 'tv_my_account'");
    // From here on, the views are only looked up so that a click listener can be attached; no
    // field keeps them. All nine listeners call the same target.onClick, which tells them apart by
    // view id.
    view = (View) finder.findRequiredView(source, R.id.iv_check_selected, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tab_move_car_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tab_take_pic_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tab_order_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tab_get_order_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_to_fens, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_to_follows, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tab_my_cash_account, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eight fields are cleared; the click listeners stay on the views and still refer to
   * the target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.llMineHead = null;
    target.spUserImg = null;
    target.tvUserName = null;
    target.tvUserIntro = null;
    target.list_mycar = null;
    target.tv_fens_count = null;
    target.tv_attention_count = null;
    target.tv_my_account = null;
  }
}
