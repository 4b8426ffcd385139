/*
 * Hosts one of four car-related fragments in rl_violaton_content, chosen by a pos value. pos comes
 * from the launch intent on first creation and from saved state afterwards. onSaveInstanceState
 * writes it back so the same branch and title run after recreation.
 */
package com.teldarel.carnum.ui.activity.aboutCar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teldarel.carnum.R;
import com.teldarel.carnum.model.CarInfo;
import com.teldarel.carnum.ui.activity.base.BaseActivity;
import com.teldarel.carnum.ui.fragments.aboutCar.AddViolationFragment;
import com.teldarel.carnum.ui.fragments.aboutCar.VioladtionDetailFragment;
import com.teldarel.carnum.ui.fragments.aboutCar.ViolationMainFragment;

public class ViolationActivity extends BaseActivity {
    private int fromPos;
    private CarInfo carIn;
    /**
     * Only pos is put in the intent, which suits positions 0 and 3; positions 1 and 2 also read a
     * serializable carInfo extra, so their callers must build the intent themselves.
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
        if(savedInstanceState==null){
            fromPos=getIntent().getIntExtra("pos",0);
        }else{
            fromPos=savedInstanceState.getInt("pos");
        }
        // A pos outside 0 to 3 sets no title and adds no fragment.
        if(fromPos==0){
            setTitle("违章查询");
            // Fragments are added only on first creation; after recreation the fragment manager
            // restores the one already added.
            if(savedInstanceState==null) getSupportFragmentManager().beginTransaction().add(R.id.rl_violaton_content,new ViolationMainFragment()).commit();
        }else if(fromPos==1){
            carIn= (CarInfo) getIntent().getSerializableExtra("carInfo");
            setTitle("违章详情");
            if(savedInstanceState==null) getSupportFragmentManager().beginTransaction().add(R.id.rl_violaton_content, VioladtionDetailFragment.newsInstance(carIn)).commit();
        }else if(fromPos==2){
            carIn= (CarInfo) getIntent().getSerializableExtra("carInfo");
            setTitle("编辑车辆");
            if(savedInstanceState==null) getSupportFragmentManager().beginTransaction().add(R.id.rl_violaton_content, AddViolationFragment.newInstace(1,carIn)).commit();
        }else if(fromPos==3){
            setTitle("添加车辆");
            if(savedInstanceState==null) getSupportFragmentManager().beginTransaction().add(R.id.rl_violaton_content, AddViolationFragment.newInstance(0)).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pos",fromPos);
    }
}
