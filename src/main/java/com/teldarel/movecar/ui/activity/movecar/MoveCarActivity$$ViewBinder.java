/*
 * Binds the move-car screen's views to the activity's fields and clears those fields again. bind
 * looks up ten required views in source through the Finder and casts each one into the matching
 * field of target. Six of them also get a DebouncingOnClickListener that forwards the click to
 * target.onClick, so a single switch on the view ID in the activity handles every tap. unbind sets
 * the same ten fields to null. bind must run before the activity uses any field, and the fields
 * stay unusable after unbind.
 */
package com.teldarel.movecar.ui.activity.movecar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;

public class MoveCarActivity$$ViewBinder<T extends MoveCarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the ID is not in source; the
        // description string names the field and method in that error.
        view = finder.findRequiredView(source, R.id.tv_choose_car_place, "field 'tvChooseCarPlace' and method 'onClick'");
        // castView converts the found view to the field's declared type, TextView here, so a
        // layout whose view has another type fails at this point.
        target.tvChooseCarPlace = finder.castView(view, R.id.tv_choose_car_place, "field 'tvChooseCarPlace'");
        // The debouncing listener drops a click that follows right after one already handled, so a
        // quick double tap opens one picker dialog, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_choose_car_city, "field 'tvChooseCarCity' and method 'onClick'");
        target.tvChooseCarCity = finder.castView(view, R.id.tv_choose_car_city, "field 'tvChooseCarCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two edit texts get no click listener; the activity reads their text and adds its own
        // text watcher to etCarLastNumber.
        view = finder.findRequiredView(source, R.id.et_car_last_number, "field 'etCarLastNumber'");
        target.etCarLastNumber = finder.castView(view, R.id.et_car_last_number, "field 'etCarLastNumber'");
        view = finder.findRequiredView(source, R.id.et_move_car_extra, "field 'etMoveCarExtra'");
        target.etMoveCarExtra = finder.castView(view, R.id.et_move_car_extra, "field 'etMoveCarExtra'");
        view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect' and method 'onClick'");
        target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivMoveCarPic only displays the placeholder or the cropped photo, so it is bound without
        // a listener.
        view = finder.findRequiredView(source, R.id.iv_move_car_pic, "field 'ivMoveCarPic'");
        target.ivMoveCarPic = finder.castView(view, R.id.iv_move_car_pic, "field 'ivMoveCarPic'");
        view = finder.findRequiredView(source, R.id.iv_delete_movecar_pic, "field 'ivDeleteMovecarPic' and method 'onClick'");
        target.ivDeleteMovecarPic = finder.castView(view, R.id.iv_delete_movecar_pic, "field 'ivDeleteMovecarPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_choose_pic, "field 'btnChoosePic' and method 'onClick'");
        target.btnChoosePic = finder.castView(view, R.id.btn_choose_pic, "field 'btnChoosePic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_move_car_ranking, "field 'tvMoveCarRanking'");
        target.tvMoveCarRanking = finder.castView(view, R.id.tv_move_car_ranking, "field 'tvMoveCarRanking'");
        // rl_parent clicks also go to onClick, where no case matches its ID, so they reach the
        // default branch; the activity uses rl_parent as the anchor for its options popup.
        view = finder.findRequiredView(source, R.id.rl_parent, "field 'rl_parent' and method 'onClick'");
        target.rl_parent = finder.castView(view, R.id.rl_parent, "field 'rl_parent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to the views; any use of these
        // fields after unbind throws NullPointerException.
        target.tvChooseCarPlace = null;
        target.tvChooseCarCity = null;
        target.etCarLastNumber = null;
        target.etMoveCarExtra = null;
        target.btnSelect = null;
        target.ivMoveCarPic = null;
        target.ivDeleteMovecarPic = null;
        target.btnChoosePic = null;
        target.tvMoveCarRanking = null;
        target.rl_parent = null;
    }
}
