/*
 * Serves as the home screen. It shows a banner ad, a navigation drawer of store, share, feedback
 * and policy links, four GIF previews that each open QuickGifShareActivity, and a start action
 * leading to BackgroundOptions. Two default SharedPreferences values steer it. "FirsTimeTuto"
 * decides whether the tutorial dialog opens in onCreate, and "CountRate", copied into the static
 * rateCount, decides whether startClick asks for a rating first. An interstitial loads in onCreate
 * and is shown, when ready, after the start action.
 */
package com.prinonix.maker.ninja;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.avatarmaker.ninja.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import pl.droidsonroids.gif.GifImageView;

public class Welcome extends AppCompatActivity
        implements View.OnClickListener {

    GifImageView gifView11, gifView12, gifView21, gifView22;
    AdView bannerAd;
    InterstitialAd interstitialAd;
    NavigationView navView;
    AdRequest adRequest;
    /**
     * Set by the first Back press and cleared by a delayed task two seconds later.
     */
    boolean backPressedOnce = false;
    public SharedPreferences prefs;
    /**
     * Static, so every Welcome instance shares it. onCreate reloads it from "CountRate", and
     * startClick sets it to 2 together with that preference.
     */
    public static int rateCount;
    boolean firstRun;
    DrawerLayout drawerLayout;

    /**
     * Each preview shows a fixed GIF drawable and sends clicks to onClick, which passes the same
     * drawable id on as "Gif_Id".
     */
    private void setupGifViews() {
        gifView11 = findViewById(R.id.gif_1_1);
        gifView12 = findViewById(R.id.gif_1_2);
        gifView21 = findViewById(R.id.gif_2_1);
        gifView22 = findViewById(R.id.gif_2_2);

        gifView11.setImageResource(R.drawable.giphy11);
        gifView11.setVisibility(View.VISIBLE);
        gifView12.setImageResource(R.drawable.giphy12);
        gifView12.setVisibility(View.VISIBLE);
        gifView21.setImageResource(R.drawable.giphy21);
        gifView21.setVisibility(View.VISIBLE);
        gifView22.setImageResource(R.drawable.giphy22);
        gifView22.setVisibility(View.VISIBLE);
        gifView11.setOnClickListener(this);
        gifView12.setOnClickListener(this);
        gifView21.setOnClickListener(this);
        gifView22.setOnClickListener(this);
    }

    /**
     * An open drawer is closed first. With the drawer shut, the first press sets backPressedOnce,
     * shows a hint and posts a reset for 2000 ms later. A second press before that reset calls
     * System.exit(0), which ends the process so nothing after it runs. A press after the reset
     * starts the cycle again.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (backPressedOnce) {
                System.exit(0);
            }
            this.backPressedOnce = true;
            Toast.makeText(this, "Press back again to exit.",
                    Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2 * 1000);
        }
    }

    /**
     * Switched on view id. The menu id opens the drawer, the four preview ids open
     * QuickGifShareActivity with the matching drawable id, and the help id shows the tutorial.
     * Other ids match no case.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.menu:
                this.drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.gif_1_1:
                intent = new Intent(this, QuickGifShareActivity.class);
                intent.putExtra("Gif_Id", R.drawable.giphy11);
                this.startActivity(intent);
                break;
            case R.id.gif_1_2:
                intent = new Intent(this, QuickGifShareActivity.class);
                intent.putExtra("Gif_Id", R.drawable.giphy12);
                this.startActivity(intent);
                break;
            case R.id.gif_2_1:
                intent = new Intent(this, QuickGifShareActivity.class);
                intent.putExtra("Gif_Id", R.drawable.giphy21);
                this.startActivity(intent);
                break;
            case R.id.gif_2_2:
                intent = new Intent(this, QuickGifShareActivity.class);
                intent.putExtra("Gif_Id", R.drawable.giphy22);
                this.startActivity(intent);
                break;
            case R.id.rl_help:
                showTutorial(v);

                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.usenavigation);
        // Banner Ads Start
        bannerAd = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        bannerAd.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // getInt defaults to 0, so with the key unset rateCount is 0 and startClick goes straight
        // on.
        rateCount = prefs.getInt("CountRate", 0);

        this.drawerLayout = findViewById(R.id.drawer_layout);
        navView = findViewById(R.id.nav_view);

        // Each item closes the drawer before launching its Intent. The listener returns true for
        // every item, so the tapped item is shown as selected.
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Intent intent;
                switch (menuItem.getItemId()) {
                    case R.id.nav_rateus:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        String packageName = getPackageName();
                        // The market: scheme targets the store app. If no activity handles it,
                        // ActivityNotFoundException is caught and the store's web page opens
                        // instead.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));

                        }
                        return true;

                    case R.id.nav_invitefriend:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        String appName = getResources().getString(R.string.app_name);
                        String appPackage = getPackageName();
                        // The text joins the app name from resources with a store link built from
                        // getPackageName(), so it always matches the package actually running.
                        String text = "I just love " + appName + " App and hope you will love it too. \n https://play.google.com/store/apps/details?id=" + appPackage;
                        Intent intents = new Intent(Intent.ACTION_SEND);
                        intents.setType("text/plain");
                        intents.putExtra(Intent.EXTRA_TEXT,
                                text);
                        startActivity(Intent.createChooser(intents, "Share App Via"));
                        return true;

                    case R.id.nav_feedback:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");

                        // The message/rfc822 type makes the chooser list email apps rather than
                        // every app that accepts text.
                        intent.setType("message/rfc822");
                        startActivity(Intent.createChooser(intent, "Select Email Client"));
                        return true;
                    case R.id.nav_moreapp:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        try {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                            startActivity(intent);
                        }
                        return true;

                    case R.id.nav_privacypolicy:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/"));
                        startActivity(intent);
                        return true;

                }
                return true;
            }
        });
        // The ad unit id comes from a string resource. The ad is shown only in startClick, and
        // only if isLoaded() is true by then.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interAds));
        this.adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(this.adRequest);
        setupGifViews();
        Button mainButton = findViewById(R.id.start);
        // Defaults to true, so the tutorial opens on every launch until it is dismissed once.
        firstRun = prefs.getBoolean("FirsTimeTuto", true);
        if (firstRun) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_help);
            WebView help2_webView = dialog
                    .findViewById(R.id.help2_webView);
            help2_webView.loadUrl("file:///android_asset/responsive/tutorial.html");
            // Returning true consumes the touch, so the first touch on the page closes the dialog
            // instead of reaching the WebView. commit() writes the flag synchronously, so it is
            // saved before onTouch returns.
            help2_webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dialog.dismiss();
                    prefs.edit().putBoolean("FirsTimeTuto", false).commit();
                    return true;
                }
            });
            // Tapping the surrounding layout dismisses the dialog and saves the flag in the same
            // way.
            dialog.findViewById(R.id.main_ralative).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            prefs.edit().putBoolean("FirsTimeTuto", false).commit();

                        }
                    });
            // A transparent background means only the layout's own content appears around the
            // page.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            params.copyFrom(window.getAttributes());
            window.setAttributes(params);
            dialog.show();
        }
    }

    /**
     * The banner ad pauses here and resumes in onResume, following the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        bannerAd.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bannerAd.resume();
    }

    /**
     * Builds the same help dialog as the first-run one, but dismissing it leaves "FirsTimeTuto"
     * unchanged, so it can be opened any number of times.
     */
    public void showTutorial(View view) {
        final Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_help);
        WebView help2_webView = dialog
                .findViewById(R.id.help2_webView);
        help2_webView.loadUrl("file:///android_asset/responsive/tutorial.html");
        help2_webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return true;
            }
        });
        dialog.findViewById(R.id.main_ralative).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Only rateCount == 1 shows the rating prompt; 0, 2 or any other value goes on to
     * BackgroundOptions. OK opens the store page and stores 2 in both the preference and
     * rateCount, so the prompt does not return. Cancel only closes the dialog and leaves rateCount
     * at 1, so the next tap prompts again.
     */
    public void startClick(View v) {
        if (rateCount == 1) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage(
                    "RateUs 5 Star and Review to create video.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface,
                                            int i) {

                            String packageName = getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));

                            }
                            prefs.edit().putInt("CountRate", 2).commit();
                            rateCount = 2;
                        }
                    });

            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface,
                                            int i) {
                        }
                    });
            builder.show();
        } else {
            // The launch runs 300 ms after the tap. BackgroundOptions receives "type" 2, and the
            // interstitial is shown over it only if it has loaded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Welcome.this, BackgroundOptions.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }, 300);
        }

    }

}
