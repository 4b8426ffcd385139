/*
 * Opens a publishing screen in one of two modes chosen by pos: 0 posts a new entry with picture
 * paths, and 2 writes a comment on a Topic. The sendToReadily overloads put pos plus either the
 * path list or the topic into the intent. init restores these from the intent or the saved bundle,
 * and switchContent sets the title and adds a ReadilyFragment with the matching argument. Activity
 * results are also forwarded to UMShareAPI.
 */
package com.teldarel.movecar.ui.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teldarel.movecar.R;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.fragments.publish.ReadilyFragment;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class PublishActivity extends BaseActivity {

    private int pos;
    private Topic topic;
    private ArrayList<String> selectedUrls;

    /**
     * Call this with pos 0, since init reads the "path" extra only when pos is 0.
     */
    public static void sendToReadily(Activity from, int pos, ArrayList<String> urls) {
        Intent in = new Intent(from, PublishActivity.class);
        in.putExtra("pos", pos);
        in.putExtra("path", urls);
        from.startActivity(in);
    }

    /**
     * Call this with pos 2, since init reads "topic" only when pos is 2; for example,
     * sendToReadily(act, 2, topic) leads to ReadilyFragment.newInstance(2, topic).
     */
    public static void sendToReadily(Activity from, int pos, Topic topic) {
        Intent in = new Intent(from, PublishActivity.class);
        in.putExtra("pos", pos);
        in.putExtra("topic", topic);
        from.startActivity(in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (savedInstanceState == null) {
            pos = getIntent().getIntExtra("pos", 0);
            if (pos == 2) {
                topic = (Topic) getIntent().getSerializableExtra("topic");
            } else if (pos == 0) {
                selectedUrls = getIntent().getStringArrayListExtra("path");
            }
        } else {
            pos = savedInstanceState.getInt("pos");
            if (pos == 2) {
                topic = (Topic) savedInstanceState.getSerializable("topic");
            } else if (pos == 0) {
                selectedUrls = savedInstanceState.getStringArrayList("path");
            }
        }
        showBackButton(true);
        switchContent(pos, selectedUrls);
    }


    private void switchContent(int pos, ArrayList<String> urls) {
        // This checks the container rather than the bundle: if a fragment is already there, as
        // after recreation, only the title is set.
        boolean restored = getSupportFragmentManager().findFragmentById(R.id.publish_content) != null;
        switch (pos) {
            case 0:
                setTitle("随手拍");
                if (!restored) {
                    getSupportFragmentManager().beginTransaction().add(R.id.publish_content, ReadilyFragment.newInstance(pos, urls)).commit();
                }
                break;
            case 2:
                setTitle("评论");
                if (!restored) {
                    getSupportFragmentManager().beginTransaction().add(R.id.publish_content, ReadilyFragment.newInstance(pos, topic)).commit();
                }
                break;
            // Any other pos leaves the title unchanged and the container empty.
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so that UMShareAPI receives the results of activities it started from this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pos", pos);
        // Both values are saved whatever the mode, and the one the current pos does not use is
        // null.
        outState.putSerializable("path", selectedUrls);
        outState.putSerializable("topic", topic);
    }
}
