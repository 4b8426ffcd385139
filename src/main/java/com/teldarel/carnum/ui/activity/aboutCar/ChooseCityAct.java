/*
 * Lets the user pick a city in two steps and hands the choice back to the calling activity. init
 * gives each list an adapter and then requests the city list over HTTP. cityHandler forwards the
 * result or the failure as a message to handle, which fills the top-level list. Tapping a
 * top-level entry opens the end-side drawer with that entry's level2 cities. Tapping one of those
 * returns it as the choose_city extra with RESULT_OK.
 */
package com.teldarel.carnum.ui.activity.aboutCar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.ChildCityAdapter;
import com.teldarel.carnum.adapter.ParentCityAdapter;
import com.teldarel.carnum.model.AllCityInfo;
import com.teldarel.carnum.model.CityInfo;
import com.teldarel.carnum.support.asynchttp.BaseJsonPaseHandler;
import com.teldarel.carnum.support.asynchttp.HttpUtil;
import com.teldarel.carnum.support.asynchttp.ResponseObject;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.ui.activity.base.BaseActivity;
import com.teldarel.carnum.ui.widgt.CroutonUtil;
import com.teldarel.carnum.utils.DisplayUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class ChooseCityAct extends BaseActivity {
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @Bind(R.id.list_city_main_car)
    ListView list_main_car;
    @Bind(R.id.list_city_detail_car)
    ListView list_detail_car;
    private  ParentCityAdapter parentCityAdapter;
    private ChildCityAdapter childAdapter;
    /**
     * Both lists start empty so the adapters can be built before the response arrives; each is
     * later replaced by reference, not filled in place.
     */
    private ArrayList<AllCityInfo> allCityInfos=new ArrayList<>();
    private ArrayList<CityInfo> cityInfos=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        setTitle("选择查询城市");//城市
        parentCityAdapter=new ParentCityAdapter(this,allCityInfos);
        list_main_car.setAdapter(parentCityAdapter);
        childAdapter=new ChildCityAdapter(this,cityInfos);
        list_detail_car.setAdapter(childAdapter);

        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//右边不可拉出
        // A transparent scrim keeps the top-level list fully visible while the drawer is open.
        drawer_layout.setScrimColor(Color.TRANSPARENT);
        list_main_car.setOnItemClickListener((parent, view, position, id) -> {
            drawer_layout.openDrawer(Gravity.END);
            // Rebinding cityInfos matters because the detail click handler reads this field, so a
            // position in the drawer list indexes the level2 list of the last tapped top-level
            // entry.
            cityInfos=allCityInfos.get(position).level2;
            childAdapter.setData(cityInfos);
            childAdapter.notifyDataSetChanged();
        });
        list_detail_car.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent =new Intent();
            // The CityInfo travels as an intent extra, so it has to be a type that putExtra
            // accepts, such as Serializable or Parcelable.
            intent.putExtra("choose_city",cityInfos.get(position));
            setResult(RESULT_OK,intent);
            finish();
        });
        // The request is sent last, once the adapters and listeners exist, so the reply finds
        // parentCityAdapter already set.
        HttpUtil.getInstance().httpNormalTokenGet(NetConfig.GET_CHECK_CITY_LIST, new RequestParams(),cityHandler);
    }
    private ResponseHandlerInterface cityHandler=new BaseJsonPaseHandler<ArrayList<AllCityInfo>>(new TypeToken<ResponseObject<ArrayList<AllCityInfo>>>(){}) {
        @Override
        protected void onSuccess(ArrayList<AllCityInfo> result) {
            // Code 10003 carries the parsed list to handle; a failure sends 500 with no object.
            DisplayUtil.sendMsg(10003,result,handle);
        }

        @Override
        protected void onResultError(int code, String errorMsg) {

        }
        @Override
        protected Activity getActivity() {
            return ChooseCityAct.this;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            DisplayUtil.sendMsg(500,null,handle);
        }
    };
    private Handler  handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both outcomes dismiss the loading dialog before reacting.
            hideDialog();
            switch (msg.what) {
                case 500:
                    CroutonUtil.showWarningCrouton(ChooseCityAct.this,"请检查网络链接");
                    break;
                case 10003:
                    // The unchecked cast relies on the 10003 message carrying the ArrayList sent
                    // from onSuccess.
                    allCityInfos= (ArrayList<AllCityInfo>) msg.obj;
                    parentCityAdapter.setData(allCityInfos);
                    parentCityAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back arrow enabled by showBackButton closes the screen without calling
            // setResult, so the caller gets no choose_city extra.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
