/*
 * Shows each CarInfo of a list as a row with the car's picture, plate number, unhandled violation
 * count, fine total and points, and passes taps to one listener. RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its views, then onBindViewHolder to fill the row
 * for a position and attach its click handlers. setClicklistener must be called before the first
 * tap, because the handlers call the listener with no null check.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.CarInfo;
import com.teldarel.movecar.utils.DisplayUtil;

import java.util.ArrayList;

public class ViolationAdapter extends RecyclerView.Adapter<ViolationAdapter.ViewHolder> {

    private Context mContext;
    private VoilationClickLisnter clickListenerInterface;
    /**
     * Only the reference is stored, so later changes the caller makes to this list show up in
     * getItemCount and in later binds.
     */
    private ArrayList<CarInfo> violations;

    public ViolationAdapter(Context context, ArrayList<CarInfo> cars) {
        this.mContext = context;
        this.violations = cars;
    }

    @Override
    public ViolationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout params resolve.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_violation_layout, parent, false);
        ViolationAdapter.ViewHolder vh = new ViolationAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViolationAdapter.ViewHolder holder, final int position) {

        // Shows the default list image until the face_url picture arrives, and caches both the
        // source and the resized image on disk.
        Glide.with(mContext).load(violations.get(position).face_url).
                placeholder(R.mipmap.default_list_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_violation_car_img);
        holder.tv_car_name.setText(violations.get(position).wzcarnumber);
        holder.tv_uncheck_number.setText("未处理违章" + violations.get(position).wzunhandlecount + "次");
        holder.tv_violation_main_money.setText("-" + violations.get(position).wztotalmoney);
        // Points are shown as a deduction, so "6" becomes "-6", while exactly "0" is shown bare so
        // it never reads as "-0".
        if ("0".equals(violations.get(position).wzbntotalfen)) {
            holder.tv_violation_main_ponit.setText("0");
        } else {
            holder.tv_violation_main_ponit.setText("-" + violations.get(position).wzbntotalfen);
        }
        // The click lambdas look up the list entry through the bound position only when the tap
        // happens.
        holder.v.setOnClickListener(v -> {
            clickListenerInterface.click(violations.get(position), 0);
        });
        holder.btnMore.setOnClickListener(v -> {
            // Opens a menu anchored on the more button with Edit and Delete entries; index 0
            // reports type 1 and any other index reports type 2.
            DisplayUtil.showMenuDialog(mContext, holder.btnMore, new String[]{"编辑", "删除"}, (DialogInterface dialog, int which) -> {
                if (which == 0)
                    clickListenerInterface.click(violations.get(position), 1);
                else
                    clickListenerInterface.click(violations.get(position), 2);
            });
        });
    }


    @Override
    public int getItemCount() {
        return violations.size();
    }


    /**
     * Finds each row's child views once, when the row is created, so binding never searches the
     * view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_violation_car_img;
        TextView tv_car_name;
        TextView tv_uncheck_number;
        TextView tv_violation_main_money;
        TextView tv_violation_main_ponit;
        ImageButton btnMore;
        View v;

        public ViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            iv_violation_car_img = (ImageView) itemView.findViewById(R.id.iv_violation_car_img);
            tv_car_name = (TextView) itemView.findViewById(R.id.tv_car_name);
            tv_uncheck_number = (TextView) itemView.findViewById(R.id.tv_uncheck_number);
            btnMore = (ImageButton) itemView.findViewById(R.id.btnMore);
            tv_violation_main_money = (TextView) itemView.findViewById(R.id.tv_violation_main_money);
            tv_violation_main_ponit = (TextView) itemView.findViewById(R.id.tv_violation_main_ponit);
        }

    }

    public void setClicklistener(VoilationClickLisnter clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;

    }

    /**
     * type is 0 for a tap on the row, 1 for the menu's first entry and 2 for its second.
     */
    public interface VoilationClickLisnter {
        public void click(CarInfo car, int type);
    }

}
