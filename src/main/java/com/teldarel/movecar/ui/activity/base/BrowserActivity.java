/*
 * Shows an ad's page in a browser fragment: launch packs the AdInfo into the intent under "bPath",
 * and init reads it back to set the title and build the fragment.
 */
package com.teldarel.movecar.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teldarel.movecar.R;
import com.teldarel.movecar.model.AdInfo;
import com.teldarel.movecar.ui.fragments.base.BrowserFrament;

public class BrowserActivity extends BaseActivity {

    private AdInfo adInfo;

    /**
     * The caller must pass a non-null AdInfo, because init casts the extra and reads its title
     * without a null check.
     */
    public static void launch(Activity from, AdInfo adInfo) {
        Intent intent = new Intent(from, BrowserActivity.class);
        intent.putExtra("bPath", adInfo);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        adInfo = (AdInfo) getIntent().getSerializableExtra("bPath");
        setTitle(adInfo.title);
        // The fragment is added only on first creation, since the fragment manager restores the
        // existing fragment after recreation and adding it again would stack a second one.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.browser_content,BrowserFrament.newInstance(adInfo)).commit();
    }

}
