/*
 * Declares an HTTP cycle context that can also supply an Android Context.
 */
package com.teldarel.illegalquery.support.http;

import android.content.Context;

import com.selvidex.okhttp.HttpCycleContext;

public interface PDCHttpCycleContext extends HttpCycleContext{

	public Context getContext();

}
