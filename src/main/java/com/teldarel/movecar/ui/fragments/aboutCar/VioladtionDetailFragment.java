/*
 * Shows one car's violation summary and then its itemised violations. newsInstance stores a
 * CarInfo in the arguments and onCreate reads it back. layoutInit then fills the header with the
 * plate, pictures and totals, and asks the HTTP helper for details by wzcarid, passing the
 * fragment's Handler. When that handler receives message 10003 carrying a ViolationDetailInfo, it
 * rebuilds the item container with one inflated row per wzdetails entry, in list order.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvidex.okhttp.RequestParams;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.CarInfo;
import com.teldarel.movecar.model.ViolationDetailInfo;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;

public class VioladtionDetailFragment extends BaseFragment {

    @Bind(R.id.iv_violation_car_bg)
    ImageView iv_violation_car_bg;
    @Bind(R.id.tv_car_violation_name)
    TextView tv_car_violation_name;
    @Bind(R.id.iv_car_violation_head)
    ImageView iv_car_violation_head;
    @Bind(R.id.tv_rmb_violation)
    TextView tv_rmb_violation;
    @Bind(R.id.tv_point_violation)
    TextView tv_point_violation;

    private CarInfo carInfo;
    @Bind(R.id.ll_violation_detail_item)
    LinearLayout ll_violation_detail_item;

    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10003:
                    // A reply can arrive after the views are unbound or the fragment is detached.
                    // Either case would make the code below throw, so the message is dropped.
                    if (ll_violation_detail_item == null || getActivity() == null) break;
                    ViolationDetailInfo violationDetailInfo = (ViolationDetailInfo) msg.obj;
                    // Clearing first keeps a repeated reply from appending a second copy of every
                    // row.
                    ll_violation_detail_item.removeAllViews();
                    for (int i = 0; i < violationDetailInfo.wzdetails.size(); i++) {
                        // Inflating with no parent means the row's root layout_ attributes are not
                        // applied. addView below is what attaches the row.
                        View v = LayoutInflater.from(getActivity()).inflate(R.layout.violation_detail_item, null);
                        TextView tv_violation_area = (TextView) v.findViewById(R.id.tv_violation_area);
                        TextView tv_violation_reason = (TextView) v.findViewById(R.id.tv_violation_reason);
                        TextView tv_violation_time = (TextView) v.findViewById(R.id.tv_violation_time);
                        TextView tv_violation_money = (TextView) v.findViewById(R.id.tv_violation_money);
                        TextView tv_violation_point = (TextView) v.findViewById(R.id.tv_violation_point);
                        tv_violation_area.setText(violationDetailInfo.wzdetails.get(i).wzarea);
                        tv_violation_money.setText(violationDetailInfo.wzdetails.get(i).wzmoney);
                        tv_violation_point.setText(violationDetailInfo.wzdetails.get(i).wzfen);
                        tv_violation_reason.setText(violationDetailInfo.wzdetails.get(i).wzact);
                        tv_violation_time.setText(violationDetailInfo.wzdetails.get(i).wzdate);
                        ll_violation_detail_item.addView(v);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The key "carinfon" must match the one read in onCreate, and CarInfo must be Serializable for
     * putSerializable to accept it.
     */
    public static VioladtionDetailFragment newsInstance(CarInfo carInfo) {
        VioladtionDetailFragment violadtionDetailFragment = new VioladtionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("carinfon", carInfo);
        violadtionDetailFragment.setArguments(bundle);
        return violadtionDetailFragment;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_violadtion_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment being built through newsInstance. Without arguments, getArguments
        // returns null and this line throws. layoutInit also dereferences carInfo without a check.
        carInfo = (CarInfo) getArguments().getSerializable("carinfon");
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        tv_car_violation_name.setText(carInfo.wzcarnumber);
        Glide.with(getActivity()).load(carInfo.bg_pic).placeholder(R.mipmap.bg_move_var)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_violation_car_bg);
        Glide.with(getActivity()).load(carInfo.face_url).placeholder(R.mipmap.default_list_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_car_violation_head);
        // Totals are shown with a leading minus sign; for example, a wztotalmoney of 200 displays
        // as -200.
        tv_rmb_violation.setText("-" + carInfo.wztotalmoney);
        tv_point_violation.setText("-" + carInfo.wzbntotalfen);
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("wzcarid", carInfo.wzcarid);
        // Only wzcarid is sent. The reply is handled later by handle, so the item list stays empty
        // until a 10003 message arrives.
        HttpUtils_2.getInstance(getActivity()).getViolationDetail(requestParams, handle, getActivity());
    }
}
