/*
 * Lets the user enter a licence plate, a reason and photos, then submit a paid request to find the
 * car's owner. init fills the plate pickers and asks the server for prices. The handler receives
 * the price list, the created order and server errors, and bcCallback reports the payment outcome.
 * Submitting runs onClick validation, then choosenPayType, then postOrder. The 10005 reply starts
 * a WeChat or Alipay payment for that order, and a successful payment comes back as message 1,
 * which broadcasts a home refresh and finishes. The amount strings, payType and serverOrderNo are
 * shared between these steps.
 */
package com.teldarel.carnum.ui.activity.findMaster;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.loopj.android.http.RequestParams;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.GriPicAdapter;
import com.teldarel.carnum.adapter.PlaceShortAdapter;
import com.teldarel.carnum.app.PdcApplication;
import com.teldarel.carnum.model.AdInfo;
import com.teldarel.carnum.model.FindPriceInfo;
import com.teldarel.carnum.model.FindResultInfo;
import com.teldarel.carnum.support.asynchttp.HttpUtil;
import com.teldarel.carnum.support.common.Constants;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.activity.base.BaseActivity;
import com.teldarel.carnum.ui.activity.base.BrowserActivity;
import com.teldarel.carnum.ui.activity.picture.ChoosePicAct;
import com.teldarel.carnum.ui.widgt.CroutonUtil;
import com.teldarel.carnum.ui.widgt.FancyButton;
import com.teldarel.carnum.ui.widgt.PDCSwitch;
import com.teldarel.carnum.ui.widgt.PDCTextView;
import com.teldarel.carnum.ui.widgt.dialog.BottomListDialog;
import com.teldarel.carnum.utils.KeyboardUtils;
import com.teldarel.carnum.utils.SysTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * 找车主
 */
public class FindMasterActivity extends BaseActivity {

    @Bind(R.id.tv_choose_car_place)
    TextView tvChooseCarPlace;
    @Bind(R.id.tv_choose_car_city)
    TextView tvChooseCarCity;
    @Bind(R.id.et_car_last_number)
    EditText etCarLastNumber;
    @Bind(android.R.id.checkbox)
    PDCSwitch checkbox;
    @Bind(R.id.et_find_reason)
    EditText et_find_reason;
    @Bind(R.id.tv_find_total_fee)
    PDCTextView tvFindTotalFee;
    @Bind(R.id.btn_find_submit)
    FancyButton btnFindSubmit;
    @Bind(R.id.gv_edit_user_imgs)
    GridView gv_edit_user_imgs;
    @Bind(R.id.tv_choose_carshape)
    TextView tv_choose_carshape;

    /**
     * Option lists for the province and city pickers, loaded from resources in init and indexed by
     * the grid position the user taps.
     */
    private String[] items, cityItems;
    /**
     * Amounts are kept as decimal strings because they are sent as form values. paymoney and
     * totalmoney get the base price once the price list arrives, and feeTips stays "0" until a tip
     * is picked.
     */
    String paymoney = "", feeTips = "0";
    String totalmoney = "0";
    /**
     * Empty until the server returns an order in message 10005; after that, a resubmission sends
     * this order number.
     */
    String serverOrderNo = "";
    /**
     * Remembers the chosen channel (2 for WeChat, 1 otherwise) between postOrder and the 10005
     * reply, which uses it to pick the payment call.
     */
    int payType = 1;
    private GriPicAdapter gridAdapter;
    private ArrayList<String> selectedImgs = new ArrayList<String>();
    private static final int REQUEST_IMAGE = 2;
    /**
     * Null until the price list has been loaded by the handler's 10000 case.
     */
    BottomListDialog.Builder priceBuildeer;

    /**
     * Opens this screen. A pos of 1 makes init prefill the plate from the saved moveCarNum value;
     * any other value leaves the fields empty.
     */
    public static void newsInstance(Activity from, int pos) {
        Intent intent = new Intent(from, FindMasterActivity.class);
        intent.putExtra("fromPos", pos);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_master;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        //初始化微信
        BCPay.initWechatPay(this, "WECHAT_APP_ID");
        KeyboardUtils.hide(this);
        showBackButton(true);
        setTitle(R.string.action_find_car_master);
        // The submit button starts grey; the plate TextWatcher below turns it to the theme colour
        // and enables it once the last-number field has text.
        btnFindSubmit.setBackgroundColor(Color.parseColor("#cccccc"));
        items = getResources().getStringArray(R.array.p_short);
        cityItems = getResources().getStringArray(R.array.p_str);
        // The same 3 is passed as the size extra to the picker below.
        gridAdapter = new GriPicAdapter(this, 3);
        gv_edit_user_imgs.setAdapter(gridAdapter);
        gv_edit_user_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the cell just past the last selected image reacts, so with two photos
                // chosen only position 2 opens the picker; taps on existing photos do nothing.
                if (position == selectedImgs.size()) {
                    //获取SD卡读取权限
                    PermissionListener permissionlistener = new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            Intent intent = new Intent(FindMasterActivity.this, ChoosePicAct.class);
                            intent.putExtra("from", 1);
                            intent.putExtra("size", 3);
                            // Earlier choices are passed along so the picker can start from them;
                            // its result replaces the whole list in onActivityResult.
                            if (selectedImgs != null && selectedImgs.size() > 0) {
                                intent.putExtra("selected", selectedImgs);
                            }
                            startActivityForResult(intent, REQUEST_IMAGE);
                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            Toast.makeText(FindMasterActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                        }

                    };
                    new TedPermission(FindMasterActivity.this)
                            .setPermissionListener(permissionlistener)
                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .check();
                }
            }
        });
        etCarLastNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or all-space entry disables and greys the button again.
                if (!(s.toString().trim().length() > 0)) {
                    btnFindSubmit.setEnabled(false);
                    btnFindSubmit.setBackgroundColor(Color.parseColor("#cccccc"));
                } else {
                    //字母转成大写
                    etCarLastNumber.removeTextChangedListener(this);
                    int index = etCarLastNumber.getSelectionStart();//获取光标所在位置
                    etCarLastNumber.setText(s.toString().toUpperCase());
                    etCarLastNumber.setSelection(index);//设置光标所在位置
                    etCarLastNumber.addTextChangedListener(this);
                    btnFindSubmit.setEnabled(true);
                    btnFindSubmit.setBackgroundColor(ThemeManager.getThemeColor());
                }
            }
        });
        //附值 车牌
        if (getIntent().getIntExtra("fromPos", 0) == 1) {
            // The saved plate is split by position: the first character goes to the province
            // picker, the second to the city picker, and the rest to the number field. A
            // seven-character value therefore fills them with 1, 1 and 5 characters. This assumes
            // the value has at least two characters.
            String carNum = PdcSpHelper.getString("moveCarNum", null);
            if (!TextUtils.isEmpty(carNum)) {
                String place = carNum.substring(0, 1);
                String city = carNum.substring(1, 2);
                String num = carNum.substring(2, carNum.length());
                tvChooseCarPlace.setText(place);
                tvChooseCarCity.setText(city);
                etCarLastNumber.setText(num);
            }
        }

        //获取价格计划
        HttpUtils_2.getInstance(this).DoGetFindPrice(handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick replaces the images; a cancelled picker leaves the current list.
        // The returned list becomes selectedImgs, and the adapter is set again so the grid
        // redraws.
        if (resultCode == RESULT_OK) {
            selectedImgs.clear();
            selectedImgs = (ArrayList<String>) data.getSerializableExtra("selectedImg");
            gridAdapter.setData(selectedImgs);
            gv_edit_user_imgs.setAdapter(gridAdapter);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // The menu is cleared before inflating because onPrepareOptionsMenu runs each time the
        // menu is prepared; without the clear, the info item would be added again every time.
        menu.clear();
        inflater.inflate(R.menu.menu_find_master_right, menu);
        menu.findItem(R.id.public_find_master).setIcon(new IconicsDrawable(this)
                .icon(MaterialDesignIconic.Icon.gmi_info)
                .color(Color.WHITE)
                .actionBar());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsume;
        int id = item.getItemId();
        switch (id) {
            // The info item opens the usage-rules page in the in-app browser and reports the event
            // as consumed; every other item goes to BaseActivity.
            case R.id.public_find_master:
                //找车主使用原则
                AdInfo adInfo = new AdInfo();
                adInfo.title = "找车主用户使用原则";
                adInfo.href = "http://www.findowner.example/zczprivace.html";
                BrowserActivity.launch(this, adInfo);
                isConsume = true;
                break;
            default:
                isConsume = super.onOptionsItemSelected(item);
                break;
        }
        return isConsume;
    }

    @OnClick({R.id.tv_choose_car_place, R.id.tv_choose_car_city, android.R.id.checkbox, R.id.rl_add_fee, R.id.btn_find_submit, R.id.tv_choose_carshape, R.id.iv_check_car_color})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_car_place://省份
                //车牌号
                final MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .title(R.string.dialog_move_place)
                        .customView(R.layout.dialog_cusview, true)
                        .build();
                // Both plate pickers reuse the dialog_cusview grid. Tapping a cell writes the
                // entry at that position into the field and closes the dialog, and the transparent
                // selector hides the grid's highlight.
                GridView gvPlace = (GridView) dialog.getCustomView().findViewById(R.id.gv_car_p);
                PlaceShortAdapter adapter = new PlaceShortAdapter(this, items);
                gvPlace.setAdapter(adapter);
                gvPlace.setSelector(android.R.color.transparent);
                gvPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvChooseCarPlace.setText(items[position]);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            case R.id.tv_choose_car_city://城市
                final MaterialDialog cityDialog = new MaterialDialog.Builder(this)
                        .title(R.string.dialog_move_city)
                        .customView(R.layout.dialog_cusview, true)
                        .build();
                GridView gvCity = (GridView) cityDialog.getCustomView().findViewById(R.id.gv_car_p);
                PlaceShortAdapter placeShortAdapter = new PlaceShortAdapter(this, cityItems);
                gvCity.setAdapter(placeShortAdapter);
                gvCity.setSelector(android.R.color.transparent);
                gvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvChooseCarCity.setText(cityItems[position]);
                        cityDialog.dismiss();
                    }
                });
                cityDialog.show();
                break;
            // The plate-type label and its colour icon open the same picker. The choice changes
            // only the label's text and colour; postOrder later reads the label back to decide
            // whether to add the yellow-plate note.
            case R.id.tv_choose_carshape:
            case R.id.iv_check_car_color:
                //车牌颜色
                final MaterialSimpleListAdapter carTypeAdater = new MaterialSimpleListAdapter(this);
                carTypeAdater.add(new MaterialSimpleListItem.Builder(this)
                        .content("蓝牌车")
                        .backgroundColor(Color.WHITE)
                        .build());
                carTypeAdater.add(new MaterialSimpleListItem.Builder(this)
                        .content("黄牌车")
                        .backgroundColor(Color.WHITE)
                        .build());
                new MaterialDialog.Builder(this)
                        .title(R.string.dialog_choose_card_color)
                        .adapter(carTypeAdater, new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                if (which == 0) {
                                    tv_choose_carshape.setText("蓝牌车");
                                    tv_choose_carshape.setTextColor(Color.BLUE);
                                } else {
                                    tv_choose_carshape.setText("黄牌车");
                                    tv_choose_carshape.setTextColor(Color.parseColor("#FFB14F"));
                                }
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;

            case R.id.rl_add_fee://我愿多付加价
                // 价格列表尚未加载时不弹出
                if (priceBuildeer != null) {
                    priceBuildeer.show();
                }
                break;

            // The plate is rebuilt from its three parts and checked against
            // Constants.car_numer_pa. The checks run in order, so an empty last-number field is
            // reported before a pattern mismatch, and the reason is checked only after the plate
            // passes.
            case R.id.btn_find_submit:
                //提交找车主审核
                String str_car_num = tvChooseCarPlace.getText().toString()
                        + tvChooseCarCity.getText().toString()
                        + etCarLastNumber.getText().toString();

                Matcher matcher_tel = Constants.car_numer_pa.matcher(str_car_num);
                Boolean b_tel = matcher_tel.matches();
                if (etCarLastNumber.getText().toString().trim().length() == 0) {
                    CroutonUtil.showWarningCrouton(this, "请输入正确车牌号");
                } else if (str_car_num.length() == 0 || !b_tel) {
                    CroutonUtil.showWarningCrouton(this, "请输入正确车牌号");
                } else if (et_find_reason.getText().toString().trim().length() == 0) {
                    CroutonUtil.showWarningCrouton(this, "请输入找车主原因");
                } else {
                    //选择支付类型
                    choosenPayType();
                }
                break;
        }
    }

    /**
     * Shows the payment-channel list, and the row index picks the channel. Row 0 is WeChat and
     * proceeds only when the WeChat app is installed and supports payment; any other row sets
     * payType 1 and posts. payType is stored before postOrder so the 10005 reply calls the
     * matching payment API. The dialog is dismissed in every case, so an unsupported WeChat leaves
     * the user back on the form.
     */
    private void choosenPayType() {
        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(this);
        adapter.add(new MaterialSimpleListItem.Builder(this)
                .content("微信支付")
                .icon(R.mipmap.wechat)
                .backgroundColor(Color.WHITE)
                .build());
        adapter.add(new MaterialSimpleListItem.Builder(this)
                .content("支付宝支付")
                .icon(R.mipmap.alipay)
                .backgroundColor(Color.WHITE)
                .build());
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_choose_pay_type)
                .adapter(adapter, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        //获取用户选择的支付渠道
                        if (which == 0) {//微信
                            if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
                                payType = 2;
                                postOrder(2);
                            } else {
                                CroutonUtil.showWarningCrouton(FindMasterActivity.this, "您尚未安装微信或者安装的微信版本不支持");
                            }
                        } else {
                            payType = 1;
                            postOrder(1);
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    //提交找车主
    private void postOrder(int type) {
        // Sends the form and the amounts to the server before any payment; the reply arrives in
        // the handler as 10005 with the order or 10006 with an error. The progress dialog stays up
        // until the payment outcome or an error hides it. Any exception while building the
        // parameters hides it and shows a retry warning.
        try {
            showIndeterminateProgressDialog(false, "发起支付...", this);
            String str_car_num = tvChooseCarPlace.getText().toString()
                    + tvChooseCarCity.getText().toString()
                    + etCarLastNumber.getText().toString();
            RequestParams params = new RequestParams();
            params.put("tonickname", str_car_num);//车牌号
            params.put("isverifychepai", "1");//是否通过车管所，1通过，0未通过
            params.put("fromdevice", android.os.Build.MODEL);
            // A note is appended to the reason only when the yellow plate was chosen; a blue or
            // unchosen type sends the reason alone.
            if ("黄牌车".equals(tv_choose_carshape.getText().toString().trim())) {
                params.put("content", et_find_reason.getText().toString().trim() + "  " + "注:" + tv_choose_carshape.getText().toString().trim());
            } else {
                params.put("content", et_find_reason.getText().toString().trim());
            }
            // Photos are sent as pic0, pic1 and so on after passing through SysTools.scal, with
            // piccount giving the number; with no photos, neither is sent.
            if (selectedImgs.size() > 0) {
                for (int i = 0; i < selectedImgs.size(); i++) {
                    params.put("pic" + i, SysTools.scal(selectedImgs.get(i)));
                }
                params.put("piccount", "" + selectedImgs.size());
            }
            //支付信息
            params.put("ispay", "1");
            // These carry the base price, tip and their sum as last set by the price handler, for
            // example 5, 2 and 7 after a tip of 2 on a base of 5.
            params.put("paymoney", paymoney);
            params.put("fee", feeTips);
            params.put("totalmoney", totalmoney);
            params.put("paytype", type);
            if (checkbox.isChecked()) {
                params.put("anonymous", "1");//0否，1是
            } else {
                params.put("anonymous", "0");//0否，1是
            }
            params.put("appversion", "1");
            // Empty on the first submission; after an earlier order was created, it holds that
            // order's number for a resubmission.
            params.put("orderno", serverOrderNo);
            params.put("paystatus", "2");
            params.put("Lat", "" + PdcApplication.getInstance().mLat);
            params.put("Lng", "" + PdcApplication.getInstance().mLong);
            HttpUtil.getInstance().postOrder2(params, handler);
        } catch (Exception e) {
            hideDialog();
            CroutonUtil.showWarningCrouton(this, "提交失败，请重试");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectedImgs != null) {
            selectedImgs.clear();
        }
        //清理缓存
        BCPay.clear();
        //解除微信支付绑定
        BCPay.detachWechat();
    }

    /**
     * Receives the server replies and the payment success message, and updates the UI. Every
     * branch runs inside one try, so a bad reply, such as a non-numeric price or a null field,
     * hides the progress dialog and shows a generic retry warning.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10000:
                        //获取价格列表
                        final FindPriceInfo findPriceInfo = (FindPriceInfo) msg.obj;
                        // The first entry of qidong is the base price. paymoney and totalmoney
                        // both start at it, so with no tip the total equals the base.
                        paymoney = findPriceInfo.moveprice.qidong.get(0);
                        totalmoney = findPriceInfo.moveprice.qidong.get(0);
                        tvFindTotalFee.setText("付费  " + findPriceInfo.moveprice.qidong.get(0) + "元");
                        // The step list becomes the tip choices. Picking one stores it as feeTips
                        // and sets totalmoney to base plus tip as integers; for example, base 5
                        // and tip 3 give "8" and a label of 8 yuan. A new tip replaces the
                        // previous one rather than adding to it.
                        priceBuildeer = new BottomListDialog.Builder(FindMasterActivity.this, findPriceInfo.moveprice.step)
                                .setTitle("加小费")
                                .setOnItemClick(new BottomListDialog.ItemCallback() {
                                    @Override
                                    public void onItem(BottomListDialog dialog, String content) {
                                        feeTips = content;
                                        totalmoney = Integer.parseInt(findPriceInfo.moveprice.qidong.get(0)) + Integer.parseInt(content) + "";
                                        tvFindTotalFee.setText("付费  " + (Integer.parseInt(findPriceInfo.moveprice.qidong.get(0)) + Integer.parseInt(content)) + "元");
                                    }
                                });
                        break;

                    // Posted by bcCallback after a successful payment. The broadcast asks the home
                    // screen to refresh, and RESULT_OK reports success to a caller that started
                    // this screen for a result.
                    case 1:
                        hideDialog();
                        //提交成功-发起支付-支付成功
                        CroutonUtil.showSuccessCrouton(FindMasterActivity.this, "支付成功");
                        Intent brod = new Intent("com.teldarel.ACTION_REFRESH_HOME");
                        sendBroadcast(brod);
                        setResult(RESULT_OK);
                        finish();
                        break;
                    // The order now exists on the server. Its number is saved so a later
                    // resubmission reuses it, and payment then starts through the channel stored
                    // in payType.
                    case 10005:
                        //提交信息成功--调起支付
                        FindResultInfo findResultInfo = (FindResultInfo) msg.obj;
                        String str_car_num = tvChooseCarPlace.getText().toString()
                                + tvChooseCarCity.getText().toString()
                                + etCarLastNumber.getText().toString();

                        serverOrderNo = findResultInfo.orderno;
                        //添加可选参数
                        Map<String, String> mapOptional = new HashMap<String, String>();
                        mapOptional.put("pdcOrder", findResultInfo.orderno);
                        mapOptional.put("客户端", "安卓");
                        mapOptional.put("carnumber", str_car_num);
                        mapOptional.put("findreason", "");
                        mapOptional.put("ishidename", "1");
                        mapOptional.put("channelid", "1");
                        if (payType == 2) {//微信
                            mapOptional.put("pdcWX", "2");
                            // The amount is converted from whole yuan to fen by multiplying by
                            // 100, so a total of "7" requests 700. A non-integer total throws here
                            // and lands in the catch below.
                            BCPay.getInstance(FindMasterActivity.this).reqWXPaymentAsync(
                                    "车牌号找车主o2o服务订单",             //订单标题
                                    Integer.parseInt(totalmoney) * 100, //订单金额(分)
                                    findResultInfo.orderno,  //自定义的订单号
                                    mapOptional,           //可选，自定义键值必须是字符串
                                    bcCallback);             //支付完成后回调入口
                        } else {
                            mapOptional.put("pdcZFB", "1");
                            BCPay.getInstance(FindMasterActivity.this).reqAliPaymentAsync(
                                    "车牌号找车主o2o服务订单",             //订单标题
                                    Integer.parseInt(totalmoney) * 100, //订单金额(分)
                                    findResultInfo.orderno,  //自定义的订单号
                                    mapOptional,           //可选，自定义键值必须是字符串
                                    bcCallback);             //支付完成后回调入口
                        }
                        break;

                    // The server rejected the submission, and msg.obj carries the text shown to
                    // the user.
                    case 10006:
                        hideDialog();
                        String errorMsg = (String) msg.obj;
                        CroutonUtil.showWarningCrouton(FindMasterActivity.this, errorMsg);
                        break;
                }

            } catch (Exception e) {
                hideDialog();
                CroutonUtil.showWarningCrouton(FindMasterActivity.this, "数据异常，请重试");
            }
        }
    };

    //用户支付的表现
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            hideDialog();
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            switch (bcPayResult.getResult()) {
                case "SUCCESS":
                    Message message = handler.obtainMessage(1, bcPayResult.getId());
                    handler.sendMessage(message);
                    break;
                case "CANCEL":
                    CroutonUtil.showWarningCrouton(FindMasterActivity.this, "支付已取消");
                    break;
                case "FAIL":
                    CroutonUtil.showCustomViewCrouton(FindMasterActivity.this, "支付失败, 原因: "
                            + bcPayResult.getErrCode() +
                            " # " + bcPayResult.getErrMsg() +
                            " # " + bcPayResult.getDetailInfo());
                    break;
            }
        }

    };
}
