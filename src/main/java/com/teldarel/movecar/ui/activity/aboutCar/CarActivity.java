/*
 * Hosts one of several car-related screens inside car_container, chosen by an integer position
 * carried in the launching intent. The static newInstance helpers start it with that position and,
 * optionally, a car id or a ClaimCarInfo. init reads the position, from the saved bundle after
 * recreation, registers a background-color callback and calls switchContent, which sets the title
 * and adds the matching fragment. onSaveInstanceState keeps the position across recreation, and
 * position 0 makes both the up and back actions open MainActivity before finishing.
 */
package com.teldarel.movecar.ui.activity.aboutCar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.ClaimCarInfo;
import com.teldarel.movecar.support.lib.LiveView;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.fragments.aboutCar.AuthCarFragment;
import com.teldarel.movecar.ui.fragments.aboutCar.CarListFragment;
import com.teldarel.movecar.ui.fragments.aboutCar.RecoveryCarFragment;
import com.teldarel.movecar.utils.KeyboardUtils;

public class CarActivity extends BaseActivity {

    @Bind(R.id.car_root)
    LinearLayout car_root;
    /**
     * Selected screen; stays 0 when the launching intent carries no pos extra.
     */
    private int fromPos=0;
    public static void newInstance(Activity from, int pos){
        Intent in=new Intent(from,CarActivity.class);
        in.putExtra("pos", pos);
        from.startActivity(in);
    }
    /**
     * Position 7 reads this id back under the key caId and hands it to its AuthCarFragment under
     * the key carId.
     */
    public static void newInstance(Activity from, int pos,String carId){
        Intent in=new Intent(from,CarActivity.class);
        in.putExtra("pos", pos);
        in.putExtra("caId",carId);
        from.startActivity(in);
    }
    /**
     * The ClaimCarInfo is stored under carInfo, which position 6 reads back and forwards to
     * RecoveryCarFragment.
     */
    public static void newInstance(Activity from,int pos,ClaimCarInfo claimCarInfo){
        Intent in=new Intent(from,CarActivity.class);
        in.putExtra("pos",pos);
        in.putExtra("carInfo", claimCarInfo);
        from.startActivity(in);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_acitivity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        KeyboardUtils.hide(this, getCurrentFocus());
        // A non-null bundle means recreation, so the value written by onSaveInstanceState is used
        // instead of the intent extra.
        if (savedInstanceState==null)
        {
            fromPos=getIntent().getIntExtra("pos", 0);
        }else{
            fromPos=savedInstanceState.getInt("pos");
        }
        showBackButton(true);
        // Registers for PdcPreference.BACKGROUND; each refresh repaints car_root with
        // ThemeManager's background color, and the null check skips the repaint once unbind has
        // cleared the field.
        LiveViewManager.registerView(
                PdcPreference.BACKGROUND, this,
                new LiveView() {

                    @Override
                    public void refresh(String key) {
                        if (car_root != null)
                            car_root.setBackgroundColor(ThemeManager.getBackgroundColor());
                    }
                });
        switchContent(fromPos);

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pos", fromPos);
    }
    private void switchContent(int pos){
        // After recreation the fragment manager already holds the container's fragment, so
        // restored is true and adding again would stack a second copy; titles are still set on
        // every call.
        boolean restored = getSupportFragmentManager().findFragmentById(R.id.car_container) != null;
        switch (pos){
            case 0:
                setTitle("添加我的爱车");
                if (!restored) getSupportFragmentManager().beginTransaction().
                        add(R.id.car_container, AuthCarFragment.newInstance(0)).commit();
                break;
            case 1:
                setTitle("车主认证");
                if (!restored) getSupportFragmentManager().beginTransaction().
                        add(R.id.car_container, AuthCarFragment.newInstance(1)).commit();
                break;
            // Position 2 clears the title and adds no fragment; unlisted values such as 3 or 4
            // leave the container empty and the title unchanged.
            case 2:
                setTitle("");
                break;
            case 5:
                setTitle("选择车系");
                if (!restored) getSupportFragmentManager().beginTransaction().
                        add(R.id.car_container, new CarListFragment()).commit();
                break;
            case 6:
                setTitle("修改车牌信息");
                // The fragment and its arguments are built on every call but added only when
                // nothing was restored; a restored fragment keeps the arguments it was first
                // given.
                RecoveryCarFragment recoveryCarFragment=new RecoveryCarFragment();
                Bundle bundle=new Bundle();
                bundle.putSerializable("carInfo",getIntent().getSerializableExtra("carInfo"));
                recoveryCarFragment.setArguments(bundle);
                if (!restored) getSupportFragmentManager().beginTransaction().
                        add(R.id.car_container, recoveryCarFragment).commit();
                break;
            case  7:
                setTitle("车牌认领");
                AuthCarFragment authCarFragment =new AuthCarFragment();
                Bundle authBunle=new Bundle();
                // Unlike positions 0 and 1, this screen builds AuthCarFragment directly and sets
                // tag 2 and the car id itself.
                authBunle.putInt("tag",2);
                authBunle.putString("carId",getIntent().getStringExtra("caId"));
                authCarFragment.setArguments(authBunle);
                if (!restored) getSupportFragmentManager().beginTransaction().
                        add(R.id.car_container,authCarFragment).commit();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up from position 0 opens MainActivity first; every position then finishes, and
                // the case falls into default so the superclass still receives the item.
                if (fromPos==0){
                    MainActivity.launchMain(this);
                }
                finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from position 0 opens MainActivity before finishing; other positions and other keys
        // go straight to the superclass.
        if (keyCode==KeyEvent.KEYCODE_BACK&&fromPos==0){
            MainActivity.launchMain(this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
