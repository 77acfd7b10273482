/*
 * Plays a finished video on a loop and lets the user turn it into a GIF, share the video or the
 * GIF, or return to Welcome. The video and GIF paths are built from a seed and fixed StickMannn
 * folders under the public Movies and Pictures directories. onCreate reads the static
 * RandomSeed.seed, while the click handlers call randomSeed.getSeed(). The progress dialog shown
 * on the convert click is closed by completionReceiver, which listens for local "action.MAKE_GIF"
 * broadcasts from the end of onCreate until onDestroy. An interstitial ad loads in onCreate and is
 * shown, if ready, when leaving through the exit dialog or the home button.
 */
package com.prinonix.maker.ninja;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prinonix.maker.ninja.services.GifMakeService;
import com.avatarmaker.ninja.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class ResultPage extends AppCompatActivity
        implements View.OnClickListener {

    VideoView videoView;
    View decorView;
    /**
     * Holds the flags that hideSystemUi last applied, and is recomputed on each call.
     */
    private int systemUiFlags;
    Button backButton, shareButton, homeButton, togifButton;
    InterstitialAd interstitialAd;
    /**
     * Built in setupViews, which onCreate calls before registering completionReceiver, so the
     * receiver never finds it unset.
     */
    private ProgressDialog progressDialog;
    /**
     * Created at the end of onCreate, before any click can be handled, and used by the click
     * handlers to name the video and GIF files.
     */
    RandomSeed randomSeed;
    AdRequest adRequest;

    // Broadcast receiver for receiving status updates of the GIF conversion
    private BroadcastReceiver completionReceiver = new BroadcastReceiver() {

        // Called when the BroadcastReceiver gets an Intent it's registered to receive
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any report shuts the progress dialog; only a success names the file.
            if (intent.getBooleanExtra("success", false)) {
                // Appending "" turns the extra into a String even when "file" is absent, in which
                // case the toast reads "null".
                Toast.makeText(context, intent.getStringExtra("file") + "", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();

        }
    };

    /**
     * Must run after onCreate's findViewById calls, or the button fields are still null. All four
     * buttons share this activity's onClick, which tells them apart by view id.
     * setCancelable(false) stops Back from closing the progress dialog.
     */
    private void setupViews() {
        togifButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing..");
        progressDialog.setCancelable(false);
    }


    /**
     * Hides the status and navigation bars. With IMMERSIVE_STICKY, a swipe shows the bars only
     * briefly and does not clear the flags. onResume calls this so every return to the screen
     * applies the flags again.
     */
    public void hideSystemUi() {
        decorView = getWindow().getDecorView();
        systemUiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(systemUiFlags);
    }

    /**
     * Back never leaves directly: it asks for confirmation. Only the positive button finishes the
     * activity, first showing the interstitial if it has loaded. The negative button has a null
     * listener, so it only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setMessage("Do you want to exit?");
        dialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                finish();
                hideSystemUi();

            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.no), null);
        dialog.show();
    }

    /**
     * One handler for the four buttons registered in setupViews, switched on view id. Any other id
     * matches no case and does nothing.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {


            case R.id.backresultpage:
                Intent iback = new Intent(ResultPage.this, Welcome.class);
                // With CLEAR_TOP, an existing Welcome in the task is brought forward and the
                // activities above it, this one included, are finished. Without one, a new Welcome
                // starts on top and this activity stays beneath it.
                iback.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iback);
                break;
            case R.id.togif:
                // The dialog is dismissed only by completionReceiver, so it stays up until the
                // service reports.
                progressDialog.show();
                // Writes <seed>.gif into StickMannn/Gif under Pictures, the same path the Gif
                // share option checks later.
                File gifFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "StickMannn" + "/" + "Gif" + "/" + randomSeed.getSeed() + ".gif");
                // Reads <seed>.mp4 from StickMannn/Video under Movies. The three trailing numbers
                // go to makeGif as they stand.
                GifMakeService.makeGif(ResultPage.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/" + "StickMannn" + "/" + "Video" + "/" + randomSeed.getSeed() + ".mp4", gifFile.getAbsolutePath(), 0, 10000, 200);
                break;
            case R.id.share:
                Log.e("Share", "Clicked");
                hideSystemUi();
                Log.e("For Sharing", randomSeed.getSeed() + "");
                // The video is offered on the positive button and the GIF on the negative one.
                // Each checks that its file exists only when tapped, so a GIF made after the
                // dialog opened can still be shared.
                new android.app.AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("Share As...?")
                        .setPositiveButton("Video", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent share = new Intent(Intent.ACTION_SEND);


                                File vid = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/" + "StickMannn" + "/" + "Video" + "/" + randomSeed.getSeed() + ".mp4");
                                if (vid.exists()) {
                                    Log.e("Share Video FIle", "Exists");
                                    Toast.makeText(ResultPage.this, "Sharing Video...", Toast.LENGTH_SHORT).show();

                                    // Turns the file into a content URI under the app's provider
                                    // authority. This throws IllegalArgumentException if the file
                                    // lies outside the paths that provider is set up to serve.
                                    Uri imageUri = FileProvider.getUriForFile(
                                            ResultPage.this,
                                            ResultPage.this.getString(R.string.file_provider_authority),
                                            vid);

                                    share.setType("video/mp4");
                                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                    startActivity(Intent.createChooser(share, "Share video using"));
                                } else {
                                    Toast.makeText(ResultPage.this, "File Does Not Exist!!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("Gif", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent share = new Intent(Intent.ACTION_SEND);


                                // Same path that the convert button writes to. If the file is
                                // missing, the user is told to make the GIF first.
                                File gif = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "StickMannn" + "/" + "Gif" + "/" + randomSeed.getSeed() + ".gif");
                                if (gif.exists()) {
                                    Toast.makeText(ResultPage.this, "Sharing Gif...", Toast.LENGTH_SHORT).show();
                                    Log.e("Share Gif FIle", "Exists");
                                    Uri imageUri = FileProvider.getUriForFile(
                                            ResultPage.this,
                                            ResultPage.this.getString(R.string.file_provider_authority),
                                            gif);


                                    share.setType("image/gif");
                                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                    startActivity(Intent.createChooser(share, "Share gif using"));
                                } else {
                                    Toast.makeText(ResultPage.this, "First Save As Gif!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })

                        .show();


                break;
            case R.id.home:

                // Unlike the back button, this also finishes the activity itself, then shows the
                // interstitial if it has loaded.
                Intent imenu = new Intent(ResultPage.this, Welcome.class);
                imenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(imenu);

                finish();
                hideSystemUi();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before findViewById, setupViews needs the
        // buttons already found, and the receiver is registered after setupViews so the dialog
        // exists.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.show_result_page);
        // Replaces the process-wide VM policy with one built with no detections enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        togifButton = findViewById(R.id.togif);
        videoView = findViewById(R.id.videoview);
        homeButton = findViewById(R.id.home);
        shareButton = findViewById(R.id.share);
        backButton = findViewById(R.id.backresultpage);
        // Starts loading the interstitial. Every show is guarded by isLoaded(), so leaving before
        // the ad arrives just skips it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        setupViews();

        // Uses the static RandomSeed.seed, not the randomSeed instance created below, to find the
        // video to play.
        String uriPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/" + "StickMannn" + "/" + "Video" + "/" + RandomSeed.seed + ".mp4";
        File file = new File(uriPath);
        if (file.exists()) {
            Log.e("File", "Exists");
            Uri uri = Uri.parse(uriPath);
            videoView.setVideoURI(uri);

            // Once prepared, the player loops and the view starts playing. If the file is missing,
            // only a log line is written and the view gets no source.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);

                    videoView.start();
                }
            });
        } else {
            Log.e("File", "Does not Exists");
        }


        // Only local broadcasts with exactly this action reach completionReceiver.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(completionReceiver,
                        new IntentFilter("action.MAKE_GIF"));
        randomSeed = new RandomSeed();


    }

    /**
     * Undoes the onCreate registration, so no later report reaches this destroyed activity's
     * dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(completionReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUi();
    }
}
