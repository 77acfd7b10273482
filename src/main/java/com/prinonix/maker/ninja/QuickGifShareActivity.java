/*
 * Shows a GIF whose raw resource id arrives in the Gif_Id extra, and lets the user share it or
 * leave. Both buttons go through onClick, which runs the action 300 ms later on the main thread.
 * Sharing first copies the raw resource into Pictures/<album>: through MediaStore on API 29 and
 * up, and below that as a plain file served through FileProvider. It then sends an ACTION_SEND
 * chooser with that Uri. Leaving asks for confirmation and shows the interstitial loaded in
 * onCreate, if it is ready, before finishing. gifResId is set by loadGifFromIntent in onCreate,
 * and sharing depends on it.
 */
package com.prinonix.maker.ninja;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.avatarmaker.ninja.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifImageView;

public class QuickGifShareActivity extends Activity implements View.OnClickListener{
    ImageView backButton;
    ImageView shareButton;
    GifImageView gifView;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    int gifResId;
    /**
     * Copies the raw resource into the content Uri opened for writing, 1 KB at a time. A null
     * descriptor means nothing is written, and an IOException is only printed, so the caller is
     * told of neither case.
     */
    private void writeRawResourceToUri(int rawResourceId, Uri uri) {
        try {
            ParcelFileDescriptor fileDescriptor = getContentResolver().openFileDescriptor(uri, "w");
            if (fileDescriptor != null) {
                FileOutputStream fileOutputStream = new FileOutputStream(fileDescriptor.getFileDescriptor());
                InputStream inputStream = getResources().openRawResource(rawResourceId);
                byte[] buffer = new byte[1024];
                int bytesRead;
                try {
                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, bytesRead);
                    }
                } finally {
                    inputStream.close();
                    fileOutputStream.close();
                }
                fileOutputStream.close();
                fileDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * albumName becomes a subfolder of Pictures, and the file is always named giphy.gif, so below
     * API 29 each share overwrites the previous copy.
     */
    private void shareGif(String albumName) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        Uri uri;
        Intent sharingIntent;
        // RELATIVE_PATH exists from API 29, so the MediaStore insert places the file without
        // direct file access, and the content Uri it returns is shared as is.
        if (Build.VERSION.SDK_INT >= 29) {
            // Android 10 and higher
            ContentResolver resolver = this.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "giphy.gif");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
            // Example: with albumName giphy this gives Pictures/giphy.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + albumName);

            Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            uri = resolver.insert(collection, values);
            writeRawResourceToUri(gifResId, uri);

            // Create a sharing intent
            sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/gif");
        } else {
            // Below Android 10
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + albumName);

            // Create the album folder if it doesn't exist
            if (!folder.exists()) {
                // mkdir makes only the last folder level, so this relies on Pictures already
                // existing.
                folder.mkdir();
            }

            // Create a temporary GIF file in the album folder
            File gifFile = new File(folder, "giphy.gif");

            try {
                // Reads 500 × 1024 = 512,000 bytes at a time, until read returns -1.
                byte[] buffer = new byte[500 * 1024]; // 500 KB buffer size
                int count;

                inputStream = getResources().openRawResource(gifResId);
                fileOutputStream = new FileOutputStream(gifFile);

                try {
                    while ((count = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                } finally {
                    inputStream.close();
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                // Without the whole file there is nothing to share.
                Toast.makeText(this, "Gif Not Saved!!", Toast.LENGTH_SHORT).show();
                return;
            }
            sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/gif");
            // A plain file path cannot be handed to other apps, so the file is wrapped in a
            // content Uri from the FileProvider whose authority is the file_provider_authority
            // string; that string must match a declared provider.
            uri = FileProvider.getUriForFile(QuickGifShareActivity.this, this.getString(R.string.file_provider_authority), gifFile);
        }

        // Start the sharing intent
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sharingIntent, "Share Gif"));
    }
    public void loadGifFromIntent() {
        // The launching intent must carry extras, since getExtras returns null otherwise; a
        // missing Gif_Id gives 0.
        gifResId = getIntent().getExtras().getInt("Gif_Id");
        gifView.setImageResource(gifResId);
    }
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage("Do you want to exit?");
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The ad is shown only if it has finished loading, and finish() runs either way,
                // so the activity closes behind the ad.
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
                finish();
            }
        });
        // A null listener only closes the dialog and keeps the activity open.
        builder.setNegativeButton(getResources().getString(R.string.no), null);
        builder.show();
    }
    @Override
    public void onClick(final View view) {
        // The Handler posts to this thread's looper, so each action runs 300 ms later on the main
        // thread; the view parameter is final so that the delayed runnable can read its id.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (view.getId()){
                        // The on-screen back button goes through the same exit confirmation as the
                        // system back key.
                        case R.id.quick_back:onBackPressed();break;
                        // giphy is the album name, so the copy goes to Pictures/giphy.
                        case R.id.quick_gif_share_btn:shareGif("giphy");break;
                        default:break;

                    }
                }
            }
            ,300
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.quick_gif_share);

        // Loading starts at creation, so the ad may be ready by the time the user confirms exit.
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interAds));
        adRequest=new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        backButton=findViewById(R.id.quick_back);
        shareButton=findViewById(R.id.quick_gif_share_btn);
        gifView=findViewById(R.id.quickgifview);
        backButton.setOnClickListener(QuickGifShareActivity.this);
        shareButton.setOnClickListener(QuickGifShareActivity.this);
        // Called last because it needs gifView from findViewById.
        loadGifFromIntent();

    }
}
