/*
 * Binds a list of CarInfo records to RecyclerView rows that show each car's image, name, unhandled
 * violation count, money and points. The adapter keeps the caller's list by reference rather than
 * a copy. Changes to that list therefore appear only after the caller notifies the adapter. Row
 * taps and the per-row menu both report through one VoilationClickLisnter, passing the CarInfo and
 * a code: 0 for a row tap, 1 for the first menu entry and 2 for any other entry. setClicklistener
 * must be called before the first tap, because the handlers call the listener without a null
 * check.
 */
package com.teldarel.carnum.adapter;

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
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.CarInfo;
import com.teldarel.carnum.utils.DisplayUtil;

import java.util.ArrayList;

public class ViolationAdapter extends RecyclerView.Adapter<ViolationAdapter.ViewHolder> {
    private ArrayList<CarInfo> violations;
    private Context mContext;

    public ViolationAdapter(Context ct, ArrayList<CarInfo> cars) {
        mContext = ct;
        this.violations = cars;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_violation_layout, parent, false);
        ViewHolder holder = new ViewHolder(v);

        return holder;
    }

    /**
     * Looks up each row's child views once, when the row is created, so binding only has to set
     * values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View v;
        ImageView iv_violation_car_img;
        TextView tv_car_name;
        TextView tv_uncheck_number;
        ImageButton btnMore;

        TextView tv_violation_main_money;
        TextView tv_violation_main_ponit;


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

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Glide shows the placeholder until face_url loads, and DiskCacheStrategy.ALL keeps both
        // the source and the resized image in the disk cache.
        Glide.with(mContext)
                .load(violations.get(position).face_url)
                .placeholder(R.mipmap.default_list_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_violation_car_img);
        holder.tv_car_name.setText(violations.get(position).wzcarnumber);
        holder.tv_uncheck_number.setText("未处理违章" + violations.get(position).wzunhandlecount +"次");
        // Money always gets a leading minus, so "0" shows as "-0"; only points are special-cased
        // below.
        holder.tv_violation_main_money.setText("-" + violations.get(position).wztotalmoney);
        // A points value of exactly "0" is shown bare, and any other string gets a minus prefix,
        // so "3" becomes "-3".
        if ("0".equals(violations.get(position).wzbntotalfen)) {
            holder.tv_violation_main_ponit.setText("0");
        } else {
            holder.tv_violation_main_ponit.setText("-" + violations.get(position).wzbntotalfen);
        }
        // The lambdas capture this bind's position, so on click they read whatever sits at that
        // index in the list.
        holder.v.setOnClickListener(v -> clickListenerInterface.click(violations.get(position),0));
        holder.btnMore.setOnClickListener(v -> DisplayUtil.showMenuDialog(mContext,holder.btnMore,new String[]{"编辑","删除"},(DialogInterface.OnClickListener) (dialogInterface, i) -> {
            // Menu index 0 maps to code 1, and every other index maps to code 2.
            if(i == 0)
            clickListenerInterface.click(violations.get(position),1);
            else
            clickListenerInterface.click(violations.get(position),2);
        }));
    }

    @Override
    public int getItemCount() {
        return violations.size();
    }

    private VoilationClickLisnter clickListenerInterface;

    public void setClicklistener(VoilationClickLisnter clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface VoilationClickLisnter {
        void click(CarInfo info,int what);
    }

}
