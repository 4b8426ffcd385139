/*
 * Runs a paid repair-record lookup screen where the user enters either a 17-character VIN or a
 * licence plate, can add an extra fee, and pays through the BCPay library's WeChat or Alipay
 * channel. init starts an asynchronous price request and builds two pages in a ViewPager, and type
 * tracks the selected page (0 for VIN, 1 for plate). The submit button validates input and asks
 * for a payment method, and postOrder then creates the order on the server; the response reaches
 * onSuccess with flag 1, which starts the BCPay request. bcCallback passes the payment outcome to
 * handler, which shows a result dialog or toast on the main thread. The price response, the fee
 * picker, the page listener and postOrder all share the text fields paymoney, totalmoney and
 * feeTips.
 */
package cn.teldarel.illegalquery.ui.activitys.reapir;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.teldarel.illegalquery.support.NoticeUtil;
import cn.teldarel.illegalquery.support.http.RequestService;
import cn.teldarel.illegalquery.support.rxbus.RxBus;
import cn.teldarel.illegalquery.ui.adapter.MyPagerAdapter;
import cn.teldarel.illegalquery.ui.widgt.CusKeyBoradView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;
import com.teldarel.illegalquery.adapter.PlaceShortAdapter;
import com.teldarel.illegalquery.app.PdcApplication;
import com.teldarel.illegalquery.model.AdInfo;
import com.teldarel.illegalquery.model.FindPriceInfo;
import com.teldarel.illegalquery.model.FindResultInfo;
import com.teldarel.illegalquery.support.common.Constants;
import com.teldarel.illegalquery.support.theme.ThemeManager;
import com.teldarel.illegalquery.ui.activity.aboutCar.SelectCarPlaceAct;
import com.teldarel.illegalquery.ui.activity.base.BaseActivity;
import com.teldarel.illegalquery.ui.activity.base.BrowserActivity;
import com.teldarel.illegalquery.ui.activity.base.PublicAct;
import com.teldarel.illegalquery.ui.widgt.PDCTextView;
import com.teldarel.illegalquery.utils.KeyboardUtils;
import com.teldarel.paodingche.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchCheckAct extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_tab)
    TabLayout tabLayout;
    @BindView(R.id.vp_check_model)
    ViewPager vpCheckModel;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;

    private EditText etVinNum;
    private EditText etCarNum;
    /**
     * Selected mode: 0 shows the VIN page and 1 the plate page. It starts from the "type" extra
     * and onPageSelected overwrites it, so every later branch follows the visible tab.
     */
    private int type;
    /**
     * Prefilled query from the caller. It holds a VIN when type is 0; otherwise it holds a plate
     * as two lead characters, the rest of the plate, a '|' and the plate-type label.
     */
    private String num;
    private TextView carPalce;
    private TextView carCity;
    private TextView carType;
    private String[] cityItems;
    /**
     * Base price in whole yuan for the current mode, kept as text. It stays empty until the price
     * response arrives, and postOrder uses that as its guard.
     */
    private String paymoney = "";
    /**
     * Extra fee chosen in the fee dialog, sent unchanged; it is reset to "0" whenever the page
     * changes.
     */
    private String feeTips = "0";
    /**
     * Base price plus the chosen extra fee. For example, base "25" with fee "5" gives "30", which
     * the payment request later multiplies by 100 to 3000.
     */
    private String totalmoney = "0";
    private MaterialSimpleListAdapter feeAdapter;
    private FindPriceInfo findPriceInfo;
    private String serverOrderNo = "";
    /**
     * 2 means WeChat. choosenPayType sets it before posting the order, and onSuccess reads it to
     * pick the payment channel.
     */
    private int payType = 1;//默认支付宝支付
    /**
     * Created on the activity's thread, so handleMessage runs on the main thread. bcCallback posts
     * what 100 for success and 200 for cancel here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes any progress dialog before the outcome is shown.
            hideDialog();
            switch (msg.what) {
                case 100:
                    new MaterialDialog.Builder(LaunchCheckAct.this)
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .title(R.string.remind)
                            .content("支付成功")
                            .positiveText("我的订单")
                            .onPositive((dialog, which) -> {
                                // Both buttons send the same RxBus event, broadcast the home
                                // refresh action and finish with RESULT_OK, so the caller sees
                                // success either way. This button also opens PublicAct first.
                                RxBus.get().send(1007);
                                Intent intent = new Intent(LaunchCheckAct.this, PublicAct.class);
                                intent.putExtra("pos", 8);
                                startActivity(intent);
                                Intent brod = new Intent("com.teldarel.ACTION_REFRESH_HOME");
                                sendBroadcast(brod);
                                setResult(RESULT_OK);
                                finish();
                                dialog.dismiss();
                            })
                            .negativeText("返回")
                            .onNegative((dialog, which) -> {
                                RxBus.get().send(1007);
                                Intent brod = new Intent("com.teldarel.ACTION_REFRESH_HOME");
                                sendBroadcast(brod);
                                setResult(RESULT_OK);
                                finish();
                                dialog.dismiss();
                            })
                            .show();
                    break;
                case 200:
                    Toast.makeText(LaunchCheckAct.this, "支付已取消", Toast.LENGTH_SHORT).show();
                    break;

                case 300:
                    // Expects msg.obj to hold the error text as a String.
                    String content = (String) msg.obj;
                    NoticeUtil.showError(content);
                    break;
            }
        }
    };
    /**
     * Receives the BCPay outcome and sends all UI work to the main thread, through handler or
     * runOnUiThread, keyed on the result string.
     */
    private BCCallback bcCallback = bcResult -> {
        hideDialog();
        BCPayResult bcPayResult = (BCPayResult) bcResult;
        switch (bcPayResult.getResult()) {
            case "SUCCESS":
                // The payment id travels as msg.obj, but handleMessage reads only what for these
                // two cases.
                Message message = handler.obtainMessage(100, bcPayResult.getId());
                handler.sendMessage(message);
                break;
            case "CANCEL":
                Message msg = handler.obtainMessage(200, bcPayResult.getId());
                handler.sendMessage(msg);
                break;
            case "FAIL":
                // A failure shows the library's detail text directly instead of going through
                // handler.
                runOnUiThread(() -> NoticeUtil.showError("支付失败, 原因: " + bcPayResult.getDetailInfo()));
                break;
        }
    };
    @BindView(R.id.et_check_reason)
    EditText et_check_reason;
    @BindView(R.id.tv_find_total_fee)
    PDCTextView tvFindTotalFee;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_check;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Registers with RxBus and initialises WeChat pay here, and onDestroy undoes both. The
        // price request runs asynchronously; its result arrives in onSuccess with flag 0, and
        // paymoney stays empty until then.
        RxBus.get().register(this);
        addDisposable(RequestService.getInstance(this).getPrice(this));
        showBackButton(true);
        setTitle(R.string.action_check_repair);
        type = getIntent().getIntExtra("type", 0);
        num = getIntent().getStringExtra("num");
        // City letters shown in the grid dialog that opens from carCity.
        cityItems = getResources().getStringArray(R.array.p_str);
        setPager();
        //微信支付初始化设置
        BCPay.initWechatPay(this, Constants.WX_APP_ID);
        KeyboardUtils.hide(this);
    }

    /**
     * Inflates the VIN and plate pages by hand, wires their inputs and pickers, and prefills one
     * of them from num according to type. It then passes both views to MyPagerAdapter in that
     * order, so the page index matches type.
     */
    private void setPager() {
        View vin = LayoutInflater.from(this).inflate(R.layout.layout_have_vin, null);
        View carNum = LayoutInflater.from(this).inflate(R.layout.layout_have_carnum, null);
        // Both layouts use the same id for their input, so each input is looked up in its own
        // inflated view rather than in the activity.
        etVinNum = vin.findViewById(R.id.et_car_last_number);
        etCarNum = carNum.findViewById(R.id.et_car_last_number);
        carPalce = carNum.findViewById(R.id.tv_choose_car_place);
        carCity = carNum.findViewById(R.id.tv_choose_car_city);
        carType = carNum.findViewById(R.id.tv_choose_carshape);
        vin.findViewById(R.id.iv_check_car_color).setOnClickListener(v -> {
            AdInfo.AdlistBean.AdBean adInfo = new AdInfo.AdlistBean.AdBean();
            adInfo.setAdname("什么是VIN码");
            adInfo.setClickurl("https://www.vehicle-app.example/vin.html");
            BrowserActivity.launch(this, adInfo);
        });
        // Each touch replaces the system keyboard with a CusKeyBoradView bound to the VIN field.
        // Returning false leaves the touch unconsumed, so the EditText still handles it normally.
        etVinNum.setOnTouchListener((v, event) -> {
            //首先禁掉系统键盘
            CusKeyBoradView.setSystemInputGone(etVinNum);
            CusKeyBoradView keyBoradView = new CusKeyBoradView(LaunchCheckAct.this, etVinNum);
            keyBoradView.showKeyboard();
            return false;
        });
        etVinNum.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                CusKeyBoradView.hideKeyboard(keyboardView);
            }
        });
        etCarNum.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideSoftKeyboard(etCarNum);
            }
        });
        LinearLayout ll_choose_cheType = carNum.findViewById(R.id.ll_choose_cheType);
        // The VIN field is prefilled and upper-cased only in VIN mode; in plate mode the watcher
        // is never attached.
        if (type == 0) {
            etVinNum.setText(num);
            etVinNum.setSelection(num.length());
            etVinNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The watcher removes itself before setText, because setText would call
                    // afterTextChanged again and recurse. The caret is saved and restored because
                    // setText moves it. For example, typing "a" after "AB" turns the field into
                    // "ABA" and keeps the caret at 3.
                    if (!TextUtils.isEmpty(s.toString().trim()) && s.toString().trim().length() > 0) {
                        etVinNum.removeTextChangedListener(this);
                        // 保存当前的位置
                        int index = etVinNum.getSelectionStart();
                        etVinNum.setText(s.toString().toUpperCase());
                        // 在设置好值以后, 恢复原来的位置.
                        etVinNum.setSelection(index);
                        etVinNum.addTextChangedListener(this);
                    }
                }
            });
        } else {
            //当前查询车牌的car_color
            if (!TextUtils.isEmpty(num)) {
                // With num "XY1234|label", carPalce gets "X" and carCity gets "Y". The field gets
                // "1234" with the caret at its end, and "label" goes to setCarColor. num must
                // contain a '|' with at least two characters before it.
                carPalce.setText(num.substring(0, 1));
                carCity.setText(num.substring(1, 2));
                String tmp = num.split("\\|")[0];
                etCarNum.setText(tmp.substring(2, tmp.length()));
                etCarNum.setSelection(tmp.substring(2, tmp.length()).length());
                setCarColor(num.split("\\|")[1]);
            }
        }
        carPalce.setOnClickListener(v -> {
            Intent intent = new Intent(this, SelectCarPlaceAct.class);
            // Request code 110 is matched in onActivityResult, which puts the returned "short"
            // extra into carPalce.
            startActivityForResult(intent, 110);
        });
        carCity.setOnClickListener(v -> {
            // Builds a fresh grid dialog on each click. Tapping a cell copies the matching
            // cityItems entry into carCity and closes the dialog.
            MaterialDialog cityDialog = new MaterialDialog.Builder(this)
                    .title(R.string.dialog_move_city)
                    .customView(R.layout.dialog_cusview, true)
                    .build();
            GridView gvCity = cityDialog.getCustomView().findViewById(R.id.gv_car_p);
            PlaceShortAdapter placeShortAdapter = new PlaceShortAdapter(this, cityItems);
            gvCity.setAdapter(placeShortAdapter);
            gvCity.setSelector(android.R.color.transparent);
            gvCity.setOnItemClickListener((parent, view, position, id) -> {
                carCity.setText(cityItems[position]);
                cityDialog.dismiss();
            });
            cityDialog.show();
        });
        ll_choose_cheType.setOnClickListener(v -> {
            // Menu positions map to blue, yellow, black, green and motorcycle, in the order the
            // items are added below. Only green allows six characters; every other choice allows
            // five.
            MaterialSimpleListAdapter carTypeAdater = new MaterialSimpleListAdapter((dialog, index, item) -> {
                if (index == 0) {
                    carType.setText("蓝牌车");
                    carType.setTextColor(Color.BLUE);
                    chanageEdit(5);//限制输入车牌号为5为
                    dialog.dismiss();
                } else if (index == 1) {
                    carType.setText("黄牌车");
                    carType.setTextColor(Color.parseColor("#FFB14F"));
                    chanageEdit(5);//限制输入车牌号为5为
                    dialog.dismiss();
                } else if (index == 2) {
                    carType.setText("黑牌车");
                    carType.setTextColor(Color.parseColor("#000000"));
                    chanageEdit(5);//限制输入车牌号为5为
                    dialog.dismiss();
                } else if (index == 3) {
                    carType.setText("绿牌车");
                    carType.setTextColor(Color.parseColor("#01ED99"));
                    chanageEdit(6);//限制输入车牌号为6为
                    dialog.dismiss();
                } else {
                    carType.setText("摩托车");
                    carType.setTextColor(Color.parseColor("#FFB14F"));
                    dialog.dismiss();
                    chanageEdit(5);//限制车牌号为5位
                }
            });
            carTypeAdater.add(new MaterialSimpleListItem.Builder(this)
                    .content("蓝牌车")
                    .backgroundColor(Color.WHITE)
                    .build());
            carTypeAdater.add(new MaterialSimpleListItem.Builder(this)
                    .content("黄牌车")
                    .backgroundColor(Color.WHITE)
                    .build());
            carTypeAdater.add(new MaterialSimpleListItem.Builder(this)
                    .content("黑牌车")
                    .backgroundColor(Color.WHITE)
                    .build());
            carTypeAdater.add(new MaterialSimpleListItem.Builder(this)
                    .content("绿牌车")
                    .backgroundColor(Color.WHITE)
                    .build());
            carTypeAdater.add(new MaterialSimpleListItem.Builder(this)
                    .content("摩托车")
                    .backgroundColor(Color.WHITE)
                    .build());
            new MaterialDialog.Builder(this)
                    .title(R.string.dialog_choose_card_color)
                    .adapter(carTypeAdater, null)
                    .show();
        });

        List<View> views = new ArrayList<>();
        views.add(vin);
        views.add(carNum);
        // Posted so that the reflection in setIndicator runs after setupWithViewPager has created
        // the tabs in the strip.
        tabLayout.post(() -> setIndicator(tabLayout, 50, 50));
        tabLayout.setSelectedTabIndicatorColor(ThemeManager.getThemeColor());
        tabLayout.setupWithViewPager(vpCheckModel);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(views);
        vpCheckModel.setAdapter(myPagerAdapter);
        // Starts on the page given by type; the two inflated views are the only tabs.
        tabLayout.getTabAt(type).select();
        vpCheckModel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching page resets the extra fee and restores both amounts to the new mode's
                // base price, so a fee picked on the other page is dropped. Nothing changes if the
                // prices have not arrived yet.
                type = position;
                feeTips = "0";
                if (findPriceInfo != null) {
                    if (type == 0) {
                        tvFindTotalFee.setText("付费  " + findPriceInfo.moveprice.foursqidong.vinnumber + "元");
                        paymoney = findPriceInfo.moveprice.foursqidong.vinnumber;
                        totalmoney = findPriceInfo.moveprice.foursqidong.vinnumber;
                    } else {
                        tvFindTotalFee.setText("付费  " + findPriceInfo.moveprice.foursqidong.carnumber + "元");
                        paymoney = findPriceInfo.moveprice.foursqidong.carnumber;
                        totalmoney = findPriceInfo.moveprice.foursqidong.carnumber;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 修改车牌号输入框长度
     *
     * @param length
     */
    private void chanageEdit(int length) {
        // When switching to five characters, one trailing character is trimmed from a longer entry
        // before the filter is set, because a LengthFilter only limits new input and leaves
        // existing text alone. For example, "ABC123" becomes "ABC12". Switching to six leaves the
        // text untouched.
        if (etCarNum != null) {
            int etLengh = etCarNum.getText().toString().trim().length();
            if (length == 5 && etLengh > 5) {
                etCarNum.getText().delete(etLengh - 1, etLengh);
            }
            etCarNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    /**
     * Uses the same label-to-style mapping as the plate-type menu, driven by the label text taken
     * from num. Any unknown label falls through to motorcycle with five characters.
     */
    private void setCarColor(String color) {
        if ("蓝牌车".equals(color)) {
            carType.setText("蓝牌车");
            carType.setTextColor(Color.BLUE);
            chanageEdit(5);//限制输入车牌号为5为
        } else if ("黄牌车".equals(color)) {
            carType.setText("黄牌车");
            carType.setTextColor(Color.parseColor("#FFB14F"));
            chanageEdit(5);//限制输入车牌号为5为
        } else if ("黑牌车".equals(color)) {
            carType.setText("黑牌车");
            carType.setTextColor(Color.parseColor("#000000"));
            chanageEdit(5);//限制输入车牌号为5为
        } else if ("绿牌车".equals(color)) {
            carType.setText("绿牌车");
            carType.setTextColor(Color.parseColor("#01ED99"));
            chanageEdit(6);//限制输入车牌号为6为
        } else {
            carType.setText("摩托车");
            carType.setTextColor(Color.parseColor("#FFB14F"));
            chanageEdit(5);//限制输入车牌号为5为
        }
    }

    @Override
    public void onSuccess(int flag, Object res) {
        super.onSuccess(flag, res);
        switch (flag) {
            case 0:
                // Prices arrive as numeric strings. vinnumber and carnumber are the base prices
                // for the two modes, and foursstep lists the selectable extra fees.
                findPriceInfo = (FindPriceInfo) res;
                if (type == 0) {
                    tvFindTotalFee.setText("付费  " + findPriceInfo.moveprice.foursqidong.vinnumber + "元");
                    paymoney = findPriceInfo.moveprice.foursqidong.vinnumber;
                    totalmoney = findPriceInfo.moveprice.foursqidong.vinnumber;
                } else {
                    tvFindTotalFee.setText("付费  " + findPriceInfo.moveprice.foursqidong.carnumber + "元");
                    paymoney = findPriceInfo.moveprice.foursqidong.carnumber;
                    totalmoney = findPriceInfo.moveprice.foursqidong.carnumber;
                }
                // The fee dialog adapter is built only here, so the fee dialog has no items until
                // this response arrives. Picking an entry stores it in feeTips and adds it to the
                // current mode's base price; for example, carnumber "20" plus "10" shows 30 and
                // sets totalmoney to "30".
                feeAdapter = new MaterialSimpleListAdapter((dialog, index, item) -> {
                    dialog.dismiss();
                    String fee = findPriceInfo.moveprice.foursstep.get(index);
                    feeTips = fee;
                    if (type == 0) {//VIN码
                        totalmoney = (Integer.parseInt(findPriceInfo.moveprice.foursqidong.vinnumber) + Integer.parseInt(fee)) + "";
                        tvFindTotalFee.setText("付费  " + (Integer.parseInt(findPriceInfo.moveprice.foursqidong.vinnumber) + Integer.parseInt(fee)) + "元");
                    } else {
                        totalmoney = (Integer.parseInt(findPriceInfo.moveprice.foursqidong.carnumber) + Integer.parseInt(fee)) + "";
                        tvFindTotalFee.setText("付费  " + (Integer.parseInt(findPriceInfo.moveprice.foursqidong.carnumber) + Integer.parseInt(fee)) + "元");
                    }
                });
                // Each extra fee becomes one item in list order, so the click index above maps
                // straight back into foursstep.
                for (int i = 0; i < findPriceInfo.moveprice.foursstep.size(); i++) {
                    feeAdapter.add(new MaterialSimpleListItem.Builder(this)
                            .content(findPriceInfo.moveprice.foursstep.get(i) + "元")
                            .backgroundColor(Color.WHITE)
                            .build());
                }
                break;
            case 1:
                hideDialog();
                // Builds the payment request from the server order. The order number serves both
                // as the bill number and as an optional field, and the optional map repeats the
                // query (the VIN or the assembled plate) and the entered reason.
                FindResultInfo findResultInfo = (FindResultInfo) res;
                serverOrderNo = findResultInfo.orderno;
                Map<String, String> mapOptional = new HashMap<>();
                mapOptional.put("pdcOrder", findResultInfo.orderno);
                mapOptional.put("客户端", "安卓");
                mapOptional.put("ishidename", "0");
                mapOptional.put("channelid", "1");
                mapOptional.put("findreason", et_check_reason.getText().toString().trim());
                mapOptional.put("fromdevice", Build.MODEL);//客户端信息
                if (type == 0) {
                    mapOptional.put("paiorvin", "1");
                    mapOptional.put("vinnumber", etVinNum.getText().toString().trim());
                } else {
                    String str_car_num = carPalce.getText().toString() + carCity.getText().toString() + etCarNum.getText().toString();
                    mapOptional.put("paiorvin", "2");
                    mapOptional.put("carnumber", str_car_num);
                }
                mapOptional.put("ordertype", "findfoursrecord");//查询字符串，方便区分订单类型
                // payType was set in choosenPayType just before postOrder, so this channel matches
                // the user's pick. The amount is totalmoney times 100; for example, "30" becomes
                // 3000.
                if (payType == 2) {
                    //微信支付
                    mapOptional.put("pdcWX", "2");
                    BCPay.getInstance(this).reqWXPaymentAsync("维修查询订单a", Integer.parseInt(totalmoney) * 100
                            , findResultInfo.orderno
                            , mapOptional
                            , bcCallback);
                } else {
                    //支付宝支付
                    mapOptional.put("pdcZFB", "1");
                    BCPay.getInstance(this).reqAliPaymentAsync("维修查询订单a", Integer.parseInt(totalmoney) * 100
                            , findResultInfo.orderno
                            , mapOptional
                            , bcCallback);
                }
                break;
        }
    }

    @Override
    public void onError(int code, String m) {
        hideDialog();
        NoticeUtil.showError(m);
    }

    /**
     * TabLayout设置indicator和Tab之间的间隔
     *
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout llTab = null;
            try {
                llTab = (LinearLayout) tabStrip.get(tabs);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // A width of 0 with weight 1 splits the strip evenly among the tabs.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the place picker that carries data updates the field.
        if (resultCode == RESULT_OK && requestCode == 110 && data != null) {
            String place = data.getStringExtra("short");
            carPalce.setText(place);
        }
    }

    @OnClick({R.id.rl_add_fee, R.id.btn_find_submit, R.id.tv_regist_deal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_add_fee:
                new MaterialDialog.Builder(this).title(R.string.dialog_add_fee).adapter(feeAdapter, null).show();
                break;
            case R.id.btn_find_submit:
                if (type == 0) {
                    // A VIN must have at least 17 characters after trimming. The plate checks
                    // below reject an empty entry, the capital letters O and I, and entries
                    // shorter than six for green plates or five for other types. The payment
                    // choice opens only when every check passes.
                    if (etVinNum.getText().toString().trim().length() < 17) {
                        NoticeUtil.showWarning("请输入17位VIN码");
                        return;
                    }
                } else {
                    if (etCarNum.getText().toString().trim().length() == 0) {
                        NoticeUtil.showWarning("请输入正确车牌号");
                        return;
                    }
                    if (etCarNum.getText().toString().trim().contains("O") || etCarNum.getText().toString().trim().contains("I")) {
                        NoticeUtil.showWarning("我国车牌号不允许含字母O和I. 请确认输入车牌号是否正确!");
                        return;
                    }
                    if ("绿牌车".equals(carType.getText().toString().trim()) && etCarNum.getText().toString().length() < 6) {
                        NoticeUtil.showWarning("请输入正确车牌号");
                        return;
                    }

                    if (!"绿牌车".equals(carType.getText().toString().trim()) && etCarNum.getText().toString().length() < 5) {
                        NoticeUtil.showWarning("请输入正确车牌号");
                        return;
                    }
                }
                choosenPayType();
                break;
            case R.id.tv_regist_deal:
                AdInfo.AdlistBean.AdBean adInfo = new AdInfo.AdlistBean.AdBean();
                adInfo.setAdname("用户使用协议");
                adInfo.setClickurl("https://www.vehicle-app.example/4sprivace.html");
                BrowserActivity.launch(this, adInfo);
                break;
        }
    }

    /**
     * 选择支付方式
     */
    private void choosenPayType() {
        // Index 0 is the WeChat item and 1 is Alipay, matching the order of the adds below. WeChat
        // is used only when the app is installed and supports payment; otherwise a warning shows
        // and no order is posted.
        MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter((dialog, index, item) -> {
            dialog.dismiss();
            if (index == 0) {//微信支付
                if (BCPay.isWXAppInstalledAndSupported()
                        &&
                        BCPay.isWXPaySupported()) {
                    //支付条件Ok
                    payType = 2;
                    postOrder(2);
                } else {
                    NoticeUtil.showWarning("您尚未安装微信或者安装的微信版本不支持");
                }
            } else {
                payType = 1;
                postOrder(1);
            }
        });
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
                .adapter(adapter, null)
                .show();
    }

    /**
     * Creates the order on the server before any payment, and the response returns through
     * onSuccess with flag 1. i is sent as paytype, 1 or 2 as chosen.
     */
    private void postOrder(int i) {
        // paymoney is empty until the price list arrives, so this check blocks ordering before
        // then.
        if (TextUtils.isEmpty(paymoney)) {
            NoticeUtil.showWarning("正在获取价格, 请稍后再试");
            return;
        }
        showIndeterminateProgressDialog(false, "发起支付...", this);
        Map<String, Object> params = new HashMap<>();
        // The plate is rebuilt from the two picker texts and the field; for example, "X" + "Y" +
        // "12345" gives "XY12345".
        String str_car_num = carPalce.getText().toString() + carCity.getText().toString() + etCarNum.getText().toString();
        String content = "";
        if (type == 0) {
            params.put("paiorvin", "1");
            params.put("vinnumber", etVinNum.getText().toString().trim());
        } else {
            params.put("paiorvin", "2");
            params.put("carnumber", str_car_num);
            params.put("chepaitype", "01");//汽车类型
            // In plate mode, a non-blue plate type is appended to the reason as a note. In VIN
            // mode, content stays empty.
            if (!"蓝牌车".equals(carType.getText().toString().trim())) {
                content = content + et_check_reason.getText().toString().trim() + "  注:" + carType.getText().toString().trim();
            } else {
                content = content + et_check_reason.getText().toString().trim();
            }
        }
        params.put("fromdevice", Build.MODEL);
        params.put("content", content);//查询原因及车牌类型
        params.put("paytype", i + "");
        params.put("ishidename", "0");
        // Both amounts go out multiplied by 100, while fee stays as chosen. For example, paymoney
        // "25", fee "5" and totalmoney "30" send 2500, "5" and 3000.
        params.put("paymoney", Integer.parseInt(paymoney) * 100);
        params.put("fee", feeTips);
        params.put("totalmoney", Integer.parseInt(totalmoney) * 100);

        // The application's stored latitude and longitude are sent as text.
        params.put("lastlat", PdcApplication.getInstance().mLat + "");
        params.put("lastlng", PdcApplication.getInstance().mLong + "");
        addDisposable(RequestService.getInstance(this).postVINOrder(this, params));
    }

    @Override
    protected void onDestroy() {
        // Releases the BCPay state and the WeChat listener set up for payment, and unregisters
        // from RxBus to match the register call in init.
        super.onDestroy();
        BCPay.clear();
        //注销所有微信支付监听
        BCPay.detachWechat();
        RxBus.get().unRegister(this);
    }
}
