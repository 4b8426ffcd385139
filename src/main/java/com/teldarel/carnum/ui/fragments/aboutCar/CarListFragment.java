/*
 * Lets the user pick a car brand and then an entry under it, and returns the choice to the calling
 * activity. layoutInit wires the views and requests the car list, and the Handler receives the
 * reply, tags each brand with an initial letter, sorts the brands and fills the main list. Tapping
 * a brand opens a side drawer listing its level2 entries and stores those entries with the brand
 * id. Tapping an entry then puts its name and id, plus the brand id, into the result intent and
 * finishes the activity.
 */
package com.teldarel.carnum.ui.fragments.aboutCar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.AllCarMyAdapter;
import com.teldarel.carnum.adapter.ChildCarAdapter;
import com.teldarel.carnum.model.CarChildInfo;
import com.teldarel.carnum.model.CarParentInfo;
import com.teldarel.carnum.support.asynchttp.HttpUtil;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.CroutonUtil;
import com.teldarel.carnum.ui.widgt.SideBar;
import com.teldarel.carnum.utils.CharacterParser;
import com.teldarel.carnum.utils.ContactsComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarListFragment extends BaseFragment {
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @Bind(R.id.list_main_car)
    ListView list_main_car;
    @Bind(R.id.list_detail_car)
    ListView list_detail_car;
    @Bind(R.id.car_sidebar)
    SideBar car_sidebar;
    @Bind(R.id.book_dialog)
    TextView book_dialog;

    private AllCarMyAdapter adapter;
    private ContactsComparator pinyinComparator;
    private ChildCarAdapter childCarAdapter;





    public static CarListFragment newInstance() {
        CarListFragment fragment = new CarListFragment();
        return fragment;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_car_list;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);

        pinyinComparator = new ContactsComparator();
        adapter = new AllCarMyAdapter(getActivity(),null);
        list_main_car.setAdapter(adapter);
        // Locked closed, so the user cannot swipe the drawer open, though openDrawer in the brand
        // click still opens it from code. The transparent scrim leaves the brand list behind it
        // undimmed.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.setScrimColor(Color.TRANSPARENT);
        car_sidebar.setTextView(book_dialog);


        car_sidebar.setOnTouchingLetterChangedListener(s -> {
            // 该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            // A position of -1 means no brand starts with the touched letter, so the list keeps
            // its scroll position.
            if (position != -1) {
                list_main_car.setSelection(position);
            }
        });

        list_main_car.setOnItemClickListener((parent, view, position, rowId) -> {
            drawer_layout.openDrawer(Gravity.END);
            // carInfos and id are kept in fields because the drawer list's click handler reads
            // them later. The position indexes allCarInfos, which was sorted before being handed
            // to the adapter.
            carInfos=allCarInfos.get(position).level2;
            id=allCarInfos.get(position).id;
            childCarAdapter = new ChildCarAdapter(getActivity(),allCarInfos.get(position).level2);
            list_detail_car.setAdapter(childCarAdapter);

        });

        list_detail_car.setOnItemClickListener((parent, view, position, rowId) -> {
            Intent intent = new Intent();
            intent.putExtra("choose_car",carInfos.get(position).name);
            intent.putExtra("upid", id);
            intent.putExtra("id", carInfos.get(position).id);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        });

        // The handler hides this dialog on every reply before it looks at the reply code.
        showIndeterminateProgressDialog(false,"加载中...",getActivity());
        HttpUtil.getInstance().getCarList(new RequestParams(), handle,getActivity());

    }

    private ArrayList<CarParentInfo> allCarInfos = new ArrayList<CarParentInfo>();
    private List<CarChildInfo> carInfos = new ArrayList<CarChildInfo>();
    private String id = "";
    private Handler handle = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            hideDialog();
            // 10003 carries the brand list as msg.obj, 500 shows a fixed warning, and -10003
            // carries a message string that is shown as a crouton.
            switch (msg.what) {

                case 10003:
                    ArrayList<CarParentInfo> list = (ArrayList<CarParentInfo>) msg.obj;
                    CarParentInfo item;
                    // Each brand gets its sortLetters before sorting, so pinyinComparator and the
                    // sidebar's section lookup can work on them; the items are appended to
                    // allCarInfos.
                    for (int i = 0;i<list.size();i++){
                        item = list.get(i);
                        item.sortLetters=setLetters(item.name);
                        allCarInfos.add(item);
                    }
                    Collections.sort(allCarInfos, pinyinComparator);
                    adapter.addNews(allCarInfos);
                    adapter.notifyDataSetChanged();

                    break;


                case 500:
                    CroutonUtil.showWarningCrouton(getActivity(),"无网络或连接超时   ( &gt;﹏&lt;。)～");
                    break;
                case -10003:
                    String msgRequest = (String)msg.obj;
                    CroutonUtil.showCustomViewCrouton(getActivity(),msgRequest);
                    break;
            }
        }
    };

    /**
     * Returns the upper-cased first letter of CharacterParser's spelling of name, or "#" when name
     * is null or that letter is not A–Z. For example, a spelling starting with "b" gives "B", and
     * one starting with "3" gives "#".
     */
    private String setLetters(String name) {
        String sorLetters = null;
        if (name!= null){
            sorLetters = CharacterParser.getInstance().getSelling(name);
        }
        String sortString = sorLetters == null ? "#" : sorLetters.substring(0, 1).toUpperCase();
        //正则表达式，判断首字母是否是英文字母
        if (sortString.matches("[A-Z]")) {
            return sortString.toUpperCase();
        } else {
            return "#";
        }
    }
}
