// Stand-in for EaseUI (com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase): base of the emoji
// panel; tells its listener which emoji was tapped or that the delete key was.
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseEmojicon;

public class EaseEmojiconMenuBase extends LinearLayout {
    protected EaseEmojiconMenuListener listener;

    public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }

    public interface EaseEmojiconMenuListener {
        void onExpressionClicked(EaseEmojicon emojicon);

        void onDeleteImageClicked();
    }
}
