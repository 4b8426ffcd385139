/*
 * Animates a circle sprite that grows from nothing to full size while fading out over one second.
 */
package com.teldarel.illegalquery.ui.widgt.progress.style;

import android.animation.ValueAnimator;

import com.teldarel.illegalquery.ui.widgt.progress.anim.SpriteAnimatorBuilder;
import com.teldarel.illegalquery.ui.widgt.progress.sprite.CircleSprite;

public class Pulse extends CircleSprite {

    @Override
    public ValueAnimator getAnimation() {
        // Two keyframes, start and end: scale runs 0 to 1 while alpha runs 255 to 0, so the circle
        // is invisible at full size.
        float[] fractions = new float[]{0f, 1f};

        ValueAnimator scaleAnim = new SpriteAnimatorBuilder(this).
                scale(fractions, 0f, 1f).
                alpha(fractions, 255, 0).
                duration(1000).
                easeInOut(fractions).
                build();

        return scaleAnim;
    }
}
