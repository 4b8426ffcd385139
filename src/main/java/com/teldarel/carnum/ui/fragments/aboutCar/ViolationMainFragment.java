/*
 * Lists the cars returned by the violation-list request, opens ViolationActivity for a chosen car
 * or for a new one, and deletes entries after confirmation. layoutInit sets up the list and theme
 * callback and sends the first request. The handler's 10000 case fills the adapter, and its 10003
 * case requests the list again. onActivityResult also reloads when ViolationActivity returns
 * RESULT_OK for request code 110.
 */
package com.teldarel.carnum.ui.fragments.aboutCar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.support.v7.widget.LinearLayoutManager;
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
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.ViolationAdapter;
import com.teldarel.carnum.model.CarInfo;
import com.teldarel.carnum.model.ViolationCarInfo;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.support.lib.LiveViewManager;
import com.teldarel.carnum.support.lib.PdcPreference;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.activity.aboutCar.ViolationActivity;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.utils.ColorUtils;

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
     * Each 10000 reply replaces this list with res.cars instead of adding to it, and the delete
     * callback removes from whatever list is current.
     */
    public ArrayList<CarInfo> allCars = new ArrayList<>();

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception while handling a reply, such as a view being null after unbind, is
            // logged with the message code instead of crashing the app.
            try {
                switch (msg.what) {
                    // violation car list loaded
                    case 10000:
                        final ViolationCarInfo res = (ViolationCarInfo) msg.obj;
                        allCars = res.cars;
                        // With 3 cars, the add button shows, the empty text hides and a new
                        // adapter is built over those 3 entries. With 0 cars, only the button and
                        // text visibility swap.
                        if (allCars.size() > 0) {
                            btnAddViolation.setVisibility(View.VISIBLE);
                            tvNoViolation.setVisibility(View.GONE);
                            adapter = new ViolationAdapter(getActivity(), allCars);
                            rvViolationList.setAdapter(adapter);
                            // i is the action chosen in a row. Values 0 and 1 open
                            // ViolationActivity with pos 1 or 2 and the car, 2 asks before
                            // deleting, and any other value does nothing. Request code 110 links
                            // the result back to onActivityResult.
                            adapter.setClicklistener((info, i) -> {
                                if (i == 0) {
                                    Intent in = new Intent(getActivity(), ViolationActivity.class);
                                    in.putExtra("pos", 1);
                                    in.putExtra("carInfo", info);
                                    startActivityForResult(in, 110);
                                } else if (i == 1) {
                                    Intent in = new Intent(getActivity(), ViolationActivity.class);
                                    in.putExtra("pos", 2);
                                    in.putExtra("carInfo", info);
                                    startActivityForResult(in, 110);

                                } else if (i == 2) {


                                    new AlertDialogWrapper.Builder(getActivity())
                                            .setTitle(R.string.remind)
                                            .setMessage(R.string.delete_violation)
                                            .setNegativeButton(R.string.cancel, null)
                                            .setPositiveButton(R.string.confirm, (dialog, which) -> {
                                                // The car is removed from allCars and the adapter is
                                                // refreshed before the delete request is sent. The
                                                // handler's 10003 case then fetches the list from
                                                // the server again.
                                                allCars.remove(info);
                                                adapter.notifyDataSetChanged();
                                                deleteViolation(info.wzcarid);
                                            })
                                            .show();

                                }
                            });

                            // Picks one car at random for the header background. nextInt(size)
                            // returns 0 to size-1, so 0, 1 or 2 for three cars, and size is above
                            // zero in this branch.
                            Glide.with(getActivity()).load(allCars.get(new Random().nextInt(allCars.size())).bg_pic).placeholder(R.mipmap.bg_charge_header).diskCacheStrategy
                                    (DiskCacheStrategy.ALL).into(ivHeaderViewPic);
                        } else {
                            btnAddViolation.setVisibility(View.GONE);
                            tvNoViolation.setVisibility(View.VISIBLE);
                        }
                        break;
                    // record deleted, reload the list
                    case 10003:
                        // Uses the same handler, so the fresh list arrives in the 10000 case
                        // above.
                        HttpUtils_2.getInstance(getActivity()).getViolationList(handler);
                        break;
                }
            } catch (Exception e) {
                Log.e("ViolationMainFragment", "Failed to handle reply " + msg.what, e);
            }
        }
    };

    /**
     * Sends the id as the wzcarid form field with the shared handler.
     */
    final void deleteViolation(String id) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("wzcarid", id);
        HttpUtils_2.getInstance(getActivity()).deleteRecord(params, handler);
    }


    @Override
    protected int inflateContentView() {
        return R.layout.fragment_violation;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);

        // Recolors the add button when the THEME preference changes, and the null check covers
        // calls after unbind. The pressed color is a lighter form of the theme color. SRC_ATOP
        // tints only the icon's opaque pixels.
        LiveViewManager.registerView(PdcPreference.THEME, this, key -> {
            if (btnAddViolation != null) {
                btnAddViolation.setColorNormal(ThemeManager.getColor());
                btnAddViolation.setColorPressed(ColorUtils.lighten(ThemeManager.getColor()));
                btnAddViolation.getDrawable().setColorFilter(ThemeManager.getTextOnColorPrimary(), PorterDuff.Mode.SRC_ATOP);
            }
        });

        // This fallback header shows until a list reply picks a car's background.
        ivHeaderViewPic.setImageResource(R.mipmap.bg_charge_header);
        // The RecyclerView needs a layout manager before the adapter set in the 10000 case can
        // show any rows.
        rvViolationList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        HttpUtils_2.getInstance(getActivity()).getViolationList(handler);


    }


    /**
     * Opens ViolationActivity with pos 3 and no car. Both the add button and the empty-state text
     * lead here.
     */
    @OnClick({R.id.btn_add_violation, R.id.tv_no_violation})
    public void onClick() {
        Intent in = new Intent(getActivity(), ViolationActivity.class);
        in.putExtra("pos", 3);
        startActivityForResult(in, 110);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: the result code alone would also match other requests, and the
        // request code alone would reload after a cancel.
        if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            HttpUtils_2.getInstance(getActivity()).getViolationList( handler);
        }
    }
}
