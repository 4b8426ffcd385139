/*
 * Binds the web view of the in-app browser fragment to its field, and clears it on unbind.
 */
package com.teldarel.movecar.ui.fragments.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

public class BrowserFrament$$ViewBinder<T extends BrowserFrament> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_browser, "field 'webBrowser'");
    target.webBrowser = (WebView) finder.castView(view, R.id.web_browser, "field 'webBrowser'");
  }

  @Override public void unbind(T target) {
    target.webBrowser = null;
  }
}
