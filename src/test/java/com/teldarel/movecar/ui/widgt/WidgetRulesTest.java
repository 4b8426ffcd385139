/*
 * Robolectric tests of three custom widgets, each placed in a bare Activity. ListViewFinal is
 * scrolled by selection, with the main looper drained after each step, to check when it asks for
 * more. SideBar gets synthetic touches and reports letters. NineGridImageView is measured and laid
 * out at 300 px wide for several picture counts.
 */
package com.teldarel.movecar.ui.widgt;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /** Scrolls to the top, then to the last row (the footer comes into view). */
    private void scrollToEnd(ListViewFinal list) {
        // Going to the top first makes the move to the end a fresh scroll each time. count - 2 is
        // the last data row, the footer being the last item.
        list.setSelection(0);
        // Draining the looper runs the scroll callbacks before the next step or assert.
        shadowOf(Looper.getMainLooper()).idle();
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadMoreAsksForTheNextPageOnlyWhenMoreIsThere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListViewFinal list = new ListViewFinal(activity, null);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Collections.nCopies(40, "row")));
        activity.setContentView(list);
        // A one-element array lets the lambda increment the counter.
        int[] asked = {0};
        list.setOnLoadMoreListener(() -> asked[0]++);
        list.setHasLoadMore(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the end is not in view yet", 0, asked[0]);
        scrollToEnd(list);
        assertEquals(1, asked[0]);
        // A second scroll while the first ask is still open must not ask again.
        scrollToEnd(list);
        assertEquals("no second ask while the page loads", 1, asked[0]);
        // Calling setHasLoadMore(true) again marks the page as done and re-arms the request.
        list.setHasLoadMore(true);
        scrollToEnd(list);
        assertEquals(2, asked[0]);
        // With nothing more, reaching the end asks nothing.
        list.setHasLoadMore(false);
        scrollToEnd(list);
        assertEquals("nothing more is there", 2, asked[0]);
    }

    @Test
    public void sideBarReportsTheLetterUnderTheTouch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SideBar bar = new SideBar(activity, null);
        TextView overlay = new TextView(activity);
        bar.setTextView(overlay);
        List<String> letters = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(letters::add);
        // The bar is 270 px high. The asserts fit ten pixels per letter: 125 and 128 both fall in
        // slot 12 (M), 5 in slot 0 (A), and 269 in the last slot (#).
        bar.layout(0, 0, 30, 270);
        float[][] touches = {{MotionEvent.ACTION_DOWN, 125}, {MotionEvent.ACTION_MOVE, 128},
                {MotionEvent.ACTION_MOVE, 5}, {MotionEvent.ACTION_MOVE, 269}};
        for (float[] t : touches) {
            // obtain takes down time, event time, action, x, y and meta state; x = 15 is mid-bar.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) t[0], 15, t[1], 0));
        }
        // The move to 128 stays on M, so a repeated letter is not reported twice.
        assertEquals(Arrays.asList("M", "A", "#"), letters);
        assertEquals("#", overlay.getText().toString());
        // Lifting the finger hides the overlay.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 15, 269, 0));
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }

    @Test
    public void nineGridLaysOutAsManyPicturesAsItIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NineGridImageView<String> grid = new NineGridImageView<>(activity, null);
        List<String> shown = new ArrayList<>();
        // The adapter records each item the grid displays, in order.
        grid.setAdapter(new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                shown.add(s);
            }
        });
        // 12 checks the cap of nine, 1 a single picture, and 0 that the grid hides.
        for (int count : new int[]{4, 12, 1, 0}) {
            shown.clear();
            List<String> pics = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                pics.add("p" + i);
            }
            grid.setImagesData(pics);
            // Width is exact and height unspecified, so the grid sizes its own height.
            grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            grid.layout(0, 0, 300, grid.getMeasuredHeight());
            // For 12 pictures only the first nine are shown and only nine children exist.
            int expected = Math.min(count, 9);
            assertEquals(pics.subList(0, expected), shown);
            assertEquals(expected, grid.getChildCount());
            assertEquals(count == 0 ? View.GONE : View.VISIBLE, grid.getVisibility());
            Set<String> cells = new HashSet<>();
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                // Counts a cell only if it has width and lies inside the grid; distinct positions
                // mean no two cells overlap.
                if (cell.getWidth() > 0 && cell.getRight() <= 300 && cell.getBottom() <= grid.getMeasuredHeight()) {
                    cells.add(cell.getLeft() + "," + cell.getTop());
                }
            }
            assertEquals("distinct cells inside the grid", expected, cells.size());
        }
    }
}
