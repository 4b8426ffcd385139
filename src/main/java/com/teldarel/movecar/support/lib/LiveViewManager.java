package com.teldarel.movecar.support.lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Views that follow a live preference (theme, background): each registered LiveView is refreshed
 * once when registered and again whenever its key changes. An owner registers at most one view
 * per key; the views go when the owner's activity is destroyed.
 */
public class LiveViewManager {

    private static final List<Entry> entries = new ArrayList<>();

    private static class Entry {
        final String key;
        final Object owner;
        final Activity host;
        final LiveView view;

        Entry(String key, Object owner, Activity host, LiveView view) {
            this.key = key;
            this.owner = owner;
            this.host = host;
            this.view = view;
        }
    }

    /**
     * Registers the view of the owner (an activity, fragment or view) for the key, replacing the
     * owner's earlier view for that key, and refreshes it at once.
     */
    public static void registerView(String key, Object owner, LiveView view) {
        synchronized (entries) {
            Iterator<Entry> it = entries.iterator();
            while (it.hasNext()) {
                Entry e = it.next();
                if (e.owner == owner && e.key.equals(key)) {
                    it.remove();
                }
            }
            entries.add(new Entry(key, owner, hostOf(owner), view));
        }
        view.refresh(key);
    }

    /**
     * Refreshes every view registered for the key (call on the main thread).
     */
    public static void refreshViews(String key) {
        List<LiveView> views = new ArrayList<>();
        synchronized (entries) {
            for (Entry e : entries) {
                if (e.key.equals(key)) {
                    views.add(e.view);
                }
            }
        }
        for (LiveView view : views) {
            view.refresh(key);
        }
    }

    /**
     * Drops the views whose owner belongs to the destroyed activity.
     */
    static void unregisterViews(Activity activity) {
        synchronized (entries) {
            Iterator<Entry> it = entries.iterator();
            while (it.hasNext()) {
                if (it.next().host == activity) {
                    it.remove();
                }
            }
        }
    }

    private static Activity hostOf(Object owner) {
        Context context = null;
        if (owner instanceof Activity) {
            return (Activity) owner;
        } else if (owner instanceof Fragment) {
            return ((Fragment) owner).getActivity();
        } else if (owner instanceof View) {
            context = ((View) owner).getContext();
        }
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
