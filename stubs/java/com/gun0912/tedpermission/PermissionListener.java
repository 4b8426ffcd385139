// Stand-in for the TedPermission library (com.gun0912.tedpermission.PermissionListener): told whether
// all the asked permissions are granted, or which ones were denied.
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
