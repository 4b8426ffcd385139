/*
 * Feeds a RecyclerView with mixed search results, and each SerachInfo picks its own row kind
 * through itemType. getItemViewType reads that value, and onCreateViewHolder turns it into a user,
 * car or topic holder with its own layout. onBindViewHolder reads the value again to cast the
 * holder back and hand it the item. setList replaces the whole list and refreshes every row.
 */
package com.teldarel.carnum.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.teldarel.carnum.R;
import com.teldarel.carnum.model.SerachInfo;
import com.teldarel.carnum.support.holderview.CarViewHolder;
import com.teldarel.carnum.support.holderview.TopicHolderView;
import com.teldarel.carnum.support.holderview.UserHolderView;
import com.teldarel.carnum.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SerachAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SerachInfo> serachInfos = new ArrayList<>();
    private Activity mActivity;

    public SerachAdapter(Activity context){
        this.mActivity=context;
    }
    /**
     * The given list is kept by reference rather than copied, so later changes to it show up here;
     * notifyDataSetChanged redraws all rows.
     */
    public void setList(List<SerachInfo> serachs){
        this.serachInfos=serachs;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View convertView;
        // Only itemType 0, 1 or 2 yields a holder; any other value leaves vh null.
        switch (viewType){
            case Type.TYPE_USER:
                 convertView= DisplayUtil.inflate(R.layout.serach_user_item,parent);
                vh = new UserHolderView(mActivity,convertView);
                break;
            case Type.TYPE_CAR:
                 convertView= DisplayUtil.inflate(R.layout.serach_car_item,parent);
                vh = new CarViewHolder(convertView);
                break;
            case Type.TYPE_TOPIC:
                 convertView= DisplayUtil.inflate(R.layout.serach_topic_item,parent);
                vh = new TopicHolderView(convertView);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        SerachInfo serachInfo =serachInfos.get(position);
        // Each cast matches the holder class created for the same type in onCreateViewHolder, so
        // the two switches must stay in step.
        switch (viewType){
            case Type.TYPE_USER:
                ((UserHolderView)holder).bindUserView(serachInfo);
                break;
            case Type.TYPE_CAR:
                ((CarViewHolder)holder).bindCarView(mActivity,serachInfo);
                break;
            case Type.TYPE_TOPIC:
                ((TopicHolderView)holder).bindTopicView(mActivity,serachInfo);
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

    /**
     * These constants are the values expected in SerachInfo.itemType, and they drive both the
     * create and the bind switch.
     */
    public class Type{
        public static final int TYPE_USER = 0;
        public static final int TYPE_CAR = 1;
        public static final int TYPE_TOPIC = 2;
    }

    public SerachInfo getItem(int position){
        return serachInfos.get(position);
    }
}
