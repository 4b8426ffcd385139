/*
 * Shows mixed search results in a RecyclerView with a row layout per item. getItemViewType returns
 * each SerachInfo's itemType, onCreateViewHolder maps that value to a layout and holder class, and
 * onBindViewHolder casts the holder back by the same value to fill it. setList replaces the whole
 * list and refreshes every row.
 */
package com.teldarel.movecar.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldarel.movecar.R;
import com.teldarel.movecar.model.SerachInfo;
import com.teldarel.movecar.support.holderview.CarViewHolder;
import com.teldarel.movecar.support.holderview.TopicHolderView;
import com.teldarel.movecar.support.holderview.UserHolderView;
import com.teldarel.movecar.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SerachAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SerachInfo> serachInfos = new ArrayList<>();
    private Activity mActivity;

    public SerachAdapter(Activity context) {
        mActivity = context;
    }


    /**
     * Keeps the given list itself, not a copy, and redraws every row; later changes to that list
     * reach the view only after another notify call.
     */
    public void setList(List<SerachInfo> serachs) {
        serachInfos = serachs;
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;
        // User rows receive the activity at creation, while car and topic rows receive it at bind
        // time; an itemType other than the three Type values leaves holder null.
        switch (viewType) {
            case Type.TYPE_USER:
                v = DisplayUtil.inflate(R.layout.serach_user_item, parent);
                holder = new UserHolderView(mActivity, v);
                break;
            case Type.TYPE_CAR:
                v = DisplayUtil.inflate(R.layout.serach_car_item, parent);
                holder = new CarViewHolder(v);
                break;
            case Type.TYPE_TOPIC:
                v = DisplayUtil.inflate(R.layout.serach_topic_item, parent);
                holder = new TopicHolderView(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast relies on onCreateViewHolder having built the matching holder class for this
        // same type.
        int type = getItemViewType(position);
        SerachInfo serachInfo = serachInfos.get(position);
        switch (type) {
            case Type.TYPE_USER:
                ((UserHolderView) holder).bindUserView(serachInfo);
                break;
            case Type.TYPE_TOPIC:
                ((TopicHolderView) holder).bindTopicView(mActivity, serachInfo);
                break;
            case Type.TYPE_CAR:
                ((CarViewHolder) holder).bindCarView(mActivity, serachInfo);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return serachInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return serachInfos.get(position).itemType;
    }

    public SerachInfo getItem(int position) {
        return serachInfos.get(position);
    }

    /**
     * These values must match the itemType stored in each SerachInfo: 0 user, 1 car, 2 topic.
     */
    public class Type{
        public static final int TYPE_USER = 0;
        public static final int TYPE_CAR = 1;
        public static final int TYPE_TOPIC = 2;
    }
}
