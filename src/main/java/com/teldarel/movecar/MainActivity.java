package com.teldarel.movecar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;

import butterknife.Bind;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.teldarel.movecar.app.PdcApplication;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.ui.activity.account.AccountActivity;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.fragments.main.FriendFragment;
import com.teldarel.movecar.ui.fragments.main.HomeFragment;
import com.teldarel.movecar.ui.fragments.main.MineFragment;
import com.teldarel.movecar.ui.widgt.home.ScrollableFragmentListener;
import com.teldarel.movecar.ui.widgt.home.ScrollableListener;

import java.util.ArrayList;

/**
 * Main screen: three tabs (home, contacts, me) in main_container. Only the selected tab's fragment
 * is shown; the others are hidden, so only its toolbar menu appears. Without a signed-in user it
 * opens the login screen instead and closes.
 */
public class MainActivity extends BaseActivity implements ScrollableFragmentListener {

    private static final String[] TAGS = {"home", "friend", "mine"};
    private static final String[] TITLES = {"挪车", "联系人", "个人中心"};

    @Bind(R.id.main_tab)
    TabLayout main_tab;

    private int currentTab = 0;

    /**
     * Feed pages of the home pager (LatestFragment, RecommendFragment) by their index.
     */
    private SparseArray<ScrollableListener> mScrollableListeners = new SparseArray<>();

    /**
     * Opens the main screen as the only one in a new task; callers finish themselves after.
     */
    public static void launchMain(Activity from) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The login stores access_token and user_id; without them nothing can be loaded.
        if (TextUtils.isEmpty(PdcSpHelper.getString("access_token", null))
                || TextUtils.isEmpty(PdcSpHelper.getString("user_id", null))) {
            AccountActivity.newInstance(this, 0);
            finish();
            return;
        }
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("tab", 0);
        }
        for (String title : TITLES) {
            main_tab.addTab(main_tab.newTab().setText(title), false);
        }
        main_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        main_tab.getTabAt(currentTab).select();

        // LocationService follows whichever of the two permissions is granted.
        new TedPermission(this)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        PdcApplication.getInstance().locationService.start();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        PdcApplication.getInstance().locationService.start();
                    }
                })
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .check();
    }

    /**
     * Shows the fragment of the tab at index (created on first use) and hides the others.
     */
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.main_container, newTabFragment(i), TAGS[i]);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commit();
        currentTab = index;
        setTitle(TITLES[index]);
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            case 1:
                return new FriendFragment();
            case 2:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", currentTab);
    }

    /**
     * Location is followed while this screen is in front (a new MainActivity resumes only after the
     * old one paused); the last position stays in PdcApplication for the other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PdcApplication.getInstance().locationService.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PdcApplication.getInstance().locationService.stop();
    }

    public SparseArray<ScrollableListener> getScrollableListeners() {
        return mScrollableListeners;
    }

    @Override
    public void onFragmentAttached(ScrollableListener listener, int position) {
        mScrollableListeners.put(position, listener);
    }

    @Override
    public void onFragmentDetached(ScrollableListener listener, int position) {
        mScrollableListeners.remove(position);
    }
}
