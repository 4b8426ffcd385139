/*
 * Extends HttpCycleContext so whatever owns a request cycle also supplies an Android Context.
 */
package com.teldarel.carnum.support.http;

import android.content.Context;

import com.selvidex.okhttp.HttpCycleContext;

public interface PDCHttpCycleContext extends HttpCycleContext {
    Context getContext();
}
