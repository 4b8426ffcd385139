/*
 * Opens a screen that shows one AdInfo in a browser fragment: launch packs the AdInfo into the
 * starting Intent under "bPath", and init reads it back to set the title and add the fragment.
 */
package com.teldarel.carnum.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.teldarel.carnum.R;
import com.teldarel.carnum.model.AdInfo;
import com.teldarel.carnum.ui.fragments.base.BrowserFrament;

public class BrowserActivity extends BaseActivity {
    private AdInfo adInfo;

    public static void launch(Activity from, AdInfo adInfo) {
        Intent intent = new Intent(from, BrowserActivity.class);
        // The key "bPath" must match the one init reads; passing a null adInfo would only fail
        // later, at adInfo.title in init.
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
        getSupportFragmentManager().beginTransaction()
                .add(R.id.browser_content, BrowserFrament.newInstance(adInfo))
                .commit();
    }
}
