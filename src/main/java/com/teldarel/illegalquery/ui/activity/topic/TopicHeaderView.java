/*
 * Renders the header of a topic detail screen: author name and avatar, time, place, car, rich
 * content, an image grid, a paid-order tip block, two user lists and an order panel. The order
 * panel holds vehicle details and a check button, and appears only for order type "3". The views
 * are bound in onFinishInflate, so setData, setDigList and updateOrderStatus must run after
 * inflation. Tapping the check button either opens a browser page with the result URL, or starts a
 * progress animation and calls CheckOrderCallback. updateOrderStatus later stops that animation
 * and restyles the button from the new status. The isExpand flag is shared by the two listeners
 * that toggle the vehicle detail panel.
 */
package com.teldarel.illegalquery.ui.activity.topic;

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

import cn.teldarel.illegalquery.bean.VinCarInfo;
import cn.teldarel.illegalquery.support.http.PdcSPUtils;
import cn.teldarel.illegalquery.support.permission.PermissionUtil;
import cn.teldarel.illegalquery.ui.widgt.ProgressButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.adapter.DigAdapter;
import com.teldarel.illegalquery.model.AdInfo;
import com.teldarel.illegalquery.model.NewDigInfo;
import com.teldarel.illegalquery.model.Topic;
import com.teldarel.illegalquery.model.TopicImage;
import com.teldarel.illegalquery.model.UserInfo;
import com.teldarel.illegalquery.support.common.NetConfig;
import com.teldarel.illegalquery.support.klog.KLog;
import com.teldarel.illegalquery.ui.activity.base.BrowserActivity;
import com.teldarel.illegalquery.ui.activity.picture.PhotoViewsActivity;
import com.teldarel.illegalquery.ui.widgt.PDCTextView;
import com.teldarel.illegalquery.ui.widgt.ShapedImageView;
import com.teldarel.illegalquery.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.illegalquery.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.illegalquery.utils.SysTools;
import com.teldarel.illegalquery.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

public class TopicHeaderView extends LinearLayout {

    @BindView(R.id.topic_user_pic)
    ShapedImageView topicUserPic;
    @BindView(R.id.tv_topic_username)
    PDCTextView tvTopicUsername;
    @BindView(R.id.iv_home_item_user_gender)
    ImageView ivHomeItemUserGender;
    @BindView(R.id.tv_home_item_time)
    TextView tvHomeItemTime;
    @BindView(R.id.tv_home_item_user_place)
    TextView tvHomeItemUserPlace;
    @BindView(R.id.tv_home_item_car)
    TextView tvHomeItemCar;
    @BindView(R.id.tv_home_item_content)
    TextView tvHomeItemContent;
    @BindView(R.id.rl_find_master_content)
    RelativeLayout rlFindMasterContent;
    @BindView(R.id.tv_find_matser_price_status)
    TextView tvFindMatserPriceStatus;
    @BindView(R.id.tv_find_matser_price_tips)
    TextView tvFindMatserPriceTips;
    @BindView(R.id.layout_nine_detail_grid)
    NineGridImageView layoutNineGrid;
    /**
     * Tapping this row, or iv_check_more, shows or hides ll_car_detail through showDetail.
     */
    @BindView(R.id.ll_car_info)
    LinearLayout ll_car_info;
    @BindView(R.id.tv_youhao)
    TextView tv_youhao;
    @BindView(R.id.tv_vincar_type)
    TextView tv_vincar_type;
    @BindView(R.id.tv_oil_standed)
    TextView tv_oil_standed;
    @BindView(R.id.tv_engine)
    TextView tv_engine;
    @BindView(R.id.tv_engine_box)
    TextView tv_engine_box;
    @BindView(R.id.tv_drive_type)
    TextView tv_drive_type;
    @BindView(R.id.tv_car_body)
    TextView tv_car_body;
    @BindView(R.id.tv_front_wheel)
    TextView tv_front_wheel;
    @BindView(R.id.tv_behind_wheel)
    TextView tv_behind_wheel;
    /**
     * Text and progress colours are set to white in setData. The background colour, label and
     * clickability come from the order status, through the same mapping in setData and
     * updateOrderStatus.
     */
    @BindView(R.id.btn_check_result)
    ProgressButton btn_check_result;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_order_car_info)
    TextView tv_order_car_info;
    @BindView(R.id.ll_fs_info)
    LinearLayout ll_fs_info;
    @BindView(R.id.tv_vin_detail)
    TextView tv_vin_detail;
    @BindView(R.id.tv_report_status)
    TextView tv_report_status;
    @BindView(R.id.ll_car_detail)
    LinearLayout ll_car_detail;
    @BindView(R.id.iv_check_more)
    ImageView iv_check_more;
    @BindView(R.id.ry_dig_master)
    RecyclerView ry_dig_master;
    @BindView(R.id.ll_dig_master)
    LinearLayout ll_dig_master;
    @BindView(R.id.ry_belittle_car)
    RecyclerView ry_belittle_car;
    @BindView(R.id.ll_trash_car)
    LinearLayout ll_trash_car;
    @BindView(R.id.rl_dig_content)
    LinearLayout rl_dig_content;
    @BindView(R.id.divider_dig1)
    View divider_dig1;

    public TopicHeaderView(Context context) {
        super(context);
    }

    public TopicHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding must follow super.onFinishInflate so the children from the layout exist when
     * ButterKnife looks them up by id.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    private boolean isDig = false;

    /**
     * Each of the three user lists is checked by size, so none may be null. The users_dig list
     * only affects whether the whole block shows; no list is drawn from it. Example: all=3, cai=0,
     * dig=2 shows rl_dig_content and the master row, and hides the belittle row and the divider.
     */
    public void setDigList(Activity mActivity, NewDigInfo digInfo) {
        if (digInfo.getUsers_all().size() == 0 && digInfo.getUsers_cai().size() == 0 && digInfo.getUsers_dig().size() == 0) {
            rl_dig_content.setVisibility(View.GONE);
        } else {
            if (digInfo.getUsers_all().size() > 0) {
                ll_dig_master.setVisibility(View.VISIBLE);
                setDigData(mActivity, ry_dig_master, digInfo.getUsers_all());
            } else {
                ll_dig_master.setVisibility(View.GONE);
            }

            if (digInfo.getUsers_cai().size() > 0) {
                ll_trash_car.setVisibility(View.VISIBLE);
                setDigData(mActivity, ry_belittle_car, digInfo.getUsers_cai());
            } else {
                ll_trash_car.setVisibility(View.GONE);
            }

            // The divider separates the two rows, so it shows only when both rows are visible.
            if (digInfo.getUsers_all().size() > 0 && digInfo.getUsers_cai().size() > 0) {
                divider_dig1.setVisibility(View.VISIBLE);
            } else {
                divider_dig1.setVisibility(View.GONE);
            }
            rl_dig_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts false, so the first tap on either toggle view shows ll_car_detail. setData does not
     * reset it.
     */
    private boolean isExpand = false;

    /**
     * Adapter for the nine-grid. Each cell loads TopicImage.image centre-cropped with a list
     * placeholder. A tap opens PhotoViewsActivity with the whole list under "bean" and the tapped
     * position under "index", so the viewer can start at that image.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage s) {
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
            super.onItemImageClick(context, index, list);
            Intent intent = new Intent(context, PhotoViewsActivity.class);
            intent.putExtra("bean", list);
            intent.putExtra("index", index);
            context.startActivity(intent);
        }
    };

    /**
     * Assumes order_topics and image_list are non-null, since both are read by size. The order
     * panel is filled only when ordertypeid is "3"; other types leave those views as the layout
     * defines them.
     */
    public void setData(Activity mActivity, Topic topicInfo) {
        PermissionUtil.getInstance().getFunction("PayFeeTip1", tvFindMatserPriceTips, 0, mActivity);
        int rl_master = PermissionUtil.getInstance().getFunction("PayFeeTip2", rlFindMasterContent, 0, mActivity);
        // A result of 2 from getFunction, or no order topics, hides the block. The block at the
        // end of this method sets the same visibility again.
        if (rl_master == 2 || topicInfo.order_topics.size() <= 0) {
            rlFindMasterContent.setVisibility(View.GONE);
        } else {
            rlFindMasterContent.setVisibility(View.VISIBLE);
        }

        // White text and progress colours contrast with the blue or grey backgrounds that the
        // status branches set below.
        btn_check_result.setTextColor(Color.WHITE);
        btn_check_result.setProColor(Color.WHITE);
        // The adapter is set before the data so the grid can build its cells through imgAdapter.
        if (topicInfo.image_list.size() > 0) {
            layoutNineGrid.setVisibility(View.VISIBLE);
            layoutNineGrid.setAdapter(imgAdapter);
            layoutNineGrid.setImagesData(topicInfo.image_list);
        } else {
            layoutNineGrid.setVisibility(View.GONE);
        }
        if ("3".equals(topicInfo.ordertypeid)) {
            // info may be null, and each branch then hides ll_car_info. carinfo itself is
            // dereferenced without a check.
            VinCarInfo info = topicInfo.carinfo.getInfo();
            // When the stored user role is "2", the panel is filled for any topic, whoever wrote
            // it. In the other role, it is filled only for the author or the matching anonymous
            // user.
            if ("2".equals(PdcSPUtils.getUserRole())) {
                tv_order_status.setVisibility(View.VISIBLE);
                if (info != null) {
                    ll_car_info.setVisibility(View.VISIBLE);
                    tv_order_car_info.setText(getCarName(info));
                    // Only in this branch is fuel consumption written just when non-empty; an
                    // empty value leaves the view's previous text.
                    if (!TextUtils.isEmpty(info.getComfuelconsumption())) {
                        tv_youhao.setText(info.getComfuelconsumption());
                    }
                    // An empty car type shows "--" instead of a blank.
                    if (!TextUtils.isEmpty(info.getCartype())) {
                        tv_vincar_type.setText(info.getCartype());
                    } else {
                        tv_vincar_type.setText("--");
                    }
                    tv_oil_standed.setText(info.getEnvironmentalstandards());
                    tv_engine_box.setText(info.getGearbox());
                    tv_engine.setText(info.getEngine());
                    tv_drive_type.setText(info.getDrivemode());
                    tv_car_body.setText(info.getCarbody());
                    tv_front_wheel.setText(info.getFronttiresize());
                    tv_behind_wheel.setText(info.getReartiresize());
                } else {
                    ll_car_info.setVisibility(View.GONE);
                }

                if (topicInfo.foursinfo != null) {
                    ll_fs_info.setVisibility(View.VISIBLE);
                    // Only this branch hides the VIN line when there is no VIN. The other branches
                    // always write "VIN:" followed by the value.
                    if (!TextUtils.isEmpty(topicInfo.foursinfo.getVin())) {
                        tv_vin_detail.setVisibility(View.VISIBLE);
                        tv_vin_detail.setText("VIN:" + topicInfo.foursinfo.getVin());
                    } else {
                        tv_vin_detail.setVisibility(View.GONE);
                    }
                    // Status mapping shared with updateOrderStatus. "1104" gives a clickable blue
                    // "view result" button. "11053" or "1201" gives the same label, grey and not
                    // clickable. Any other status gives a clickable blue "refresh query result"
                    // button.
                    if ("1104".equals(topicInfo.foursinfo.getOrderstatus())) {
                        btn_check_result.setClickable(true);
                        btn_check_result.setButtonText("点击查看结果");
                        btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));
                    } else if ("11053".equals(topicInfo.foursinfo.getOrderstatus()) || "1201".equals(topicInfo.foursinfo.getOrderstatus())) {
                        btn_check_result.setButtonText("点击查看结果");
                        btn_check_result.setClickable(false);
                        btn_check_result.setBgColor(Color.parseColor("#999999"));
                    } else {
                        btn_check_result.setClickable(true);
                        btn_check_result.setButtonText("点击刷新查询结果");
                        tv_report_status.setText("查询中...");
                        btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));
                    }
                    // Runs after the branch, so the report status always ends as
                    // getOrderstatusname, replacing the "querying" text set in the last case.
                    tv_report_status.setText(topicInfo.foursinfo.getOrderstatusname());
                } else {
                    ll_fs_info.setVisibility(View.GONE);
                }
            } else {
                // Author branch: the topic's uid matches the stored user id. The car and order
                // details are filled the same way as for role "2", except for the fuel and VIN
                // handling noted above.
                if (topicInfo.uid.equals(PdcSPUtils.getUserId())) {
                    tv_order_status.setVisibility(View.VISIBLE);
                    if (info != null) {
                        ll_car_info.setVisibility(View.VISIBLE);
                        tv_order_car_info.setText(getCarName(info));
                        tv_youhao.setText(info.getComfuelconsumption());
                        if (!TextUtils.isEmpty(info.getCartype())) {
                            tv_vincar_type.setText(info.getCartype());
                        } else {
                            tv_vincar_type.setText("--");
                        }
                        tv_oil_standed.setText(info.getEnvironmentalstandards());
                        tv_engine_box.setText(info.getGearbox());
                        tv_engine.setText(info.getEngine());
                        tv_drive_type.setText(info.getDrivemode());
                        tv_car_body.setText(info.getCarbody());
                        tv_front_wheel.setText(info.getFronttiresize());
                        tv_behind_wheel.setText(info.getReartiresize());
                    } else {
                        ll_car_info.setVisibility(View.GONE);
                    }
                    if (topicInfo.foursinfo != null) {
                        ll_fs_info.setVisibility(View.VISIBLE);
                        tv_vin_detail.setText("VIN:" + topicInfo.foursinfo.getVin());
                        if ("1104".equals(topicInfo.foursinfo.getOrderstatus())) {
                            btn_check_result.setClickable(true);
                            btn_check_result.setButtonText("点击查看结果");
                            btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));
                        } else if ("11053".equals(topicInfo.foursinfo.getOrderstatus()) || "1201".equals(topicInfo.foursinfo.getOrderstatus())) {
                            btn_check_result.setButtonText("点击查看结果");
                            btn_check_result.setClickable(false);
                            btn_check_result.setBgColor(Color.parseColor("#999999"));
                        } else {
                            btn_check_result.setClickable(true);
                            btn_check_result.setButtonText("点击刷新查询结果");
                            tv_report_status.setText("查询中...");
                            btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));
                        }
                        tv_report_status.setText(topicInfo.foursinfo.getOrderstatusname());
                    } else {
                        ll_fs_info.setVisibility(View.GONE);
                    }
                } else if (topicInfo.anonymous_data != null) {
                    if ("0".equals(topicInfo.anonymous_data.uid)) {
                        ll_fs_info.setVisibility(View.GONE);
                        ll_car_info.setVisibility(View.GONE);
                        tv_order_status.setVisibility(View.GONE);
                    } else {
                        if (topicInfo.anonymous_data.uid.equals(PdcSPUtils.getUserId())) {
                            tv_order_status.setVisibility(View.VISIBLE);
                            if (info != null) {
                                ll_car_info.setVisibility(View.VISIBLE);
                                tv_order_car_info.setText(getCarName(info));
                                tv_youhao.setText(info.getComfuelconsumption());
                                if (!TextUtils.isEmpty(info.getCartype())) {
                                    tv_vincar_type.setText(info.getCartype());
                                } else {
                                    tv_vincar_type.setText("--");
                                }
                                tv_oil_standed.setText(info.getEnvironmentalstandards());
                                tv_engine_box.setText(info.getGearbox());
                                tv_engine.setText(info.getEngine());
                                tv_drive_type.setText(info.getDrivemode());
                                tv_car_body.setText(info.getCarbody());
                                tv_front_wheel.setText(info.getFronttiresize());
                                tv_behind_wheel.setText(info.getReartiresize());
                            } else {
                                ll_car_info.setVisibility(View.GONE);
                            }
                            if (topicInfo.foursinfo != null) {
                                ll_fs_info.setVisibility(View.VISIBLE);
                                tv_vin_detail.setText("VIN:" + topicInfo.foursinfo.getVin());
                                if ("1104".equals(topicInfo.foursinfo.getOrderstatus())) {
                                    btn_check_result.setClickable(true);
                                    btn_check_result.setButtonText("点击查看结果");
                                    btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));
                                } else if ("11053".equals(topicInfo.foursinfo.getOrderstatus()) || "1201".equals(topicInfo.foursinfo.getOrderstatus())) {
                                    btn_check_result.setButtonText("点击查看结果");
                                    btn_check_result.setClickable(false);
                                    btn_check_result.setBgColor(Color.parseColor("#999999"));
                                } else {
                                    btn_check_result.setClickable(true);
                                    btn_check_result.setButtonText("点击刷新查询结果");
                                    tv_report_status.setText("查询中...");
                                    btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));
                                }
                                tv_report_status.setText(topicInfo.foursinfo.getOrderstatusname());
                            } else {
                                ll_fs_info.setVisibility(View.GONE);
                            }
                        } else {
                            ll_fs_info.setVisibility(View.GONE);
                            ll_car_info.setVisibility(View.GONE);
                            tv_order_status.setVisibility(View.GONE);
                        }

                    }
                }
            }
        }

        // Reads foursinfo at tap time from the same Topic object. With status "1104", it opens
        // BrowserActivity with a result URL built from the channel name and order id. Otherwise it
        // starts the button's progress animation and asks the callback to check again.
        btn_check_result.setOnClickListener(v -> {
            if ("1104".equals(topicInfo.foursinfo.getOrderstatus())) {
                String url = NetConfig.CHECK_ORDER_RESULT + "cn=" + topicInfo.foursinfo.getChannelname() + "&orderno=" + topicInfo.foursinfo.getOrderid();
                KLog.e(url);
                // BrowserActivity.launch takes an AdBean, so the page title and URL are passed in
                // one, named as the query-result page.
                AdInfo.AdlistBean.AdBean adInfo = new AdInfo.AdlistBean.AdBean();
                adInfo.setAdname("维修记录查询结果");
                adInfo.setClickurl(url);
                BrowserActivity.launch(mActivity, adInfo);
            } else {
                // The animation keeps running until updateOrderStatus calls stopAnim.
                btn_check_result.startAnim();
                if (checkOrderCallback != null)
                    checkOrderCallback.check();
            }
        });
        // Both views toggle the same panel through the shared isExpand flag, so tapping either
        // reverses the last toggle.
        iv_check_more.setOnClickListener(v -> {
            showDetail(ll_car_detail);
        });
        ll_car_info.setOnClickListener(v -> {
            showDetail(ll_car_detail);
        });
        // The limit is the measured length of a fixed thirteen-character string, so it is in
        // whatever unit SysTools.getStrLength uses.
        int limnum = SysTools.getStrLength("一二三四五六七八九十一二三");
        if (SysTools.getStrLength(topicInfo.nickname) > limnum) {
            StringBuffer buffer = new StringBuffer();
            // Characters are appended one by one until the measured length reaches the limit, or
            // the nickname runs out. The last character appended may take the buffer past the
            // limit. "..." is then added.
            for (int i = 0; SysTools.getStrLength(buffer.toString()) < limnum; i++) {
                if (i >= topicInfo.nickname.length()) {
                    break;
                }
                buffer.append(topicInfo.nickname.charAt(i));
            }
            buffer.append("...");
            tvTopicUsername.setText(buffer.toString());
        } else {
            tvTopicUsername.setText(topicInfo.nickname);
        }
        Glide.with(mActivity)
                .load(topicInfo.face_url)
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(topicUserPic);

        // Shows the post time followed by "from" and the source device text.
        tvHomeItemTime.setText(topicInfo.dateline + "  来自" + topicInfo.fromdevice);
        // An empty POI name hides the place view instead of leaving an empty line.
        setVisible(topicInfo.baidupoicon, tvHomeItemUserPlace);
        tvHomeItemCar.setText(topicInfo.carname);
        // The content is passed twice, raw and as plain text converted from HTML, and
        // getWeiBoContent builds the displayed text from both.
        String htmlstr = Html.fromHtml(topicInfo.content).toString();
        tvHomeItemContent.setText(WeiBoContentTextUtil.getWeiBoContent(topicInfo.content, htmlstr, mActivity, tvHomeItemContent));
        // Only the first order topic is shown. The tip reads its action and total money separated
        // by two spaces, and the status view shows its pay status text. A getFunction result of 2
        // still hides the block.
        if (topicInfo.order_topics.size() > 0) {
            rlFindMasterContent.setVisibility(rl_master == 2 ? View.GONE : View.VISIBLE);
            tvFindMatserPriceTips.setText(topicInfo.order_topics.get(0).orderaction + "  " + topicInfo.order_topics.get(0).totalmoney);
            tvFindMatserPriceStatus.setText(topicInfo.order_topics.get(0).paystatustext);
        } else {
            rlFindMasterContent.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the given view and flips isExpand. Because the flag is shared rather than read from
     * the view, the flag and the actual visibility must stay in step for the toggle to invert it.
     */
    private void showDetail(View view) {
        if (isExpand) {
            view.setVisibility(View.GONE);
            isExpand = false;
        } else {
            view.setVisibility(View.VISIBLE);
            isExpand = true;
        }
    }


    /**
     * The null check covers calls made before onFinishInflate has bound the views. The restyling
     * runs inside the action passed to stopAnim, with the same three-way status mapping as
     * setData.
     */
    public void updateOrderStatus(Topic.FoursInfo foursInfo) {
        if (btn_check_result != null)
            btn_check_result.stopAnim(() -> {
                if ("1104".equals(foursInfo.getOrderstatus())) {
                    btn_check_result.setClickable(true);
                    btn_check_result.setButtonText("点击查看结果");
                    btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));
                } else if ("11053".equals(foursInfo.getOrderstatus()) || "1201".equals(foursInfo.getOrderstatus())) {
                    btn_check_result.setButtonText("点击查看结果");
                    btn_check_result.setClickable(false);
                    btn_check_result.setBgColor(Color.parseColor("#999999"));
                } else {
                    btn_check_result.setClickable(true);
                    btn_check_result.setButtonText("点击刷新查询结果");
                    tv_report_status.setText("查询中...");
                    btn_check_result.setBgColor(Color.parseColor("#ff03a9f4"));
                }
                // The final report status is getOrderstatusname, replacing the "querying" text
                // from the last case.
                tv_report_status.setText(foursInfo.getOrderstatusname());
            });
    }

    /**
     * Builds the manufacturer, or the brand when the manufacturer is empty, plus two spaces, then
     * the model year with the year suffix, then the name. A year of "0" or empty is skipped.
     * Example: empty manufacturer, brand "B", year "0", name "N" gives "B  N".
     */
    private String getCarName(VinCarInfo vinCarInfo) {
        StringBuilder builder = new StringBuilder();
        String manufacturer = vinCarInfo.getManufacturer();
        String yeartype = vinCarInfo.getYeartype();
        if (!TextUtils.isEmpty(manufacturer)) {
            builder.append(manufacturer + "  ");
        } else {
            builder.append(vinCarInfo.getBrand() + "  ");
        }
        if (!TextUtils.isEmpty(yeartype) && !"0".equals(yeartype)) {
            builder.append(vinCarInfo.getYeartype() + "款");
        }
        if (!TextUtils.isEmpty(vinCarInfo.getName())) {
            builder.append(vinCarInfo.getName());
        }
        return builder.toString();
    }

    /**
     * Hides v when result is null or empty; otherwise sets the text and shows v.
     */
    private void setVisible(String result, TextView v) {
        if (TextUtils.isEmpty(result)) {
            v.setVisibility(View.GONE);
        } else {
            v.setText(result);
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call installs a new horizontal LinearLayoutManager and a new DigAdapter over datas, so
     * calling setDigList again replaces the earlier rows. Each row uses R.layout.dig_item.
     */
    private void setDigData(Activity activity, RecyclerView contianer, ArrayList<UserInfo> datas) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contianer.setLayoutManager(linearLayoutManager);
        DigAdapter digAdapter = new DigAdapter(R.layout.dig_item, datas);
        contianer.setAdapter(digAdapter);
    }


    /**
     * Null until setCheckLinster is called. The check button tests for null before calling it, so
     * a tap with no callback only starts the animation.
     */
    private CheckOrderCallback checkOrderCallback;

    /**
     * Called when the check button is tapped and the status is not "1104". The implementer is
     * expected to fetch a new status and hand it to updateOrderStatus.
     */
    public interface CheckOrderCallback {
        void check();
    }

    /**
     * Replaces any earlier callback; passing null turns the notification off.
     */
    public void setCheckLinster(CheckOrderCallback checkLinster) {
        this.checkOrderCallback = checkLinster;
    }
}
