/*
 * Shows a waiting screen with a progress dialog while the app-open ad manager tries to show an ad,
 * then moves on to Welcome. onCreate hands this activity to Controller.appOpenManager, which shows
 * a ready ad or starts a load, and later calls goToWelcome, goToWelcomeAfterDismiss or
 * dismissProgressDialog depending on how the ad ends. With no network it skips waiting for the ad
 * and leaves for Welcome after two seconds.
 */
package com.prinonix.maker.ninja;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.avatarmaker.ninja.R;

public class AdsActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    /**
     * A connection still being set up counts as available; no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        Controller.appOpenManager.setAdsActivity(this);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.show();
        if (!isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet Connection!!", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdsActivity.this.progressDialog.dismiss();
                    AdsActivity.this.startActivity(new Intent(AdsActivity.this, Welcome.class));
                    AdsActivity.this.finish();
                }
            }, 2000);
        }
    }

    public void goToWelcomeAfterDismiss() {
        // Dismisses only if the dialog is still up, then replaces this screen with Welcome so that
        // back does not return here.
        if(this.progressDialog.isShowing()){
            this.progressDialog.dismiss();
        }
        startActivity(new Intent(this, Welcome.class));
        finish();
    }
    /**
     * Reached after the ad is dismissed, by which point onAdShowedFullScreenContent has already
     * dismissed the dialog.
     */
    public void goToWelcome() {
        startActivity(new Intent(this, Welcome.class));
        finish();
    }

    public void dismissProgressDialog(){
        this.progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(this.progressDialog.isShowing()){
            this.progressDialog.dismiss();
        }
        finish();
    }
}
