/*
 * Rebuilds a clip path whenever the view's size changes and clips each draw of the image to it.
 * The path depends only on width and height, never on the picture.
 */
package com.teldarel.movecar.ui.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is cut to a shape: round when the view is square (avatars), a
 * rectangle with rounded corners otherwise (pictures).
 */
public class ShapedImageView extends ImageView {

    private final Path mClip = new Path();
    private final float mCornerRadius;

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCornerRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClip.reset();
        // Only an exact square becomes a circle; a 100x101 view gets rounded corners instead.
        if (w == h) {
            mClip.addCircle(w / 2f, h / 2f, w / 2f, Path.Direction.CW);
        } else {
            mClip.addRoundRect(new RectF(0, 0, w, h), mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the clip from reaching anything drawn after the image; the
        // background is drawn before onDraw and so is not clipped.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
