// Stand-in for EaseUI (com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu): the emoji panel, root
// of R.layout.ease_layout_emojicon_menu. A grid shows the emojis of the selected group; below it a tab
// per group (its icon) and a delete key. Taps go to the EaseEmojiconMenuListener.
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.List;

public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
    private GridView grid;
    private LinearLayout tabs;

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        grid = (GridView) findViewById(R.id.ease_emojicon_grid);
        tabs = (LinearLayout) findViewById(R.id.ease_emojicon_tabs);
        findViewById(R.id.ease_emojicon_delete).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteImageClicked();
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onExpressionClicked((EaseEmojicon) parent.getItemAtPosition(position));
            }
        });
    }

    /**
     * Shows the groups: one tab each, the first one selected.
     */
    public void init(List<EaseEmojiconGroupEntity> groups) {
        tabs.removeAllViews();
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (EaseEmojiconGroupEntity group : groups) {
            ImageView tab = new ImageView(getContext());
            tab.setImageResource(group.getIcon());
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tab.setOnClickListener(v -> showGroup(group));
            tabs.addView(tab, new LinearLayout.LayoutParams(size, size));
        }
        if (!groups.isEmpty()) {
            showGroup(groups.get(0));
        }
    }

    private void showGroup(EaseEmojiconGroupEntity group) {
        grid.setAdapter(new ArrayAdapter<EaseEmojicon>(getContext(), 0, group.getEmojiconList()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) convertView;
                if (cell == null) {
                    cell = new TextView(getContext());
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(24);
                }
                // Each cell is a TextView showing the emoji's own text at 24sp, unlike EaseUI,
                // whose emoji grid shows each emoji's icon image.
                cell.setText(getItem(position).getEmojiText());
                return cell;
            }
        });
    }
}
