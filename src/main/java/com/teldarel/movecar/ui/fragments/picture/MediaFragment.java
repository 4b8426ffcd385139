/*
 * Lets the user pick several device images and hands them back. layoutInit reads the from, size
 * and selected arguments, builds the adapter on a copy of the selection, sets the finish label and
 * fills a three-column grid. It fills the grid from a MediaStore query of image file paths, newest
 * first. onClick copies the checked paths, then either sets them as the activity's result or opens
 * the publish screen with them, and finishes the host activity in both cases.
 */
package com.teldarel.movecar.ui.fragments.picture;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.MediaAdapter;
import com.teldarel.movecar.model.ImageItem;
import com.teldarel.movecar.ui.activity.publish.PublishActivity;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.FancyButton;

import java.util.ArrayList;

/**
 * The device's pictures (MediaStore), newest first; up to "size" can be checked. "完成" returns
 * them: from 1 as the result extra "selectedImg" (ArrayList<String>), from 0 to a new "随手拍" post.
 */
public class MediaFragment extends BaseFragment {

    @Bind(R.id.rv_media)
    RecyclerView rvMedia;
    @Bind(R.id.btn_choose_complite)
    FancyButton btnChooseComplite;

    /**
     * 1 means the picker was opened for a result, and any other value sends the pictures to
     * PublishActivity.
     */
    private int fromPos;
    /**
     * The most images that can be checked; it also appears as the denominator of the finish label.
     */
    private int picSize;
    private MediaAdapter mediaAdapter;

    public static MediaFragment newInstance(int from, int size, ArrayList<String> selected) {
        MediaFragment fragment = new MediaFragment();
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putInt("size", size);
        args.putStringArrayList("selected", selected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_media;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        fromPos = getArguments().getInt("from");
        picSize = getArguments().getInt("size");
        ArrayList<String> selected = getArguments().getStringArrayList("selected");
        // A tap on a grid item toggles that item in the adapter's checked list. The button is
        // passed in as well, presumably so the adapter can update its label.
        mediaAdapter = new MediaAdapter(getActivity(), picSize,
                (pos, view, imageItem, isAdd) -> mediaAdapter.setItemChecked(imageItem), btnChooseComplite);
        // A copy, so the caller's list stays as it was until the result replaces it.
        mediaAdapter.setmCheckedPaths(selected != null ? new ArrayList<>(selected) : new ArrayList<String>());
        // Shows the starting count; for example, two preselected paths with size 9 read "完成2/9".
        btnChooseComplite.setText("完成" + mediaAdapter.getmCheckedPaths().size() + "/" + picSize);
        rvMedia.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvMedia.setAdapter(mediaAdapter);
        // The query runs here on the calling thread, after the adapter is attached.
        mediaAdapter.setData(loadImages());
    }

    private ArrayList<ImageItem> loadImages() {
        ArrayList<ImageItem> images = new ArrayList<>();
        // Only the file path column is requested, so getString(0) below is that path.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor, for example when the provider is unavailable, gives an empty grid.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(new ImageItem(cursor.getString(0)));
            }
            cursor.close();
        }
        return images;
    }

    @OnClick(R.id.btn_choose_complite)
    public void onClick() {
        // A copy, so later changes to the adapter's list do not affect what is handed over.
        ArrayList<String> paths = new ArrayList<>(mediaAdapter.getmCheckedPaths());
        if (fromPos == 1) {
            Intent data = new Intent();
            data.putExtra("selectedImg", paths);
            getActivity().setResult(Activity.RESULT_OK, data);
        } else {
            PublishActivity.sendToReadily(getActivity(), 0, paths);
        }
        // Both branches close the picker's activity; for result callers, the result set above is
        // delivered on finish.
        getActivity().finish();
    }
}
