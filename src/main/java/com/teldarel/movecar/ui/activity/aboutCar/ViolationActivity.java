/*
 * Hosts one of four violation screens in rl_violaton_content, chosen by the integer pos: 0 is the
 * main list, 1 a detail view, 2 editing a car and 3 adding one. On a fresh start pos comes from
 * the launching intent; after recreation it comes from the saved bundle, so the same title comes
 * back and the restored fragment is kept.
 */
package com.teldarel.movecar.ui.activity.aboutCar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teldarel.movecar.R;
import com.teldarel.movecar.model.CarInfo;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.fragments.aboutCar.AddViolationFragment;
import com.teldarel.movecar.ui.fragments.aboutCar.VioladtionDetailFragment;
import com.teldarel.movecar.ui.fragments.aboutCar.ViolationMainFragment;

public class ViolationActivity extends BaseActivity {

    private int fromPos;
    private CarInfo carIn;

    /**
     * Puts only the pos extra on the intent, so for pos 1 and 2 getSerializableExtra finds a
     * carInfo only if the starting intent carries one.
     */
    public static void launch(Activity from, int pos) {
        Intent intent = new Intent(from, ViolationActivity.class);
        intent.putExtra("pos", pos);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_violation;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        // The fragment manager restores fragments itself, so each branch below adds a fragment
        // only when savedInstanceState is null; adding again would stack a duplicate.
        if (savedInstanceState == null) {
            fromPos = getIntent().getIntExtra("pos", 0);

        } else {
            fromPos = savedInstanceState.getInt("pos");
        }

        // A pos outside 0 to 3 leaves the title unchanged and adds no fragment.
        if (fromPos == 0) {
            setTitle("违章查询");
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.rl_violaton_content, new ViolationMainFragment()).commit();
        } else if (fromPos == 1) {
            // carIn is read again from the intent, which survives recreation, so unlike pos it is
            // not written to the bundle.
            carIn = (CarInfo) getIntent().getSerializableExtra("carInfo");
            setTitle("违章详情");
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.rl_violaton_content, VioladtionDetailFragment.newsInstance(carIn)).commit();
        } else if (fromPos == 2) {
            carIn = (CarInfo) getIntent().getSerializableExtra("carInfo");
            setTitle("编辑车辆");
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.rl_violaton_content, AddViolationFragment.newInstace(1, carIn)).commit();
        } else if (fromPos == 3) {
            setTitle("添加车辆");
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.rl_violaton_content, AddViolationFragment.newInstance(0)).commit();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pos", fromPos);
    }

}
