// Stand-in for the TedPermission library (com.gun0912.tedpermission.TedPermission): checks the given
// permissions with ContextCompat.checkSelfPermission; when all are granted the listener's
// onPermissionGranted runs at once, otherwise the missing ones are requested from the user through a
// small headless support Fragment added to the calling FragmentActivity (no activity to declare), and
// the answer goes to onPermissionGranted or onPermissionDenied(the ones still denied). A context that
// is not a FragmentActivity cannot ask, so the missing permissions are reported denied.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {
    private static final String TAG = "tedpermission.request";

    private final Context context;
    private PermissionListener listener;
    private String[] permissions = new String[0];

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void check() {
        ArrayList<String> missing = denied(context, permissions);
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
        } else if (context instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = missing;
            fragment.listener = listener;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, TAG).commitAllowingStateLoss();
        } else {
            listener.onPermissionDenied(missing);
        }
    }

    static ArrayList<String> denied(Context context, String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * Asks for the missing permissions and reports the answer, then removes itself. If it is
     * recreated (its listener gone), it just removes itself.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1;
        ArrayList<String> permissions;
        PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                remove();
            } else {
                requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            ArrayList<String> stillDenied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    stillDenied.add(asked[i]);
                }
            }
            PermissionListener l = listener;
            listener = null;
            remove();
            if (stillDenied.isEmpty()) {
                l.onPermissionGranted();
            } else {
                l.onPermissionDenied(stillDenied);
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
