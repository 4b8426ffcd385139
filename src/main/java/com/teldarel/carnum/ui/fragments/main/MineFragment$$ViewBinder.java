/*
 * Wires MineFragment's layout to its fields and click handler. bind looks up each required view in
 * source through the ButterKnife Finder, casts it into the matching target field, and puts a
 * debouncing listener on each clickable view that forwards to target.onClick. Eight views become
 * fields and nine views forward clicks. The head layout does both. unbind later nulls the eight
 * fields so the fragment stops holding its views, while the click listeners stay on the views
 * themselves.
 */
package com.teldarel.carnum.ui.fragments.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.carnum.R;

public class MineFragment$$ViewBinder<T extends MineFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given description if an id is missing from source, so every
     * id used here must exist in the fragment's layout. The description text only names the field
     * or method in that error.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The head layout is both stored in llMineHead and made clickable, so its description
        // names the field and the method.
        view = finder.findRequiredView(source, R.id.ll_mine_head, "field 'llMineHead' and method 'onClick'");
        target.llMineHead = finder.castView(view, R.id.ll_mine_head, "field 'llMineHead'");
        // DebouncingOnClickListener passes a click on through doClick and drops quick repeat taps.
        // Every listener here sends the view to the same onClick, which tells the views apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The next seven lookups only fill fields, and these views get no listener.
        view = finder.findRequiredView(source, R.id.sp_user_img, "field 'spUserImg'");
        target.spUserImg = finder.castView(view, R.id.sp_user_img, "field 'spUserImg'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_user_intro, "field 'tvUserIntro'");
        target.tvUserIntro = finder.castView(view, R.id.tv_user_intro, "field 'tvUserIntro'");
        view = finder.findRequiredView(source, R.id.list_mycar, "field 'list_mycar'");
        target.list_mycar = finder.castView(view, R.id.list_mycar, "field 'list_mycar'");
        view = finder.findRequiredView(source, R.id.tv_fens_count, "field 'tv_fens_count'");
        target.tv_fens_count = finder.castView(view, R.id.tv_fens_count, "field 'tv_fens_count'");
        view = finder.findRequiredView(source, R.id.tv_attention_count, "field 'tv_attention_count'");
        target.tv_attention_count = finder.castView(view, R.id.tv_attention_count, "field 'tv_attention_count'");
        view = finder.findRequiredView(source, R.id.tv_my_account, "field 'tv_my_account'");
        target.tv_my_account = finder.castView(view, R.id.tv_my_account, "field 'tv_my_account'");
        // From here on the views only forward clicks and are not kept in any field, which is why
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_check_selected, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_move_car_record, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_take_pic_record, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_order_record, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_get_order_record, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_to_fens, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_to_follows, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_my_cash_account, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls exactly the fields bind set, so code that runs after this, such as the theme callback,
     * must check them for null.
     */
    @Override
    public void unbind(T target) {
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
