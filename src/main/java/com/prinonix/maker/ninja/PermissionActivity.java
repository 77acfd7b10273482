/*
 * Keeps the user out of the app until runtime permissions are granted, then opens SplashActivity
 * and closes itself. onCreate asks PermissionChecker to check and request, and moves on at once if
 * that returns true. Otherwise the system's answer arrives in onRequestPermissionsResult, where
 * only a grant of the first listed permission moves on. A denial either closes the screen or asks
 * again through the explanation path, depending on whether any permission can still be explained.
 */
package com.prinonix.maker.ninja;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.avatarmaker.ninja.R;

public class PermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires window features to be requested before content is set, so this has to
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_permission);
        Log.e("Inside", "onCreate");
        boolean isPermission = PermissionChecker.checkAndRequestPermissions(this, this, true);
        if (isPermission) {
            Log.e("Inside", "Calling checkPermission");
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 123 are handled; any other code has no effect.
        if (requestCode == 123) {
            Log.e("Inside Case", "My Permission Request");
            // Only grantResults[0] is checked, so with several permissions the first one decides;
            // an empty result, as from an interrupted request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("Inside", "IF");
                startActivity(new Intent(this, SplashActivity.class));
                finish();
            } else {
                Log.e("Inside", "Else Deny Logic");
                // With no explanation due for any permission the system would deny a new request at
                // once, so the activity closes as when the explanation is declined.
                boolean explain = false;
                for (String permission : permissions) {
                    // The |= keeps true once any permission returns true, so one permission that
                    // can be explained is enough to ask again.
                    explain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                }
                if (!explain) {
                    finish();
                    return;
                }
                // Otherwise it asks again with the flag false, which shows the explanation first.
                PermissionChecker.checkAndRequestPermissions(getApplicationContext(), this, false);
            }
        }
    }
}
