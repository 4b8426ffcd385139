/*
 * Form for registering a vehicle for traffic-violation queries. The user picks a vehicle type, a
 * city, a plate prefix and a plate letter, then types the rest of the plate plus an engine number
 * and/or a frame number. Picking a city through ChooseCityAct sets queryType, which decides which
 * of those numbers are required; onClick validates the form in a fixed order before postData sends
 * it. The reply arrives at checkHandler, which forwards it as a Message to handle. There the
 * progress dialog is hidden and either a warning is shown or the host activity finishes with
 * RESULT_OK. When the fragment is created with a CarInfo and position 1, the type and plate are
 * prefilled.
 */
package com.teldarel.carnum.ui.fragments.aboutCar;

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
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.PlaceShortAdapter;
import com.teldarel.carnum.model.CarInfo;
import com.teldarel.carnum.model.CityInfo;
import com.teldarel.carnum.model.MoveCarResultInfo;
import com.teldarel.carnum.support.asynchttp.BaseJsonPaseHandler;
import com.teldarel.carnum.support.asynchttp.HttpUtil;
import com.teldarel.carnum.support.asynchttp.ResponseObject;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.ui.activity.aboutCar.ChooseCityAct;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.CroutonUtil;
import com.teldarel.carnum.utils.DisplayUtil;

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
     * Plate-prefix and plate-letter choices loaded in layoutInit. The grid dialogs in onClick
     * index into them by tapped position, so both must be loaded before any click.
     */
    private String[] items;
    private String[] cityItems;
    // Plate number: one Chinese character, one letter, then five alphanumerics (last may be Chinese)
    Pattern pa_tel = Pattern.compile("^[\u4e00-\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\u4e00-\u9fa5]$");
    /**
     * Set only by onActivityResult. postData reads its citycode, and onClick reaches postData only
     * after tv_check_city has text, which is filled in that same place.
     */
    private CityInfo cityInfo;
    /**
     * 0 needs the engine number, 1 the frame number, 2 both. The value stays 0 until a chosen city
     * sets it.
     */
    private int queryType = 0;
    /**
     * Read from the "intent_pos" argument; only the value 1 makes onCreate load a CarInfo for
     * prefilling.
     */
    private int fromP = 0;
    /**
     * Labels for the type dialog. Index 0 is sent as carType "02" and index 1 as "01". layoutInit
     * maps back the same way, treating any code other than "02" as index 1.
     */
    public static String[] TYPE = {"小型车", "大型车"};
    /**
     * Empty until a type is picked or prefilled, and sent unchanged as the cartype parameter.
     */
    private String carType = "";
    private CarInfo carInfo;

    /**
     * Maps each outcome to a message code for handle. Success sends 10003 with the parsed result,
     * a result error sends -10003 with the server's message, and a transport failure sends 500
     * after the base class's own failure handling has run.
     */
    private ResponseHandlerInterface checkHandler = new BaseJsonPaseHandler<MoveCarResultInfo>(
            new TypeToken<ResponseObject<MoveCarResultInfo>>() {
            }) {

        @Override
        protected void onSuccess( MoveCarResultInfo result) {
            DisplayUtil.sendMsg(10003, result, handle);
        }

        @Override
        protected void onResultError(int code, String errorMsg) {
            DisplayUtil.sendMsg(-10003, errorMsg, handle);
        }

        @Override
        protected Activity getActivity() {
            return AddViolationFragment.this.getActivity();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            DisplayUtil.sendMsg(500, null, handle);
        }
    };

    /**
     * Every message first hides the progress dialog opened by postData, whatever its code, so the
     * form is usable again after a failed query. Codes other than the three below do nothing
     * beyond that.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideDialog();
            switch (msg.what) {
                case 500:
                    CroutonUtil.showWarningCrouton(getActivity(),
                            "无网络或连接超时   ( &gt;﹏&lt;。)～");
                    break;
                case -10003:
                    String errmsg = (String) msg.obj;
                    CroutonUtil.showWarningCrouton(getActivity(), errmsg);
                    break;
                // Success ignores the result object. It reports RESULT_OK to whatever started the
                // host activity, then closes that activity.
                case 10003:
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
            }
        }
    };

    /**
     * Creates a blank form. pos is stored as a boxed Integer under "intent_pos", which onCreate
     * reads back with getInt.
     */
    public static AddViolationFragment newInstance(int pos) {
        AddViolationFragment addViolationFragment = new AddViolationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_pos", pos);
        addViolationFragment.setArguments(bundle);
        return addViolationFragment;
    }

    /**
     * Same as newInstance, plus a CarInfo stored under "violation_info"; onCreate uses that car
     * only when pos is 1.
     */
    public static AddViolationFragment newInstace(int pos, CarInfo violationCarInfo) {
        AddViolationFragment addViolationFragment = new AddViolationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_pos", pos);
        bundle.putSerializable("violation_info", violationCarInfo);
        addViolationFragment.setArguments(bundle);
        return addViolationFragment;
    }

    /**
     * Runs before layoutInit, so carInfo is ready for prefilling. getArguments must be non-null
     * here, which holds when the fragment comes from one of the two factories.
     */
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

    /**
     * Loads the two choice arrays. When a car was passed in, it also fills the type label and
     * splits the stored plate across the three plate widgets.
     */
    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        items = getActivity().getResources().getStringArray(R.array.p_short);
        cityItems = getActivity().getResources().getStringArray(R.array.p_str);
        if (carInfo != null){
            carType = carInfo.wzcategory;
            if ("02".equals(carType)){
                tv_check_car_type.setText(TYPE[0]);
            }else {
                tv_check_car_type.setText(TYPE[1]);
            }
            // Example: a seven-character stored plate puts its first character in the prefix view,
            // its second in the letter view and the remaining five in the text box. The city is
            // not prefilled, so the user must still pick one before the query passes validation.
            String placeTmp = carInfo.wzcarnumber.substring(0, 1);
            tv_choose_place.setText(placeTmp);
            String strTmp = carInfo.wzcarnumber.substring(1, 2);
            tv_choose_number_str.setText(strTmp);
            et_violation_num.setText(carInfo.wzcarnumber.substring(2, carInfo.wzcarnumber.length()));
        }
    }

    /**
     * Single handler for all seven clickable views, dispatched by id.
     */
    @OnClick({R.id.tv_check_car_type, R.id.tv_check_city, R.id.tv_choose_place, R.id.tv_choose_number_str, R.id.iv_to_tips, R.id.iv_to_engine_tips, R.id.btn_query_violation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check_car_type:
                new AlertDialogWrapper.Builder(getActivity())
                        .setItems(TYPE, (dialogInterface, which) -> {
                    tv_check_car_type.setText(TYPE[which]);
                    if (which == 0) {
                        carType = "02";
                    } else {
                        carType = "01";
                    }
                }).show();
                break;
            case R.id.tv_check_city:
                Intent intent = new Intent(getActivity(), ChooseCityAct.class);
                // Request code 1 is the only one onActivityResult acts on.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_choose_place:
                MaterialDialog dialog2 = new MaterialDialog.Builder(getActivity())
                        .title(R.string.dialog_move_place)
                        .customView(R.layout.dialog_cusview, true)
                        .build();
                // Both grid dialogs use the same layout containing gv_car_p; only the source array
                // and the target text view differ.
                GridView gvPlace2 = (GridView) dialog2.getCustomView().findViewById(R.id.gv_car_p);
                PlaceShortAdapter adapter2 = new PlaceShortAdapter(getActivity(), items);

                gvPlace2.setAdapter(adapter2);
                gvPlace2.setSelector(android.R.color.transparent);
                // Tapping a cell copies the string at that position into the prefix view. Choosing
                // a city later overwrites it with that city's prefix.
                gvPlace2.setOnItemClickListener((parent, itemView, position, id) -> {
                    tv_choose_place.setText(items[position]);
                    dialog2.dismiss();
                });
                dialog2.show();
                break;
            case R.id.tv_choose_number_str:
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                        .title(R.string.dialog_move_city)
                        .customView(R.layout.dialog_cusview, true)
                        .build();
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
            // Both tip icons only show a fixed image in a dialog; nothing on the form changes.
            case R.id.iv_to_tips:
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(R.mipmap.icon_car_chejia);
                new AlertDialogWrapper.Builder(getActivity()).setView(imageView).show();
                break;
            case R.id.iv_to_engine_tips:
                ImageView imageView2 = new ImageView(getActivity());
                imageView2.setImageResource(R.mipmap.icon_car_engine);
                new AlertDialogWrapper.Builder(getActivity()).setView(imageView2).show();
                break;
            case R.id.btn_query_violation:
                // The full plate is built by joining the three widgets, the same way postData
                // does. Example: a Chinese prefix, letter A and typed 12345 give seven characters
                // and match the pattern. Typing 1234 gives six characters and fails.
                String tmpNum = tv_choose_place.getText().toString() + tv_choose_number_str.getText().toString() + et_violation_num.getText().toString();
                Matcher matcher_tel = pa_tel.matcher(tmpNum);
                Boolean b_tel = matcher_tel.matches();

                // Checks run in order and stop at the first failure with a toast, so each tap
                // shows at most one message. The order is type, city, typed plate part, plate
                // pattern, then the numbers queryType requires.
                if (tv_check_car_type.getText().length() == 0) {
                    Toast.makeText(getActivity(), "请选择车型", Toast.LENGTH_SHORT).show();
                } else if (tv_check_city.getText().length() == 0) {
                    Toast.makeText(getActivity(), "请选择查询城市", Toast.LENGTH_SHORT).show();
                } else if (et_violation_num.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请输入车牌号", Toast.LENGTH_SHORT).show();
                } else if (!b_tel) {
                    Toast.makeText(getActivity(), "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
                } else if (queryType == 0) {
                    if (et_violation_engine.getText().length() == 0) {
                        Toast.makeText(getActivity(), "请输入发动机号", Toast.LENGTH_SHORT).show();
                    } else {
                        postData();
                    }
                } else {
                    if (et_violation_vin.getText().length() == 0) {
                        Toast.makeText(getActivity(), "请输入车架号", Toast.LENGTH_SHORT).show();
                    } else if (queryType == 2 && et_violation_engine.getText().length() == 0) {
                        Toast.makeText(getActivity(), "请输入发动机号", Toast.LENGTH_SHORT).show();
                    } else {
                        postData();
                    }
                }
                break;
        }
    }

    /**
     * Shows the progress dialog that handle later hides, then sends the type, plate, city code and
     * both number fields. A number that the current queryType does not need is sent as an empty
     * string rather than left out, so all five keys are always present.
     */
    private void postData() {
        showIndeterminateProgressDialog(false, "查询中...", getActivity());
        String tmpNum = tv_choose_place.getText().toString() + tv_choose_number_str.getText().toString() + et_violation_num.getText().toString();
        String chefadongjihao = "";
        String chejiahao = "";
        if (queryType == 0) {
            chefadongjihao = et_violation_engine.getText().toString();
        } else if (queryType == 1) {
            chejiahao = et_violation_vin.getText().toString();
        } else {
            chefadongjihao = et_violation_engine.getText().toString();
            chejiahao = et_violation_vin.getText().toString();
        }
        RequestParams params = new RequestParams();
        params.put("cartype", carType);
        params.put("chepaihao", tmpNum);
        params.put("shicode", cityInfo.citycode);
        params.put("chefadongjihao", chefadongjihao);
        params.put("chejiahao", chejiahao);

        // The request goes out through httpNormalTokenGet with these params, and checkHandler
        // receives the reply.
        HttpUtil.getInstance().httpNormalTokenGet(NetConfig.POST_VIOLATION_QUERY, params, checkHandler);
    }


    /**
     * Acts only on the city picker's OK result for request code 1; any other result leaves the
     * form untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            cityInfo = (CityInfo) data.getSerializableExtra("choose_city");
            tv_check_city.setText(cityInfo.cityname);
            // Choosing a city also sets the plate prefix to the city's chepaipre, replacing any
            // prefix picked by hand.
            tv_choose_place.setText(cityInfo.chepaipre);
            // The city's engine and chejia flags choose the mode. Engine only shows just the
            // engine row and sets 0; chejia only shows just the frame row and sets 1; both show
            // both rows and set 2. Any other pair changes neither the rows nor queryType.
            if ("1".equals(cityInfo.engine) && "0".equals(cityInfo.chejia)) {
                rl_car_vin.setVisibility(View.GONE);
                rl_car_engine.setVisibility(View.VISIBLE);
                // A length of "0" keeps the layout's default hint. Otherwise the hint includes the
                // required trailing count, for example enginelen "6" puts 6 into the hint text.
                if (!"0".equals(cityInfo.enginelen))
                    et_violation_engine.setHint("请输入后" + cityInfo.enginelen + "发动机号");
                queryType = 0;
            } else if ("1".equals(cityInfo.chejia) && "0".equals(cityInfo.engine)) {
                queryType = 1;
                if (!"0".equals(cityInfo.chejialen))
                    et_violation_vin.setHint("请输入后" + cityInfo.chejialen + "车架号");
                rl_car_vin.setVisibility(View.VISIBLE);
                rl_car_engine.setVisibility(View.GONE);
            } else if ("1".equals(cityInfo.chejia) && "1".equals(cityInfo.engine)) {
                rl_car_engine.setVisibility(View.VISIBLE);
                rl_car_vin.setVisibility(View.VISIBLE);
                queryType = 2;
                if (!"0".equals(cityInfo.chejialen))
                    et_violation_vin.setHint("请输入后" + cityInfo.chejialen + "车架号");
                if (!"0".equals(cityInfo.enginelen))
                    et_violation_engine.setHint("请输入后" + cityInfo.enginelen + "发动机号");
            }
        }
    }
}
