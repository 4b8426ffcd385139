/*
 * Shows the signed-in user's profile screen (avatar, name, signature, follow and fan counts,
 * balance and the user's cars) and opens other screens from taps. layoutInit first fills the views
 * from saved preferences and a file-cached car list, then asks HttpUtils_2 for fresh car and user
 * data. The replies arrive in handler as message 10000 (car list) or 10007 (user info); they
 * redraw the views, rewrite the cache and store the profile back into preferences. An OK result
 * from a car screen, or an image-refresh broadcast, repeats the matching request. carItems is
 * shared by the list adapter, the row click handler and handler, so each path replaces it together
 * with the adapter.
 */
package com.teldarel.illegalquery.ui.fragments.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.adapter.AuhCarListAdapter;
import com.teldarel.illegalquery.model.CarItem;
import com.teldarel.illegalquery.model.UserInfo;
import com.teldarel.illegalquery.support.helper.PdcSpHelper;
import com.teldarel.illegalquery.support.http.HttpUtils_2;
import com.teldarel.illegalquery.support.lib.FileCacheKit;
import com.teldarel.illegalquery.support.lib.LiveView;
import com.teldarel.illegalquery.support.lib.LiveViewManager;
import com.teldarel.illegalquery.support.lib.PdcPreference;
import com.teldarel.illegalquery.support.theme.ThemeManager;
import com.teldarel.illegalquery.ui.activity.aboutCar.CarActivity;
import com.teldarel.illegalquery.ui.activity.aboutCar.CarDetailAct;
import com.teldarel.illegalquery.ui.activity.account.AccountActivity;
import com.teldarel.illegalquery.ui.activity.base.PublicAct;
import com.teldarel.illegalquery.ui.activity.setting.SettingActivity;
import com.teldarel.illegalquery.ui.fragments.base.BaseFragment;
import com.teldarel.illegalquery.ui.widgt.MyListView;
import com.teldarel.illegalquery.ui.widgt.ShapedImageView;
import com.teldarel.illegalquery.utils.DisplayUtil;
import com.teldarel.illegalquery.utils.SysTools;

import java.util.ArrayList;

/**
 * 我的页面的fragment
 *
 */
public class MineFragment extends BaseFragment {

    /**
     * Settings menu item, set once the options menu is inflated and null before that.
     */
    private MenuItem mSendMenu;
    private AuhCarListAdapter auhCarListAdapter;
    private RefreshRecevier refreshRecevier;
    /**
     * Backing list for the car rows. The row click reads it by position, so it must be the same
     * list the current adapter shows.
     */
    private ArrayList<CarItem> carItems = new ArrayList<>();
    @Bind(R.id.ll_mine_head)
    RelativeLayout llMineHead;
    @Bind(R.id.sp_user_img)
    ShapedImageView spUserImg;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_intro)
    TextView tvUserIntro;
    @Bind(R.id.list_mycar)
    MyListView list_mycar;
    @Bind(R.id.tv_fens_count)
    TextView tv_fens_count;
    @Bind(R.id.tv_attention_count)
    TextView tv_attention_count;
    @Bind(R.id.tv_my_account)
    TextView tv_my_account;
    private ImgRefreshReceiver imgRefreshReceiver;

    class RefreshRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * Reloads the car list; the reply reaches handler as message 10000, which replaces the
     * adapter.
     */
    public void refresh() {
        HttpUtils_2.getInstance(getActivity()).DoGetCarList(handler);
    }


    @Override
    protected int inflateContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        //设置标题栏颜色
        LiveViewManager.registerView(PdcPreference.THEME, this, new LiveView() {
            @Override
            public void refresh(String key) {
                if (llMineHead != null) {
                    llMineHead.setBackgroundColor(ThemeManager.getThemeColor());
                }
            }
        });
        //显示用户信息 头像 姓名签名 先从sp中获取
        setUserInfoDetail();
        setHasOptionsMenu(true);
        // The key is the decimal text of the hash of "userCars", and the write in handler builds
        // it the same way. A cached list is shown at once; if nothing is cached, the list has no
        // adapter until the network reply arrives.
        ArrayList<CarItem> userCarList = FileCacheKit.getInstance().getAsObject("" + "userCars".hashCode(), "list", new TypeToken<ArrayList<CarItem>>() {
        });
        if (userCarList != null) {
            carItems = userCarList;
            auhCarListAdapter = new AuhCarListAdapter(getActivity(), userCarList);
            list_mycar.setAdapter(auhCarListAdapter);
        }
        //获取车辆列表
        HttpUtils_2.getInstance(getActivity()).DoGetCarList(handler);
        //获取用户详情
        HttpUtils_2.getInstance(getActivity()).DoGetUserInfo(PdcSpHelper.getString("user_id", null), handler);
        list_mycar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入车辆详情界面
                Intent intent = new Intent(getActivity(), CarDetailAct.class);
                // position indexes carItems, which every path sets to the list it gives the
                // adapter. Request code 110 makes onActivityResult reload the list when the detail
                // screen returns OK.
                intent.putExtra("carInfo", carItems.get(position));
                startActivityForResult(intent, 110);
            }
        });
        // Both receivers are registered on the host activity, not the fragment, so onDestroy must
        // unregister them or they stay registered with the activity.
        refreshRecevier = new RefreshRecevier();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldarel.SUPPLY_ACTION");
        getActivity().registerReceiver(refreshRecevier, intentFilter);
        imgRefreshReceiver = new ImgRefreshReceiver();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.teldarel.ACTION_REFRESH_IMG");
        getActivity().registerReceiver(imgRefreshReceiver, intentFilter1);
    }

    /**
     * 显示用户信息 头像 姓名签名 先从sp中获取
     */
    private void setUserInfoDetail() {
        // These keys are written by the 10007 branch of handler. Until a reply has saved them, the
        // screen shows whatever the preferences hold, with the placeholder face while no image is
        // loaded.
        Glide.with(getActivity()).load(PdcSpHelper.getString("face", null)).
                placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(spUserImg);
        tvUserName.setText(PdcSpHelper.getString("nick_name", null));
        tvUserIntro.setText(PdcSpHelper.getString("signture", null));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_right_mine, menu);
        mSendMenu = menu.findItem(R.id.public_menu_send);
        // Called here because mSendMenu exists only after the menu has been inflated.
        updateMenuState();
    }

    public void updateMenuState() {
        // Guards calls made before onCreateOptionsMenu has run.
        if (mSendMenu != null) {
            mSendMenu.setEnabled(true);
            mSendMenu.setIcon(R.mipmap.ic_settings_w);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.public_menu_send:
                //进入设置界面
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
        }
        // The selection is reported as handled for every item, including ids this switch ignores.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads. Code 120 comes from the car screen opened by
        // iv_check_selected and 110 from a row's detail screen; both lead to the same car-list
        // request.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 120) {
                HttpUtils_2.getInstance(getActivity()).DoGetCarList(handler);
            } else if (requestCode == 110) {
                HttpUtils_2.getInstance(getActivity()).DoGetCarList(handler);
            }
        }
    }

    @OnClick({R.id.iv_check_selected, R.id.tab_move_car_record, R.id.tab_take_pic_record,
            R.id.tab_order_record, R.id.tab_get_order_record, R.id.ll_mine_head, R.id.ll_to_fens,
            R.id.ll_to_follows, R.id.tab_my_cash_account})
    public void onClick(View view) {
        // Each tap opens one screen. PublicAct is told which page to show by the "pos" extra: 1
        // for the fans row, 2 for follows, and 6 to 9 for the four record tabs in the order
        // listed.
        switch (view.getId()) {
            case R.id.ll_to_fens:
                Intent intent = new Intent(getActivity(), PublicAct.class);
                intent.putExtra("pos", 1);
                startActivity(intent);
                break;
            case R.id.ll_to_follows:
                Intent intent1 = new Intent(getActivity(), PublicAct.class);
                intent1.putExtra("pos", 2);
                startActivity(intent1);
                break;
            case R.id.iv_check_selected:
                //进入车辆界面
                Intent intent11 = new Intent(getActivity(), CarActivity.class);
                intent11.putExtra("pos",1);
                // Request code 120 ties this screen's OK result to a car-list reload in
                // onActivityResult.
                startActivityForResult(intent11, 120);

                break;
            case R.id.ll_mine_head:
                //进入用户信息界面
                AccountActivity.newInstance(getActivity(), 3);
                break;
            case R.id.tab_move_car_record:
                Intent intent2 = new Intent(getActivity(), PublicAct.class);
                intent2.putExtra("pos", 6);
                startActivity(intent2);
                break;
            case R.id.tab_take_pic_record:
                Intent intent3 = new Intent(getActivity(), PublicAct.class);
                intent3.putExtra("pos", 7);
                startActivity(intent3);
                break;
            case R.id.tab_order_record:
                Intent intent4 = new Intent(getActivity(), PublicAct.class);
                intent4.putExtra("pos", 8);
                startActivity(intent4);
                break;
            case R.id.tab_get_order_record:
                Intent intent5 = new Intent(getActivity(), PublicAct.class);
                intent5.putExtra("pos", 9);
                startActivity(intent5);
                break;
            case R.id.tab_my_cash_account:
                // has_car holds the validate field saved from the last 10007 reply. Only the exact
                // text "0" opens the car screen; a missing value or any other text opens the
                // account screen.
                if ("0".equals(PdcSpHelper.getString("has_car", null))) {
                    CarActivity.newInstance(getActivity(), 1);
                } else {
                    AccountActivity.newInstance(getActivity(), 4);
                }
                break;
        }
    }

    /**
     * Receives the HttpUtils_2 replies. msg.what selects how msg.obj is read, and any code other
     * than 10000 and 10007 is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception skips the rest of that message and is logged. In 10007, a throw before
            // the putString calls leaves the stored profile unchanged.
            try {
                switch (msg.what) {
                    // Car-list reply: the list, its adapter and the file cache are replaced
                    // together, so row clicks and the next launch see the same rows.
                    case 10000:
                        carItems.clear();
                        // Unchecked cast. A wrong payload type throws ClassCastException, which
                        // the catch below logs.
                        carItems = (ArrayList<CarItem>) msg.obj;
                        //设置适配器
                        auhCarListAdapter = new AuhCarListAdapter(getActivity(), carItems);
                        list_mycar.setAdapter(auhCarListAdapter);
                        // Saved under the same hash key and "list" tag that layoutInit reads back.
                        FileCacheKit.getInstance().putAsync("" + "userCars".hashCode(), DisplayUtil.getGson().toJson(carItems), "list", null);
                        break;
                    case 10007:
                        UserInfo userInfo = (UserInfo) msg.obj;
                        // The limit is whatever getStrLength reports for this thirteen-character
                        // reference string, so names are measured on the same scale.
                        int length = SysTools.getStrLength("一二三四五六七八九十一二三");
                        if (SysTools.getStrLength(userInfo.nickname) > length) {
                            StringBuffer sb = new StringBuffer();
                            // Copies one character at a time and stops once the copied prefix
                            // measures at least the limit or the name runs out. The shown prefix
                            // can therefore pass the limit by the measure of its last character
                            // before "..." is added.
                            for (int i = 0; SysTools.getStrLength(sb.toString()) < length && i < userInfo.nickname.length(); i++) {
                                sb.append(userInfo.nickname.charAt(i));
                            }
                            sb.append("...");
                            tvUserName.setText(sb.toString());

                        } else {
                            tvUserName.setText(userInfo.nickname);
                        }
                        // Stored so that setUserInfoDetail and the cash-account tab read these
                        // values later. hasCar and has_car are separate keys filled from different
                        // fields.
                        PdcSpHelper.putString("nick_name", userInfo.nickname);
                        PdcSpHelper.putString("face", userInfo.face);
                        PdcSpHelper.putString("signture", userInfo.signature);
                        PdcSpHelper.putString("role", userInfo.role_id);
                        PdcSpHelper.putString("cash", userInfo.extcredits8);
                        PdcSpHelper.putString("cashid", userInfo.companyid);
                        PdcSpHelper.putString("phone_num", userInfo.phone);
                        PdcSpHelper.putString("cashaccount", userInfo.company);
                        PdcSpHelper.putInt("hasCar", userInfo.ishavecar);
                        PdcSpHelper.putString("has_car", userInfo.validate);
                        // A null or empty signature shows the profile_des_none text, while the
                        // stored signture value keeps the raw one.
                        if (!TextUtils.isEmpty(userInfo.signature)) {
                            tvUserIntro.setText(userInfo.signature);
                        } else {
                            tvUserIntro.setText(R.string.profile_des_none);
                        }
                        Glide.with(getActivity()).load(userInfo.face).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(spUserImg);
                        // Prefixing "" turns the counts into text, because passing an int to
                        // setText would be taken as a string resource id.
                        tv_attention_count.setText("" + userInfo.follow_count);
                        tv_fens_count.setText("" + userInfo.fans_count);
                        tv_my_account.setText(userInfo.extcredits8);
                        break;
                }
            } catch (Exception e) {
                Log.e("MineFragment", "handleMessage " + msg.what, e);
            }
        }
    };

    /**
     * Reloads user info on an image-refresh broadcast; the reply reaches handler as 10007 and
     * redraws the avatar, name and counts.
     */
    class ImgRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            HttpUtils_2.getInstance(getActivity()).DoGetUserInfo(PdcSpHelper.getString("user_id", null), handler);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment whose layoutInit never registered the receivers, since
        // unregistering a receiver that was never registered throws.
        if (refreshRecevier != null) {
            getActivity().unregisterReceiver(refreshRecevier);
        }
        if (imgRefreshReceiver != null) {
            getActivity().unregisterReceiver(imgRefreshReceiver);
        }
    }
}
