/*
 * Shows groups of users, each group under a media_name title with rows for avatar, name, gender
 * icon, car name and signature, plus four entries that open other screens. During layout setup, a
 * cached copy of the list is drawn at once and then a network request starts. The reply arrives on
 * the handler, which redraws the list and writes it back under the same cache key. Tapping a user
 * row opens that user's page using the uid stored in the row's tag.
 */
package com.teldarel.carnum.ui.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.FriendInfo;
import com.teldarel.carnum.model.ProfessorInfo;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.support.lib.FileCacheKit;
import com.teldarel.carnum.ui.activity.account.UserCenterAct;
import com.teldarel.carnum.ui.activity.base.PublicAct;
import com.teldarel.carnum.ui.activity.serach.SerachAct;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.MyGridView;
import com.teldarel.carnum.ui.widgt.PDCTextView;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.utils.DisplayUtil;

import java.util.ArrayList;

public class FriendFragment extends BaseFragment {
    @Bind(R.id.gv_friend_hot_lable)
    MyGridView gvFriendHotLable;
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

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // The cache key is the decimal text of "friend".hashCode(), the same expression the
        // handler writes with, so the two must stay equal. The TypeToken lets the stored JSON come
        // back as a list of ProfessorInfo. A null result, as on a first start, simply skips
        // drawing.
        ArrayList<ProfessorInfo> professorInfos = FileCacheKit.getInstance().getAsObject("" + "friend".hashCode(), "list", new TypeToken<ArrayList<ProfessorInfo>>() {
        });
        if (professorInfos != null) {
            setProfessor(professorInfos);
        }
        // The reply goes to handler, so the cached view is replaced only when a success message
        // arrives.
        HttpUtils_2.getInstance(getActivity()).DoGetFriendList(handler);

    }

    @OnClick({R.id.et_serach_contact, R.id.tv_common_car, R.id.tv_intrested_person, R.id.tv_near_by_person})
    public void onClick(View view) {
        // The three tab entries open the same PublicAct and differ only in the pos extra they pass
        // (3, 4 or 5).
        switch (view.getId()) {
            case R.id.et_serach_contact:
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


        }
    }

    private void setProfessor(ArrayList<ProfessorInfo> professorInfos) {
        // Clearing first lets the method run twice, once for cached data and once for the network
        // reply, without stacking duplicate groups.
        llProfessor.removeAllViews();
        for (int i = 0; i < professorInfos.size(); i++) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.professor_item, null);
            TextView title = (TextView) v.findViewById(R.id.tv_professor_title);
            title.setText(professorInfos.get(i).media_name);
            LinearLayout ll_professor_detail = (LinearLayout) v.findViewById(R.id.ll_professor_detail);

            for (int j = 0; j < professorInfos.get(i).users.size(); j++) {
                View v1 = LayoutInflater.from(getActivity()).inflate(R.layout.doctor_item, null);

                ShapedImageView userImg = (ShapedImageView) v1.findViewById(R.id.professor_img);
                View divider = (View) v1.findViewById(R.id.friendg_divider);
                // The divider shows under every row but the last. With three users, rows 0 and 1
                // get it and row 2 does not; a single user gets none.
                if (professorInfos.get(i).users.size() > 1 && j < professorInfos.get(i).users.size() - 1) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
                Glide.with(this)
                        .load(professorInfos.get(i).users.get(j).face)
                        .placeholder(R.mipmap.default_user_face)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(userImg);
                TextView tv_doc_name = (TextView) v1.findViewById(R.id.tv_doc_name);
                tv_doc_name.setText(professorInfos.get(i).users.get(j).nickname);
                ImageView icon_gender = (ImageView) v1.findViewById(R.id.iv_doc_gender);
                // Only the string "1" selects the male icon; any other value, including null, gets
                // the female one.
                if ("1".equals(professorInfos.get(i).users.get(j).gender)) {
                    icon_gender.setImageResource(R.mipmap.icon_male);

                } else {
                    icon_gender.setImageResource(R.mipmap.icon_female);
                }

                PDCTextView tv_doc_car_type = (PDCTextView) v1.findViewById(R.id.tv_doc_car_type);
                TextView tv_doc_signure = (TextView) v1.findViewById(R.id.tv_doc_signure);
                tv_doc_car_type.setText(professorInfos.get(i).users.get(j).carname);
                tv_doc_signure.setText(professorInfos.get(i).users.get(j).signature);
                // The tag carries the user object, so the shared listener can read its uid on tap
                // without another lookup.
                v1.setTag(professorInfos.get(i).users.get(j));
                v1.setOnClickListener(new PreviousArrOnClickListener());
                ll_professor_detail.addView(v1);
            }
            llProfessor.addView(v);

        }
    }

    /**
     * Each row gets its own instance, and it reads the tapped view's tag, which setProfessor set
     * to that row's user.
     */
    class PreviousArrOnClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            UserInfo data = (UserInfo) v.getTag();
            UserCenterAct.newInstance(getActivity(),data.uid);
        }
    }

    /**
     * Created with no explicit looper, so messages are handled on the thread that builds the
     * fragment. Any exception during handling, such as a wrong message object or a null list, is
     * caught and dropped, and the current view stays as it was.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // friend list loaded: show it and cache it for the next start
                    case 10000:
                        FriendInfo friendInfo = (FriendInfo) msg.obj;
                        ArrayList<ProfessorInfo> professorInfoArrayList = friendInfo.recusers;
                        setProfessor(professorInfoArrayList);
                        // The key and the "list" argument match the getAsObject call in
                        // layoutInit, so this Gson JSON is what the next layoutInit parses.
                        FileCacheKit.getInstance().putAsync("" + "friend".hashCode(), DisplayUtil.getGson().toJson(professorInfoArrayList), "list", null);
                        break;
                }
            } catch (Exception e) {
            }
        }
    };
}
