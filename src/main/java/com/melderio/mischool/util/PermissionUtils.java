package com.melderio.mischool.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions by request code. A check grants at once what the app holds and requests the rest; the
 * answer comes to the activity's onRequestPermissionsResult, which hands it to onRequestPermissionsResult here.
 */
public class PermissionUtils {

    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, List<String> perms, boolean allGranted);

        void onPermissionsDenied(int requestCode, List<String> perms, boolean allDenied);
    }

    /** The permissions a request code stands for: 105 camera, 107 camera and microphone, 12/31 storage (sharing), else all. */
    private static String[] permissionsFor(int requestCode) {
        switch (requestCode) {
            case 105:
                return CAMERA;
            case 107:
                return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            case 12:
            case 31:
                return STORAGE;
            default:
                return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    /** True when every permission is held; else requests the missing ones under requestCode and returns false. */
    private static boolean check(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    public static boolean checkPermission(Activity activity, int requestCode) {
        return check(activity, requestCode, permissionsFor(requestCode));
    }

    public static boolean hasStoragePermission(Activity activity, int requestCode) {
        return check(activity, requestCode, STORAGE);
    }

    public static boolean hasCameraPermission(Activity activity, int requestCode) {
        return check(activity, requestCode, CAMERA);
    }

    public static void requestCallPhonePermission(Activity activity, int requestCode) {
        check(activity, requestCode, Manifest.permission.CALL_PHONE);
    }

    /** Calls onPermissionsGranted when nothing was denied, else onPermissionsDenied with the denied ones. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (denied.isEmpty() && !granted.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted, true);
        } else {
            callback.onPermissionsDenied(requestCode, denied, granted.isEmpty());
        }
    }
}
