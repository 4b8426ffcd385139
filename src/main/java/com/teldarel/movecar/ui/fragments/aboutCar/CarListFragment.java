/*
 * Lets the user pick a car in two steps. First a letter-indexed, sorted list of parent entries
 * fetched over HTTP; then a drawer listing the tapped entry's level2 children, where a pick is
 * returned to the hosting activity as its result. layoutInit sets up the adapters and listeners
 * and starts the request, and the handler receives the reply, tags each entry with a sort letter,
 * sorts the entries and shows them. A main-list click stores the chosen entry's children and id in
 * fields that the detail-list click reads.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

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
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.AllCarMyAdapter;
import com.teldarel.movecar.adapter.ChildCarAdapter;
import com.teldarel.movecar.model.CarChildInfo;
import com.teldarel.movecar.model.CarParentInfo;
import com.teldarel.movecar.support.asynchttp.HttpUtil;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.CroutonUtil;
import com.teldarel.movecar.ui.widgt.SideBar;
import com.teldarel.movecar.utils.CharacterParser;
import com.teldarel.movecar.utils.ContactsComparator;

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

    /**
     * 创建CarListFragment
     *
     */
    public static CarListFragment newInstance() {
        final CarListFragment newFragment = new CarListFragment();
        return newFragment;
    }
    private AllCarMyAdapter adapter;
    private ChildCarAdapter childCarAdapter;
    private ContactsComparator pinyinComparator;
    /**
     * Holds the id of the last parent tapped. It is sent back as "upid" and stays empty until a
     * main-list click.
     */
    private String id="";
    /**
     * Main-list position i is looked up here, so the adapter's rows must stay in the same order as
     * this sorted list.
     */
    private ArrayList<CarParentInfo> allCarInfos = new ArrayList<>();
    private List<CarChildInfo> carInfos = new ArrayList<>();
    @Override
    protected int inflateContentView() {
        return R.layout.fragment_car_list;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        pinyinComparator = new ContactsComparator();
        // The adapter starts with no data; the handler supplies it once the reply arrives.
        adapter = new AllCarMyAdapter(getActivity(),null);
        list_main_car.setAdapter(adapter);
        // Locked closed, the drawer cannot be swiped open, so only the openDrawer call in the item
        // click shows it. The transparent scrim leaves the main list undimmed.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.setScrimColor(Color.TRANSPARENT);

        /*绑定sidebar和悬浮窗*/
        car_sidebar.setTextView(book_dialog);
        car_sidebar.setOnTouchingLetterChangedListener(s -> {
            // 该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            // A result of -1 means no entry starts with that letter, so the list is not moved.
            if (position != -1) {
                list_main_car.setSelection(position);
            }
        });

        list_main_car.setOnItemClickListener((adapterView, view, i, l) -> {
            drawer_layout.openDrawer(Gravity.END);
            // Saving the children and the id here lets the detail click read the same entry the
            // drawer is showing.
            carInfos=allCarInfos.get(i).level2;
            id=allCarInfos.get(i).id;
            childCarAdapter = new ChildCarAdapter(getActivity(),allCarInfos.get(i).level2);
            list_detail_car.setAdapter(childCarAdapter);

        });


        list_detail_car.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent();
            intent.putExtra("choose_car",carInfos.get(i).name);
            intent.putExtra("upid",id);
            intent.putExtra("id",carInfos.get(i).id);
            // Finishing right after setResult delivers the three extras to whichever activity
            // started this one.
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        });

        showIndeterminateProgressDialog(false, "加载中...", getActivity());
        HttpUtil.getInstance().getCarList(new RequestParams(), handle, getActivity());
    }


    /**
     * Name:      handler消息
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hiding the dialog before the switch closes it for every reply, including unknown
            // codes.
            hideDialog();
            switch (msg.what) {
                case 500:
                    CroutonUtil.showWarningCrouton(getActivity(), "无网络或连接超时   ( &gt;﹏&lt;。)～");
                    break;

                case 10003:
                    ArrayList<CarParentInfo> list = (ArrayList<CarParentInfo>) msg.obj;
                    for(int i=0;i<list.size();i++){
                        CarParentInfo item = list.get(i);
                        // Each entry gets its letter before the sort, since the comparator and the
                        // sidebar lookup rely on sortLetters.
                        item.sortLetters = setLetters(item.name);
                        allCarInfos.add(item);
                    }
                    // After sorting, the adapter gets the combined list and is told to redraw.
                    Collections.sort(allCarInfos, pinyinComparator);
                    adapter.addNews(allCarInfos);
                    adapter.notifyDataSetChanged();
                    break;

                case -10003:
                    String error = (String) msg.obj;
                    CroutonUtil.showCustomViewCrouton(getActivity(), error);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 得到首字母
     */
    private String setLetters(String name) {
        String pinyin = null;
        if(name!=null) {
            pinyin = CharacterParser.getInstance().getSelling(name);
        }
        String sortString=null;
        if(pinyin!=null) {
            sortString = pinyin.substring(0, 1).toUpperCase();
        }else{
            return "#";
        }

        if (sortString.matches("[A-Z]")) {
            return sortString.toUpperCase();
        } else {
            return "#";
        }
    }
}
