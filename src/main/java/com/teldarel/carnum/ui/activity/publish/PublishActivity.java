/*
 * Hosts one ReadilyFragment for posting, in a mode chosen by an int position: 0 carries a list of
 * selected strings under "path", and 2 carries a Topic under "topic". On first creation the mode
 * and its payload come from the launch Intent, and after recreation they come from the saved
 * bundle, which onSaveInstanceState fills under the same keys. switchContent sets the title and
 * adds the fragment only when the container is empty, so a restored fragment is not stacked twice.
 * Activity results are also passed to UMShareAPI.
 */
package com.teldarel.carnum.ui.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.teldarel.carnum.R;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.ui.activity.base.BaseActivity;
import com.teldarel.carnum.ui.fragments.publish.ReadilyFragment;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class PublishActivity extends BaseActivity {
    private int pos;
    private ArrayList<String> selectedUrls;
    private Topic topic;
    /**
     * Stores the list under "path", which init reads back only when position is 0.
     */
    public static void sendToReadily(Activity from, int position, ArrayList<String> selected){
        Intent in = new Intent(from,PublishActivity.class);
        in.putExtra("pos",position);
        in.putExtra("path",selected);
        from.startActivity(in);
    }
    /**
     * Stores the Topic under "topic", which init reads back only when position is 2.
     */
    public static void sendToReadily(Activity from, int position, Topic topic){
        Intent in = new Intent(from,PublishActivity.class);
        in.putExtra("pos",position);
        in.putExtra("topic",topic);
        from.startActivity(in);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A null bundle means a fresh start, so the values come from the Intent; otherwise they
        // come from the state saved below.
        if (savedInstanceState==null){
            pos=getIntent().getIntExtra("pos",0);
            if (pos==2){
                topic= (Topic) getIntent().getSerializableExtra("topic");
            }else if (pos==0){
                selectedUrls=getIntent().getStringArrayListExtra("path");
            }
        }else {
            pos=savedInstanceState.getInt("pos");
            if (pos==2){
                topic=(Topic)savedInstanceState.getSerializable("topic");
            }else if (pos==0){
                selectedUrls=savedInstanceState.getStringArrayList("path");
            }
        }
        showBackButton(true);
        // The list is passed as an argument, but switchContent reads topic from the field. Any
        // position other than 0 or 2 adds nothing and leaves the title unchanged.
        switchContent(pos,selectedUrls);
    }

    private void switchContent(int position, ArrayList<String> selected){
        // After recreation the fragment manager has already put the old fragment back into
        // publish_content, so adding a new one would show two.
        boolean restored = getSupportFragmentManager().findFragmentById(R.id.publish_content) != null;
        switch (position){
            case 0:
                setTitle("随手拍");
                if (!restored) getSupportFragmentManager().beginTransaction()
                        .add(R.id.publish_content, ReadilyFragment.newInstance(position, selected))
                        .commit();
                break;
            case 2:
                setTitle("评论");
                if (!restored) getSupportFragmentManager().beginTransaction()
                        .add(R.id.publish_content, ReadilyFragment.newInstance(position, topic))
                        .commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI also gets every result, so it can finish its own share or login requests.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // All three keys are written whatever the mode; the unused payload is saved as null, and
        // init ignores it because it reads by pos.
        outState.putInt("pos", pos);
        outState.putSerializable("path", selectedUrls);
        outState.putSerializable("topic", topic);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("pos", pos);
        outState.putSerializable("path", selectedUrls);
        outState.putSerializable("topic", topic);
    }
}
