/*
 * Shows one of the user's cars and lets the user delete it. init reads the CarItem extra, fills
 * the text fields and adds one picture row for each non-empty picture URL. Delete asks for
 * confirmation, then sends the car id through HttpUtils_2 with this activity's handler as the
 * callback. The handler either finishes the screen with a result or shows the server's message.
 */
package com.teldarel.movecar.ui.activity.aboutCar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvidex.okhttp.RequestParams;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.CarItem;
import com.teldarel.movecar.support.common.Constants;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.widgt.CroutonUtil;

/**
 * One of my cars (extra "carInfo", a CarItem): name, plate, review status and pictures. Deleting it
 * returns RESULT_OK so the car list reloads.
 */
public class CarDetailAct extends BaseActivity {

    @Bind(R.id.tv_car_detail_name)
    TextView tvCarDetailName;
    @Bind(R.id.tv_car_detail_number)
    TextView tvCarDetailNumber;
    @Bind(R.id.tv_car_detail_status)
    TextView tvCarDetailStatus;
    @Bind(R.id.ll_car_detail_pics)
    LinearLayout llCarDetailPics;

    /**
     * Set once in init, and still read later by the delete request.
     */
    private CarItem carItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        setTitle("我的爱车");
        // The "carInfo" extra must be present; the text lines below dereference it without a
        // check.
        carItem = (CarItem) getIntent().getSerializableExtra("carInfo");
        tvCarDetailName.setText("车型：" + carItem.carname);
        tvCarDetailNumber.setText("车牌：" + carItem.carnumber);
        // is_audit must be a numeric string that indexes REVIEW_STATUS; for example, "1" shows
        // REVIEW_STATUS[1]. A non-numeric or out-of-range value throws here.
        tvCarDetailStatus.setText("审核状态：" + Constants.REVIEW_STATUS[Integer.parseInt(carItem.is_audit)]);
        // The dp sizes are turned into pixels: at density 2.0 each picture is 360px tall with a
        // 16px top margin.
        float density = getResources().getDisplayMetrics().density;
        for (String pic : new String[]{carItem.bg_pic, carItem.face_pic, carItem.validate_pic}) {
            // A missing picture adds no empty row, so a car with only a face picture shows one
            // image.
            if (TextUtils.isEmpty(pic)) continue;
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (180 * density));
            lp.topMargin = (int) (8 * density);
            llCarDetailPics.addView(imageView, lp);
            // DiskCacheStrategy.ALL keeps both the downloaded source and the resized image, so
            // reopening the screen does not fetch them again.
            Glide.with(this).load(pic).placeholder(R.mipmap.default_list_item).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    @OnClick(R.id.btn_delete_car)
    public void onClick() {
        new AlertDialogWrapper.Builder(this)
                .setTitle(R.string.remind)
                .setMessage("确认删除该车辆？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    RequestParams params = new RequestParams();
                    params.addFormDataPart("carid", carItem.carid);
                    // The outcome comes back as a message on the handler below, not as a return
                    // value.
                    HttpUtils_2.getInstance(CarDetailAct.this).deleteCar(params, handler, CarDetailAct.this);
                })
                .show();
    }

    /**
     * Code 10000 means the deletion succeeded, and 10001 means it failed, with the text to show in
     * msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000:
                    Toast.makeText(CarDetailAct.this, "删除成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 10001:
                    // The failure text comes from the request layer as a String in msg.obj.
                    CroutonUtil.showCustomViewCrouton(CarDetailAct.this, (String) msg.obj);
                    break;
            }
        }
    };
}
