/*
 * Lists the user's cars registered for violation lookups and lets them open, add or delete
 * entries. layoutInit sets the layout manager, themes the add button and requests the list,
 * handing over the shared Handler. Message 10000 carries a ViolationCarInfo whose cars replace
 * allCars and get a new ViolationAdapter; message 10003 requests the list again. Item actions
 * either open ViolationActivity with a pos extra or confirm and delete. Any ViolationActivity
 * started with request code 110 that returns RESULT_OK triggers a reload.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvidex.okhttp.RequestParams;
import com.melnykov.fab.FloatingActionButton;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.ViolationAdapter;
import com.teldarel.movecar.model.CarInfo;
import com.teldarel.movecar.model.ViolationCarInfo;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.aboutCar.ViolationActivity;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Random;

public class ViolationMainFragment extends BaseFragment {

    @Bind(R.id.iv_header_view_pic)
    ImageView ivHeaderViewPic;
    @Bind(R.id.rv_violation_list)
    RecyclerView rvViolationList;
    @Bind(R.id.tv_no_violation)
    TextView tvNoViolation;
    @Bind(R.id.btn_add_violation)
    FloatingActionButton btnAddViolation;
    ViolationAdapter adapter;
    /**
     * Replaced by the list reference from each reply and handed to the adapter. The delete dialog
     * removes entries from this list before notifying the adapter.
     */
    public ArrayList<CarInfo> allCars = new ArrayList<>();

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception while handling a reply, such as a ClassCastException when msg.obj is
            // not a ViolationCarInfo, is logged and swallowed.
            try {
                switch (msg.what) {
                    // Only re-requests the list. The handler that deleteViolation passes to
                    // deleteRecord is this same handler.
                    case 10003:
                        HttpUtils_2.getInstance(getActivity()).getViolationList(handler);
                        break;
                    case 10000:
                        ViolationCarInfo res = (ViolationCarInfo) msg.obj;
                        // These views are null after unbind, so a late reply is dropped.
                        if (btnAddViolation == null || rvViolationList == null || tvNoViolation == null) {
                            break;
                        }
                        // A missing body or car list leaves the previous list and adapter in
                        // place.
                        if (res == null || res.cars == null) {
                            Log.e("ViolationMainFragment", "Violation list response has no car list");
                            break;
                        }
                        allCars = res.cars;
                        if (allCars.size() > 0) {
                            btnAddViolation.setVisibility(View.VISIBLE);
                            tvNoViolation.setVisibility(View.GONE);
                            adapter = new ViolationAdapter(getActivity(), allCars);
                            rvViolationList.setAdapter(adapter);
                            // The value of position picks the action. 0 opens ViolationActivity
                            // with pos 1 and 1 opens it with pos 2, both with request code 110 so
                            // a successful return reloads the list. 2 asks for confirmation before
                            // deleting.
                            adapter.setClicklistener((info, position) -> {
                                if (position == 0) {
                                    Intent in = new Intent(getActivity(), ViolationActivity.class);
                                    in.putExtra("pos", 1);
                                    in.putExtra("carInfo", info);
                                    ViolationMainFragment.this.startActivityForResult(in, 110);
                                } else if (position == 1) {
                                    Intent in = new Intent(getActivity(), ViolationActivity.class);
                                    in.putExtra("pos", 2);
                                    in.putExtra("carInfo", info);
                                    ViolationMainFragment.this.startActivityForResult(in, 110);
                                } else if (position == 2) {
                                    new AlertDialogWrapper.Builder(
                                            getActivity()).setTitle(R.string.remind)
                                            .setMessage(R.string.delete_violation)
                                            .setNegativeButton(R.string.cancel, null)
                                            .setPositiveButton(R.string.confirm,
                                                    (dialog, which) -> {
                                                        // The car is removed and the list redrawn at once,
                                                        // without waiting for the deleteRecord reply.
                                                        allCars.remove(info);
                                                        adapter.notifyDataSetChanged();
                                                        deleteViolation(info.wzcarid);
                                                    }).show();
                                }
                            });
                            // The header shows the background of one randomly chosen car.
                            // nextInt(size) returns 0 to size-1, for example 0 to 2 for three
                            // cars, and size is above zero in this branch.
                            Glide.with(ViolationMainFragment.this.getActivity())
                                    .load(allCars
                                            .get(new Random().nextInt(allCars.size())).bg_pic)
                                    .placeholder(R.mipmap.bg_charge_header).diskCacheStrategy(
                                    DiskCacheStrategy.ALL).into(ivHeaderViewPic);
                        } else {
                            btnAddViolation.setVisibility(View.GONE);
                            tvNoViolation.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } catch (Exception e) {
                Log.e("ViolationMainFragment", "Failed to handle violation list response", e);
            }
        }
    };

    /**
     * Sends wzcarid as form data and routes the reply to the shared handler.
     */
    final void deleteViolation(String id) {
        RequestParams params1 = new RequestParams();
        params1.addFormDataPart("wzcarid", id);
        HttpUtils_2.getInstance(getActivity()).deleteRecord(params1, handler);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_violation;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);

        // Recolours the add button with the theme color, a lightened pressed color and a tinted
        // icon. The null check makes it do nothing once the views are unbound.
        LiveViewManager.registerView(PdcPreference.THEME, this, key -> {
            if (btnAddViolation != null) {
                btnAddViolation.setColorNormal(ThemeManager.getColor());
                btnAddViolation.setColorPressed(ColorUtils.lighten(ThemeManager.getColor()));
                btnAddViolation.getDrawable().setColorFilter(ThemeManager.getTextOnColorPrimary(),
                        PorterDuff.Mode.SRC_ATOP);
            }
        });

        // This default header stays until a non-empty list reply loads a car background.
        ivHeaderViewPic.setImageResource(R.mipmap.bg_charge_header);
        // A layout manager must be set before any adapter arrives, because a RecyclerView without
        // one does not lay out its items.
        rvViolationList.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        HttpUtils_2.getInstance(getActivity()).getViolationList(handler);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The item actions and the add action all use request code 110, so any of them returning
        // RESULT_OK refreshes the list. Cancelled results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 110) {
                HttpUtils_2.getInstance(getActivity()).getViolationList(handler);
            }
        }
    }

    /**
     * Uses pos 3 and, unlike the item actions, sends no carInfo extra.
     */
    @OnClick({R.id.tv_no_violation, R.id.btn_add_violation})
    public void onClick() {
        Intent in = new Intent(getActivity(), ViolationActivity.class);
        in.putExtra("pos", 3);
        startActivityForResult(in, 110);
    }
}
