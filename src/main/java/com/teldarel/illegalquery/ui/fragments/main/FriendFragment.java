/*
 * Shows the friend tab, first from cache and then from the network. layoutInit renders any cached
 * list of ProfessorInfo groups, then requests fresh data. The handler takes the FriendInfo that
 * arrives under what 10000, renders its recusers and writes them back to the cache under the same
 * key and "list" group. setProfessor rebuilds llProfessor on each call, with one block per group
 * and one row per user; each row's tag holds the UserInfo opened on click. onClick sends the
 * header taps to the search screen or to PublicAct with a pos extra.
 */
package com.teldarel.illegalquery.ui.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.model.FriendInfo;
import com.teldarel.illegalquery.model.ProfessorInfo;
import com.teldarel.illegalquery.model.UserInfo;
import com.teldarel.illegalquery.support.http.HttpUtils_2;
import com.teldarel.illegalquery.support.lib.FileCacheKit;
import com.teldarel.illegalquery.ui.activity.account.UserCenterAct;
import com.teldarel.illegalquery.ui.activity.base.PublicAct;
import com.teldarel.illegalquery.ui.activity.serach.SerachAct;
import com.teldarel.illegalquery.ui.fragments.base.BaseFragment;
import com.teldarel.illegalquery.ui.widgt.MyGridView;
import com.teldarel.illegalquery.ui.widgt.PDCTextView;
import com.teldarel.illegalquery.ui.widgt.ShapedImageView;
import com.teldarel.illegalquery.utils.DisplayUtil;

import java.util.ArrayList;

public class FriendFragment extends BaseFragment {

    @Bind(R.id.et_serach_contact)
    TextView etSerachContact;
    @Bind(R.id.tv_common_car)
    TextView tvCommonCar;
    @Bind(R.id.tv_intrested_person)
    TextView tvIntrestedPerson;
    @Bind(R.id.tv_near_by_person)
    TextView tvNearByPerson;
    @Bind(R.id.ll_professor)
    LinearLayout llProfessor;

    @Bind(R.id.gv_friend_hot_lable)
    MyGridView gvFriendHotLable;

    /**
     * A no-argument Handler uses the looper of the thread that constructs the fragment, so
     * handleMessage runs there and touches views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception while casting or rendering, such as a null recusers list, is logged
            // and the message is dropped, so the views keep what they showed before.
            try {
                switch (msg.what) {
                    case 10000:
                        Object obj = msg.obj;
                        FriendInfo friendInfo = (FriendInfo) obj ;
                        ArrayList<ProfessorInfo> professorInfoArrayList = friendInfo.recusers ;
                        setProfessor(professorInfoArrayList);
                        // The key is the hash of "friend" as a decimal string; layoutInit reads
                        // the same key and "list" group, so both sides must change together.
                        FileCacheKit.getInstance().putAsync("friend".hashCode() + "", DisplayUtil.getGson().toJson(professorInfoArrayList), "list", null);
                        break;
                    default:
                        break;
                }
            } catch (Exception error) {
                Log.e("FriendFragment", "friend list not rendered", error);
            }
        }
    };

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);

        // The anonymous TypeToken subclass keeps the generic type, so Gson can build an
        // ArrayList<ProfessorInfo>; when nothing is cached the result is null and rendering is
        // skipped.
        ArrayList<ProfessorInfo> latestList = FileCacheKit.getInstance().getAsObject("friend".hashCode() + "", "list", new TypeToken<ArrayList<ProfessorInfo>>() {
        });
        if (latestList != null) {
            setProfessor(latestList);
        }

        // The request starts after the cached list is shown, and its result reaches the handler as
        // a message.
        HttpUtils_2.getInstance(getActivity()).DoGetFriendList(handler);
    }

    /**
     * One method serves all four ids, and the pos extra (3, 4 or 5) is the only thing that tells
     * the three PublicAct entries apart.
     */
    @OnClick({R.id.et_serach_contact, R.id.tv_common_car, R.id.tv_intrested_person, R.id.tv_near_by_person})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_serach_contact:
                // Later cases reuse this intent variable because a switch shares one scope across
                // its cases.
                Intent intent = new Intent(getActivity(), SerachAct.class);
                startActivity(intent);
                break;
            case R.id.tv_common_car:
                intent = new Intent(getActivity(), PublicAct.class);
                intent.putExtra("pos", 3);
                startActivity(intent);
                break;
            case R.id.tv_intrested_person:
                intent = new Intent(getActivity(), PublicAct.class);
                intent.putExtra("pos", 4);
                startActivity(intent);
                break;
            case R.id.tv_near_by_person:
                intent = new Intent(getActivity(), PublicAct.class);
                intent.putExtra("pos", 5);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * removeAllViews runs first, so the second call (network after cache) replaces the rows
     * instead of appending to them. An empty list leaves the container empty.
     */
    private void setProfessor(ArrayList<ProfessorInfo> professorInfos) {
        llProfessor.removeAllViews();
        for (int i = 0; i < professorInfos.size(); i++) {
            // Inflating with a null parent means the item root's layout parameters are ignored
            // when the view is added.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.professor_item, null);
            TextView title = (TextView) v.findViewById(R.id.tv_professor_title);
            title.setText(professorInfos.get(i).media_name);
            LinearLayout ll_professor_detail = (LinearLayout) v.findViewById(R.id.ll_professor_detail);
            for (int j = 0; j < professorInfos.get(i).users.size(); j++) {
                View v1 = LayoutInflater.from(getActivity()).inflate(R.layout.doctor_item, null);
                ShapedImageView userImg = (ShapedImageView) v1.findViewById(R.id.professor_img);
                View divider = (View) v1.findViewById(R.id.friendg_divider);
                // A divider shows only between rows: with three users, rows j=0 and j=1 show it
                // and j=2 hides it, and a lone user never gets one.
                if (professorInfos.get(i).users.size() > 1) {
                    if (j < (professorInfos.get(i).users.size() - 1)) {
                        divider.setVisibility(View.VISIBLE);
                    } else {
                        divider.setVisibility(View.GONE);
                    }
                } else {
                    divider.setVisibility(View.GONE);
                }

                // Glide.with(this) ties the load to the fragment's lifecycle, and the placeholder
                // shows until the face image arrives.
                Glide.with(this).load(professorInfos.get(i).users.get(j).face).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(userImg);

                TextView tv_doc_name = (TextView) v1.findViewById(R.id.tv_doc_name);
                tv_doc_name.setText(professorInfos.get(i).users.get(j).nickname);

                ImageView icon_gender = (ImageView) v1.findViewById(R.id.iv_doc_gender);
                // Only the string "1" shows the male icon; any other value, including null, shows
                // the female icon.
                if("1".equals(professorInfos.get(i).users.get(j).gender)) {
                    icon_gender.setImageResource(R.mipmap.icon_male);
                } else {
                    icon_gender.setImageResource(R.mipmap.icon_female);
                }


                PDCTextView tv_doc_car_type = (PDCTextView) v1.findViewById(R.id.tv_doc_car_type);

                TextView tv_doc_signure = (TextView) v1.findViewById(R.id.tv_doc_signure);
                tv_doc_car_type.setText(professorInfos.get(i).users.get(j).carname);
                tv_doc_signure.setText(professorInfos.get(i).users.get(j).signature);
                // The tag carries the user object that PreviousArrOnClickListener casts back to
                // UserInfo.
                v1.setTag(professorInfos.get(i).users.get(j));
                v1.setOnClickListener(new PreviousArrOnClickListener());
                ll_professor_detail.addView(v1);
            }
            llProfessor.addView(v);
        }
    }



    /**
     * As an inner class it calls the enclosing fragment's getActivity, so it works only while the
     * fragment is attached.
     */
    class PreviousArrOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            UserInfo data = (UserInfo) v.getTag();
            // Opens the user centre for the uid of the tapped row.
            UserCenterAct.newInstance(getActivity(), data.uid);
        }
    }





}
