/*
 * Lets a user enter a licence plate, a reason, up to three photos and an optional tip, then places
 * a paid order and pays through BCPay. init asks HttpUtils_2 for the price, and handler case 10000
 * then sets the base price and builds the tip dialog. On submit the plate and reason are
 * validated, and choosenPayType leads to postOrder, which sends the order through HttpUtil to the
 * same handler. Case 10005 then starts the payment, and bcCallback turns a SUCCESS result into
 * message 1, which broadcasts a refresh and finishes the screen. paymoney, feeTips, totalmoney and
 * serverOrderNo are the state shared between these steps.
 */
package com.teldarel.movecar.ui.activity.findMaster;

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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.loopj.android.http.RequestParams;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.GriPicAdapter;
import com.teldarel.movecar.adapter.PlaceShortAdapter;
import com.teldarel.movecar.app.PdcApplication;
import com.teldarel.movecar.model.AdInfo;
import com.teldarel.movecar.model.FindPriceInfo;
import com.teldarel.movecar.model.FindResultInfo;
import com.teldarel.movecar.support.asynchttp.HttpUtil;
import com.teldarel.movecar.support.common.Constants;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.activity.base.BrowserActivity;
import com.teldarel.movecar.ui.activity.picture.ChoosePicAct;
import com.teldarel.movecar.ui.widgt.CroutonUtil;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.teldarel.movecar.ui.widgt.PDCSwitch;
import com.teldarel.movecar.ui.widgt.PDCTextView;
import com.teldarel.movecar.ui.widgt.dialog.BottomListDialog;
import com.teldarel.movecar.utils.KeyboardUtils;
import com.teldarel.movecar.utils.SysTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class FindMasterActivity extends BaseActivity {
    /**
     * This request code starts the image picker; onActivityResult receives the picked list.
     */
    private static final int REQUEST_IMAGE = 2;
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
    /**
     * The adapter is built with 3, the same limit passed to the picker as "size".
     */
    private GriPicAdapter gridAdapter;
    @Bind(R.id.tv_choose_carshape)
    TextView tv_choose_carshape;
    /**
     * Filled in init from R.array.p_short and shown by the province picker; the chosen entry
     * becomes the plate's first part.
     */
    private String[] items;
    /**
     * Filled in init from R.array.p_str and shown by the city picker as the plate's second part.
     */
    private String[] cityItems;


    /**
     * Stays empty until the price response arrives, so an order posted before then sends an empty
     * base price.
     */
    String paymoney = "";
    /**
     * Holds the chosen tip in yuan as a string. It stays "0" if the tip dialog is never used.
     */
    String feeTips = "0";
    /**
     * Holds the base price plus the tip in yuan. At payment it is parsed and multiplied by 100, so
     * a base of 5 with a tip of 3 gives "8" and a charge of 800.
     */
    String totalmoney = "0";

    /**
     * Stays null until the price response arrives, and the add-tip row ignores taps while it is
     * null.
     */
    BottomListDialog.Builder priceBuildeer;

    /**
     * Set from each successful order response and sent as "orderno" by the next postOrder. The
     * first order therefore sends an empty value.
     */
    String serverOrderNo = "";

    /**
     * In handler, 2 selects WeChat payment and any other value selects Alipay. choosenPayType only
     * ever sets 1.
     */
    int payType = 1;

    /**
     * A pos of 1 makes init prefill the plate from the saved "moveCarNum" value.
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

    private ArrayList<String> selectedImgs = new ArrayList<String>();

    /**
     * Sets up the screen in this order: payment setup, pickers, photo grid, plate input, optional
     * prefill, and finally the price request whose reply arrives in handler.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // WeChat payment is registered with BCPay before any payment request can start; onDestroy
        // detaches it again.
        BCPay.initWechatPay(FindMasterActivity.this, "YOUR_WECHAT_APP_ID");
        KeyboardUtils.hide(FindMasterActivity.this);
        // 显示后退按钮
        showBackButton(true);

        // 标题
        setTitle(R.string.action_find_car_master);
        // The grey colour marks the button as idle until the plate-number watcher sees input and
        // applies the theme colour.
        btnFindSubmit.setBackgroundColor(Color.parseColor("#cccccc"));

        // 车牌省份简称
        items = getResources().getStringArray(R.array.p_short);
        // 车牌城市代码
        cityItems = getResources().getStringArray(R.array.p_str);

        gridAdapter = new GriPicAdapter(this, 3);
        gv_edit_user_imgs.setAdapter(gridAdapter);
        gv_edit_user_imgs.setOnItemClickListener((parent, view, position, id) -> {

            // Only a tap at the index just past the chosen images opens the picker. With two
            // images chosen that is position 2, and taps on existing images do nothing.
            if (position == selectedImgs.size()) {

                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(FindMasterActivity.this, ChoosePicAct.class);
                        intent.putExtra("from", 1);
                        intent.putExtra("size", 3);
                        // The current choice goes to the picker so it can start from it.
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

                // Storage read permission is checked first. The picker opens only in
                // onPermissionGranted, and a denial lists the denied permissions in a toast.
                new TedPermission(this)
                        .setPermissionListener(permissionlistener)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .check();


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
                // Whitespace-only input counts as empty and disables the button.
                if (s.toString().trim().length() > 0) {
                    // The watcher is detached because setText would call afterTextChanged again
                    // and loop. The caret index is saved first and restored afterwards, since
                    // setText moves the caret. For example, typing "ab1" becomes "AB1" with the
                    // caret still after the last character.
                    etCarLastNumber.removeTextChangedListener(this);
                    int index = etCarLastNumber.getSelectionStart();
                    etCarLastNumber.setText(s.toString().toUpperCase());
                    etCarLastNumber.setSelection(index);
                    etCarLastNumber.addTextChangedListener(this);

                    btnFindSubmit.setEnabled(true);
                    btnFindSubmit.setBackgroundColor(ThemeManager.getThemeColor());

                } else {
                    btnFindSubmit.setEnabled(false);
                    btnFindSubmit.setBackgroundColor(Color.parseColor("#cccccc"));

                }

            }
        });

        // The saved plate is split by position: character 0 is the province, character 1 is the
        // city, and the rest is the number. A 7-character plate gives 1, 1 and 5 characters. A
        // saved value shorter than two characters would throw in substring.
        int pos = getIntent().getIntExtra("fromPos", 0);
        if (pos == 1) {
            // 预填已保存的车牌号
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

        /**
         * 获取找车价格
         */
        HttpUtils_2.getInstance(FindMasterActivity.this).DoGetFindPrice(handler);


    }

    // 使用处理更新UI
    private Handler handler = new Handler() {

        // The handler is created as a field while the activity is being constructed, so its
        // messages are handled on the main thread and can touch views. Any exception in a case,
        // such as an empty qidong list or a non-numeric price, is caught and ignored, which leaves
        // earlier values in place.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10000: // 获取找车价格成功
                        FindPriceInfo findPriceInfo = (FindPriceInfo) msg.obj;
                        // The base price is the first element of qidong. Both paymoney and
                        // totalmoney start at it, so with no tip the total equals the base.
                        paymoney = findPriceInfo.moveprice.qidong.get(0);
                        totalmoney = findPriceInfo.moveprice.qidong.get(0);
                        tvFindTotalFee.setText("付费  " + findPriceInfo.moveprice.qidong.get(0) + "元");
                        // The tip choices come from step. Each choice recomputes the total from
                        // the base, so tips do not add up: choosing 2 and then 5 with a base of 5
                        // shows 10, not 12.
                        priceBuildeer = new BottomListDialog.Builder(FindMasterActivity.this, findPriceInfo.moveprice.step)
                                .setTitle("加小费")
                                .setOnItemClick((dialog, content) -> {
                                    feeTips = content;
                                    totalmoney = (Integer.parseInt(findPriceInfo.moveprice.qidong.get(0)) + Integer.parseInt(content)) + "";
                                    tvFindTotalFee.setText("付费  " + (Integer.parseInt(findPriceInfo.moveprice.qidong.get(0)) + Integer.parseInt(content)) + "元");
                                });

                        break;
                    case 10005: // 下单成功, 发起支付

                        FindResultInfo findResultInfo = (FindResultInfo) msg.obj;

                        // The plate is rebuilt from the views at this point, so edits made after
                        // submitting end up in the payment metadata.
                        final String str_car_num = tvChooseCarPlace.getText().toString()
                                + tvChooseCarCity.getText().toString()
                                + etCarLastNumber.getText().toString();

                        // The server's order number is kept for the next postOrder and used as the
                        // BCPay bill number.
                        serverOrderNo = findResultInfo.orderno;

                        Map<String, String> map_opt = new HashMap<>();
                        map_opt.put("pdcOrder", findResultInfo.orderno);
                        map_opt.put("客户端", "安卓");
                        map_opt.put("carnumber", str_car_num);
                        map_opt.put("findreason", "");
                        map_opt.put("ishidename", "1");//是否匿名
                        map_opt.put("channelid", "1");
                        // The amount goes to BCPay in the smallest currency unit, which is
                        // totalmoney times 100. A non-numeric totalmoney throws and is swallowed
                        // by the catch below.
                        if (payType == 2) {
                            map_opt.put("pdcWX", "2");
                            BCPay.getInstance(FindMasterActivity.this).reqWXPaymentAsync(
                                    "车牌号找车主o2o服务订单",
                                    Integer.parseInt(totalmoney) * 100,
                                    findResultInfo.orderno, map_opt, bcCallback);
                        } else {
                            map_opt.put("pdcZFB", "1");
                            BCPay.getInstance(FindMasterActivity.this).reqAliPaymentAsync(
                                    "车牌号找车主o2o服务订单",
                                    Integer.parseInt(totalmoney) * 100, findResultInfo.orderno, map_opt, bcCallback);
                        }


                        break;
                    // Posted by bcCallback on SUCCESS. This case broadcasts the home refresh
                    // action, returns RESULT_OK to the caller and closes the screen.
                    case 1: // 支付成功
                        hideDialog();
                        CroutonUtil.showSuccessCrouton(FindMasterActivity.this, "支付成功");
                        Intent brod = new Intent("com.teldarel.ACTION_REFRESH_HOME");
                        FindMasterActivity.this.sendBroadcast(brod);
                        FindMasterActivity.this.setResult(RESULT_OK);
                        FindMasterActivity.this.finish();
                        break;
                    // For this code the message object is the error text, which is shown as a
                    // warning.
                    case 10006: // 下单失败
                        hideDialog();
                        String errorMsg = (String) msg.obj;
                        CroutonUtil.showWarningCrouton(FindMasterActivity.this, errorMsg);
                        break;
                    default:
                        break;

                }

            } catch (Exception e) {

            }
        }
    };

    /**
     * The progress dialog is hidden for every result. SUCCESS is forwarded through handler so that
     * the finishing steps run in case 1, while CANCEL and FAIL show their warning directly, FAIL
     * with the error code, message and detail.
     */
    BCCallback bcCallback = bcResult -> {
        hideDialog();
        final BCPayResult bcPayResult = (BCPayResult) bcResult;

        switch (bcPayResult.getResult()) {
            case "SUCCESS":
                Message message = handler.obtainMessage(1,
                        bcPayResult.getId());
                handler.sendMessage(message);
                break;
            case "CANCEL":
                CroutonUtil.showWarningCrouton(FindMasterActivity.this, "支付已取消");
                break;
            case "FAIL":
                CroutonUtil.showCustomViewCrouton(FindMasterActivity.this,
                        "支付失败, 原因: " + bcPayResult.getErrCode() +
                                " # " + bcPayResult.getErrMsg() +
                                " # " + bcPayResult.getDetailInfo());
                break;
            default:
                break;
        }
    };


    /**
     * Any RESULT_OK result replaces the image list with the picker's "selectedImg" extra. Setting
     * the adapter again redraws the grid with the new list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            selectedImgs.clear();
            selectedImgs = (ArrayList<String>) data.getSerializableExtra("selectedImg");
            gridAdapter.setData(selectedImgs);
            gv_edit_user_imgs.setAdapter(gridAdapter);

        }
    }


    /**
     * The menu is cleared before inflating because this runs each time the menu is prepared;
     * without the clear the info item would be added again. Its icon is a white info glyph sized
     * for the action bar.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {


        MenuInflater inflater = getMenuInflater();
        menu.clear();
        inflater.inflate(R.menu.menu_find_master_right, menu);

        final MenuItem menuItem1 = menu.findItem(R.id.public_find_master);
        menuItem1.setIcon(new IconicsDrawable(this)
                .icon(MaterialDesignIconic.Icon.gmi_info)
                .color(Color.WHITE)
                .actionBar());

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The info item opens the usage-rules page in BrowserActivity and reports the event as
     * handled. Every other item is left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.public_find_master: {
                AdInfo adinfo = new AdInfo();
                adinfo.title = "找车主用户使用原则";
                adinfo.href = "http://www.company.example/zczprivace.html";
                BrowserActivity.launch(this, adinfo);
                break;
            }
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Clears the picked images and resets BCPay's state and WeChat hookup when the screen is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectedImgs != null) {
            selectedImgs.clear();
        }

        BCPay.clear();
        BCPay.detachWechat();
    }


    /**
     * One dispatcher handles every clickable view listed in the annotation.
     */
    @OnClick({R.id.tv_choose_car_place, R.id.tv_choose_car_city, android.R.id.checkbox, R.id.rl_add_fee, R.id.btn_find_submit, R.id.tv_choose_carshape, R.id.iv_check_car_color})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_car_place:
                // The province picker is a dialog with a custom grid. Picking an entry writes it
                // into the province label and closes the dialog.
                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .title(R.string.dialog_move_place)
                        .customView(R.layout.dialog_cusview, true)
                        .build();
                GridView gvPlace = (GridView) dialog.getCustomView().findViewById(R.id.gv_car_p);
                PlaceShortAdapter adapter = new PlaceShortAdapter(this, items);
                gvPlace.setAdapter(adapter);
                gvPlace.setSelector(android.R.color.transparent);
                gvPlace.setOnItemClickListener((parent, itemView, position, id) -> {
                    tvChooseCarPlace.setText(items[position]);
                    dialog.dismiss();
                });

                dialog.show();

                break;

            // The colour label and the colour icon open the same chooser. Index 0 sets blue plate
            // text in blue; any other index sets yellow plate text in orange.
            case R.id.tv_choose_carshape:
            case R.id.iv_check_car_color:
                MaterialSimpleListAdapter carTypeAdater = new MaterialSimpleListAdapter(this);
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
                        .adapter(carTypeAdater, (dialog1, itemView, which, text) -> {
                            if (which == 0) {
                                tv_choose_carshape.setText("蓝牌车");
                                tv_choose_carshape.setTextColor(Color.BLUE);
                            } else {
                                tv_choose_carshape.setText("黄牌车");
                                tv_choose_carshape.setTextColor(Color.parseColor("#FFB14F"));
                            }
                            dialog1.dismiss();
                        })
                        .show();
                break;
            // Works like the province picker but uses cityItems and writes to the city label.
            case R.id.tv_choose_car_city:
                MaterialDialog cityDialog = new MaterialDialog.Builder(this)
                        .title(R.string.dialog_move_city)
                        .customView(R.layout.dialog_cusview, true)
                        .build();
                GridView gvCity = (GridView) cityDialog.getCustomView().findViewById(R.id.gv_car_p);

                PlaceShortAdapter placeShortAdapter = new PlaceShortAdapter(this, cityItems);
                gvCity.setAdapter(placeShortAdapter);
                gvCity.setSelector(android.R.color.transparent);
                gvCity.setOnItemClickListener((parent, itemView, position, id) -> {
                    tvChooseCarCity.setText(cityItems[position]);
                    cityDialog.dismiss();
                });
                cityDialog.show();
                break;
            case R.id.rl_add_fee:  //加小费
                if (priceBuildeer != null) {
                    priceBuildeer.show();
                }
                break;
            // Checks run in order: an empty number first, then the whole plate against
            // Constants.car_numer_pa, then an empty reason. Only when all pass does payment
            // selection open.
            case R.id.btn_find_submit: {
                // 车牌号
                String str_car_num = tvChooseCarPlace.getText().toString()
                        + tvChooseCarCity.getText().toString()
                        + etCarLastNumber.getText().toString();

                Matcher matcher_tel = Constants.car_numer_pa.matcher(str_car_num);
                Boolean b_tel = matcher_tel.matches();

                if (etCarLastNumber.getText().toString().trim().length() == 0) {
                    CroutonUtil.showWarningCrouton(FindMasterActivity.this, "请输入正确车牌号");
                } else if (str_car_num.length() == 0 || b_tel == false) {
                    CroutonUtil.showWarningCrouton(FindMasterActivity.this, "请输入正确车牌号");
                } else if (et_find_reason.getText().toString().trim().length() == 0) {
                    CroutonUtil.showWarningCrouton(FindMasterActivity.this, "请输入找车主原因");
                } else {
                    choosenPayType();
                }
                break;
            }
        }
    }

    /**
     * The list offers a single Alipay entry, so any selection sets payType to 1 and posts the
     * order with type 1.
     */
    private void choosenPayType() {
        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(this);
        adapter.add(new MaterialSimpleListItem.Builder(this)
                .content("支付宝支付")
                .icon(R.mipmap.alipay)
                .backgroundColor(Color.WHITE)
                .build());
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_choose_pay_type)
                .adapter(adapter, (dialog, itemView, which, text) -> {
                    payType = 1;
                    postOrder(1);
                    dialog.dismiss();
                })
                .show();
    }


    /**
     * Builds the order form from the views and the shared price fields and posts it. handler then
     * takes the outcome, with case 10005 starting payment and case 10006 showing the error.
     */
    private void postOrder(int type) {
        try {
            showIndeterminateProgressDialog(false, "发起支付...", this);
            // 发布服务
            final String str_car_num = tvChooseCarPlace.getText().toString()
                    + tvChooseCarCity.getText().toString()
                    + etCarLastNumber.getText().toString();

            RequestParams params = new RequestParams();
            params.put("tonickname", str_car_num);
            params.put("isverifychepai", "1");
            params.put("fromdevice", Build.MODEL);
            // For a yellow plate, a note with the plate colour is appended to the reason, so the
            // server only learns the colour through this text.
            if ("黄牌车".equals(tv_choose_carshape.getText().toString().trim())) {
                params.put("content", et_find_reason.getText().toString().trim() + "  注:" + tv_choose_carshape.getText().toString().trim());
            } else {
                params.put("content", et_find_reason.getText().toString().trim());
            }
            // Each image is scaled by SysTools.scal and sent as pic0, pic1 and so on. piccount is
            // sent only when at least one image is attached.
            if (selectedImgs.size() > 0) {
                for (int i = 0; i < selectedImgs.size(); i++) {
                    params.put("pic" + i, SysTools.scal(selectedImgs.get(i)));

                }
                params.put("piccount", "" + selectedImgs.size());
            }
            params.put("ispay", "1"); //1表示付费服务
            params.put("paymoney", paymoney);
            params.put("fee", feeTips); //小费
            params.put("totalmoney", totalmoney); //总费用
            params.put("paytype", type); // 1是支付宝支付
            // The anonymity switch is sent as "1" when checked and "0" otherwise.
            if (checkbox.isChecked()) {
                params.put("anonymous", "1"); //1表示匿名
            } else {
                params.put("anonymous", "0");
            }

            params.put("appversion", "1"); //app版本号
            params.put("orderno", serverOrderNo); //服务端订单号
            params.put("paystatus", "2"); //支付状态
            // Latitude and longitude come from the application's last stored values.
            params.put("Lat", PdcApplication.getInstance().mLat + ""); //纬度
            params.put("Lng", PdcApplication.getInstance().mLong + ""); //经度

            HttpUtil.getInstance().postOrder2(params, handler);
        } catch (Exception ex) {
            // Any exception while building or sending, such as an image failing to scale, hides
            // the progress dialog and shows a generic order-failure warning.
            hideDialog();
            CroutonUtil.showWarningCrouton(FindMasterActivity.this, "下单失败");
        }
    }


}
