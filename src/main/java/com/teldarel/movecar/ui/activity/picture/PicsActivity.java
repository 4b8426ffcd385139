/*
 * Pages through a post's pictures and restores the current page after the activity is recreated.
 * init reads the image list and start index, attaches the adapter, then jumps to the index and
 * sets the "n/N" title. The adapter creates one ImageView per visible page and loads it with
 * Glide. onSaveInstanceState stores the current page under the same "index" key that init reads
 * back.
 */
package com.teldarel.movecar.ui.activity.picture;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.TopicImage;
import com.teldarel.movecar.ui.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * Pictures of a post (extra "bean", ArrayList<TopicImage>) one per page, starting at "index".
 * The title shows the position as "n/N".
 */
public class PicsActivity extends BaseActivity {

    @Bind(R.id.vp_pics)
    ViewPager vpPics;

    private ArrayList<TopicImage> images;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        images = (ArrayList<TopicImage>) getIntent().getSerializableExtra("bean");
        // A missing extra gives an empty pager rather than a crash in the adapter.
        if (images == null) images = new ArrayList<>();
        // After recreation the saved page wins over the launch index, so rotating the device stays
        // on the picture being viewed.
        int index = savedInstanceState == null ? getIntent().getIntExtra("index", 0) : savedInstanceState.getInt("index");
        vpPics.setAdapter(new PicsAdapter());
        vpPics.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle((position + 1) + "/" + images.size());
            }
        });
        // The page change listener is attached first, so a jump to another page updates the title
        // through onPageSelected.
        vpPics.setCurrentItem(index, false);
        // Needed because jumping to page 0 fires no onPageSelected. getCurrentItem is used rather
        // than index because ViewPager clamps the index: index 7 with 5 images lands on page 4,
        // giving "5/5".
        setTitle((vpPics.getCurrentItem() + 1) + "/" + images.size());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", vpPics.getCurrentItem());
    }

    private class PicsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TopicImage image = images.get(position);
            ImageView imageView = new ImageView(PicsActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The large picture when there is one, else the normal one.
            Glide.with(PicsActivity.this)
                    .load(TextUtils.isEmpty(image.image_big) ? image.image : image.image_big)
                    .placeholder(R.mipmap.default_list_item)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            // The page must be in the container before it is returned, or ViewPager has nothing to
            // show.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets pages far from the current one be freed as the user swipes.
            container.removeView((View) object);
        }
    }
}
