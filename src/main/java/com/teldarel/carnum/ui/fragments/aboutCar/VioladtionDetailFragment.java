/*
 * Shows one car's violation summary and then its individual violation records. newsInstance stores
 * the CarInfo in the arguments and onCreate reads it back. layoutInit fills the header views from
 * it and requests the detail list for carInfo.wzcarid, passing handle to receive the result.
 * handleMessage then rebuilds ll_violation_detail_item with one inflated violation_detail_item row
 * for each entry in wzdetails.
 */
package com.teldarel.carnum.ui.fragments.aboutCar;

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
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.CarInfo;
import com.teldarel.carnum.model.ViolationDetailInfo;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;

/**
 * 违章详情
 * A simple {@link Fragment} subclass.
 */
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
    @Bind(R.id.ll_violation_detail_item)
    LinearLayout ll_violation_detail_item;

    /**
     * Set in onCreate from the arguments that newsInstance writes, and layoutInit reads it without
     * a null check.
     */
    private CarInfo carInfo;

    private Handler handle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any what value other than 10003 is ignored.
            switch (msg.what){
                // violation detail loaded
                case 10003:
                    ViolationDetailInfo violationDetailInfo = (ViolationDetailInfo) msg.obj;
                    // The reply can arrive after the views were unbound or the fragment was
                    // detached, and stopping here avoids adding rows to a null container or
                    // inflating with a null Activity.
                    if (ll_violation_detail_item == null || getActivity() == null) break;
                    // Clearing first makes a repeated reply replace the rows instead of appending
                    // duplicates.
                    ll_violation_detail_item.removeAllViews();
                    for(int i = 0; i < violationDetailInfo.wzdetails.size(); i++){
                        // With a null parent, the row's root layout params from XML are not
                        // applied, so addView gives it the LinearLayout's default params.
                        View v = LayoutInflater.from(getActivity()).inflate(R.layout.violation_detail_item, null);
                        TextView tv_violation_area = (TextView) v.findViewById(R.id.tv_violation_area);
                        TextView tv_violation_reason = (TextView) v.findViewById(R.id.tv_violation_reason);
                        TextView tv_violation_time = (TextView) v.findViewById(R.id.tv_violation_time);
                        TextView tv_violation_money = (TextView) v.findViewById(R.id.tv_violation_money);
                        TextView tv_violation_point = (TextView) v.findViewById(R.id.tv_violation_point);

                        // The five fields of record i go unformatted into the row's five
                        // TextViews.
                        tv_violation_area.setText(violationDetailInfo.wzdetails.get(i).wzarea);
                        tv_violation_money.setText(violationDetailInfo.wzdetails.get(i).wzmoney);
                        tv_violation_point.setText(violationDetailInfo.wzdetails.get(i).wzfen);
                        tv_violation_reason.setText(violationDetailInfo.wzdetails.get(i).wzact);
                        tv_violation_time.setText(violationDetailInfo.wzdetails.get(i).wzdate);

                        ll_violation_detail_item.addView(v);
                    }
                    break;

            }


        }
    };

    public VioladtionDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Packs carInfo as a Serializable argument under "carinfon" so it survives the system
     * recreating the fragment. onCreate reads it back with the same key.
     */
    public static VioladtionDetailFragment newsInstance(CarInfo carInfo) {

        VioladtionDetailFragment violadtionDetailFragment = new VioladtionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("carinfon",carInfo);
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

        // Requires the arguments bundle set by newsInstance, and the key must match the one
        // written there.
        carInfo = (CarInfo) getArguments().getSerializable("carinfon");
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);

        // The header is filled straight from carInfo, without waiting for the detail request
        // below.
        tv_car_violation_name.setText(carInfo.wzcarnumber);
        // Both images show a placeholder until loaded. DiskCacheStrategy.ALL keeps both the source
        // and the resized image on disk.
        Glide.with(getActivity()).load(carInfo.bg_pic).placeholder(R.mipmap.bg_move_var).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_violation_car_bg);
        Glide.with(getActivity()).load(carInfo.face_url).placeholder(R.mipmap.default_list_item).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_car_violation_head);
        // Totals get a leading minus sign, so a wztotalmoney of 200 displays as "-200".
        tv_rmb_violation.setText("-"+carInfo.wztotalmoney);
        tv_point_violation.setText("-"+carInfo.wzbntotalfen);

        RequestParams requestParams = new RequestParams();

        requestParams.addFormDataPart("wzcarid",carInfo.wzcarid);
        // The result is delivered through handle, which is why handleMessage guards against
        // unbound views and a missing Activity.
        HttpUtils_2.getInstance(getActivity()).getViolationDetail(requestParams,handle,getActivity());
    }
}
