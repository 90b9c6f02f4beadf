package com.github.prilavio.kneeapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the app needs: Bluetooth scan and connect (API 31 and up), location for
 * BLE discovery, and reading storage (up to API 32) for the files the admin page opens.
 */
public class PermissionUtils {

    private static String[] needed() {
        List<String> list = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(Manifest.permission.BLUETOOTH_SCAN);
            list.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2)
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        return list.toArray(new String[0]);
    }

    public static boolean hasPermissions(Activity activity) {
        for (String permission : needed()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * The answer goes to the activity's onRequestPermissionsResult under requestCode.
     */
    public static void requestPermissions(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, needed(), requestCode);
    }
}
