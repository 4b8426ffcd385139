package com.teldarel.movecar.ui.widgt.nineimage;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Feeds a NineGridImageView: makes the cell views, shows one item in a cell and hears cell taps.
 */
public abstract class NineGridImageViewAdapter<T> {

    /**
     * Shows item t in the cell imageView.
     */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /**
     * A new cell view: a picture cropped to fill its square.
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * The cell at index was tapped; list holds every item of the grid. Nothing by default.
     */
    protected void onItemImageClick(Context context, int index, ArrayList<T> list) {
    }
}
