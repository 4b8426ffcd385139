/*
 * Shows the signed-in user's profile page: avatar, name, signature, follower and following counts,
 * account balance and a list of the user's cars. layoutInit first fills the header from values
 * saved in PdcSpHelper and the car list from a file cache, then asks HttpUtils_2 for fresh data.
 * Replies come back to one Handler, where what 10000 carries the car list and 10007 the user info,
 * and each reply updates the views and rewrites the saved copy. Clicks open other screens by view
 * id, and the car detail and car screens start for a result so a successful return re-fetches the
 * car list. Two broadcast receivers are registered on the host activity in layoutInit and
 * unregistered in onDestroy.
 */
package com.teldarel.carnum.ui.fragments.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.AuhCarListAdapter;
import com.teldarel.carnum.model.CarItem;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.support.lib.FileCacheKit;
import com.teldarel.carnum.support.lib.LiveViewManager;
import com.teldarel.carnum.support.lib.PdcPreference;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.activity.aboutCar.CarActivity;
import com.teldarel.carnum.ui.activity.aboutCar.CarDetailAct;
import com.teldarel.carnum.ui.activity.account.AccountActivity;
import com.teldarel.carnum.ui.activity.base.PublicAct;
import com.teldarel.carnum.ui.activity.setting.SettingActivity;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.MyListView;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.utils.DisplayUtil;
import com.teldarel.carnum.utils.SysTools;

import java.util.ArrayList;

public class MineFragment extends BaseFragment {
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

    /**
     * Both receivers are created and registered in layoutInit, and onDestroy unregisters only the
     * ones that are non-null.
     */
    private RefreshRecevier refreshRecevier;
    private ImgRefreshReceiver imgRefreshReceiver;
    /**
     * Must be the same list the adapter shows, since item clicks index into it by position. Every
     * place that replaces the adapter also replaces this field.
     */
    private ArrayList<CarItem> carItems = new ArrayList<CarItem>();
    private MenuItem mSendMenu;
    private AuhCarListAdapter auhCarListAdapter;

    /**
     * Sends the same request layoutInit sends for the car list, and the reply arrives on handler
     * as what 10000.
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
        // Recolors the header whenever the theme preference changes. The null check covers
        // callbacks that arrive after unbind has cleared llMineHead.
        LiveViewManager.registerView(PdcPreference.THEME, this, key -> {
            if (llMineHead != null) {
                llMineHead.setBackgroundColor(ThemeManager.getThemeColor());
            }
        });
        // Fills the header from saved values right away so it is not blank while DoGetUserInfo is
        // pending.
        setUserInfoDetail();
        setHasOptionsMenu(true);
        // show the cached car list until the server answers
        ArrayList<CarItem> lists = FileCacheKit.getInstance().getAsObject("" + "userCars".hashCode(), "list", new TypeToken<ArrayList<CarItem>>() {
        });
        // On a cache miss the list has no adapter until the first 10000 reply sets one.
        if (lists != null) {
            carItems = lists;
            auhCarListAdapter = new AuhCarListAdapter(getActivity(), lists);
            list_mycar.setAdapter(auhCarListAdapter);
        }
        // Both requests post their results to handler, so the cached values shown above are
        // replaced once the server answers.
        HttpUtils_2.getInstance(getActivity()).DoGetCarList(handler);
        HttpUtils_2.getInstance(getActivity()).DoGetUserInfo(PdcSpHelper.getString("user_id", null), handler);
        // position is used directly on carItems, so this relies on the adapter and carItems
        // holding the same list. Request code 110 makes onActivityResult reload the list after a
        // successful return.
        list_mycar.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), CarDetailAct.class);
            intent.putExtra("carInfo", carItems.get(position));
            startActivityForResult(intent, 110);
        });
        refreshRecevier = new RefreshRecevier();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.teldarel.SUPPLY_ACTION");
        // Registered on the activity rather than the fragment, so onDestroy must unregister on the
        // same activity.
        getActivity().registerReceiver(refreshRecevier, intentFilter);

        imgRefreshReceiver = new ImgRefreshReceiver();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.teldarel.ACTION_REFRESH_IMG");
        getActivity().registerReceiver(imgRefreshReceiver, intentFilter1);
    }

    private void setUserInfoDetail() {
        // Reads the face, nick_name and signture values that case 10007 saves. Before the first
        // fetch these come back as the null default, and the name shown here is the full stored
        // nickname, not the cut one.
        Glide.with(getActivity()).load(PdcSpHelper.getString("face", null))
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(spUserImg);
        tvUserName.setText(PdcSpHelper.getString("nick_name", null));
        tvUserIntro.setText(PdcSpHelper.getString("signture", null));
    }

    /**
     * Dispatches on msg.what, and any other code falls through to default and is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10000:
                        carItems.clear();
                        // The reply list replaces carItems and a new adapter is built over it, so
                        // carItems and the list view stay the same list for item clicks.
                        carItems = (ArrayList<CarItem>) msg.obj;
                        auhCarListAdapter = new AuhCarListAdapter(getActivity(), carItems);
                        list_mycar.setAdapter(auhCarListAdapter);
                        // Saved under the same key and folder strings that layoutInit reads from,
                        // so the two key expressions must stay identical.
                        FileCacheKit.getInstance().putAsync("" + "userCars".hashCode(),
                                DisplayUtil.getGson().toJson(carItems), "list", null);
                        break;
                    case 10007:
                        UserInfo userInfo = (UserInfo) msg.obj;
                        // nicknames longer than this sample text get cut and end in "..."
                        int maxLength = SysTools.getStrLength("一二三四五六七八九十一二三");
                        // The loop appends one character at a time while the prefix measures less
                        // than maxLength or until the name runs out. The kept prefix is therefore
                        // the shortest one reaching maxLength, and it can end one character past
                        // the limit before the dots are added.
                        if (SysTools.getStrLength(userInfo.nickname) > maxLength) {
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; SysTools.getStrLength(buffer.toString()) < maxLength && i < userInfo
                                    .nickname.length(); i++) {
                                buffer.append(userInfo.nickname.charAt(i));
                            }
                            buffer.append("...");
                            tvUserName.setText(buffer.toString());
                        } else {
                            tvUserName.setText(userInfo.nickname);
                        }
                        // The full, uncut nickname is saved, so the next layoutInit shows it
                        // untruncated through setUserInfoDetail.
                        PdcSpHelper.putString("nick_name", userInfo.nickname);
                        PdcSpHelper.putString("face", userInfo.face);
                        PdcSpHelper.putString("signture", userInfo.signature);
                        PdcSpHelper.putString("role", userInfo.role_id);
                        PdcSpHelper.putString("cash", userInfo.extcredits8);
                        PdcSpHelper.putString("cashid", userInfo.companyid);
                        PdcSpHelper.putString("phone_num", userInfo.phone);
                        PdcSpHelper.putString("cashaccount", userInfo.company);
                        // has_car comes from validate, not from ishavecar, and the cash account
                        // click tests has_car against "0".
                        PdcSpHelper.putInt("hasCar", userInfo.ishavecar);
                        PdcSpHelper.putString("has_car", userInfo.validate);

                        if (!TextUtils.isEmpty(userInfo.signature)) {
                            tvUserIntro.setText(userInfo.signature);
                        } else {
                            tvUserIntro.setText(R.string.profile_des_none);
                        }
                        Glide.with(getActivity()).load(userInfo.face)
                                .placeholder(R.mipmap.default_user_face)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(spUserImg);

                        // Appending "" turns each count into text. If a count is an int, passing
                        // it alone to setText would look it up as a string resource id.
                        tv_attention_count.setText(userInfo.follow_count + "");
                        tv_fens_count.setText(userInfo.fans_count + "");

                        tv_my_account.setText(userInfo.extcredits8);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {

            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_right_mine, menu);
        // mSendMenu stays null until the menu is built, which is why updateMenuState checks for
        // null.
        mSendMenu = menu.findItem(R.id.public_menu_send);
        updateMenuState();
    }

    public void updateMenuState() {
        if (mSendMenu != null) {
            mSendMenu.setEnabled(true);
            mSendMenu.setIcon(R.mipmap.ic_settings_w);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.public_menu_send:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Returns true for every item, including ones this fragment does not handle.
        return true;
    }

    @OnClick({R.id.iv_check_selected, R.id.ll_to_fens, R.id.ll_to_follows,
            R.id.tab_move_car_record, R.id.tab_take_pic_record, R.id.tab_order_record, R.id.tab_get_order_record,
            R.id.ll_mine_head, R.id.tab_my_cash_account})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_to_fens:
                intent = new Intent(getActivity(), PublicAct.class);
                intent.putExtra("pos", 1);
                startActivity(intent);
                break;
            case R.id.ll_to_follows:
                intent = new Intent(getActivity(), PublicAct.class);
                intent.putExtra("pos", 2);
                startActivity(intent);
                break;
            case R.id.iv_check_selected:
                intent = new Intent(getActivity(), CarActivity.class);
                intent.putExtra("pos", 1);
                // Request code 120 is checked in onActivityResult to reload the car list.
                startActivityForResult(intent, 120);
                break;

            case R.id.tab_move_car_record:
                intent = new Intent(getActivity(), PublicAct.class);
                intent.putExtra("pos", 6);
                startActivity(intent);
                break;
            case R.id.tab_take_pic_record:
                intent = new Intent(getActivity(), PublicAct.class);
                intent.putExtra("pos", 7);
                startActivity(intent);
                break;
            case R.id.tab_order_record:
                intent = new Intent(getActivity(), PublicAct.class);
                intent.putExtra("pos", 8);
                startActivity(intent);
                break;
            case R.id.tab_get_order_record:
                intent = new Intent(getActivity(), PublicAct.class);
                intent.putExtra("pos", 9);
                startActivity(intent);
                break;

            case R.id.ll_mine_head:
                AccountActivity.newInstance(getActivity(), 3);
                break;
            case R.id.tab_my_cash_account:
                // has_car holds the value case 10007 saved from validate. Only an exact "0" opens
                // CarActivity, so before any user info is saved the null value sends the user to
                // the account screen.
                if ("0".equals(PdcSpHelper.getString("has_car", null))) {
                    CarActivity.newInstance(getActivity(), 1);
                } else {
                    AccountActivity.newInstance(getActivity(), 4);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel, leaves the list as it is, and both request
        // codes trigger the same reload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 120) {
                HttpUtils_2.getInstance(getActivity()).DoGetCarList(handler);
            } else if (requestCode == 110) {
                HttpUtils_2.getInstance(getActivity()).DoGetCarList(handler);
            }
        }
    }

    /**
     * Listens for "com.teldarel.SUPPLY_ACTION" and does nothing when it arrives.
     */
    class RefreshRecevier extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Re-fetches user info on "com.teldarel.ACTION_REFRESH_IMG", so the avatar, name and counts update
     * through case 10007.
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
        // The null checks cover an onDestroy that runs without layoutInit having created and
        // registered the receivers.
        if (refreshRecevier != null) {
            getActivity().unregisterReceiver(refreshRecevier);
        }
        if (imgRefreshReceiver != null) {
            getActivity().unregisterReceiver(imgRefreshReceiver);
        }
    }
}
