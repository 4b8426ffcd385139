/*
 * Fills a list of car brands in which each row shows a Glide-loaded picture, a name, and a letter
 * header that appears only on the first row with a given sort character. onBindViewHolder gets a
 * row's first sort character from getSectionForPosition, then asks getPositionForSection for the
 * first row carrying that character. The header stays visible only when those two positions match.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.CarParentInfo;

import java.util.ArrayList;

public class AllCarAdapter extends BaseHolderAdapter<AllCarAdapter.AllCarHolder, CarParentInfo> implements SectionIndexer {

    private Context mContext;


    public AllCarAdapter(Context context, ArrayList<CarParentInfo> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    public AllCarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.car_parent_item, parent);
        return new AllCarHolder(v);
    }

    @Override
    public void onBindViewHolder(AllCarHolder holder, int position) {

        CarParentInfo allCarInfo = getDatas().get(position);


        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // For example, with sort letters A, A, B, rows 0 and 2 show the headers A and B. Row 1
            // hides its header because the first A row is 0.
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(allCarInfo.getSortLetters());
        } else {
            // GONE rather than INVISIBLE, so rows that are not the first in their group take up no
            // header space.
            holder.tvLetter.setVisibility(View.GONE);
        }

        // Glide shows the placeholder until the picture loads and caches it on disk under
        // DiskCacheStrategy.ALL.
        Glide.with(mContext)
                .load(allCarInfo.pic)
                .placeholder(R.mipmap.default_list_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.car_img);



        holder.tv_car_name.setText(allCarInfo.name);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {

        // Scans linearly from the top, so the earliest match wins and each lookup costs time in
        // proportion to the item count.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getDatas().get(i).getSortLetters();
            // The upper-cased first character is compared as its int code, so 'b' becomes 'B',
            // which is 66. charAt(0) throws on an empty sort string.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        // Returns -1 when no row starts with that character code.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {

        // Returns the first character's int code as is, so "A" gives 65. An empty sort string
        // throws StringIndexOutOfBoundsException.
        return getDatas().get(position).getSortLetters().charAt(0);
    }

    class AllCarHolder extends ViewHolder {

        @Bind(R.id.car_img)
        ImageView car_img;
        @Bind(R.id.tv_car_name)
        TextView tv_car_name;
        @Bind(R.id.tv_letter)
        TextView tvLetter;

        public AllCarHolder(View view) {
            super(view);
            // Fills the @Bind fields from the row view, so they are set before onBindViewHolder
            // reads them.
            ButterKnife.bind(this, view);

        }

    }
}
