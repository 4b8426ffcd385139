/*
 * Shows a grid of local images and tracks which of them are picked, by path, up to picS. Row
 * clicks are only reported to the Callback. setItemChecked and clearChecked change the picks and
 * refresh the affected rows with the ACTIVATION_UPDATE payload, so those rows toggle their
 * activated state without reloading their thumbnails.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.teldarel.movecar.R;
import com.teldarel.movecar.model.ImageItem;
import com.teldarel.movecar.support.localimgloader.ThumbnailImageView;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.teldarel.movecar.utils.SysTools;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    /**
     * When a rebind carries this payload, only the activated state is refreshed and the image is
     * not loaded again.
     */
    private final static int ACTIVATION_UPDATE = -42;

    private ArrayList<ImageItem> adapterImgs = new ArrayList<>();
    private Context ct;
    private int picS;
    private int mDefaultImageBackground;

    /**
     * Picks are stored as paths, so rows are matched to picks by ImageItem.path, and a row with a
     * null path never matches.
     */
    private ArrayList<String> mCheckedPaths;
    private FancyButton submit;


    public interface Callback {

        void onItemClick(int pos, View view, ImageItem imageItem, boolean isAdd);
    }

    private Callback mCallback;

    public MediaAdapter(Context mContext,int picSize, Callback callback, FancyButton btn_choose_complite) {
        ct = mContext;
        mCallback = callback;
        this.picS = picSize;
        this.submit = btn_choose_complite;
        mCheckedPaths = new ArrayList<>();
        mDefaultImageBackground = SysTools.resolveColor(mContext,R.attr.default_image_background);
    }

    public void setData(ArrayList<ImageItem> imgs) {
        this.adapterImgs = imgs;
        notifyDataSetChanged();
    }

    //图片选中和未选中处理
    public void setItemChecked(ImageItem entry) {
        // A new path below the limit is added. A picked path is removed while the count is within
        // picS. A new path at the limit only shows a toast naming picS. With picS 9, four picked
        // plus a new tap gives 5/9, while nine picked plus a new tap stays at 9/9.
        if (mCheckedPaths.size() < picS && !mCheckedPaths.contains(entry.path)) {
            //第一种情况  满足选中条件
            if (!mCheckedPaths.contains(entry.path)) {
                mCheckedPaths.add(entry.path);
            } else {
                mCheckedPaths.remove(entry.path);
            }
            for (int i = 0; i < adapterImgs.size(); i++) {
                if (adapterImgs.get(i).path != null && adapterImgs.get(i).path.equals(entry.path)) {
                    notifyItemChanged(i, ACTIVATION_UPDATE);
                    break;
                }
            }
        } else if (mCheckedPaths.size() <= picS && mCheckedPaths.contains(entry.path)) {
            //第二种情况  选中的又去掉了
            mCheckedPaths.remove(entry.path);
            for (int i = 0; i < adapterImgs.size(); i++) {
                if (adapterImgs.get(i).path != null && adapterImgs.get(i).path.equals(entry.path)) {
                    notifyItemChanged(i, ACTIVATION_UPDATE);
                    break;
                }
            }
        } else {
            //第三种情况  大于最大限制
            Toast.makeText(ct, "最多选择" + picS + "张", Toast.LENGTH_SHORT).show();
        }
        // The button label shows the current count over picS, even when the toast case changed
        // nothing.
        submit.setText("完成"+mCheckedPaths.size() + "/" + picS+"");
    }

    /**
     * The returned list is the adapter's own, so a caller that changes it changes the picks.
     */
    public ArrayList<String> getmCheckedPaths() {
        return mCheckedPaths;
    }

    /**
     * Replaces the picks without notifying, so rows already drawn keep their old activated state
     * until they are rebound.
     */
    public void setmCheckedPaths(ArrayList<String> checkedPaths) {
        mCheckedPaths = checkedPaths;
    }

    //清除选中项
    public void clearChecked() {
        // Rows are notified before the list is cleared. Their payload rebind runs later, finds no
        // picks and deactivates them. Clearing first would leave nothing to match.
        for (int i = 0; i < adapterImgs.size(); i++) {
            for (String u : mCheckedPaths) {
                if (adapterImgs.get(i).path != null && adapterImgs.get(i).path.equals(u)) {
                    notifyItemChanged(i, ACTIVATION_UPDATE);
                    break;
                }
            }
        }
        mCheckedPaths.clear();

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(ct).inflate(R.layout.grid_item_picture, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
        // With no payload this falls through to the full bind below; a payload other than
        // ACTIVATION_UPDATE changes nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (payloads.contains(ACTIVATION_UPDATE)) {
                holder.view.setActivated(mCheckedPaths.contains(adapterImgs.get(position).path));
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ImageItem entry = adapterImgs.get(position);
        holder.view.setActivated(mCheckedPaths.contains(entry.path));
        // The position is read at click time, so a row moved since binding reports its current
        // index and a row being removed reports nothing; isAdd is always false here.
        holder.view.setOnClickListener(view-> {
            int pos = holder.getAdapterPosition();
            if(pos!=RecyclerView.NO_POSITION){
                mCallback.onItemClick(pos, view, adapterImgs.get(pos), false);
            }
        });
        holder.image.setBackgroundColor(mDefaultImageBackground);
        // Each image gets a transition name built from its bound position, such as view_3 for the
        // fourth row.
        ViewCompat.setTransitionName(holder.image, "view_" + position);
        holder.image.load(entry.path, holder.imageProgress);
    }


    @Override
    public int getItemCount() {
        return adapterImgs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final ThumbnailImageView image;
        public final View imageProgress;

        public ViewHolder(View v) {
            super(v);
            view = v;
            image = (ThumbnailImageView) v.findViewById(R.id.image);
            imageProgress = v.findViewById(R.id.imageProgress);
        }
    }


}
