/*
 * Checks whether the app holds its runtime permissions and, if not, requests them, either at once
 * or after a non-cancelable yes/no dialog whose "no" closes the activity. Below API 23 nothing is
 * checked and the result is true. From 23 to 28 four permissions are needed, and from 29 on
 * ACCESS_MEDIA_LOCATION is a fifth. True means the caller can go on now; false means a prompt or
 * dialog is pending, and the outcome arrives later through the activity's permission result
 * callback under request code 123.
 */
package com.prinonix.maker.ninja;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.avatarmaker.ninja.R;

public class PermissionChecker {
    /**
     * context is used only for the grant checks; activity carries the rationale queries, requests,
     * dialog and finish. callFinish relaxes only the rationale test for the last permission in
     * each branch: RECORD_AUDIO before API 29, ACCESS_MEDIA_LOCATION from 29.
     */
    @TargetApi(16)
    public static boolean checkAndRequestPermissions(Context context, Activity activity, final boolean callFinish) {
        // Read even when every permission is granted; the dialog later shows it with "?" appended.
        String message = activity.getResources().getString(R.string.permission_message);
        int sdkVersion = Build.VERSION.SDK_INT;
        // Runtime permissions exist from API 23; on older versions control falls through to the
        // final true.
        if (sdkVersion >= 23) {
            // API 23 to 28: four permissions.
            if (sdkVersion < 29) {
                int AudioPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO);
                int ReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                int CameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                int WritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // Success needs all four; a single denial sends control to the request path.
                if (AudioPermission == PackageManager.PERMISSION_GRANTED &&
                        ReadPermission == PackageManager.PERMISSION_GRANTED &&
                        CameraPermission == PackageManager.PERMISSION_GRANTED &&
                        WritePermission == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {

                    // The rationale flag is false for a permission never asked for, so on a first
                    // run this passes and the system prompt appears without the app's own dialog.
                    // If any of the first three needs a rationale, or audio does while callFinish
                    // is false, the custom dialog is shown instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO) || callFinish)) {
                        // Requests all four, even those already granted; 123 identifies this
                        // request in the result callback.
                        ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                        return false;
                    }
                    // Explains the need before asking again; the user must pick a button to leave
                    // it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(true);
                    // This later call overrides the one above, so back presses and outside taps do
                    // not close the dialog.
                    builder.setCancelable(false);
                    builder.setMessage(message + "?");
                    // Declining ends the activity rather than leaving it running without
                    // permissions.
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            activity.finish();
                        }
                    });
                    // Accepting issues the same four-permission request with code 123.
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        @TargetApi(16)
                        public void onClick(DialogInterface dialog, int id) {
                            ActivityCompat.requestPermissions(activity, new String[]{
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                        }
                    });
                    builder.create().show();
                    // False because the answer arrives later, from the dialog and then the system
                    // prompt.
                    return false;
                }
            } else {

                // API 29 and up: same flow with ACCESS_MEDIA_LOCATION as a fifth permission.
                int AudioPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO);
                int ReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                int CameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                int WritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int AccessLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_MEDIA_LOCATION);

                if (AudioPermission == PackageManager.PERMISSION_GRANTED &&
                        ReadPermission == PackageManager.PERMISSION_GRANTED &&
                        CameraPermission == PackageManager.PERMISSION_GRANTED &&
                        WritePermission == PackageManager.PERMISSION_GRANTED &&
                        AccessLocationPermission == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {

                    // Same test with five permissions; here callFinish relaxes the media location
                    // check instead of the audio one, so a pending audio rationale always leads to
                    // the dialog.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO) &&
                            (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_MEDIA_LOCATION) || callFinish)) {
                        // Requests all five under the same code 123.
                        ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_MEDIA_LOCATION}, 123);
                        return false;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(true);
                    builder.setCancelable(false);
                    builder.setMessage(message + "?");
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            activity.finish();
                        }
                    });
                    // Accepting re-requests all five permissions.
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        @TargetApi(16)
                        public void onClick(DialogInterface dialog, int id) {
                            ActivityCompat.requestPermissions(activity, new String[]{
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_MEDIA_LOCATION}, 123);
                        }
                    });
                    builder.create().show();
                    return false;
                }
            }
        }
        // Reached only below API 23, where permissions are granted at install time.
        return true;
    }
}
