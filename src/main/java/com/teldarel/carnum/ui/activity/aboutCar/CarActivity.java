/*
 * Hosts one of several car-related screens, chosen by an integer position passed in the launching
 * intent. The newInstance helpers store "pos", and optionally a car id or a ClaimCarInfo, in the
 * intent. init reads the position and registers a background-colour refresh for car_root. It then
 * calls switchContent, which sets the title and adds the matching fragment to car_container.
 * onSaveInstanceState keeps the position so that a recreated activity picks the same screen. For
 * position 0, leaving through the home button or the back key also opens the main activity.
 */
package com.teldarel.carnum.ui.activity.aboutCar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.teldarel.carnum.MainActivity;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.ClaimCarInfo;
import com.teldarel.carnum.support.lib.LiveView;
import com.teldarel.carnum.support.lib.LiveViewManager;
import com.teldarel.carnum.support.lib.PdcPreference;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.activity.base.BaseActivity;
import com.teldarel.carnum.ui.fragments.aboutCar.AuthCarFragment;
import com.teldarel.carnum.ui.fragments.aboutCar.CarListFragment;
import com.teldarel.carnum.ui.fragments.aboutCar.RecoveryCarFragment;
import com.teldarel.carnum.utils.KeyboardUtils;

/**
 * 车相关
 */
public class CarActivity extends BaseActivity {

    @Bind(R.id.car_root)
    LinearLayout car_root;
    /**
     * Selected screen, 0 when the intent has no "pos". Values other than 0, 1, 2, 5, 6 and 7 set
     * no title and add no fragment.
     */
    private int fromPos = 0;
    //0：从我的爱车进入
    //1：车主认证
    //2：车系认证
    //5：选择车系车主认证界面跳转至车系选择界面
    //6: 选择车系车主认证界面跳转至修改车牌信息界面
    //7：选择车系车主认证界面跳转至车牌认领界面

    public static void newInstance(Activity from, int pos) {
        Intent in = new Intent(from,CarActivity.class);
        in.putExtra("pos",pos);
        from.startActivity(in);
    }

    /**
     * The id goes under the key "caId", which is the key position 7 reads back; no other position
     * uses it.
     */
    public static void newInstance(Activity from, int pos, String carId) {
        Intent in = new Intent(from,CarActivity.class);
        in.putExtra("pos",pos);
        in.putExtra("caId",carId);
        from.startActivity(in);
    }

    /**
     * Stored under "carInfo", which position 6 reads back as a Serializable and passes on to
     * RecoveryCarFragment.
     */
    public static void newInstance(Activity from, int pos, ClaimCarInfo claimCarInfo) {
        Intent in = new Intent(from, CarActivity.class);
        in.putExtra("pos", pos);
        in.putExtra("carInfo", claimCarInfo);
        from.startActivity(in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_acitivity;
    }

    @Override
    protected void init(Bundle savedInstanceState){
        super.init(savedInstanceState);
        KeyboardUtils.hide(this, getCurrentFocus());
        // On first creation the position comes from the intent. After recreation it comes from the
        // value saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            fromPos = getIntent().getIntExtra("pos",0);
        }else {
            fromPos = savedInstanceState.getInt("pos");
        }
        showBackButton(true);

        //背景色变化时刷新
        LiveViewManager.registerView(PdcPreference.BACKGROUND, this, new LiveView() {
            @Override
            public void refresh(String key) {
                // The null check keeps a refresh that arrives while car_root is unset from
                // throwing.
                if (car_root != null) {
                    car_root.setBackgroundColor(ThemeManager.getBackgroundColor());
                }
            }
        });

        // Runs on every creation, including recreation, so the title is always set again;
        // switchContent itself avoids adding a second fragment.
        switchContent(fromPos);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pos",fromPos);
    }

    private void switchContent(int p){
        // restored is true when car_container already holds a fragment, as after the fragment
        // manager has recreated it. Each case then only sets the title, so rotating the device
        // does not stack a duplicate fragment.
        boolean restored = getSupportFragmentManager().findFragmentById(R.id.car_container) != null;
        switch (p){
            case 0://我的爱车中的添加车辆
                setTitle("添加我的爱车");
                if (!restored) getSupportFragmentManager().beginTransaction()
                        .add(R.id.car_container, AuthCarFragment.newInstance(0)).commit();
               break;
            case 1://车主认证
                setTitle("车主认证");
                if (!restored) getSupportFragmentManager().beginTransaction()
                        .add(R.id.car_container, AuthCarFragment.newInstance(1)).commit();
                break;
            case 2://车系认证
                // Position 2 clears the title and adds nothing, leaving the container empty.
                setTitle("");
                break;
            case 5://从选择车系车主认证界面跳转至车系选择界面
                setTitle("选择车系");
                if (!restored) getSupportFragmentManager().beginTransaction().add(R.id.car_container,new CarListFragment()).commit();
                break;
            case 6://从选择车系车主认证界面跳转至修改车牌信息界面
                setTitle("修改车牌信息");
                RecoveryCarFragment recoveryCarFragment = new RecoveryCarFragment();
                Bundle bundle = new Bundle();
                // The claim info is copied from the intent into the fragment's arguments under the
                // same key. It is null if the activity was started without it.
                bundle.putSerializable("carInfo", getIntent().getSerializableExtra("carInfo"));
                recoveryCarFragment.setArguments(bundle);
                if (!restored) getSupportFragmentManager().beginTransaction().add(R.id.car_container,recoveryCarFragment).commit();
                break;
            case 7:
                setTitle("车牌认领");
                AuthCarFragment authCarFragment = new AuthCarFragment();
                Bundle authBunle = new Bundle();
                // Unlike positions 0 and 1, which use AuthCarFragment.newInstance, position 7
                // builds the arguments by hand: tag 2 plus the car id read from "caId".
                authBunle.putInt("tag",2);
                authBunle.putString("carId", getIntent().getStringExtra("caId"));
                authCarFragment.setArguments(authBunle);
                if (!restored) getSupportFragmentManager().beginTransaction().add(R.id.car_container,authCarFragment).commit();
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
               // Only position 0 opens the main activity before finishing; other positions just
               // finish. The super call below still runs afterwards.
               if (fromPos == 0) {
                   MainActivity.launchMain(this);
               }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //页面跳回主页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For position 0 the back key opens the main activity and finishes. The super call still
        // runs for every key, so the default back handling happens as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromPos == 0) {
                MainActivity.launchMain(this);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
