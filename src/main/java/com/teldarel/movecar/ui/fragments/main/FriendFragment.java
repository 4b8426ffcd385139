/*
 * Shows the contacts screen. Setup first renders any user groups saved in the file cache, then
 * requests fresh data through HttpUtils_2, whose reply arrives as a message on the fragment's
 * handler. The handler renders that reply with setProfessor and writes the list back to the cache
 * under the same key, so the next visit starts from it. Each group becomes a titled section of
 * user rows, and tapping a row opens that user's page, while the search field and three tabs open
 * other screens through onClick.
 */
package com.teldarel.movecar.ui.fragments.main;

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
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.FriendInfo;
import com.teldarel.movecar.model.ProfessorInfo;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.support.lib.FileCacheKit;
import com.teldarel.movecar.ui.activity.account.UserCenterAct;
import com.teldarel.movecar.ui.activity.base.PublicAct;
import com.teldarel.movecar.ui.activity.serach.SerachAct;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.MyGridView;
import com.teldarel.movecar.ui.widgt.PDCTextView;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 联系人Fragment
 *
 */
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

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that constructs the
     * fragment. Only what 10000 is handled; other messages are ignored, and exceptions from a
     * reply such as a null recusers list are logged instead of propagating.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10000:
                        FriendInfo friendInfo = (FriendInfo) msg.obj;
                        ArrayList<ProfessorInfo> professorInfoArrayList = friendInfo.recusers;
                        setProfessor(professorInfoArrayList);
                        // The key is the decimal text of "friend".hashCode() and must match the
                        // one read in layoutInit. The write is asynchronous with a null callback
                        // and only happens after rendering succeeded.
                        FileCacheKit.getInstance().putAsync("" + "friend".hashCode(), DisplayUtil.getGson().toJson(professorInfoArrayList), "list", null);
                        break;

                }
            } catch (Exception e) {
                Log.e("FriendFragment", "Failed to show the friend list", e);
            }

        }
    };

    public FriendFragment() {
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // show the cached list first, then refresh from the server
        ArrayList<ProfessorInfo> professorInfoArrayLists = FileCacheKit.getInstance().getAsObject("" + "friend".hashCode(), "list",
                new TypeToken<ArrayList<ProfessorInfo>>() {
                });
        // When the cache yields null, the section stays empty until the handler receives the
        // server reply.
        if (professorInfoArrayLists != null) {
            setProfessor(professorInfoArrayLists);
        }
        HttpUtils_2.getInstance(getActivity()).DoGetFriendList(handler);

    }

    @OnClick({R.id.et_serach_contact, R.id.tv_common_car, R.id.tv_intrested_person, R.id.tv_near_by_person})
    public void onClick(View view) {
        Intent intent = null;
        // The search field opens SerachAct with no extras, while each of the three tabs opens
        // PublicAct with its own "pos" extra of 3, 4 or 5.
        switch (view.getId()) {
            case R.id.et_serach_contact:
                intent = new Intent(getActivity(), SerachAct.class);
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

    private void setProfessor(ArrayList<ProfessorInfo> data) {
        // Clearing first means the cached render from layoutInit is replaced, not duplicated, when
        // the server reply is rendered later.
        llProfessor.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Inflated with a null parent, so the root's XML layout parameters are dropped and
            // addView later applies the parent's default ones.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.professor_item, null);
            TextView title = (TextView) view.findViewById(R.id.tv_professor_title);
            title.setText(data.get(i).media_name);
            LinearLayout ll_professor_detail = (LinearLayout) view.findViewById(R.id.ll_professor_detail);
            for (int j = 0; j < data.get(i).users.size(); j++) {
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.doctor_item, null);
                ShapedImageView userImg = (ShapedImageView) inflate.findViewById(R.id.professor_img);
                View friendDivider = inflate.findViewById(R.id.friendg_divider);
                // The divider shows under every user but the last. With 3 users, j = 0 and 1 show
                // it and j = 2 hides it, and a single user never gets one.
                if (data.get(i).users.size() > 1 && j < data.get(i).users.size() - 1) {
                    friendDivider.setVisibility(View.VISIBLE);
                } else {
                    friendDivider.setVisibility(View.GONE);
                }
                Glide.with(this).load(data.get(i).users.get(j).face).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(userImg);
                TextView tv_doc_name = (TextView) inflate.findViewById(R.id.tv_doc_name);
                tv_doc_name.setText(data.get(i).users.get(j).nickname);
                ImageView icon_gender = (ImageView) inflate.findViewById(R.id.iv_doc_gender);
                // Only the string "1" selects the male icon; any other value, including null,
                // shows the female icon.
                if ("1".equals(data.get(i).users.get(j).gender)) {
                    icon_gender.setImageResource(R.mipmap.icon_male);
                } else {
                    icon_gender.setImageResource(R.mipmap.icon_female);
                }
                PDCTextView tv_doc_car_type = (PDCTextView) inflate.findViewById(R.id.tv_doc_car_type);
                TextView tv_doc_signure = (TextView) inflate.findViewById(R.id.tv_doc_signure);
                tv_doc_car_type.setText(data.get(i).users.get(j).carname);
                tv_doc_signure.setText(data.get(i).users.get(j).signature);
                // The user object is stored as the row's tag so the shared listener class can tell
                // which user was tapped.
                inflate.setTag(data.get(i).users.get(j));
                inflate.setOnClickListener(new PreviousArrOnClickListener());
                ll_professor_detail.addView(inflate);

            }
            llProfessor.addView(view);
        }
    }

    /**
     * Reads the tag set in setProfessor, so every row must carry a UserInfo. Its uid is passed to
     * UserCenterAct to open that user's page.
     */
    class PreviousArrOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            UserInfo data = (UserInfo) v.getTag();
            UserCenterAct.newInstance(getActivity(), data.uid);

        }
    }

}
