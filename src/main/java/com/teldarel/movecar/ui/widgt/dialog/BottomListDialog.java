/*
 * Builder collects context, items, title and listener, and its show() passes itself to the private
 * constructor. The constructor lays out the dialog, fills the list and places the window. The
 * adapter and the click handler both use the very list the builder holds, and a click looks up the
 * item at the clicked position in it.
 */
package com.teldarel.movecar.ui.widgt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.FindPriceAdapter;

import java.util.ArrayList;

/**
 * Dialog at the bottom of the screen with a title and a list of amounts (shown as "<amount>元");
 * tapping one hands that amount to the OnItemClickListener and closes the dialog.
 */
public class BottomListDialog extends Dialog {

    private BottomListDialog(Builder builder) {
        super(builder.context);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_bottom_list_dialog);
        setCanceledOnTouchOutside(true);

        TextView title = (TextView) findViewById(R.id.bottom_list_title);
        title.setText(builder.title);
        ListView list = (ListView) findViewById(R.id.bottom_list_items);
        list.setAdapter(new FindPriceAdapter(builder.context, builder.items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog closes before the listener runs, and it closes even when no listener was
            // set.
            dismiss();
            if (builder.listener != null) {
                // position indexes builder.items directly, so that list has to keep the order the
                // adapter shows.
                builder.listener.onItemClick(this, builder.items.get(position));
            }
        });

        // The window is set up after setContentView: it sits at the bottom edge on a white
        // background, spans the full width and is as tall as its content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final Context context;
        private final ArrayList<String> items;
        private String title;
        private OnItemClickListener listener;

        /**
         * items is kept by reference, not copied.
         */
        public Builder(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnItemClick(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Makes a new dialog from what was set and shows it.
         */
        public BottomListDialog show() {
            // Each call builds a new dialog, so calling show twice opens two dialogs.
            BottomListDialog dialog = new BottomListDialog(this);
            dialog.show();
            return dialog;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BottomListDialog dialog, String content);
    }
}
