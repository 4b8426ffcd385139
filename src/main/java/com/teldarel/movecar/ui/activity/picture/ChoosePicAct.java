/*
 * Hosts a MediaFragment for picking pictures, passing it the caller's "from" position, size and
 * already selected paths. These three values come from the intent on first creation and from the
 * saved bundle after recreation. onSaveInstanceState writes them back so they survive repeated
 * recreations.
 */
package com.teldarel.movecar.ui.activity.picture;

import android.os.Bundle;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.fragments.picture.MediaFragment;

import java.util.ArrayList;

public class ChoosePicAct extends BaseActivity {

    private int fromPos = 0;
    private int picSize = 0;
    private ArrayList<String> select = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_pic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        setTitle("选择图片");
        fromPos = savedInstanceState == null ? getIntent().getIntExtra("from", 0) : savedInstanceState.getInt("from");
        picSize = savedInstanceState == null ? getIntent().getIntExtra("size", 0) : savedInstanceState.getInt("size");
        // getStringArrayListExtra returns null when the caller sent no "selected" extra, so select
        // can be null here and is passed on as null.
        select = savedInstanceState == null ? getIntent().getStringArrayListExtra("selected") : savedInstanceState.getStringArrayList("selected");
        if (savedInstanceState == null) {
            // Added only on first creation, because a restored fragment already sits in the
            // container.
            getSupportFragmentManager().beginTransaction().add(R.id.content, MediaFragment.newInstance(fromPos, picSize, select)).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("from", fromPos);
        outState.putInt("size", picSize);
        outState.putStringArrayList("selected", select);
    }
}
