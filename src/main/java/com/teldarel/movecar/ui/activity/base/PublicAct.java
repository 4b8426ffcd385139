/*
 * Hosts one of several list screens in a single container, chosen by an integer "pos" extra. init
 * reads pos from the intent on first creation or from the saved bundle afterwards. It then sets a
 * matching title and, only on first creation, adds the matching list fragment. onSaveInstanceState
 * writes pos back so the same screen is chosen after recreation.
 */
package com.teldarel.movecar.ui.activity.base;

import android.os.Bundle;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.fragments.account.UserListFragment;
import com.teldarel.movecar.ui.fragments.publish.AtListFragment;
import com.teldarel.movecar.ui.fragments.topic.TopicListFragment;

public class PublicAct extends BaseActivity {
    /**
     * Screen selector from 0 to 9, with 0 as the default when the intent carries no extra.
     */
    private int pos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (savedInstanceState == null) {
            pos = getIntent().getIntExtra("pos", 0);
        } else {
            pos = savedInstanceState.getInt("pos");
        }
        showBackButton(true);
        // The mapping is as follows: 0 is the at-list fragment, 1 to 5 give UserListFragment types
        // 0 to 4, and 6 to 9 give TopicListFragment types 0 to 3. For example, pos 3 gives
        // UserListFragment.newInstance(2). Any other value sets no title and adds no fragment,
        // leaving the container empty.
        if (pos == 0) {
            setTitle("提醒谁看");
            // Each add is guarded by a null savedInstanceState, because after recreation the
            // fragment manager has already restored the fragment, and adding again would put two
            // in the container.
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.public_content, new AtListFragment()).commit();
        } else if (pos == 1) {
            setTitle("我的粉丝");
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.public_content, UserListFragment.newInstance(0)).commit();
        } else if (pos == 2) {
            setTitle("我关注的");
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.public_content, UserListFragment.newInstance(1)).commit();
        } else if (pos == 3) {
            setTitle("同车型车友");
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.public_content, UserListFragment.newInstance(2)).commit();
        } else if (pos == 4) {
            setTitle("感兴趣的人");
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.public_content, UserListFragment.newInstance(3)).commit();
        } else if (pos == 5) {
            setTitle("附近的人");
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.public_content, UserListFragment.newInstance(4)).commit();
        } else if (pos == 6) {
            setTitle("我的挪车记录");
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.public_content, TopicListFragment.newInstance(0)).commit();
        } else if (pos == 7) {
            setTitle("我的随手拍记录");
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.public_content, TopicListFragment.newInstance(1)).commit();
        } else if (pos == 8) {
            setTitle("我的订单");
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.public_content, TopicListFragment.newInstance(2)).commit();
        } else if (pos == 9) {
            setTitle("我的抢单");
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.public_content, TopicListFragment.newInstance(3)).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that init picks the same title when the activity is recreated.
        outState.putInt("pos", pos);
    }
}
