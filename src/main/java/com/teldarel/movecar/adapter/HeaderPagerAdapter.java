/*
 * Pages of a banner: one ImageView per AdInfo, created when the pager asks and removed when it
 * destroys the page. Each page loads the ad's src with Glide, shows a placeholder first and caches
 * both the source and the resized image on disk. A tap opens the ad in BrowserActivity only when
 * the context is an Activity and the ad has a non-empty href.
 */
package com.teldarel.movecar.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.AdInfo;
import com.teldarel.movecar.ui.activity.base.BrowserActivity;

import java.util.ArrayList;

/**
 * Home banner: one image page per AdInfo (src); a tap opens the ad's href in the browser screen.
 */
public class HeaderPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<AdInfo> ads;

    public HeaderPagerAdapter(Context context, ArrayList<AdInfo> ads) {
        this.mContext = context;
        // A null list becomes empty, so getCount returns 0 and no page is built.
        this.ads = ads != null ? ads : new ArrayList<AdInfo>();
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the ImageView itself, so an identity check is
        // the whole match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AdInfo adInfo = ads.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext)
                .load(adInfo.src)
                .placeholder(R.mipmap.default_list_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        // href is checked at tap time, so an ad without one just ignores taps.
        imageView.setOnClickListener(v -> {
            if (mContext instanceof Activity && !TextUtils.isEmpty(adInfo.href)) {
                BrowserActivity.launch((Activity) mContext, adInfo);
            }
        });
        // The pager requires instantiateItem to add the page to the container; destroyItem removes
        // that same view.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
