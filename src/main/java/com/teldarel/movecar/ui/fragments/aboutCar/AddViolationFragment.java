/*
 * Collects a vehicle's plate, type, city and engine or VIN number, validates them and sends a
 * violation query, then finishes the host activity with RESULT_OK when the server reports success.
 * The city picked in a separate activity sets queryType, which decides which of the engine and VIN
 * inputs are shown, required and sent. Taps reach onClick, which opens pickers or validates and
 * calls postData. The HTTP callbacks post a message code to handle, which closes the progress
 * dialog and reports the outcome. When the fragment is built with position 1 and a car record,
 * layoutInit prefills the type and plate from that record.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.PlaceShortAdapter;
import com.teldarel.movecar.model.CarInfo;
import com.teldarel.movecar.model.CityInfo;
import com.teldarel.movecar.model.MoveCarResultInfo;
import com.teldarel.movecar.support.asynchttp.BaseJsonPaseHandler;
import com.teldarel.movecar.support.asynchttp.HttpUtil;
import com.teldarel.movecar.support.asynchttp.ResponseObject;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.ui.activity.aboutCar.ChooseCityAct;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.CroutonUtil;
import com.teldarel.movecar.utils.DisplayUtil;

import cz.msebera.android.httpclient.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddViolationFragment extends BaseFragment {
    @Bind(R.id.tv_check_car_type)
    TextView tv_check_car_type;
    @Bind(R.id.tv_check_city)
    TextView tv_check_city;
    @Bind(R.id.tv_choose_place)
    TextView tv_choose_place;
    @Bind(R.id.tv_choose_number_str)
    TextView tv_choose_number_str;

    @Bind(R.id.et_violation_num)
    EditText et_violation_num;
    @Bind(R.id.et_violation_vin)
    EditText et_violation_vin;
    @Bind(R.id.et_violation_engine)
    EditText et_violation_engine;
    @Bind(R.id.iv_to_tips)
    ImageView iv_to_tips;
    @Bind(R.id.iv_to_engine_tips)
    ImageView iv_to_engine_tips;

    @Bind(R.id.btn_query_violation)
    Button btn_query_violation;
    @Bind(R.id.rl_car_engine)
    RelativeLayout rl_car_engine;
    @Bind(R.id.rl_car_vin)
    RelativeLayout rl_car_vin;


    /**
     * A full plate must be exactly seven characters: one CJK ideograph, one Latin letter, four
     * letters, digits or underscores, then one letter, digit, underscore or CJK ideograph. For
     * example, a CJK prefix plus A plus 1234B matches, but a six-character typed part makes eight
     * characters and fails.
     */
    Pattern pa_tel = Pattern.compile("^[\u4e00-\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\u4e00-\u9fa5]$");


    /**
     * items fills the prefix picker behind tv_choose_place and cityItems fills the picker behind
     * tv_choose_number_str; both are loaded in layoutInit, so the pickers depend on it having run.
     */
    private String[] items;
    private String[] cityItems;

    /**
     * Changed only in onActivityResult. Until a city is picked it stays 0, so the engine number is
     * the required field. If a city's flags match none of the three branches, it keeps its
     * previous value.
     */
    private int queryType = 0;   //0 代表查询发动机，1代表查询车架号，2代表都查询
    /**
     * Read from the arguments in onCreate; only the value 1 makes the fragment load a car record
     * for prefilling.
     */
    private int fromP = 0;
    private CarInfo carInfo;

    private CityInfo cityInfo;
    /**
     * Server code for the chosen type: "02" pairs with TYPE[0] and "01" with TYPE[1], both when
     * prefilling and when picking. It is sent unchanged as cartype and starts empty.
     */
    private String carType = "";
    public static String[] TYPE = new String[]{"小型车", "大型车"};
    /**
     * The int is stored boxed through putSerializable and read back with getInt. No car record is
     * stored, so nothing is prefilled even for position 1.
     */
    public static AddViolationFragment newInstance(int pos){
        AddViolationFragment addViolationFragment = new AddViolationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_pos",pos);
        addViolationFragment.setArguments(bundle);
        return addViolationFragment;
    }

    /**
     * Also stores the car record, which onCreate keeps only when pos is 1.
     */
    public static AddViolationFragment newInstace(int pos ,CarInfo violationCarInfo){
        AddViolationFragment addViolationFragment = new AddViolationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_pos",pos);
        bundle.putSerializable("violation_info", violationCarInfo);
        addViolationFragment.setArguments(bundle);
        return addViolationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromP = getArguments().getInt("intent_pos");
        if (fromP == 1){
            carInfo = (CarInfo) getArguments().getSerializable("violation_info");
        }
    }



    @Override
    protected int inflateContentView() {
        return R.layout.pdc_add_violation_fragment;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        items = getActivity().getResources().getStringArray(R.array.p_short);
        cityItems = getActivity().getResources().getStringArray(R.array.p_str);
        if (carInfo != null){
            carType = carInfo.wzcategory;
            // Any category other than "02", including null, shows the second type label. carType
            // is set here as well, so a prefilled query needs no new pick.
            if ("02".equals(carType)){
                tv_check_car_type.setText(TYPE[0]);
            }else{
                tv_check_car_type.setText(TYPE[1]);
            }
            // The stored plate is split the same way the user builds it: the first character goes
            // to the prefix view, the second to the letter view and the rest to the typed field. A
            // seven-character plate gives 1, 1 and 5 characters, which rebuilds the same string
            // checked against pa_tel.
            String placeTmp = carInfo.wzcarnumber.substring(0,1);
            tv_choose_place.setText(placeTmp);
            String strTmp = carInfo.wzcarnumber.substring(1,2);
            tv_choose_number_str.setText(strTmp);
            et_violation_num.setText(carInfo.wzcarnumber.substring(2,carInfo.wzcarnumber.length()));

        }
    }

    @OnClick({R.id.tv_check_car_type,R.id.tv_check_city,
            R.id.tv_choose_place,
            R.id.tv_choose_number_str,
            R.id.iv_to_tips,R.id.iv_to_engine_tips,
            R.id.btn_query_violation,
    })
    public void onClick(View view) {
        // Only the city branch uses the intent.
        Intent intent = null;

        switch (view.getId()) {
            case R.id.tv_choose_number_str:
                final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                        .title(R.string.dialog_move_city)
                        .customView(R.layout.dialog_cusview, true)
                        .build();
                // The grid lives in the dialog's custom layout, so it can only be found after
                // build. The click handler closes the dialog captured as final.
                GridView gvPlace = (GridView) dialog.getCustomView().findViewById(R.id.gv_car_p);
                PlaceShortAdapter adapter = new PlaceShortAdapter(getActivity(), cityItems);
                gvPlace.setAdapter(adapter);
                gvPlace.setSelector(android.R.color.transparent);
                gvPlace.setOnItemClickListener((parent, itemView, position, id) -> {
                    tv_choose_number_str.setText(cityItems[position]);
                    dialog.dismiss();
                });
                dialog.show();
                break;
            case R.id.tv_check_car_type://选择车类型
                // Index 0 sets carType "02" and any other index sets "01", the same mapping that
                // layoutInit uses when prefilling.
                new AlertDialogWrapper.Builder(getActivity()).setItems(TYPE, (dialogInterface, which) -> {
                    tv_check_car_type.setText(TYPE[which]);
                    if (which == 0){
                        carType = "02";
                    }else {
                        carType = "01";
                    }
                }).show();
                break;
            case R.id.tv_check_city://选择城市
                intent = new Intent(getActivity(), ChooseCityAct.class);
                // Request code 1 is the code onActivityResult checks before it reads the chosen
                // city.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_choose_place://选择车牌简称
                final MaterialDialog dialog2 = new MaterialDialog.Builder(getActivity())
                        .title(R.string.dialog_move_place)
                        .customView(R.layout.dialog_cusview, true)
                        .build();
                GridView gvPlace2 = (GridView) dialog2.getCustomView().findViewById(R.id.gv_car_p);
                PlaceShortAdapter adapter2 = new PlaceShortAdapter(getActivity(), items);
                gvPlace2.setAdapter(adapter2);
                gvPlace2.setSelector(android.R.color.transparent);
                gvPlace2.setOnItemClickListener((parent, itemView, position, id) -> {
                    tv_choose_place.setText(items[position]);
                    dialog2.dismiss();
                });
                dialog2.show();
                break;
            // Both tip icons show a fixed image in a dialog that has no buttons and returns no
            // result.
            case R.id.iv_to_tips:
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(R.mipmap.icon_car_chejia);
                new AlertDialogWrapper.Builder(getActivity()).setView(imageView).show();
                break;
            case R.id.iv_to_engine_tips:
                ImageView imageView1 = new ImageView(getActivity());
                imageView1.setImageResource(R.mipmap.icon_car_engine);
                new AlertDialogWrapper.Builder(getActivity()).setView(imageView1).show();
                break;

            case R.id.btn_query_violation:
              // The plate is assembled from the three views in display order, so the regex sees
              // the same string that postData sends.
              String tmpNum = tv_choose_place.getText().toString()
                      + tv_choose_number_str.getText().toString() + et_violation_num.getText().toString();
                Matcher matcher_tel = pa_tel.matcher(tmpNum);
                Boolean b_tel = matcher_tel.matches();
                // The checks run in a fixed order, and each failure shows one toast and breaks out
                // of the switch, so postData is reached only when all of them pass. The
                // empty-number check comes before the pattern check, so an empty field gets the
                // more specific message.
                if (tv_check_car_type.getText().length() == 0){
                    Toast.makeText(getActivity(),"请选择车型",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (tv_check_city.getText().length() == 0){
                    Toast.makeText(getActivity(),"请选择查询城市",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (et_violation_num.getText().toString().length() == 0){
                    Toast.makeText(getActivity(),"请输入车牌号",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!b_tel){
                    Toast.makeText(getActivity(),"请输入正确的车牌号",Toast.LENGTH_SHORT).show();
                    break;
                }
                // queryType 0 and 2 require the engine number, and 1 and 2 require the VIN. For
                // example, with queryType 2, a filled engine number and an empty VIN, the VIN
                // toast stops the query.
                if (queryType != 1){
                    if (et_violation_engine.getText().length() == 0){
                        Toast.makeText(getActivity(),"请输入发动机号",Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                if (queryType != 0){
                    if (et_violation_vin.getText().length() == 0){
                        Toast.makeText(getActivity(),"请输入车架号",Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                postData();
                break;
            default:
                break;
        }
    }

    private void postData() {
        // handle closes this progress dialog on each outcome the response handler reports:
        // success, result error or failure.
        showIndeterminateProgressDialog(false,"查询中...",getActivity());
        String tmpNum = tv_choose_place.getText().toString()
                + tv_choose_number_str.getText().toString() + et_violation_num.getText().toString();
        // A number not required by queryType is sent as an empty string rather than omitted, so
        // all five parameters are always present.
        String chefadongjihao = "";
        String chejiahao = "";
        if (queryType == 0){
            chefadongjihao = et_violation_engine.getText().toString();
        }else if(queryType == 1){
            chejiahao = et_violation_vin.getText().toString();
        }else {
            chefadongjihao = et_violation_engine.getText().toString();
            chejiahao = et_violation_vin.getText().toString();
        }
        RequestParams params = new RequestParams();
        params.put("cartype",carType);
        params.put("chepaihao",tmpNum);
        // cityInfo is assigned only when a city comes back in onActivityResult.
        params.put("shicode",cityInfo.citycode);
        params.put("chefadongjihao",chefadongjihao);
        params.put("chejiahao",chejiahao);

        // The call is asynchronous; its outcome comes back through checkHandler.
        HttpUtil.getInstance().httpNormalTokenGet(NetConfig.POST_VIOLATION_QUERY,params,checkHandler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city is read only for request code 1 with RESULT_OK, so a cancelled picker leaves
        // the previous city, prefix and queryType unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            cityInfo = (CityInfo) data.getSerializableExtra("choose_city");
            tv_check_city.setText(cityInfo.cityname);
            // Picking a city replaces the plate prefix with that city's prefix, overwriting any
            // earlier manual choice.
            tv_choose_place.setText(cityInfo.chepaipre);
            // engine and chejia act as "1"/"0" flags that select one of three layouts. A length of
            // "0" keeps the default hint; otherwise, for example, enginelen "6" produces a hint
            // asking for the last 6 characters of the engine number.
            if ("1".equals(cityInfo.engine) && "0".equals(cityInfo.chejia)){
                rl_car_vin.setVisibility(View.GONE);
                rl_car_engine.setVisibility(View.VISIBLE);
                if (!"0".equals(cityInfo.enginelen)){
                    et_violation_engine.setHint("请输入后"+cityInfo.enginelen+"发动机号");
                }
                queryType = 0;//只查发动机
            }else if ("1".equals(cityInfo.chejia) && "0".equals(cityInfo.engine)){
                queryType = 1;//只查车架号
                if (!"0".equals(cityInfo.chejialen)){
                    et_violation_vin.setHint("请输入后"+cityInfo.chejialen+"车架号");
                }
                rl_car_vin.setVisibility(View.VISIBLE);
                rl_car_engine.setVisibility(View.GONE);
            }else if ("1".equals(cityInfo.chejia) && "1".equals(cityInfo.engine)){
                rl_car_engine.setVisibility(View.VISIBLE);
                rl_car_vin.setVisibility(View.VISIBLE);
                queryType = 2; //都查
                if (!"0".equals(cityInfo.chejialen)){
                    et_violation_vin.setHint("请输入后"+cityInfo.chejialen+"车架号");
                }
                if (!"0".equals(cityInfo.enginelen)){
                    et_violation_engine.setHint("请输入后"+cityInfo.enginelen+"发动机号");
                }
            }

        }
    }


    /**
     * Turns each outcome of the HTTP call into a message for handle: 10003 with the parsed result
     * on success, -10003 with the server's message on a result error, and 500 with no payload on
     * transport failure.
     */
    private ResponseHandlerInterface checkHandler = new BaseJsonPaseHandler<MoveCarResultInfo>(new TypeToken<ResponseObject<MoveCarResultInfo>>() {}) {
        @Override
        protected void onSuccess(MoveCarResultInfo result) {
            DisplayUtil.sendMsg(10003,result,handle);
        }

        @Override
        protected void onResultError(int code, String errorMsg) {
            DisplayUtil.sendMsg(-10003,errorMsg,handle);
        }

        @Override
        protected Activity getActivity() {
            return AddViolationFragment.this.getActivity();
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // The base failure handling runs first; handle still receives 500 afterwards, so the
            // progress dialog gets closed.
            super.onFailure(statusCode, headers, responseString, throwable);
            DisplayUtil.sendMsg(500,null,handle);
        }
    };
    /**
     * hideDialog runs before the null-activity check, so the progress dialog is closed even after
     * the fragment has left its activity, while the feedback for the user is skipped. On success
     * the activity is only given RESULT_OK and finished.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideDialog();
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 500:
                    CroutonUtil.showWarningCrouton(getActivity(), "无网络或连接超时   ( &gt;﹏&lt;。)～");
                    break;
                case -10003:
                    String errmsg = (String) msg.obj;
                    CroutonUtil.showWarningCrouton(getActivity(), errmsg);
                    break;
                case 10003:
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
            }
        }
    };
}
