package com.prinonix.maker.ninja;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened once the permissions are granted; goes on to AdsActivity, which waits for the app-open ad.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, AdsActivity.class));
        // Finished at once, so Back from AdsActivity does not return here.
        finish();
    }
}
