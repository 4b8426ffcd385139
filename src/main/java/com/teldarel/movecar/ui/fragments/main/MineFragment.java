/*
 * Shows the signed-in user's profile page: avatar, nickname, signature, follower and follow
 * counts, balance, and a list of the user's cars. layoutInit first fills these from stored
 * preferences and a cached car list, then asks HttpUtils_2 for fresh data. The replies come back
 * through the shared handler, which redraws the views and writes the values back to preferences
 * and the file cache. A broadcast receiver, returning child activities and the public refresh
 * method all trigger new fetches through that same handler. Receivers registered in layoutInit are
 * unregistered in onDestroy.
 */
package com.teldarel.movecar.ui.fragments.main;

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
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.AuhCarListAdapter;
import com.teldarel.movecar.model.CarItem;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.support.lib.FileCacheKit;
import com.teldarel.movecar.support.lib.LiveView;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.activity.aboutCar.CarDetailAct;
import com.teldarel.movecar.ui.activity.account.AccountActivity;
import com.teldarel.movecar.ui.activity.base.PublicAct;
import com.teldarel.movecar.ui.activity.setting.SettingActivity;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.MyListView;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.utils.DisplayUtil;
import com.teldarel.movecar.utils.SysTools;

import java.util.ArrayList;

/**
 * 个人中心页
 */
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
     * Rebuilt each time a car list arrives rather than updated in place. It stays null until
     * either the cache or the server supplies a list.
     */
    private AuhCarListAdapter auhCarListAdapter;

    /**
     * Must be the same list the adapter shows, because item clicks use their position to index
     * into it. Both the cache path and the 10000 reply reassign this field and the adapter
     * together.
     */
    private ArrayList<CarItem> carItems = new ArrayList<>();

    /**
     * Kept in a field so that onDestroy can unregister the same instance that layoutInit
     * registered.
     */
    private RefreshRecevier refreshRecevier;

    private ImgRefreshReceiver imgRefreshReceiver;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // The callback can fire when the header is not bound, so it checks for null before
        // recolouring it with the current theme colour.
        LiveViewManager.registerView(PdcPreference.THEME, this, new LiveView() {
            @Override
            public void refresh(String key) {
                if (llMineHead != null) llMineHead.setBackgroundColor(ThemeManager.getThemeColor());
            }
        });
        // Fills the header from stored preferences first, so the page shows the last known values
        // before the network reply arrives.
        setUserInfoDetail();
        setHasOptionsMenu(true);
        // The key is the decimal hash of "userCars"; the write in the 10000 reply builds it the
        // same way, and the two must stay identical or the cache is never hit.
        ArrayList<CarItem> userCarList = FileCacheKit.getInstance().getAsObject("" + "userCars".hashCode(), "list", new TypeToken<ArrayList<CarItem>>() {
        });
        // If nothing is cached, the list stays empty and has no adapter until the server reply
        // sets one.
        if (userCarList != null) {
            carItems = userCarList;
            auhCarListAdapter = new AuhCarListAdapter(getActivity(), userCarList);
            list_mycar.setAdapter(auhCarListAdapter);
        }
        // Both requests answer through the handler: the car list arrives as 10000 and the user
        // info as 10007.
        HttpUtils_2.getInstance(getActivity()).DoGetCarList(handler);
        HttpUtils_2.getInstance(getActivity()).DoGetUserInfo(PdcSpHelper.getString("user_id",null), handler);
        list_mycar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CarDetailAct.class);
                // The position comes straight from the list view, so it is valid only while
                // carItems is the list behind the current adapter.
                intent.putExtra("carInfo", carItems.get(position));
                // Request code 110 makes onActivityResult fetch the car list again when the detail
                // screen returns RESULT_OK.
                startActivityForResult(intent, 110);
            }
        });
        refreshRecevier = new RefreshRecevier();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teldarel.SUPPLY_ACTION");
        // Registered on the host activity, not the fragment, so onDestroy must unregister it
        // through getActivity().
        getActivity().registerReceiver(refreshRecevier, filter);
        imgRefreshReceiver = new ImgRefreshReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.teldarel.ACTION_REFRESH_IMG");
        getActivity().registerReceiver(imgRefreshReceiver, filter1);
    }

    /**
     * Missing preference values come back as null. The avatar then falls back to the placeholder
     * image, and the text views are given null.
     */
    private void setUserInfoDetail() {
        Glide.with(getActivity()).load(PdcSpHelper.getString("face", null)).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(spUserImg);
        tvUserName.setText(PdcSpHelper.getString("nick_name", null));
        tvUserIntro.setText(PdcSpHelper.getString("signture",null));
    }

    /**
     * On the image-refresh broadcast, fetches the user info again, so the new avatar and profile
     * reach the views through the 10007 reply.
     */
    class ImgRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            HttpUtils_2.getInstance(getActivity()).DoGetUserInfo(PdcSpHelper.getString("user_id", null), handler);
        }
    }

    class RefreshRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * Lets outside callers reload the car list; the reply replaces the adapter through the 10000
     * case.
     */
    public void refresh() {
        HttpUtils_2.getInstance(getActivity()).DoGetCarList(handler);
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that created the
     * fragment. All view updates from network replies therefore happen here, on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception (bad cast, null field, unbound view) is caught and logged. Writes made
            // before it stay applied, and the rest of the case is skipped.
            try {
                switch (msg.what) {
                    case 10000:
                        carItems.clear();
                        // The reply's list object becomes the backing list itself. The clear above
                        // empties only the previous list before it is dropped.
                        carItems = (ArrayList<CarItem>) msg.obj;
                        auhCarListAdapter = new AuhCarListAdapter(getActivity(), carItems);
                        list_mycar.setAdapter(auhCarListAdapter);
                        // The cached copy is JSON written in the background, and layoutInit reads
                        // it back with the same key and the "list" tag.
                        FileCacheKit.getInstance().putAsync("" + "userCars".hashCode(), DisplayUtil.getGson().toJson(carItems), "list", null);
                        break;
                    case 10007:
                        // Views and stored preferences are updated from the same UserInfo, so the
                        // next layoutInit shows these values before any new reply arrives.
                        UserInfo userInfo = (UserInfo) msg.obj;
                        String title = "一二三四五六七八九十一二三";
                        // The limit is the measured length of the fixed sample string, using the
                        // same SysTools measure that is applied to the nickname.
                        int maxLength = SysTools.getStrLength(title);
                        // Shorten long nicknames to the display width of the sample string
                        if (SysTools.getStrLength(userInfo.nickname) > maxLength) {
                            StringBuffer stringBuffer = new StringBuffer();
                            int i = 0;
                            // Characters are added until the measured prefix reaches the limit or
                            // the nickname runs out. The check runs before each append, so the
                            // kept prefix can end slightly past the limit.
                            while (SysTools.getStrLength(stringBuffer.toString()) < maxLength && i < userInfo.nickname.length()) {
                                stringBuffer.append(userInfo.nickname.charAt(i));
                                i++;
                            }
                            // The ellipsis is added after the loop, so truncated names show the
                            // prefix plus "...", while names within the limit pass through
                            // unchanged.
                            stringBuffer.append("...");
                            tvUserName.setText(stringBuffer.toString());
                        } else {
                            tvUserName.setText(userInfo.nickname);
                        }
                        // The untruncated nickname is stored, so setUserInfoDetail later shows the
                        // full name, not the shortened one.
                        PdcSpHelper.putString("nick_name", userInfo.nickname);
                        PdcSpHelper.putString("face", userInfo.face);
                        PdcSpHelper.putString("signture", userInfo.signature);
                        PdcSpHelper.putString("role", userInfo.role_id);
                        PdcSpHelper.putString("cash", userInfo.extcredits8);
                        PdcSpHelper.putString("cashid", userInfo.companyid);
                        PdcSpHelper.putString("phone_num", userInfo.phone);
                        PdcSpHelper.putString("cashaccount", userInfo.company);
                        PdcSpHelper.putInt("hasCar", userInfo.ishavecar);
                        // "has_car" holds the validate field. onClick compares it with "0" to
                        // choose which screen the cash-account tab opens.
                        PdcSpHelper.putString("has_car", userInfo.validate);
                        // A null or empty signature shows the placeholder text resource instead of
                        // a blank line.
                        if (!TextUtils.isEmpty(userInfo.signature)) {
                            tvUserIntro.setText(userInfo.signature);
                        } else {
                            tvUserIntro.setText(R.string.profile_des_none);
                        }
                        Glide.with(getActivity()).load(userInfo.face).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(spUserImg);
                        // The counts are appended to an empty string, so the int-typed setText
                        // that takes a resource id is never called.
                        tv_attention_count.setText(userInfo.follow_count+"");
                        tv_fens_count.setText(userInfo.fans_count+"");
                        tv_my_account.setText(userInfo.extcredits8);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.e("MineFragment", "Failed to handle reply " + msg.what, e);
            }

        }
    };

    private MenuItem mSendMenu;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_right_mine, menu);
        mSendMenu = menu.findItem(R.id.public_menu_send);
        updateMenuState();
    }

    /**
     * Runs only after onCreateOptionsMenu has found the menu item; before that, mSendMenu is null
     * and nothing changes.
     */
    public void updateMenuState() {
        if (mSendMenu != null) {
            mSendMenu.setEnabled(true);
            mSendMenu.setIcon(R.mipmap.ic_settings_w);
        }
    }

    /**
     * Returns true for every item, so the event is always consumed here, including ids other than
     * the settings item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.public_menu_send:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
        }
        return true;
    }

    /**
     * Must list the same nine ids that the binder wires up; an id missing from the switch below is
     * silently ignored.
     */
    @OnClick({R.id.ll_mine_head, R.id.tab_move_car_record, R.id.tab_take_pic_record, R.id.tab_order_record, R.id.tab_get_order_record, R.id.ll_to_fens, R.id.ll_to_follows, R.id.tab_my_cash_account, R.id.iv_check_selected})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_check_selected:
                // This is the only click that waits for a result; request code 120 reloads the car
                // list in onActivityResult.
                Intent intent1 = new Intent(getActivity(),CarActivity.class);
                intent1.putExtra("pos",1);
                startActivityForResult(intent1,120);
                break;
            case R.id.ll_mine_head:
                AccountActivity.newInstance(getActivity(), 3);
                break;
            case R.id.tab_move_car_record:
                intent = new Intent(getActivity(), PublicAct.class);
                // The PublicAct cases differ only in the "pos" extra they pass: 6, 7, 8, 9, 1 and
                // 2 for the six tabs.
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
            case R.id.tab_my_cash_account:
                // When the stored "has_car" is "0", this opens CarActivity instead of the account
                // screen. A missing value is null, and it takes the account branch.
                if ("0".equals(PdcSpHelper.getString("has_car", null))) {
                    CarActivity.newInstance(getActivity(), 1);
                } else {
                    AccountActivity.newInstance(getActivity(), 4);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 110 and 120 both reload the car list, and only when the child activity returns
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 120) {
                HttpUtils_2.getInstance(getActivity()).DoGetCarList(handler);
            }else if(requestCode == 110){
                HttpUtils_2.getInstance(getActivity()).DoGetCarList(handler);
            }
        }
    }

    /**
     * Each receiver is unregistered only if layoutInit created it, so the null checks cover a
     * fragment destroyed before layoutInit ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshRecevier != null) {
            getActivity().unregisterReceiver(refreshRecevier);
        }
        if (imgRefreshReceiver != null) {
            getActivity().unregisterReceiver(imgRefreshReceiver);
        }
    }
}
