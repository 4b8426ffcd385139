/*
 * Shows a mixed search result list in which the itemType of each SerachInfo selects a user, car or
 * topic row. getItemViewType returns that field. onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder casts the holder back to the same kind before calling its bind
 * method. setList swaps in a whole new list and redraws every row.
 */
package com.teldarel.illegalquery.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.model.SerachInfo;
import com.teldarel.illegalquery.support.holderview.CarViewHolder;
import com.teldarel.illegalquery.support.holderview.TopicHolderView;
import com.teldarel.illegalquery.support.holderview.UserHolderView;
import com.teldarel.illegalquery.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SerachAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so the count is 0 until setList is first called.
     */
    private List<SerachInfo> serachInfos = new ArrayList<>();
    private Activity mActivity;

    public SerachAdapter(Activity context) {
        mActivity = context;
    }

    public void setList(List<SerachInfo> serachs) {
        // Keeps the caller's list object itself, not a copy, and must not be null because
        // getItemCount calls size on it.
        serachInfos = serachs;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // An itemType other than 0, 1 or 2 matches no case and leaves the returned holder null.
        switch (viewType) {
            case Type.TYPE_USER:
                view = DisplayUtil.inflate(R.layout.serach_user_item, parent);
                viewHolder = new UserHolderView(mActivity, view);
                break;
            case Type.TYPE_CAR:
                view = DisplayUtil.inflate(R.layout.serach_car_item, parent);
                viewHolder = new CarViewHolder(view);
                break;
            case Type.TYPE_TOPIC:
                view = DisplayUtil.inflate(R.layout.serach_topic_item, parent);
                viewHolder = new TopicHolderView(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the same itemType that chose the holder in onCreateViewHolder, so
        // each cast below matches the holder's class.
        int type = getItemViewType(position);
        SerachInfo serachInfo = serachInfos.get(position);
        switch (type) {
            case Type.TYPE_USER:
                ((UserHolderView) holder).bindUserView(serachInfo);
                break;
            case Type.TYPE_CAR:
                ((CarViewHolder) holder).bindCarView(mActivity, serachInfo);
                break;
            case Type.TYPE_TOPIC:
                ((TopicHolderView) holder).bindTopicView(mActivity, serachInfo);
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
     * These values must equal the itemType numbers stored in SerachInfo; for example, itemType 1
     * gives a car row.
     */
    public class Type {
        public static final int TYPE_USER = 0;
        public static final int TYPE_CAR = 1;
        public static final int TYPE_TOPIC = 2;
    }
}
