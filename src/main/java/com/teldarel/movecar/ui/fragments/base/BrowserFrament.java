/*
 * Shows a web page inside the app. newInstance stores the AdInfo in the arguments, and layoutInit
 * reads it back and loads its href.
 */
package com.teldarel.movecar.ui.fragments.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.teldarel.movecar.R;
import com.teldarel.movecar.model.AdInfo;

/**
 * In-app web page: loads the href of the AdInfo given to newInstance; links open in the same view.
 */
public class BrowserFrament extends BaseFragment {

    @Bind(R.id.web_browser)
    WebView webBrowser;

    /**
     * Keeping the AdInfo in the arguments lets it survive fragment recreation, unlike a
     * constructor field.
     */
    public static BrowserFrament newInstance(AdInfo adInfo) {
        BrowserFrament fragment = new BrowserFrament();
        Bundle args = new Bundle();
        args.putSerializable("adInfo", adInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_browser;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        AdInfo adInfo = (AdInfo) getArguments().getSerializable("adInfo");
        // JavaScript is switched on so scripted pages work.
        webBrowser.getSettings().setJavaScriptEnabled(true);
        webBrowser.setWebViewClient(new WebViewClient());
        // The "adInfo" argument must be present; without it this line throws.
        webBrowser.loadUrl(adInfo.href);
    }
}
