/*
 * Fills a topic detail header from a Topic and from a NewDigInfo of user lists; the header is a
 * LinearLayout whose child views ButterKnife binds once inflation finishes. setData sets the
 * author, time, place, car, rich text content, a nine-image grid and a paid-order summary. For
 * topics with ordertypeid "3" it also fills a car and order-status block, whose visibility depends
 * on the current user's role and id and on the topic's anonymous_data. The result button either
 * opens a browser page for status "1104" or starts its animation and calls the registered
 * CheckOrderCallback; updateOrderStatus later stops that animation and restyles the button from a
 * new FoursInfo.
 */
package com.teldarel.paodingche.ui.activity.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.teldarel.paodingche.bean.VinCarInfo;
import cn.teldarel.paodingche.support.http.PdcSPUtils;
import cn.teldarel.paodingche.support.permission.PermissionUtil;
import cn.teldarel.paodingche.ui.widgt.ProgressButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.paodingche.R;
import com.teldarel.paodingche.adapter.DigAdapter;
import com.teldarel.paodingche.model.AdInfo;
import com.teldarel.paodingche.model.NewDigInfo;
import com.teldarel.paodingche.model.Topic;
import com.teldarel.paodingche.model.TopicImage;
import com.teldarel.paodingche.model.UserInfo;
import com.teldarel.paodingche.support.common.NetConfig;
import com.teldarel.paodingche.support.klog.KLog;
import com.teldarel.paodingche.ui.activity.base.BrowserActivity;
import com.teldarel.paodingche.ui.activity.picture.PhotoViewsActivity;
import com.teldarel.paodingche.ui.widgt.PDCTextView;
import com.teldarel.paodingche.ui.widgt.ShapedImageView;
import com.teldarel.paodingche.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.paodingche.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.paodingche.utils.SysTools;
import com.teldarel.paodingche.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

/**
 * Must be inflated from XML, because views are bound only in onFinishInflate; an instance built in
 * code without inflation keeps every bound field null.
 */
public class TopicHeaderView extends LinearLayout {

    @BindView(R.id.tv_home_item_user_place)
    TextView tvHomeItemUserPlace;

    @BindView(R.id.tv_home_item_content)
    TextView tvHomeItemContent;

    @BindView(R.id.iv_home_item_user_gender)
    ImageView ivHomeItemUserGender;

    @BindView(R.id.tv_home_item_car)
    TextView tvHomeItemCar;

    @BindView(R.id.topic_user_pic)
    ShapedImageView topicUserPic;

    @BindView(R.id.rl_find_master_content)
    RelativeLayout rlFindMasterContent;

    @BindView(R.id.tv_find_matser_price_tips)
    TextView tvFindMatserPriceTips;

    @BindView(R.id.tv_find_matser_price_status)
    TextView tvFindMatserPriceStatus;

    @BindView(R.id.tv_topic_username)
    PDCTextView tvTopicUsername;

    @BindView(R.id.tv_home_item_time)
    TextView tvHomeItemTime;

    @BindView(R.id.layout_nine_detail_grid)
    NineGridImageView layoutNineGrid;

    @BindView(R.id.tv_order_status)
    TextView tv_order_status;


    @BindView(R.id.tv_order_car_info)
    TextView tv_order_car_info;

    @BindView(R.id.tv_youhao)
    TextView tv_youhao;

    @BindView(R.id.tv_vincar_type)
    TextView tv_vincar_type;

    @BindView(R.id.tv_oil_standed)
    TextView tv_oil_standed;

    @BindView(R.id.tv_engine_box)
    TextView tv_engine_box;

    @BindView(R.id.tv_engine)
    TextView tv_engine;

    @BindView(R.id.tv_drive_type)
    TextView tv_drive_type;

    @BindView(R.id.tv_car_body)
    TextView tv_car_body;

    @BindView(R.id.tv_front_wheel)
    TextView tv_front_wheel;

    @BindView(R.id.tv_behind_wheel)
    TextView tv_behind_wheel;

    @BindView(R.id.ll_car_info)
    LinearLayout ll_car_info;

    @BindView(R.id.ll_fs_info)
    LinearLayout ll_fs_info;

    @BindView(R.id.iv_check_more)
    ImageView iv_check_more;

    @BindView(R.id.tv_vin_detail)
    TextView tv_vin_detail;


    /**
     * Styled from the order status in setData and updateOrderStatus, and its click action also
     * depends on that status.
     */
    @BindView(R.id.btn_check_result)
    ProgressButton btn_check_result;

    @BindView(R.id.tv_report_status)
    TextView tv_report_status;

    /**
     * Panel of detailed car fields, shown and hidden by showDetail when iv_check_more or
     * ll_car_info is tapped.
     */
    @BindView(R.id.ll_car_detail)
    LinearLayout ll_car_detail;

    @BindView(R.id.ry_dig_master)
    RecyclerView ry_dig_master;

    @BindView(R.id.ry_belittle_car)
    RecyclerView ry_belittle_car;


    /**
     * Outer container of both user lists; setDigList hides it only when all three lists of
     * NewDigInfo are empty.
     */
    @BindView(R.id.rl_dig_content)
    LinearLayout rl_dig_content;

    @BindView(R.id.ll_dig_master)
    LinearLayout ll_dig_master;


    @BindView(R.id.ll_trash_car)
    LinearLayout ll_trash_car;


    @BindView(R.id.divider_dig1)
    View divider_dig1;

    /**
     * Set through setCheckLinster and null until then, in which case a refresh tap only starts the
     * button animation.
     */
    private CheckOrderCallback checkOrderCallback;

    /**
     * Implemented by the host to run the status query; the button animation is started just before
     * check is called.
     */
    public interface CheckOrderCallback{
        public void check();
    }


    private boolean isDig = false;

    /**
     * Tracks whether showDetail last made ll_car_detail visible; it starts false, so the first tap
     * shows the panel whatever its inflated visibility.
     */
    private boolean isExpand = false;


    public TopicHeaderView(Context context) {
        super(context);
    }

    public TopicHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding here, after the children exist, fills every @BindView field; calling setData,
        // setDigList or updateOrderStatus before this point would meet null views.
        ButterKnife.bind(this);
    }


    /**
     * Shows up to two horizontal user lists: users_all in ry_dig_master and users_cai in
     * ry_belittle_car. Each getter must return a non-null list. users_dig only counts toward
     * whether the block appears, so with users_dig non-empty and the other two empty,
     * rl_dig_content is visible while both sub-sections are gone.
     */
    public void setDigList(Activity activity,NewDigInfo newDigInfo){

        if(newDigInfo.getUsers_all().size() == 0 && newDigInfo.getUsers_cai().size() == 0 && newDigInfo.getUsers_dig().size() == 0){
            rl_dig_content.setVisibility(GONE);
        }else{

            if(newDigInfo.getUsers_all().size() > 0){
                ll_dig_master.setVisibility(VISIBLE);
                setDigData(activity,ry_dig_master,newDigInfo.getUsers_all());
            }else{
                ll_dig_master.setVisibility(GONE);
            }


            if(newDigInfo.getUsers_cai().size() > 0){
                ll_trash_car.setVisibility(VISIBLE);
                setDigData(activity,ry_belittle_car,newDigInfo.getUsers_cai());
            }else{
                ll_trash_car.setVisibility(GONE);
            }


            // The divider separates the two sub-sections, so it appears only when both have
            // entries; for example, 3 users_all and 0 users_cai hides it.
            if(newDigInfo.getUsers_all().size() > 0 && newDigInfo.getUsers_cai().size() > 0){
                divider_dig1.setVisibility(VISIBLE);
            }else{
                divider_dig1.setVisibility(GONE);
            }

            rl_dig_content.setVisibility(VISIBLE);

        }

    }



    /**
     * Fills every header view from topic; activity serves Glide, PermissionUtil, the browser
     * launch and the content formatter. topic.order_topics and topic.image_list must be non-null.
     * Calling this again replaces the click listeners, and the result button listener reads
     * topic.foursinfo at tap time.
     */
    public void setData(Activity activity, final Topic topic) {

        PermissionUtil.getInstance().getFunction("PayFeeTip1",tvFindMatserPriceTips,View.VISIBLE,activity);

        // Only the returned value is used here: a result of 2 hides the paid-order block whatever
        // order_topics holds.
        int tempPriceStatus = PermissionUtil.getInstance().getFunction("PayFeeTip2",rlFindMasterContent,View.VISIBLE,activity);

        if(tempPriceStatus != 2 && topic.order_topics.size() > 0){
            rlFindMasterContent.setVisibility(VISIBLE);
        }else{
            rlFindMasterContent.setVisibility(GONE);
        }

        // Text and progress color are reset on each call, while background and label are set only
        // in the ordertypeid "3" branches below.
        btn_check_result.setTextColor(Color.WHITE);

        btn_check_result.setProColor(Color.WHITE);

        if (topic.image_list.size() > 0) {
            layoutNineGrid.setVisibility(View.VISIBLE);
            // imgAdapter is a field initialized before the constructor body runs, so it is ready
            // here; it loads each TopicImage and opens the photo viewer on tap.
            layoutNineGrid.setAdapter(imgAdapter);
            layoutNineGrid.setImagesData(topic.image_list);
        } else {
            layoutNineGrid.setVisibility(GONE);
        }

        // Order details apply only to ordertypeid "3"; for other types none of the order, car or
        // status views are touched, so they keep their layout-defined visibility. topic.carinfo
        // must be non-null in this branch because getInfo is called on it.
        if("3".equals(topic.ordertypeid)){
            final VinCarInfo carHeadInfo = topic.carinfo.getInfo();
            // Role "2" gets tv_order_status regardless of who wrote the topic; this branch alone
            // skips empty fuel consumption text and hides the VIN line when the VIN is empty.
            if("2".equals(PdcSPUtils.getUserRole())){
                tv_order_status.setVisibility(VISIBLE);
                if(carHeadInfo != null){
                    ll_car_info.setVisibility(VISIBLE);
                    tv_order_car_info.setText(getCarName(carHeadInfo));
                    if(!TextUtils.isEmpty(carHeadInfo.getComfuelconsumption())){
                        // When the value is empty, tv_youhao keeps whatever text it already had,
                        // such as text from an earlier setData call.
                        tv_youhao.setText(carHeadInfo.getComfuelconsumption());
                    }
                    if(!TextUtils.isEmpty(carHeadInfo.getCartype())){
                        tv_vincar_type.setText(carHeadInfo.getCartype());
                    }else{
                        tv_vincar_type.setText("--");
                    }
                    tv_oil_standed.setText(carHeadInfo.getEnvironmentalstandards());
                    tv_engine_box.setText(carHeadInfo.getGearbox());
                    tv_engine.setText(carHeadInfo.getEngine());
                    tv_drive_type.setText(carHeadInfo.getDrivemode());
                    tv_car_body.setText(carHeadInfo.getCarbody());
                    tv_front_wheel.setText(carHeadInfo.getFronttiresize());
                    tv_behind_wheel.setText(carHeadInfo.getReartiresize());

                }else{
                    ll_car_info.setVisibility(GONE);
                }

                if(topic.foursinfo != null){
                    ll_fs_info.setVisibility(VISIBLE);
                    if(!TextUtils.isEmpty(topic.foursinfo.getVin())){
                        tv_vin_detail.setVisibility(VISIBLE);
                        tv_vin_detail.setText("VIN:" + topic.foursinfo.getVin());
                    }else{
                        tv_vin_detail.setVisibility(GONE);
                    }


                    // The status decides the button: 1104 makes it tappable and opens the result
                    // page, 11053 and 1201 grey it out and disable it, and any other value keeps
                    // it tappable as a refresh that triggers CheckOrderCallback. The same mapping
                    // is repeated in each branch below and in updateOrderStatus, so a change must
                    // be made in all four places.
                    if ("1104".equals(topic.foursinfo.getOrderstatus())) {
                        //可以点击
                        //后台查询完成
                        btn_check_result.setClickable(true);
                        btn_check_result.setButtonText("点击查看结果");
                        btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));
                    } else if ("11053".equals(topic.foursinfo.getOrderstatus()) || "1201".equals(topic.foursinfo.getOrderstatus())) {
                        //无法点击
                        btn_check_result.setButtonText("点击查看结果");
                        btn_check_result.setClickable(false);
                        btn_check_result.setBgColor(Color.parseColor("#999999"));
                    } else {
                        //可以点击
                        btn_check_result.setClickable(true);
                        btn_check_result.setButtonText("点击刷新查询结果");
                        tv_report_status.setText("查询中...");
                        btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));

                    }

                    // Runs after every status case, so the label ends up showing
                    // getOrderstatusname.
                    tv_report_status.setText(topic.foursinfo.getOrderstatusname());
                }else{
                    ll_fs_info.setVisibility(GONE);
                }
            }else{

                // Other roles see order details on their own topics, compared by user id;
                // topic.uid must be non-null here.
                if(topic.uid.equals(PdcSPUtils.getUserId())){
                    //圈子里面的发帖人是自己
                    tv_order_status.setVisibility(VISIBLE);
                    if(carHeadInfo != null){
                        ll_car_info.setVisibility(VISIBLE);
                        tv_order_car_info.setText(getCarName(carHeadInfo));
                        tv_youhao.setText(carHeadInfo.getComfuelconsumption());
                        if(!TextUtils.isEmpty(carHeadInfo.getCartype())){
                            tv_vincar_type.setText(carHeadInfo.getCartype());
                        }else{
                            tv_vincar_type.setText("--");
                        }
                        tv_oil_standed.setText(carHeadInfo.getEnvironmentalstandards());
                        tv_engine_box.setText(carHeadInfo.getGearbox());
                        tv_engine.setText(carHeadInfo.getEngine());
                        tv_drive_type.setText(carHeadInfo.getDrivemode());
                        tv_car_body.setText(carHeadInfo.getCarbody());
                        tv_front_wheel.setText(carHeadInfo.getFronttiresize());
                        tv_behind_wheel.setText(carHeadInfo.getReartiresize());
                    }else{
                        ll_car_info.setVisibility(GONE);
                    }


                    if(topic.foursinfo != null){
                        ll_fs_info.setVisibility(VISIBLE);
                        // Unlike the role "2" branch, the VIN line is neither checked nor hidden,
                        // so it shows the VIN: prefix followed by whatever getVin returns.
                        tv_vin_detail.setText("VIN:" + topic.foursinfo.getVin());
                        if ("1104".equals(topic.foursinfo.getOrderstatus())) {
                            //可以点击
                            //后台查询完成
                            btn_check_result.setClickable(true);
                            btn_check_result.setButtonText("点击查看结果");
                            btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));
                        } else if ("11053".equals(topic.foursinfo.getOrderstatus()) || "1201".equals(topic.foursinfo.getOrderstatus())) {
                            //无法点击
                            btn_check_result.setButtonText("点击查看结果");
                            btn_check_result.setClickable(false);
                            btn_check_result.setBgColor(Color.parseColor("#999999"));
                        } else {
                            //可以点击
                            btn_check_result.setClickable(true);
                            btn_check_result.setButtonText("点击刷新查询结果");
                            tv_report_status.setText("查询中...");
                            btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));

                        }
                        tv_report_status.setText(topic.foursinfo.getOrderstatusname());
                    }else{
                        ll_fs_info.setVisibility(GONE);

                    }
                }else{

                    // For someone else's topic the decision rests on anonymous_data; when it is
                    // null, no order view is changed.
                    if (topic.anonymous_data != null) {
                        if ("0".equals(topic.anonymous_data.uid)) {
                            //隐藏订单信息
                            ll_fs_info.setVisibility(GONE);
                            ll_car_info.setVisibility(GONE);
                            tv_order_status.setVisibility(GONE);

                        } else {
                            // Details are shown only when anonymous_data carries the topic
                            // author's own uid; any other uid hides them.
                            if (topic.uid.equals(topic.anonymous_data.uid)) {
                                tv_order_status.setVisibility(VISIBLE);
                                if (carHeadInfo != null) {
                                    ll_car_info.setVisibility(VISIBLE);
                                    tv_order_car_info.setText(getCarName(carHeadInfo));
                                    tv_youhao.setText(carHeadInfo.getComfuelconsumption());
                                    if (!TextUtils.isEmpty(carHeadInfo.getCartype())) {
                                        tv_vincar_type.setText(carHeadInfo.getCartype());
                                    } else {
                                        tv_vincar_type.setText("--");
                                    }
                                    tv_oil_standed.setText(carHeadInfo.getEnvironmentalstandards());
                                    tv_engine_box.setText(carHeadInfo.getGearbox());
                                    tv_engine.setText(carHeadInfo.getEngine());
                                    tv_drive_type.setText(carHeadInfo.getDrivemode());
                                    tv_car_body.setText(carHeadInfo.getCarbody());
                                    tv_front_wheel.setText(carHeadInfo.getFronttiresize());
                                    tv_behind_wheel.setText(carHeadInfo.getReartiresize());
                                } else {
                                    ll_car_info.setVisibility(GONE);
                                }


                                if(topic.foursinfo != null){
                                    ll_fs_info.setVisibility(VISIBLE);
                                    tv_vin_detail.setText("VIN:" + topic.foursinfo.getVin());
                                    if ("1104".equals(topic.foursinfo.getOrderstatus())) {
                                        //可以点击
                                        //后台查询完成
                                        btn_check_result.setClickable(true);
                                        btn_check_result.setButtonText("点击查看结果");
                                        btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));
                                    } else if ("11053".equals(topic.foursinfo.getOrderstatus()) || "1201".equals(topic.foursinfo.getOrderstatus())) {
                                        //无法点击
                                        btn_check_result.setButtonText("点击查看结果");
                                        btn_check_result.setClickable(false);
                                        btn_check_result.setBgColor(Color.parseColor("#999999"));
                                    } else {
                                        //可以点击
                                        btn_check_result.setClickable(true);
                                        btn_check_result.setButtonText("点击刷新查询结果");
                                        tv_report_status.setText("查询中...");
                                        btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));

                                    }

                                    tv_report_status.setText(topic.foursinfo.getOrderstatusname());
                                }else{
                                    ll_fs_info.setVisibility(GONE);
                                }


                            } else {
                                ll_fs_info.setVisibility(GONE);
                                ll_car_info.setVisibility(GONE);
                                tv_order_status.setVisibility(GONE);
                            }

                        }
                    }


                }



            }
        }

        // The listener decides by the status at tap time, not by the clickable state set above,
        // and topic.foursinfo must be non-null when it fires.
        btn_check_result.setOnClickListener(v -> {
            if ("1104".equals(topic.foursinfo.getOrderstatus())) {
                //可以点击
                //后台查询完成
                String url = NetConfig.CHECK_ORDER_RESULT + "cn=" + topic.foursinfo.getChannelname() + "&orderno=" + topic.foursinfo.getOrderid();
                KLog.e(url);
                // BrowserActivity.launch takes an ad bean, so one is built only to carry the page
                // title and URL.
                AdInfo.AdlistBean.AdBean adInfo = new AdInfo.AdlistBean.AdBean();
                adInfo.setAdname("维修记录查询结果");
                adInfo.setClickurl(url);
                BrowserActivity.launch(activity, adInfo);
            } else {
                // updateOrderStatus is where stopAnim is called for this animation; setData never
                // stops it.
                btn_check_result.startAnim();
                if(checkOrderCallback != null){
                    checkOrderCallback.check();
                }
            }
        });

        // The arrow and the summary row toggle the same panel through the shared isExpand flag.
        iv_check_more.setOnClickListener(v->{showDetail(ll_car_detail);});

        ll_car_info.setOnClickListener(v->{
            showDetail(ll_car_detail);
        });

        // The limit is the measured length of a 13-character sample, so the cap follows however
        // SysTools.getStrLength weighs characters.
        int maxLength = SysTools.getStrLength("一二三四五六七八九十一二三");

        if (SysTools.getStrLength(topic.nickname) > maxLength) {

            StringBuffer sb = new StringBuffer();

            // Appends one character at a time until the measured length reaches at least
            // maxLength. For example, if the measure first reaches maxLength after 13 characters,
            // the name shows those 13 followed by three dots.
            for (int i = 0; SysTools.getStrLength(sb.toString()) < maxLength && i < topic.nickname.length(); i++) {
                sb.append(topic.nickname.charAt(i));
            }

            sb.append("...");

            tvTopicUsername.setText(sb.toString());
        } else {
            tvTopicUsername.setText(topic.nickname);
        }

        // Glide loads the avatar with the default face as placeholder and caches both the source
        // and the resized image on disk.
        Glide.with(activity).load(topic.face_url).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(topicUserPic);


        // For example, dateline "10:00" and fromdevice "Android" give "10:00  来自Android".
        tvHomeItemTime.setText(topic.dateline + "  来自" + topic.fromdevice);


        // Hides the place line when baidupoicon is empty and shows its text otherwise.
        setVisible(topic.baidupoicon, tvHomeItemUserPlace);

        tvHomeItemCar.setText(topic.carname);

        // Both the HTML-stripped text and the raw content go to the formatter, which builds the
        // styled text displayed in tvHomeItemContent.
        String ms = Html.fromHtml(topic.content).toString();

        tvHomeItemContent.setText(WeiBoContentTextUtil.getWeiBoContent(topic.content, ms, activity, tvHomeItemContent));

        // Repeats the check from the top of the method and fills the block from the first order
        // only; for example, orderaction "X" and totalmoney "50" show "X  50".
        if (tempPriceStatus != 2 && topic.order_topics.size() > 0) {
            rlFindMasterContent.setVisibility(VISIBLE);
            tvFindMatserPriceTips.setText(topic.order_topics.get(0).orderaction + "  " + topic.order_topics.get(0).totalmoney);
            tvFindMatserPriceStatus.setText(topic.order_topics.get(0).paystatustext);
        } else {
            rlFindMasterContent.setVisibility(GONE);
        }


    }


    /**
     * Toggles by the flag rather than by the view's current visibility, so it relies on only this
     * method changing that view.
     */
    private void showDetail(View v){
        if(isExpand){
            v.setVisibility(View.GONE);
            isExpand = false;
        }else{
            v.setVisibility(View.VISIBLE);
            isExpand = true;
        }
    }


    /**
     * The null check covers calls made before inflation binds the button. The restyling runs
     * inside the stopAnim callback, uses the same status mapping as setData, and needs a non-null
     * foursInfo.
     */
    public void updateOrderStatus(Topic.FoursInfo foursInfo) {
        if(btn_check_result != null){
            btn_check_result.stopAnim(() -> {
                if ("1104".equals(foursInfo.getOrderstatus())) {
                    //可以点击
                    //后台查询完成
                    btn_check_result.setClickable(true);
                    btn_check_result.setButtonText("点击查看结果");
                    btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));
                } else if ("11053".equals(foursInfo.getOrderstatus()) || "1201".equals(foursInfo.getOrderstatus())) {
                    //无法点击
                    btn_check_result.setButtonText("点击查看结果");
                    btn_check_result.setClickable(false);
                    btn_check_result.setBgColor(Color.parseColor("#999999"));
                } else {
                    //可以点击
                    btn_check_result.setClickable(true);
                    btn_check_result.setButtonText("点击刷新查询结果");
                    tv_report_status.setText("查询中...");
                    btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));
                }

                tv_report_status.setText(foursInfo.getOrderstatusname());
            });
        }

    }

    /**
     * Joins the manufacturer (or the brand when it is empty) and two spaces, then the year with 款
     * unless it is empty or "0", then the model name. For example, manufacturer "A", year "2015"
     * and name "B" give "A  2015款B", while year "0" gives "A  B".
     */
    private String getCarName(VinCarInfo carHeadInfo){
        StringBuilder stringBuilder = new StringBuilder();
        String name = carHeadInfo.getManufacturer();
        String year = carHeadInfo.getYeartype();

        if(!TextUtils.isEmpty(name)){
            stringBuilder.append(name + "  ");
        }else{
            stringBuilder.append(carHeadInfo.getBrand() + "  ");
        }

        if(!TextUtils.isEmpty(year) && !"0".equals(year)){
            stringBuilder.append(carHeadInfo.getYeartype() + "款");
        }
        if(!TextUtils.isEmpty(carHeadInfo.getName())){
            stringBuilder.append(carHeadInfo.getName());
        }

        return stringBuilder.toString();
    }


    private void setVisible(String name, TextView tv) {
        if (TextUtils.isEmpty(name)) {
            tv.setVisibility(GONE);
        } else {
            tv.setText(name);
            tv.setVisibility(VISIBLE);
        }
    }


    /**
     * Each call creates a new horizontal layout manager and DigAdapter, replacing any earlier ones
     * on the list.
     */
    private void setDigData(Activity activity, RecyclerView ry,ArrayList<UserInfo> data){
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(activity);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        ry.setLayoutManager(linearLayoutManager1);
        DigAdapter digAdapter = new DigAdapter(R.layout.dig_item,data);
        ry.setAdapter(digAdapter);
    }

    /**
     * 图片九宫格视图的数据适配器
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage s) {
            // Each cell is center-cropped, with a list placeholder and a cross-fade on load.
            Glide.with(context)
                    .load(s.image)
                    .centerCrop()
                    .placeholder(R.mipmap.default_list_item)
                    .crossFade()
                    .into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, ArrayList<TopicImage> list) {
            // The base handling runs first, then the photo viewer is opened.
            super.onItemImageClick(context, index, list);


            //跳转图片浏览页面
            Intent intent = new Intent(context, PhotoViewsActivity.class);
            // The whole list and the tapped index go to PhotoViewsActivity under the keys bean and
            // index; the ArrayList is passed as a Serializable extra, so its TopicImage elements
            // must serialize.
            intent.putExtra("bean", list);
            intent.putExtra("index", index);
            context.startActivity(intent);

        }
    };


    public void setCheckLinster(CheckOrderCallback checkLinster){
        // Replaces any earlier callback; passing null stops notifications on refresh taps.
        checkOrderCallback = checkLinster;
    }


}
