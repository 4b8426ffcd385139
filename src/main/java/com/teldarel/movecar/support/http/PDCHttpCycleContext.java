/*
 * Adds getContext to the okhttp HttpCycleContext, so request code can reach an Android Context
 * through the same object.
 */
package com.teldarel.movecar.support.http;

import android.content.Context;

import com.selvidex.okhttp.HttpCycleContext;

public interface PDCHttpCycleContext extends HttpCycleContext {

    Context getContext();
}
