/*
 * Records the default display to an MP4 file: a MediaProjection mirrors the screen onto a virtual
 * display whose surface feeds an AVC encoder, and encoded output is drained on the main thread
 * into a MediaMuxer. The caller must set projection before start(), which sizes the video,
 * prepares the encoder, opens the muxer under SideEyesStickman.videoDir and runs the first drain
 * pass. Draining repeats every 150 ms only while SideEyesStickman.isRecording is true, and
 * release() tears everything down.
 */
package com.prinonix.maker.ninja;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ScreenRecorder {

    /**
     * Output frame size, set in start() before the encoder is configured with it.
     */
    int videoWidth;
    int videoHeight;
    int densityDpi;
    public MediaProjection projection;
    public MediaCodec encoder;
    public Surface inputSurface;
    public MediaMuxer muxer;
    /**
     * Reused for every dequeue and handed to the muxer with each sample; null after release.
     */
    public MediaCodec.BufferInfo bufferInfo;
    /**
     * Set once the muxer has its track and is started; sample writes and muxer.stop() depend on
     * it.
     */
    public boolean muxerStarted = false;
    public boolean recording;
    /**
     * -1 means no track yet; set from the encoder's first output format.
     */
    public int videoTrackIndex = -1;
    Context context;

    /**
     * Bound to the main looper, so every posted drain pass runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static RandomSeed seedHolder;

    public Runnable drainRunnable;
    /**
     * Draws a new seed per recorder, so each new recorder writes to a new file name; the static
     * seedHolder is replaced each time.
     */
    ScreenRecorder(Context context)
    {
        this.context = context;
        drainRunnable = new Runnable() {
            @Override
            public void run() {
                drainEncoder();
            }
        };
        seedHolder = new RandomSeed();
        RandomSeed.seed = Math.random();
    }

    /**
     * Empties whatever output the encoder has ready without blocking, then schedules itself again
     * 150 ms later; returns true only when it finds bufferInfo cleared by release(), and then does
     * not reschedule.
     */
    private synchronized boolean  drainEncoder() {
        if(SideEyesStickman.isRecording) {
            Log.e("DRAIN ENCODER","CALLED");
            // Dropping any pending post first leaves at most one scheduled pass, even when start()
            // calls this directly.
            handler.removeCallbacks(drainRunnable);
            while(true)
            {
                int outputIndex = 0;
                if(Build.VERSION.SDK_INT >= 16) {
                    if (SideEyesStickman.isRecording) {
                        try {
                            // Timeout 0 makes this a poll; an exception is treated as no output,
                            // which ends the pass.
                            outputIndex = encoder.dequeueOutputBuffer(bufferInfo, 0);
                        }
                        catch(Exception e)
                        {
                            Log.e("caught exception","At deque encoder");
                            outputIndex = MediaCodec.INFO_TRY_AGAIN_LATER;
                        }
                    }
                }
                if(outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER)
                    break;

                else if(outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
                {
                    // The muxer gets its single track only once, so a second format change is
                    // fatal.
                    if(videoTrackIndex >= 0)
                    {
                        throw new RuntimeException("format changed twice");

                    }
                    if(Build.VERSION.SDK_INT >= 18)
                        videoTrackIndex = muxer.addTrack(encoder.getOutputFormat());
                    if(!muxerStarted && videoTrackIndex >= 0) {
                        if(Build.VERSION.SDK_INT >= 18)
                            muxer.start();
                        muxerStarted = true;
                    }
                }
                else if(outputIndex < 0)
                {
                    // Other status codes are skipped
                }
                else
                {
                    //Actual Encoded Buffer
                    ByteBuffer encodedBuffer = null;
                    if(Build.VERSION.SDK_INT >= 21) {
                        if (SideEyesStickman.isRecording)
                            encodedBuffer = encoder.getOutputBuffer(outputIndex);
                    }
                    if(encodedBuffer == null && SideEyesStickman.isRecording)
                    {
                        throw new RuntimeException("couldn't fetch buffer at index "+outputIndex);
                    }
                    if(bufferInfo == null)
                    {
                        // Recorder was released while draining
                        return true;
                    }
                    // Codec config data already travels in the output format given to addTrack, so
                    // zeroing its size keeps it out of the file.
                    if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) !=0 && SideEyesStickman.isRecording)
                    {
                        bufferInfo.size = 0;
                    }
                    if (bufferInfo.size != 0 && muxerStarted && SideEyesStickman.isRecording) {
                        // Limits the buffer to the valid sample bytes, e.g. offset 0 and size 4096
                        // give position 0 and limit 4096.
                        encodedBuffer.position(bufferInfo.offset);
                        encodedBuffer.limit(bufferInfo.offset + bufferInfo.size);
                        if(Build.VERSION.SDK_INT >= 18 && SideEyesStickman.isRecording) {
                            try{
                                muxer.writeSampleData(videoTrackIndex, encodedBuffer, bufferInfo);
                            }
                            catch(Exception e)
                            {
                                Log.e("Exception Caiught","Write Sample data");
                            }
                        }

                    }
                    if(Build.VERSION.SDK_INT >= 16 && SideEyesStickman.isRecording) {
                        try{
                            // Returns the buffer to the codec without rendering it; unreturned
                            // buffers would leave the encoder no output slots.
                            encoder.releaseOutputBuffer(outputIndex, false);
                        }
                        catch (Exception e)
                        {
                            Log.e("Exception caught","inside release outpiut buyffer");
                        }
                    }

                    if(SideEyesStickman.isRecording && bufferInfo != null && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) !=0)
                    {
                        break;
                    }
                }
            }
            // Once the recording flag is false, this branch is skipped and no further pass is
            // posted.
            handler.postDelayed(drainRunnable, 150);
        }
        return false;
    }
    /**
     * Sets up an AVC encoder that takes frames from a surface instead of byte buffers.
     */
    private void prepareEncoder()
    {
        MediaFormat format = null;
        if(Build.VERSION.SDK_INT >= 16)
            bufferInfo = new MediaCodec.BufferInfo();
        if(Build.VERSION.SDK_INT >= 16)
            format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth,videoHeight);
        if(Build.VERSION.SDK_INT >= 16)
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        if(Build.VERSION.SDK_INT >= 16)
            format.setInteger(MediaFormat.KEY_BIT_RATE,6 * 1000 * 1000);
        if(Build.VERSION.SDK_INT >= 16)
            format.setInteger(MediaFormat.KEY_FRAME_RATE,30);
        if(Build.VERSION.SDK_INT >= 16)
            format.setInteger(MediaFormat.KEY_CAPTURE_RATE,30);
        // 1000000/30 is 33333 microseconds after integer division, so a still screen keeps
        // producing frames at about the frame rate.
        if(Build.VERSION.SDK_INT >= 16)
            format.setInteger(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER,1000000/30);
        if(Build.VERSION.SDK_INT >= 16)
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT,1);
        if(Build.VERSION.SDK_INT >= 16)
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL,1);
        try {
            if(Build.VERSION.SDK_INT >= 16)
                encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            if(Build.VERSION.SDK_INT >= 16)
                encoder.configure(format,null,null,MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface must be created after configure and before start; the virtual
            // display draws into it.
            if(Build.VERSION.SDK_INT >= 18)
                inputSurface = encoder.createInputSurface();
            if(Build.VERSION.SDK_INT >= 16)
                encoder.start();

        } catch (IOException e){
            // If the codec cannot be created, partial state is torn down and start stops here.
            release();
            throw new RuntimeException("MediaCodec creation failed", e);
        }
    }
    /**
     * Each resource is nulled after release, so a repeated call skips it; removing the posted pass
     * first stops a scheduled drain from touching released objects.
     */
    public void release() {
        handler.removeCallbacks(drainRunnable);
        if (muxer != null) {
            // A muxer that never started is released without being stopped.
            if (muxerStarted && Build.VERSION.SDK_INT >= 18) {
                muxer.stop();
            }
            muxer.release();
            muxer = null;
            muxerStarted = false;
        }
        if (encoder != null) {
            if(Build.VERSION.SDK_INT >= 16)
                encoder.stop();
            if(Build.VERSION.SDK_INT >= 16)
                encoder.release();
            encoder = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (projection != null) {
            if(Build.VERSION.SDK_INT >=21)
                projection.stop();
            projection = null;
        }
        bufferInfo = null;
        drainRunnable = null;
        videoTrackIndex = -1;
        Log.e("After","Encoder Released");
    }

    /**
     * The virtual display needs the encoder's input surface, and the muxer must exist before the
     * first drain, hence prepareEncoder, then muxer, then display.
     */
    public void start() {

        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display defaultDisplay = null;
        if(Build.VERSION.SDK_INT >= 17)
            defaultDisplay = dm.getDisplay(Display.DEFAULT_DISPLAY);
        // Below API 17 defaultDisplay stays null, so start() throws there.
        if(defaultDisplay == null){
            throw new RuntimeException("No display found.");
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // API 26 and up records a fixed 1280x720 frame; older versions use the display's full
        // pixel size.
        if(Build.VERSION.SDK_INT >= 26)
        {
            videoWidth = 1280;
            videoHeight= 720;
        }
        else
        {
            videoWidth=displayMetrics.widthPixels;
            videoHeight = displayMetrics.heightPixels;
        }


        densityDpi = displayMetrics.densityDpi;

        prepareEncoder();
        Log.e("SavedLocation",SideEyesStickman.videoDir.getPath()+ File.separator + RandomSeed.seed + ".mp4");
        try {
            // The path is videoDir, the seed as text, then .mp4; a seed of 0.37 gives a file
            // ending in 0.37.mp4.
            muxer = new MediaMuxer(SideEyesStickman.videoDir.getPath()+ File.separator + RandomSeed.seed + ".mp4", MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException ioe) {
            throw new RuntimeException("MediaMuxer creation failed",ioe);
        }
        // Apps that target API 34 must register a callback before the capture starts.
        if(Build.VERSION.SDK_INT >=21)
            projection.registerCallback(new MediaProjection.Callback() {}, handler);
        // Mirrors the screen into inputSurface at the video size and density.
        if(Build.VERSION.SDK_INT >=21)
            projection.createVirtualDisplay("Recording Display",
                    videoWidth, videoHeight, densityDpi,
                    0 /* flags */, inputSurface, null, null);
        drainEncoder();
    }
}
