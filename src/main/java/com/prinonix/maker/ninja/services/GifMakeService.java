package com.prinonix.maker.ninja.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Turns a recorded video into an animated GIF in the background: it takes a frame every step from
 * the start to the end (in ms, cut at the video's length), one GIF frame each, and then sends the
 * local broadcast "action.MAKE_GIF" with "success" and "file".
 */
public class GifMakeService extends IntentService {

    public GifMakeService() {
        super("GifMakeService");
    }

    /**
     * Times are milliseconds into the video. IntentService handles one request at a time on its
     * worker thread.
     */
    public static void makeGif(Context context, String videoPath, String gifPath, int startMs, int endMs, int stepMs) {
        Intent intent = new Intent(context, GifMakeService.class);
        intent.putExtra("video", videoPath);
        intent.putExtra("gif", gifPath);
        intent.putExtra("start", startMs);
        intent.putExtra("end", endMs);
        intent.putExtra("step", stepMs);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String gifPath = intent.getStringExtra("gif");
        // Also used as the GIF frame delay, so the GIF plays at the sampling rate. For example, a
        // step of 200 gives 5 frames a second.
        int stepMs = intent.getIntExtra("step", 200);
        boolean success = false;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(intent.getStringExtra("video"));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // With the default end of 0, only a start of 0 yields a frame, at time 0.
            long endMs = intent.getIntExtra("end", 0);
            if (duration != null) {
                // The end is cut at the video's length only when the retriever reports one.
                // Otherwise the requested end is used as given.
                endMs = Math.min(endMs, Long.parseLong(duration));
            }
            File gif = new File(gifPath);
            // Creates missing folders. A path with no parent makes getParentFile() null, which
            // ends in the catch.
            gif.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(gif);
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();
            encoder.start(out);
            // Repeat 0 makes the GIF loop forever.
            encoder.setRepeat(0);
            encoder.setDelay(stepMs);
            for (long ms = intent.getIntExtra("start", 0); ms <= endMs; ms += stepMs) {
                // getFrameAtTime takes microseconds. OPTION_CLOSEST picks the frame nearest that
                // time, not only a sync frame.
                Bitmap frame = retriever.getFrameAtTime(ms * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame != null) {
                    // success turns true once any frame is added. A file with no frames is deleted
                    // below.
                    success |= encoder.addFrame(frame);
                }
            }
            encoder.finish();
            out.close();
            if (!success) {
                gif.delete();
            }
        } catch (IOException | RuntimeException e) {
            Log.e("GifMakeService", "No GIF from " + intent.getStringExtra("video"), e);
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                Log.e("GifMakeService", "Retriever not released", e);
            }
        }
        // Sent on every path, failure included, so a receiver always gets an answer. "file" holds
        // the path even when nothing was written.
        Intent done = new Intent("action.MAKE_GIF");
        done.putExtra("success", success);
        done.putExtra("file", gifPath);
        LocalBroadcastManager.getInstance(this).sendBroadcast(done);
    }
}
