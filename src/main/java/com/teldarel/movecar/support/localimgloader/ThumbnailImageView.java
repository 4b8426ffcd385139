/*
 * Shows a local image file as a square, centre-cropped thumbnail and shows a caller-supplied
 * progress view while Glide loads it.
 */
package com.teldarel.movecar.support.localimgloader;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Square thumbnail of a local picture file (the picker grid). The progress view shows while the
 * file loads.
 */
public class ThumbnailImageView extends AppCompatImageView {

    /**
     * Centre crop fills the square and trims the longer side, so the thumbnail keeps its aspect
     * ratio.
     */
    public ThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for the height too, so the view is always as tall as it is
        // wide; for example, a 120px wide grid cell gives 120x120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void load(String path, final View progress) {
        // The progress view is shown before the request starts and is hidden again on either
        // outcome.
        progress.setVisibility(View.VISIBLE);
        Glide.with(getContext())
                .load(new File(path))
                .centerCrop()
                .listener(new RequestListener<File, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        // Returning false leaves the default handling to Glide, which still sets
                        // the drawable or the error image on this view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(this);
    }
}
