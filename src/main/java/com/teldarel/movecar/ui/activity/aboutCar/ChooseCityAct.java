/*
 * Lets the user pick a city from a two-level list. A network request fills the parent list, and
 * tapping a parent opens an end-side drawer that lists that parent's level2 cities. Tapping a city
 * hands it back to the caller through setResult, under the choose_city extra, and finishes. The
 * network callback does not touch views: it posts code 10003 or 500 to handle, which either
 * installs the parent data or shows a warning. allCityInfos and cityInfos are shared by the click
 * listeners and the handler, and each update reassigns the field and passes the new list to its
 * adapter through setData.
 */
package com.teldarel.movecar.ui.activity.aboutCar;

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
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.ChildCityAdapter;
import com.teldarel.movecar.adapter.ParentCityAdapter;
import com.teldarel.movecar.model.AllCityInfo;
import com.teldarel.movecar.model.CityInfo;
import com.teldarel.movecar.support.asynchttp.BaseJsonPaseHandler;
import com.teldarel.movecar.support.asynchttp.HttpUtil;
import com.teldarel.movecar.support.asynchttp.ResponseObject;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.widgt.CroutonUtil;
import com.teldarel.movecar.utils.DisplayUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class ChooseCityAct extends BaseActivity {

    @Bind(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @Bind(R.id.list_city_main_car)
    ListView list_main_car;
    @Bind(R.id.list_city_detail_car)
    ListView list_detail_car;
    private ParentCityAdapter parentCityAdapter;
    private ChildCityAdapter childAdapter;
    private ArrayList<AllCityInfo> allCityInfos = new ArrayList<>();
    private ArrayList<CityInfo> cityInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        setTitle("选择查询城市");
        parentCityAdapter = new ParentCityAdapter(this, allCityInfos);
        list_main_car.setAdapter(parentCityAdapter);
        childAdapter = new ChildCityAdapter(this, cityInfos);
        list_detail_car.setAdapter(childAdapter);
        // The lock stops the user from swiping the drawer open, so only the openDrawer call in the
        // parent click listener opens it. The transparent scrim keeps the parent list visible
        // behind the drawer.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.setScrimColor(Color.TRANSPARENT);

        list_main_car.setOnItemClickListener((parent, view, position, id) -> {
            drawer_layout.openDrawer(Gravity.END);
            // cityInfos now points at the clicked parent's level2 list, and the child click
            // listener reads from it. For example, tapping parent 2 and then child 0 returns
            // allCityInfos.get(2).level2.get(0).
            cityInfos = allCityInfos.get(position).level2;
            childAdapter.setData(cityInfos);
            childAdapter.notifyDataSetChanged();

        });
        list_detail_car.setOnItemClickListener((parent, view, position, id) -> {

            Intent intent = new Intent();
            intent.putExtra("choose_city", cityInfos.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        // The request is sent after both adapters are attached, so the handler only has to swap in
        // data when the reply arrives.
        HttpUtil.getInstance().httpNormalTokenGet(NetConfig.GET_CHECK_CITY_LIST, new RequestParams(), cityHandler);
    }

    private ResponseHandlerInterface cityHandler = new BaseJsonPaseHandler<ArrayList<AllCityInfo>>(new TypeToken<ResponseObject<ArrayList<AllCityInfo>>>() {
    }) {
        @Override
        protected void onSuccess(ArrayList<AllCityInfo> result) {
            // The list is passed to handle rather than applied to the adapter here. handle is
            // declared below, but it is read only when this callback runs, which is after field
            // initialisation.
            DisplayUtil.sendMsg(10003, result, handle);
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
            // Every transport failure is reported as code 500, which handle turns into a network
            // warning.
            DisplayUtil.sendMsg(500, null, handle);

        }
    };

    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This runs before the switch, so the dialog is dismissed on both the data path and
            // the failure path.
            hideDialog();
            switch (msg.what) {
                case 10003: {
                    // This is an unchecked cast: msg.obj is the ArrayList that onSuccess sent with
                    // code 10003.
                    allCityInfos = (ArrayList<AllCityInfo>) msg.obj;
                    parentCityAdapter.setData(allCityInfos);
                    parentCityAdapter.notifyDataSetChanged();
                    break;
                }
                case 500:
                    CroutonUtil.showWarningCrouton(ChooseCityAct.this, "请检查网络链接");
                    break;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        // finish() does not end the method; the item is still passed to super, and super's result
        // is returned.
        return super.onOptionsItemSelected(item);
    }
}
