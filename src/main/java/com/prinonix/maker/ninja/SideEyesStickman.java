/*
 * Runs a frame-by-frame stick-figure animation editor. The user poses a figure in the preview
 * view. Each press of next either appends that pose as a new frame or writes it back into the
 * frame being revisited, and back loads an earlier frame into the view. Every stored frame keeps
 * absolute handle coordinates plus fourteen per-segment pose records, which hold direction flags
 * and one-fiftieth position steps measured against the frame one index lower. Play optionally
 * starts a MediaProjection screen recording, then a timer thread and the main-thread handler move
 * the figure smoothly from frame to frame, after which the play button becomes a share action.
 * frameIndex and previousFrameIndex always move together, one apart, and are the cursor that
 * saving, navigation and playback all read.
 */
package com.prinonix.maker.ninja;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.prinonix.maker.ninja.services.ScreenRecordService;
import com.prinonix.maker.ninja.view.StickGeometry;
import com.avatarmaker.ninja.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

/**
 * Keeps the editing cursor, the frame list and the playback state as instance fields. The view
 * size, the sensitivities and the output folders are static fields, filled during onCreate and
 * during the first layout pass of the preview view.
 */
public class SideEyesStickman extends Activity {
    /**
     * Set true at the start of every play press and set false by the playback timer once it
     * reaches the final frame.
     */
    public static boolean isRecording = true;
    /**
     * Measured size of the preview view in pixels. The one-shot layout listener in onCreate fills
     * it, and until that first layout pass it keeps the int default of zero.
     */
    public static int viewWidth;
    public static int viewHeight;
    /**
     * The StickMannn folder under the shared Movies directory. videoDir and gifDir are its Video
     * and Gif subfolders, and onCreate creates them in parent-first order.
     */
    public static File projectDir;
    public static File videoDir;
    public static File gifDir;
    /**
     * Fractions of the measured view width and height, taken from the percentageSensitivity
     * integer resource once layout is known.
     */
    public static float xSensitivity, ySensitivity;
    /**
     * A new recorder is built on every play press on Lollipop and later. It receives its
     * MediaProjection in onActivityResult and is released by the playback timer when the last
     * frame is reached.
     */
    public ScreenRecorder recorder;
    ScrollView scrollView;
    /**
     * Written by the pager listener that addItems installs. It ends up as the selected position
     * minus one, the same index updateDots highlights.
     */
    public int pageIndex;
    int backgroundIndex = 0;
    GifImageView backgroundGif;
    Intent captureIntent;
    /**
     * Main-thread handler created in onCreate. stepPlayback posts resetFlagsRunnable on it between
     * interpolation steps, so every step runs on the main thread.
     */
    Handler handler;
    String mediaRootPath;
    /**
     * Every saved pose, in order. Index 0 is the seed pose built in onCreate from the view's
     * starting coordinates. The direction flags and steps stored in each later frame are measured
     * against the frame one index lower.
     */
    ArrayList<StickFrame> frames;
    /**
     * Set to 2 by the playback timer when the animation has finished. Each save that changes frame
     * data sets it back to 1, so the share action stays available only until the animation is
     * edited again.
     */
    public int actionMode = 1;
    /**
     * One tenth of the physical screen height in pixels, read from the system metrics when the
     * activity object is constructed. For a screen 2340 pixels tall it is 234.0, which is
     * truncated to int when it is passed into StickGeometry.
     */
    double stepSize = Resources.getSystem().getDisplayMetrics().heightPixels * 0.10;
    /*For retrieving the frames data*/
    int frameIndex = -1;
    /**
     * Always exactly one below frameIndex. The pair starts at -1 and -2, becomes 0 and -1 once
     * onCreate stores the seed frame, and every later change moves both by the same amount.
     */
    int previousFrameIndex = -2;
    /**
     * Shows the play icon while actionMode is 1 and the share icon while it is 2.
     */
    ImageView playButton;
    /*System flags which hide the system UI*/
    View decorView;
    int systemUiFlags;
    /**
     * Button row. It is hidden while a recording plays on Lollipop and later, and shown again when
     * playback ends or when the capture permission is refused.
     */
    RelativeLayout controlsLayout;
    /*Clears the selection flags and advances the playback by one step*/
    Runnable resetFlagsRunnable = new Runnable() {
        // Each run clears every handle selection on the view, marks the view as dragging rather
        // than idle, and calls stepPlayback, which may post this same runnable again. That
        // back-and-forth through the handler is the interpolation loop. Because control returns to
        // the message queue between steps, the view can draw each invalidated position instead of
        // jumping straight to the end.
        @Override
        public void run() {
            stickView.idleFlag = false;
            stickView.handle1Selected = false;
            stickView.handle2Selected = false;
            stickView.handle3Selected = false;
            stickView.handle4Selected = false;
            stickView.handle5Selected = false;
            stickView.handle6Selected = false;
            stickView.handle7Selected = false;
            stickView.handle8Selected = false;
            stickView.handle9Selected = false;
            stickView.handle10Selected = false;
            stickView.handle11SelectedFlag = false;
            stickView.handle12Selected = false;
            stickView.handle14Selected = false;
            stickView.handle11Selected = false;
            stickView.bottomRightActive = false;
            stickView.handle15Selected = false;
            stickView.bottomLeftActive = false;
            stickView.draggingFlag = true;
            stepPlayback();
        }
    };
    /**
     * Index of the frame playback is leaving. It starts at -1 because advanceFrame increments
     * before reading, and the end of playback resets it to -1 so the next play starts again from
     * frame 0.
     */
    int playbackFrameIndex = -1;
    /**
     * Gate between the timer thread and the main thread. The timer starts a new transition only
     * while this is true, and it clears the flag when it does. stepPlayback sets it again once the
     * pivot reaches the next frame's position.
     */
    boolean stepReady = true;
    private ViewPager vpSlider;
    private LinearLayout llDots;
    SliderPagerAdapter sliderPagerAdapter;
    /**
     * Page ids shown by the slider. It starts as [0], and addItems appends one id, taken from
     * vpCounter, each time the pager cursor has reached the end.
     */
    ArrayList<Integer> pageItems;
    /**
     * Last id handed to pageItems. onCreate pre-increments it to 0 for the first page, addItems
     * raises it as pages are added or revisited, and rewindPager lowers it on later back presses.
     */
    public int vpCounter = -1;
    /**
     * True right after addItems has moved the pager forward. rewindPager reads it to step back by
     * two counts on the first back press and by one on the presses after that.
     */
    boolean currentPage = false;
    /*Set once a page was added, so the pager can be moved back again*/
    boolean canRewind = false;
    /**
     * Pager cursor. addItems leaves it one past the page it just selected, equal to
     * pageItems.size() after an append. It starts at 1, with a single page present.
     */
    int itemCount=1;
    private TextView[] dots;
    /**
     * Moves the slider one page forward on each next press, and appends a page when the cursor is
     * at the end. Starting from onCreate's state (pageItems [0], itemCount 1), the first call
     * takes the append branch: pageItems becomes [0, 1], page 1 is selected and itemCount becomes
     * 2. A second call gives [0, 1, 2], selects page 2 and sets itemCount to 3.
     */
    private void addItems(){
        if(itemCount==pageItems.size()){
            Log.e("if","if");
            vpCounter++;
            pageItems.add(vpCounter);
            // The adapter is rebuilt from the grown list so that the new page exists before
            // setCurrentItem selects it. The page listener is attached again on each append.
            sliderPagerAdapter = new SliderPagerAdapter(this, pageItems);
            vpSlider.setAdapter(sliderPagerAdapter);
            vpSlider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // pageIndex first takes position, then the assignment inside the updateDots
                    // argument overwrites it with position minus one. For position 2 it ends at 1.
                    // Position 0 gives -1, which updateDots leaves unhighlighted.
                    pageIndex=position;
                    updateDots(pageIndex =position-1);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            vpSlider.setCurrentItem(itemCount, true);
            itemCount++;
        } else if(itemCount< pageItems.size()){
            vpCounter++;
            itemCount++;
            vpSlider.setCurrentItem(itemCount, true);
        }
        // When the cursor lands on the last page, it is raised to equal pageItems.size() again so
        // the following call takes the append branch. Example: with pageItems [0, 1, 2] and
        // itemCount 1, the branch above selects page 2 and sets itemCount to 2, and this step
        // makes it 3.
        if(itemCount== pageItems.size()-1) {
            itemCount++;
            vpCounter++;
        }
        currentPage=true;
        // addItems is called from next on the main thread, where runOnUiThread runs the scroll
        // straight away. The scroll takes the page content to its bottom after each move.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        canRewind = true;
    }
    /**
     * Rebuilds one dot view per page on every call, paints the dot at currentPage red, and removes
     * the dot right after it, so the row shows one dot fewer than there are pages. The guard skips
     * the highlight for -1, the value produced when page 0 is selected. Because currentPage is a
     * pager position minus one, currentPage + 1 is never past the last dot.
     */
    private void updateDots(int currentPage) {
        dots = new TextView[pageItems.size()];
        llDots.removeAllViews();
        for (int i = 0; i< dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            // Text size comes from the sizei40 integer resource. Every dot starts white before the
            // selected one is recoloured.
            dots[i].setTextSize(getResources().getInteger(R.integer.sizei40));
            dots[i].setTextColor(Color.parseColor("#ffffff"));
            llDots.addView(dots[i]);
        }
        if (currentPage<dots.length && dots.length > 0 && currentPage >= 0) {
            dots[currentPage].setTextColor(Color.parseColor("#FF0000"));
            llDots.removeView(dots[currentPage+1]);
        }
    }
    /*Arm angles*/
    double angleOne;
    double angleTwo;
    double angleThree;
    /*Frame that receives the stick pose data*/
    StickFrame pendingFrame;
    StickmanPose headTrack;
    StickmanPose upperArmTrack;
    StickmanPose forearmTrack;
    StickmanPose thighTrack;
    StickmanPose shinTrack;
    StickmanPose leftHandTrack;
    StickmanPose rightHandTrack;
    StickmanPose leftFootTrack;
    StickmanPose rightFootTrack;
    StickmanPose hipTrack;
    StickmanPose torsoTrack;
    StickmanPose segmentTrack11;
    StickmanPose scarfTrack1;
    StickmanPose scarfTrack2;
    /*Check for the Edit save operation*/
    boolean isEditing = false;
    /*Check for the Next save operation*/
    boolean isNextSave = false;
    TextView frameCounter;
    /*Preview stick*/
    PivotRotation_SideEyesStickman stickView;
    private MediaProjectionManager projectionManager;

    /* Action mode values
    1 Play
    2 Share Menu
     */


    public void hideSystemUi() {

        // Called from onResume, so these flags are applied again every time the activity returns
        // to the foreground.
        decorView = getWindow().getDecorView();

        // IMMERSIVE_STICKY lets a swipe show the bars briefly while the window stays in the hidden
        // state, together with fullscreen and hidden navigation.
        systemUiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(systemUiFlags);

    }

    /*Calculation of the delta values for all the segments with the frame number*/
    public void updateSegment0Deltas() {
        // Splits the pivot's move since the previous frame into 50 equal steps and stores them in
        // the four fields as they are named: targetX holds the x step, targetY its negation,
        // originX the y step and originY its negation. Example: a pivot x going from 100 to 150
        // and a y going from 400 to 380 give targetX 1.0, targetY -1.0, originX -0.4 and originY
        // 0.4. Needs previousFrameIndex of at least 0, which holds for every frame after the seed.
        frames.get(frameIndex).poses.get(0).targetX = (frames.get(frameIndex).centerX - frames.get(previousFrameIndex).centerX) / 50f;
        frames.get(frameIndex).poses.get(0).targetY = (frames.get(previousFrameIndex).centerX - frames.get(frameIndex).centerX) / 50f;
        frames.get(frameIndex).poses.get(0).originX = (frames.get(frameIndex).centerY - frames.get(previousFrameIndex).centerY) / 50f;
        frames.get(frameIndex).poses.get(0).originY = (frames.get(previousFrameIndex).centerY - frames.get(frameIndex).centerY) / 50f;
    }

    public void updateSegment1Deltas() {
        // Same 50-step split for the handle-2 joint, stored in pose 1. The same frame's pose 1
        // also carries the head angle that updateLimbAngles writes.
        frames.get(frameIndex).poses.get(1).targetX = (frames.get(frameIndex).handle2CenterX - frames.get(previousFrameIndex).handle2CenterX) / 50f;
        frames.get(frameIndex).poses.get(1).targetY = (frames.get(previousFrameIndex).handle2CenterX - frames.get(frameIndex).handle2CenterX) / 50f;
        frames.get(frameIndex).poses.get(1).originX = (frames.get(frameIndex).handle2CenterY - frames.get(previousFrameIndex).handle2CenterY) / 50f;
        frames.get(frameIndex).poses.get(1).originY = (frames.get(previousFrameIndex).handle2CenterY - frames.get(frameIndex).handle2CenterY) / 50f;
    }

    public void updateSegment2Deltas() {
        // Handle 3's 50-step split, stored in pose 2. That pose also holds the two hand angles and
        // their per-frame changes written by updateForearmAngles.
        frames.get(frameIndex).poses.get(2).targetX = (frames.get(frameIndex).handle3CenterX - frames.get(previousFrameIndex).handle3CenterX) / 50f;
        frames.get(frameIndex).poses.get(2).targetY = (frames.get(previousFrameIndex).handle3CenterX - frames.get(frameIndex).handle3CenterX) / 50f;
        frames.get(frameIndex).poses.get(2).originX = (frames.get(frameIndex).handle3CenterY - frames.get(previousFrameIndex).handle3CenterY) / 50f;
        frames.get(frameIndex).poses.get(2).originY = (frames.get(previousFrameIndex).handle3CenterY - frames.get(frameIndex).handle3CenterY) / 50f;
    }

    public void updateSegment3Deltas() {
        // Handle 4's 50-step split, stored in pose 3, with the same sign layout as the pivot's
        // fields.
        frames.get(frameIndex).poses.get(3).targetX = (frames.get(frameIndex).handle4CenterX - frames.get(previousFrameIndex).handle4CenterX) / 50f;
        frames.get(frameIndex).poses.get(3).targetY = (frames.get(previousFrameIndex).handle4CenterX - frames.get(frameIndex).handle4CenterX) / 50f;
        frames.get(frameIndex).poses.get(3).originX = (frames.get(frameIndex).handle4CenterY - frames.get(previousFrameIndex).handle4CenterY) / 50f;
        frames.get(frameIndex).poses.get(3).originY = (frames.get(previousFrameIndex).handle4CenterY - frames.get(frameIndex).handle4CenterY) / 50f;
    }

    public void updateSegment4Deltas() {
        // Handle 5's split, stored in pose 4. Handle 5 is also the far end of lengthB in the
        // length calculations of saveCurrentFrame.
        frames.get(frameIndex).poses.get(4).targetX = (frames.get(frameIndex).handle5CenterX - frames.get(previousFrameIndex).handle5CenterX) / 50f;
        frames.get(frameIndex).poses.get(4).targetY = (frames.get(previousFrameIndex).handle5CenterX - frames.get(frameIndex).handle5CenterX) / 50f;
        frames.get(frameIndex).poses.get(4).originX = (frames.get(frameIndex).handle5CenterY - frames.get(previousFrameIndex).handle5CenterY) / 50f;
        frames.get(frameIndex).poses.get(4).originY = (frames.get(previousFrameIndex).handle5CenterY - frames.get(frameIndex).handle5CenterY) / 50f;
    }

    public void updateSegment5Deltas() {
        // Handle 6's split, stored in pose 5. Handle 6 is the anchor from which lengthC, lengthD
        // and altCircleRadius are measured.
        frames.get(frameIndex).poses.get(5).targetX = (frames.get(frameIndex).handle6CenterX - frames.get(previousFrameIndex).handle6CenterX) / 50f;
        frames.get(frameIndex).poses.get(5).targetY = (frames.get(previousFrameIndex).handle6CenterX - frames.get(frameIndex).handle6CenterX) / 50f;
        frames.get(frameIndex).poses.get(5).originX = (frames.get(frameIndex).handle6CenterY - frames.get(previousFrameIndex).handle6CenterY) / 50f;
        frames.get(frameIndex).poses.get(5).originY = (frames.get(previousFrameIndex).handle6CenterY - frames.get(frameIndex).handle6CenterY) / 50f;
    }

    public void updateSegment6Deltas() {
        // Handle 7's split, stored in pose 6, measured as the difference from the frame one index
        // lower and divided by 50.
        frames.get(frameIndex).poses.get(6).targetX = (frames.get(frameIndex).handle7CenterX - frames.get(previousFrameIndex).handle7CenterX) / 50f;
        frames.get(frameIndex).poses.get(6).targetY = (frames.get(previousFrameIndex).handle7CenterX - frames.get(frameIndex).handle7CenterX) / 50f;
        frames.get(frameIndex).poses.get(6).originX = (frames.get(frameIndex).handle7CenterY - frames.get(previousFrameIndex).handle7CenterY) / 50f;
        frames.get(frameIndex).poses.get(6).originY = (frames.get(previousFrameIndex).handle7CenterY - frames.get(frameIndex).handle7CenterY) / 50f;
    }

    public void updateSegment7Deltas() {
        // Handle 8's split, stored in pose 7. Handle 8 is the far end of lengthE and lengthC.
        frames.get(frameIndex).poses.get(7).targetX = (frames.get(frameIndex).handle8CenterX - frames.get(previousFrameIndex).handle8CenterX) / 50f;
        frames.get(frameIndex).poses.get(7).targetY = (frames.get(previousFrameIndex).handle8CenterX - frames.get(frameIndex).handle8CenterX) / 50f;
        frames.get(frameIndex).poses.get(7).originX = (frames.get(frameIndex).handle8CenterY - frames.get(previousFrameIndex).handle8CenterY) / 50f;
        frames.get(frameIndex).poses.get(7).originY = (frames.get(previousFrameIndex).handle8CenterY - frames.get(frameIndex).handle8CenterY) / 50f;
    }

    public void updateSegment8Deltas() {
        // Handle 9's split, stored in pose 8, the far end of lengthH.
        frames.get(frameIndex).poses.get(8).targetX = (frames.get(frameIndex).handle9CenterX - frames.get(previousFrameIndex).handle9CenterX) / 50f;
        frames.get(frameIndex).poses.get(8).targetY = (frames.get(previousFrameIndex).handle9CenterX - frames.get(frameIndex).handle9CenterX) / 50f;
        frames.get(frameIndex).poses.get(8).originX = (frames.get(frameIndex).handle9CenterY - frames.get(previousFrameIndex).handle9CenterY) / 50f;
        frames.get(frameIndex).poses.get(8).originY = (frames.get(previousFrameIndex).handle9CenterY - frames.get(frameIndex).handle9CenterY) / 50f;
    }

    public void updateSegment9Deltas() {
        // Handle 10's split, stored in pose 9. Handle 10 is the far end of lengthI and lengthD.
        frames.get(frameIndex).poses.get(9).targetX = (frames.get(frameIndex).handle10CenterX - frames.get(previousFrameIndex).handle10CenterX) / 50f;
        frames.get(frameIndex).poses.get(9).targetY = (frames.get(previousFrameIndex).handle10CenterX - frames.get(frameIndex).handle10CenterX) / 50f;
        frames.get(frameIndex).poses.get(9).originX = (frames.get(frameIndex).handle10CenterY - frames.get(previousFrameIndex).handle10CenterY) / 50f;
        frames.get(frameIndex).poses.get(9).originY = (frames.get(previousFrameIndex).handle10CenterY - frames.get(frameIndex).handle10CenterY) / 50f;
    }

    public void updateSegment10Deltas() {
        // The end point's split, stored in pose 10. The end point's distance from handle 6 sets
        // altCircleRadius, and its distance from the pivot sets lengthG.
        frames.get(frameIndex).poses.get(10).targetX = (frames.get(frameIndex).endX - frames.get(previousFrameIndex).endX) / 50f;
        frames.get(frameIndex).poses.get(10).targetY = (frames.get(previousFrameIndex).endX - frames.get(frameIndex).endX) / 50f;
        frames.get(frameIndex).poses.get(10).originX = (frames.get(frameIndex).endY - frames.get(previousFrameIndex).endY) / 50f;
        frames.get(frameIndex).poses.get(10).originY = (frames.get(previousFrameIndex).endY - frames.get(frameIndex).endY) / 50f;
    }

    public void updateSegment11Deltas() {
        // The split for the second centre point (centerX2, centerY2), stored in pose 11.
        frames.get(frameIndex).poses.get(11).targetX = (frames.get(frameIndex).centerX2 - frames.get(previousFrameIndex).centerX2) / 50f;
        frames.get(frameIndex).poses.get(11).targetY = (frames.get(previousFrameIndex).centerX2 - frames.get(frameIndex).centerX2) / 50f;
        frames.get(frameIndex).poses.get(11).originX = (frames.get(frameIndex).centerY2 - frames.get(previousFrameIndex).centerY2) / 50f;
        frames.get(frameIndex).poses.get(11).originY = (frames.get(previousFrameIndex).centerY2 - frames.get(frameIndex).centerY2) / 50f;
    }

    public void updateScarf1Deltas() {
        // Scarf point 1's split, stored in pose 12. The log lines print the four values just
        // stored, labelled with the positive and negative sense they are used with.
        frames.get(frameIndex).poses.get(12).targetX = (frames.get(frameIndex).scarfP1X - frames.get(previousFrameIndex).scarfP1X) / 50f;
        frames.get(frameIndex).poses.get(12).targetY = (frames.get(previousFrameIndex).scarfP1X - frames.get(frameIndex).scarfP1X) / 50f;
        frames.get(frameIndex).poses.get(12).originX = (frames.get(frameIndex).scarfP1Y - frames.get(previousFrameIndex).scarfP1Y) / 50f;
        frames.get(frameIndex).poses.get(12).originY = (frames.get(previousFrameIndex).scarfP1Y - frames.get(frameIndex).scarfP1Y) / 50f;
        Log.e("Scarf p1 positiveXIndex", ":" + frames.get(frameIndex).poses.get(12).targetX);
        Log.e("Scarf p1 negativeXIndex", ":" + frames.get(frameIndex).poses.get(12).targetY);
        Log.e("Scarf p1 positiveYIndex", ":" + frames.get(frameIndex).poses.get(12).originX);
        Log.e("Scarf p1 negativeYIndex", ":" + frames.get(frameIndex).poses.get(12).originY);
    }

    public void updateScarf2Deltas() {
        // Scarf point 2's split, stored in pose 13, with the same sign layout and logging as scarf
        // point 1.
        frames.get(frameIndex).poses.get(13).targetX = (frames.get(frameIndex).scarfP2X - frames.get(previousFrameIndex).scarfP2X) / 50f;
        frames.get(frameIndex).poses.get(13).targetY = (frames.get(previousFrameIndex).scarfP2X - frames.get(frameIndex).scarfP2X) / 50f;
        frames.get(frameIndex).poses.get(13).originX = (frames.get(frameIndex).scarfP2Y - frames.get(previousFrameIndex).scarfP2Y) / 50f;
        frames.get(frameIndex).poses.get(13).originY = (frames.get(previousFrameIndex).scarfP2Y - frames.get(frameIndex).scarfP2Y) / 50f;
        Log.e("Scarf p2 positiveXIndex", ":" + frames.get(frameIndex).poses.get(13).targetX);
        Log.e("Scarf p2 negativeXIndex", ":" + frames.get(frameIndex).poses.get(13).targetY);
        Log.e("Scarf p2 positiveYIndex", ":" + frames.get(frameIndex).poses.get(13).originX);
        Log.e("Scarf p2 negativeYIndex", ":" + frames.get(frameIndex).poses.get(13).originY);
    }

    /* Moves the playback pose one step toward the next frame */

    public void stepPlayback() {

        /*Moving in the positive x-direction*/
        if (frames.get(playbackFrameIndex + 1).poses.get(0).leftSwing) {
            // stepPlayback moves every play coordinate of the view by the step stored in the next
            // frame's poses, then posts resetFlagsRunnable, which calls it again, so one
            // frame-to-frame transition takes about 50 passes. Only the pivot decides when to
            // stop. In this branch (pivot x and y both growing) it keeps stepping while both are
            // still below the next frame's centre. Example: a pivot moving from 100,200 to 150,260
            // takes steps of 1.0 and 1.2, and reaches the target after 50 steps, give or take one
            // from float rounding.
            if (frames.get(playbackFrameIndex + 1).poses.get(0).jumping) {
                if (stickView.playPivotX < frames.get(playbackFrameIndex + 1).centerX && stickView.playPivotY < frames.get(playbackFrameIndex + 1).centerY) {
                    stickView.playPivotX += frames.get(playbackFrameIndex + 1).poses.get(0).targetX;
                    stickView.playPivotY += frames.get(playbackFrameIndex + 1).poses.get(0).originX;
                    // targetX and originX are signed, so a joint moving the other way from the
                    // pivot still moves in its own direction. Whichever of the four branches runs,
                    // each coordinate changes by the next value minus the previous value, divided
                    // by 50. The branches differ only in the stop test on the pivot.
                    stickView.playAX += frames.get(playbackFrameIndex + 1).poses.get(1).targetX;
                    stickView.playAY += frames.get(playbackFrameIndex + 1).poses.get(1).originX;
                    stickView.playBX += frames.get(playbackFrameIndex + 1).poses.get(2).targetX;
                    stickView.playBY += frames.get(playbackFrameIndex + 1).poses.get(2).originX;
                    stickView.playCX += frames.get(playbackFrameIndex + 1).poses.get(3).targetX;
                    stickView.playCY += frames.get(playbackFrameIndex + 1).poses.get(3).originX;
                    stickView.playDX += frames.get(playbackFrameIndex + 1).poses.get(4).targetX;
                    stickView.playDY += frames.get(playbackFrameIndex + 1).poses.get(4).originX;
                    stickView.playEX += frames.get(playbackFrameIndex + 1).poses.get(5).targetX;
                    stickView.playEY += frames.get(playbackFrameIndex + 1).poses.get(5).originX;
                    stickView.playFX += frames.get(playbackFrameIndex + 1).poses.get(6).targetX;
                    stickView.playFY += frames.get(playbackFrameIndex + 1).poses.get(6).originX;
                    stickView.playGX += frames.get(playbackFrameIndex + 1).poses.get(7).targetX;
                    stickView.playGY += frames.get(playbackFrameIndex + 1).poses.get(7).originX;
                    stickView.playHX += frames.get(playbackFrameIndex + 1).poses.get(8).targetX;
                    stickView.playHY += frames.get(playbackFrameIndex + 1).poses.get(8).originX;
                    stickView.playIX += frames.get(playbackFrameIndex + 1).poses.get(9).targetX;
                    stickView.playIY += frames.get(playbackFrameIndex + 1).poses.get(9).originX;
                    stickView.playTipX += frames.get(playbackFrameIndex + 1).poses.get(10).targetX;
                    stickView.playTipY += frames.get(playbackFrameIndex + 1).poses.get(10).originX;
                    stickView.playCenterX += frames.get(playbackFrameIndex + 1).poses.get(11).targetX;
                    stickView.playCenterY += frames.get(playbackFrameIndex + 1).poses.get(11).originX;
                    stickView.playScarfP1X += frames.get(playbackFrameIndex + 1).poses.get(12).targetX;
                    stickView.playScarfP1Y += frames.get(playbackFrameIndex + 1).poses.get(12).originX;
                    stickView.playScarfP2X += frames.get(playbackFrameIndex + 1).poses.get(13).targetX;
                    stickView.playScarfP2Y += frames.get(playbackFrameIndex + 1).poses.get(13).originX;
                    // invalidate asks for a redraw with the new play coordinates. The redraw can
                    // happen once control returns to the looper, before the posted runnable runs
                    // the next step.
                    stickView.invalidate();
                    handler.post(resetFlagsRunnable);
                } else {
                    // The pivot has reached the next frame's position on at least one axis.
                    // Setting the gate lets the timer thread start the next transition, and
                    // because nothing is posted here, this chain of steps ends.
                    stepReady = true;
                }
            } else {
                // Pivot y shrinking. Subtracting originY, which holds the negated y step, moves y
                // by the signed step, and the stop test becomes playPivotY > centerY.
                if (frames.get(playbackFrameIndex + 1).poses.get(0).attacking) {
                    if (stickView.playPivotX < frames.get(playbackFrameIndex + 1).centerX && stickView.playPivotY > frames.get(playbackFrameIndex + 1).centerY) {
                        stickView.playPivotX += frames.get(playbackFrameIndex + 1).poses.get(0).targetX;
                        stickView.playPivotY -= frames.get(playbackFrameIndex + 1).poses.get(0).originY;
                        stickView.playAX += frames.get(playbackFrameIndex + 1).poses.get(1).targetX;
                        stickView.playAY -= frames.get(playbackFrameIndex + 1).poses.get(1).originY;
                        stickView.playBX += frames.get(playbackFrameIndex + 1).poses.get(2).targetX;
                        stickView.playBY -= frames.get(playbackFrameIndex + 1).poses.get(2).originY;
                        stickView.playCX += frames.get(playbackFrameIndex + 1).poses.get(3).targetX;
                        stickView.playCY -= frames.get(playbackFrameIndex + 1).poses.get(3).originY;
                        stickView.playDX += frames.get(playbackFrameIndex + 1).poses.get(4).targetX;
                        stickView.playDY -= frames.get(playbackFrameIndex + 1).poses.get(4).originY;
                        stickView.playEX += frames.get(playbackFrameIndex + 1).poses.get(5).targetX;
                        stickView.playEY -= frames.get(playbackFrameIndex + 1).poses.get(5).originY;
                        stickView.playFX += frames.get(playbackFrameIndex + 1).poses.get(6).targetX;
                        stickView.playFY -= frames.get(playbackFrameIndex + 1).poses.get(6).originY;
                        stickView.playGX += frames.get(playbackFrameIndex + 1).poses.get(7).targetX;
                        stickView.playGY -= frames.get(playbackFrameIndex + 1).poses.get(7).originY;
                        stickView.playHX += frames.get(playbackFrameIndex + 1).poses.get(8).targetX;
                        stickView.playHY -= frames.get(playbackFrameIndex + 1).poses.get(8).originY;
                        stickView.playIX += frames.get(playbackFrameIndex + 1).poses.get(9).targetX;
                        stickView.playIY -= frames.get(playbackFrameIndex + 1).poses.get(9).originY;
                        stickView.playTipX += frames.get(playbackFrameIndex + 1).poses.get(10).targetX;
                        stickView.playTipY -= frames.get(playbackFrameIndex + 1).poses.get(10).originY;
                        stickView.playCenterX += frames.get(playbackFrameIndex + 1).poses.get(11).targetX;
                        stickView.playCenterY -= frames.get(playbackFrameIndex + 1).poses.get(11).originY;
                        stickView.playScarfP1X += frames.get(playbackFrameIndex + 1).poses.get(12).targetX;
                        stickView.playScarfP1Y -= frames.get(playbackFrameIndex + 1).poses.get(12).originY;
                        stickView.playScarfP2X += frames.get(playbackFrameIndex + 1).poses.get(13).targetX;
                        stickView.playScarfP2Y -= frames.get(playbackFrameIndex + 1).poses.get(13).originY;
                        stickView.invalidate();
                        handler.post(resetFlagsRunnable);
                    } else {
                        stepReady = true;
                    }
                }
            }
        } else {
            /*Moving in the negative x-direction*/
            if (frames.get(playbackFrameIndex + 1).poses.get(0).rightSwing) {
                // Pivot x shrinking. Subtracting targetY, the negated x step, moves each x
                // coordinate by the signed step, the same net effect as the other branches. Only
                // the comparison on playPivotX is reversed.
                if (frames.get(playbackFrameIndex + 1).poses.get(0).jumping) {
                    if (stickView.playPivotX > frames.get(playbackFrameIndex + 1).centerX && stickView.playPivotY < frames.get(playbackFrameIndex + 1).centerY) {
                        stickView.playPivotX -= frames.get(playbackFrameIndex + 1).poses.get(0).targetY;
                        stickView.playPivotY += frames.get(playbackFrameIndex + 1).poses.get(0).originX;
                        stickView.playAX -= frames.get(playbackFrameIndex + 1).poses.get(1).targetY;
                        stickView.playAY += frames.get(playbackFrameIndex + 1).poses.get(1).originX;
                        stickView.playBX -= frames.get(playbackFrameIndex + 1).poses.get(2).targetY;
                        stickView.playBY += frames.get(playbackFrameIndex + 1).poses.get(2).originX;
                        stickView.playCX -= frames.get(playbackFrameIndex + 1).poses.get(3).targetY;
                        stickView.playCY += frames.get(playbackFrameIndex + 1).poses.get(3).originX;
                        stickView.playDX -= frames.get(playbackFrameIndex + 1).poses.get(4).targetY;
                        stickView.playDY += frames.get(playbackFrameIndex + 1).poses.get(4).originX;
                        stickView.playEX -= frames.get(playbackFrameIndex + 1).poses.get(5).targetY;
                        stickView.playEY += frames.get(playbackFrameIndex + 1).poses.get(5).originX;
                        stickView.playFX -= frames.get(playbackFrameIndex + 1).poses.get(6).targetY;
                        stickView.playFY += frames.get(playbackFrameIndex + 1).poses.get(6).originX;
                        stickView.playGX -= frames.get(playbackFrameIndex + 1).poses.get(7).targetY;
                        stickView.playGY += frames.get(playbackFrameIndex + 1).poses.get(7).originX;
                        stickView.playHX -= frames.get(playbackFrameIndex + 1).poses.get(8).targetY;
                        stickView.playHY += frames.get(playbackFrameIndex + 1).poses.get(8).originX;
                        stickView.playIX -= frames.get(playbackFrameIndex + 1).poses.get(9).targetY;
                        stickView.playIY += frames.get(playbackFrameIndex + 1).poses.get(9).originX;
                        stickView.playTipX -= frames.get(playbackFrameIndex + 1).poses.get(10).targetY;
                        stickView.playTipY += frames.get(playbackFrameIndex + 1).poses.get(10).originX;
                        stickView.playCenterX -= frames.get(playbackFrameIndex + 1).poses.get(11).targetY;
                        stickView.playCenterY += frames.get(playbackFrameIndex + 1).poses.get(11).originX;
                        stickView.playScarfP1X -= frames.get(playbackFrameIndex + 1).poses.get(12).targetY;
                        stickView.playScarfP1Y += frames.get(playbackFrameIndex + 1).poses.get(12).originX;
                        stickView.playScarfP2X -= frames.get(playbackFrameIndex + 1).poses.get(13).targetY;
                        stickView.playScarfP2Y += frames.get(playbackFrameIndex + 1).poses.get(13).originX;
                        stickView.invalidate();
                        handler.post(resetFlagsRunnable);
                    } else {
                        stepReady = true;
                    }
                } else {
                    if (frames.get(playbackFrameIndex + 1).poses.get(0).attacking) {
                        // Both pivot coordinates shrinking. Steps continue while playPivotX and
                        // playPivotY are both still above the next frame's centre.
                        if (stickView.playPivotX > frames.get(playbackFrameIndex + 1).centerX && stickView.playPivotY > frames.get(playbackFrameIndex + 1).centerY) {
                            stickView.playPivotX -= frames.get(playbackFrameIndex + 1).poses.get(0).targetY;
                            stickView.playPivotY -= frames.get(playbackFrameIndex + 1).poses.get(0).originY;
                            stickView.playAX -= frames.get(playbackFrameIndex + 1).poses.get(1).targetY;
                            stickView.playAY -= frames.get(playbackFrameIndex + 1).poses.get(1).originY;
                            stickView.playBX -= frames.get(playbackFrameIndex + 1).poses.get(2).targetY;
                            stickView.playBY -= frames.get(playbackFrameIndex + 1).poses.get(2).originY;
                            stickView.playCX -= frames.get(playbackFrameIndex + 1).poses.get(3).targetY;
                            stickView.playCY -= frames.get(playbackFrameIndex + 1).poses.get(3).originY;
                            stickView.playDX -= frames.get(playbackFrameIndex + 1).poses.get(4).targetY;
                            stickView.playDY -= frames.get(playbackFrameIndex + 1).poses.get(4).originY;
                            stickView.playEX -= frames.get(playbackFrameIndex + 1).poses.get(5).targetY;
                            stickView.playEY -= frames.get(playbackFrameIndex + 1).poses.get(5).originY;
                            stickView.playFX -= frames.get(playbackFrameIndex + 1).poses.get(6).targetY;
                            stickView.playFY -= frames.get(playbackFrameIndex + 1).poses.get(6).originY;
                            stickView.playGX -= frames.get(playbackFrameIndex + 1).poses.get(7).targetY;
                            stickView.playGY -= frames.get(playbackFrameIndex + 1).poses.get(7).originY;
                            stickView.playHX -= frames.get(playbackFrameIndex + 1).poses.get(8).targetY;
                            stickView.playHY -= frames.get(playbackFrameIndex + 1).poses.get(8).originY;
                            stickView.playIX -= frames.get(playbackFrameIndex + 1).poses.get(9).targetY;
                            stickView.playIY -= frames.get(playbackFrameIndex + 1).poses.get(9).originY;
                            stickView.playTipX -= frames.get(playbackFrameIndex + 1).poses.get(10).targetY;
                            stickView.playTipY -= frames.get(playbackFrameIndex + 1).poses.get(10).originY;
                            stickView.playCenterX -= frames.get(playbackFrameIndex + 1).poses.get(11).targetY;
                            stickView.playCenterY -= frames.get(playbackFrameIndex + 1).poses.get(11).originY;
                            stickView.playScarfP1X -= frames.get(playbackFrameIndex + 1).poses.get(12).targetY;
                            stickView.playScarfP1Y -= frames.get(playbackFrameIndex + 1).poses.get(12).originY;
                            stickView.playScarfP2X -= frames.get(playbackFrameIndex + 1).poses.get(13).targetY;
                            stickView.playScarfP2Y -= frames.get(playbackFrameIndex + 1).poses.get(13).originY;
                            stickView.invalidate();
                            handler.post(resetFlagsRunnable);
                        } else {
                            stepReady = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Plays the frame list once. A java.util.Timer fires every millisecond on its own thread, and
     * whenever stepReady is set it hands the next transition to the main thread through
     * playbackHandler. A transition snaps the view to frame playbackFrameIndex, then lets
     * stepPlayback interpolate toward the frame after it. playbackHandler is bound to the caller's
     * thread, so callers must run on a thread with a Looper; play and onActivityResult both call
     * this on the main thread.
     */
    public void startPlaybackTimer() {

        final Handler playbackHandler = new Handler();

        final Runnable advanceFrame = new Runnable() {

            @Override
            public void run() {

                // Incremented before use, so the first run reads frame 0 and its transition ends
                // at frame 1.
                playbackFrameIndex++;

                angleOne = frames.get(playbackFrameIndex).poses.get(1).headAngle;
                angleTwo = frames.get(playbackFrameIndex).poses.get(2).leftHandAngle;
                angleThree = frames.get(playbackFrameIndex).poses.get(2).rightHandAngle;

                // Snapping every play coordinate to the stored frame discards any rounding left
                // over from the previous transition's 50 small steps.
                stickView.playPivotX = (frames.get(playbackFrameIndex).centerX);
                stickView.playPivotY = (frames.get(playbackFrameIndex).centerY);
                stickView.playAX = (frames.get(playbackFrameIndex).handle2CenterX);
                stickView.playAY = (frames.get(playbackFrameIndex).handle2CenterY);
                stickView.playBX = (frames.get(playbackFrameIndex).handle3CenterX);
                stickView.playBY = (frames.get(playbackFrameIndex).handle3CenterY);
                stickView.playCX = (frames.get(playbackFrameIndex).handle4CenterX);
                stickView.playCY = (frames.get(playbackFrameIndex).handle4CenterY);
                stickView.playDX = (frames.get(playbackFrameIndex).handle5CenterX);
                stickView.playDY = (frames.get(playbackFrameIndex).handle5CenterY);
                stickView.playEX = (frames.get(playbackFrameIndex).handle6CenterX);
                stickView.playEY = (frames.get(playbackFrameIndex).handle6CenterY);
                stickView.playFX = (frames.get(playbackFrameIndex).handle7CenterX);
                stickView.playFY = (frames.get(playbackFrameIndex).handle7CenterY);
                stickView.playGX = (frames.get(playbackFrameIndex).handle8CenterX);
                stickView.playGY = (frames.get(playbackFrameIndex).handle8CenterY);
                stickView.playHX = (frames.get(playbackFrameIndex).handle9CenterX);
                stickView.playHY = (frames.get(playbackFrameIndex).handle9CenterY);
                stickView.playIX = (frames.get(playbackFrameIndex).handle10CenterX);
                stickView.playIY = (frames.get(playbackFrameIndex).handle10CenterY);
                stickView.playTipX = (frames.get(playbackFrameIndex).endX);
                stickView.playTipY = (frames.get(playbackFrameIndex).endY);
                stickView.playCenterX = (frames.get(playbackFrameIndex).centerX2);
                stickView.playCenterY = (frames.get(playbackFrameIndex).centerY2);
                stickView.playScarfP1X = (frames.get(playbackFrameIndex).scarfP1X);
                stickView.playScarfP1Y = (frames.get(playbackFrameIndex).scarfP1Y);
                stickView.playScarfP2X = (frames.get(playbackFrameIndex).scarfP2X);
                stickView.playScarfP2Y = (frames.get(playbackFrameIndex).scarfP2Y);


                // The step chain starts on the next message instead of inside this runnable, so
                // the view is drawn at the snapped pose first.
                playbackHandler.post(resetFlagsRunnable);
            }
        };

        // Each play press creates a new Timer, and with it a new thread. The timer cancels itself
        // once the last frame has been reached.
        Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // playbackFrameIndex may go up to frames.size() - 2, because each transition also
                // reads the frame after it. With 3 frames: -1 becomes 0 (frame 0 to frame 1), 0
                // becomes 1 (frame 1 to frame 2), then 1 < 1 fails and the wrap-up branch runs.
                if (playbackFrameIndex < frames.size() - 2) {

                    if (stepReady) {
                        // Clearing stepReady before posting keeps the next 1 ms tick from posting
                        // a second advanceFrame while this transition is still running.
                        stepReady = false;
                        playbackHandler.post(advanceFrame);
                    }

                } else {
                    // Waiting for stepReady lets the final transition finish before the view is
                    // reset to the last frame.
                    if (stepReady) {

                        isRecording=false;
                        // Puts the editing cursor on the last frame, frames.size() - 1, with
                        // previousFrameIndex one below it, so editing resumes where the animation
                        // ends.
                        frameIndex = playbackFrameIndex + 1;
                        previousFrameIndex = frameIndex - 1;
                        // The segment lengths and editing coordinates come from the last frame, in
                        // the same way that back and next load a frame into the view.
                        stickView.lengthA = frames.get(frameIndex).lengthA;
                        stickView.radius = frames.get(frameIndex).radius;
                        stickView.linkLength = frames.get(frameIndex).linkLength;
                        stickView.lengthB = frames.get(frameIndex).lengthB;
                        stickView.lengthF = frames.get(frameIndex).lengthF;
                        stickView.lengthE = frames.get(frameIndex).lengthE;
                        stickView.lengthH = frames.get(frameIndex).lengthH;
                        stickView.lengthI = frames.get(frameIndex).lengthI;
                        stickView.lengthC = frames.get(frameIndex).lengthC;
                        stickView.lengthD = frames.get(frameIndex).lengthD;
                        stickView.lengthG = frames.get(frameIndex).lengthG;

                        /*Normal preview stick*/

                        stickView.centerX = (frames.get(frameIndex).centerX);
                        stickView.centerY = (frames.get(frameIndex).centerY);
                        stickView.handle2CenterX = (frames.get(frameIndex).handle2CenterX);
                        stickView.handle2CenterY = (frames.get(frameIndex).handle2CenterY);
                        stickView.handle3CenterX = (frames.get(frameIndex).handle3CenterX);
                        stickView.handle3CenterY = (frames.get(frameIndex).handle3CenterY);
                        stickView.handle4CenterX = (frames.get(frameIndex).handle4CenterX);
                        stickView.handle4CenterY = (frames.get(frameIndex).handle4CenterY);
                        stickView.handle5CenterX = (frames.get(frameIndex).handle5CenterX);
                        stickView.handle5CenterY = (frames.get(frameIndex).handle5CenterY);
                        stickView.handle6CenterX = (frames.get(frameIndex).handle6CenterX);
                        stickView.handle6CenterY = (frames.get(frameIndex).handle6CenterY);
                        stickView.handle7CenterX = (frames.get(frameIndex).handle7CenterX);
                        stickView.handle7CenterY = (frames.get(frameIndex).handle7CenterY);
                        stickView.handle8CenterX = (frames.get(frameIndex).handle8CenterX);
                        stickView.handle8CenterY = (frames.get(frameIndex).handle8CenterY);
                        stickView.handle9CenterX = (frames.get(frameIndex).handle9CenterX);
                        stickView.handle9CenterY = (frames.get(frameIndex).handle9CenterY);
                        stickView.handle10CenterX = (frames.get(frameIndex).handle10CenterX);
                        stickView.handle10CenterY = (frames.get(frameIndex).handle10CenterY);
                        stickView.endX = (frames.get(frameIndex).endX);
                        stickView.endY = (frames.get(frameIndex).endY);
                        stickView.centerX2 = (frames.get(frameIndex).centerX2);
                        stickView.centerY2 = (frames.get(frameIndex).centerY2);
                        stickView.playScarfP1X = (frames.get(frameIndex).scarfP1X);
                        stickView.playScarfP1Y = (frames.get(frameIndex).scarfP1Y);
                        stickView.playScarfP2X = (frames.get(frameIndex).scarfP2X);
                        stickView.playScarfP2Y = (frames.get(frameIndex).scarfP2Y);


                        /*Alter Stick Values*/
                        stickView.altPivotX = frames.get(frameIndex).centerX;
                        stickView.altPivotY = frames.get(frameIndex).centerY;

                        stickView.altJointAX = frames.get(frameIndex).handle2CenterX;
                        stickView.altJointAY = frames.get(frameIndex).handle2CenterY;

                        stickView.altTipAX = frames.get(frameIndex).handle3CenterX;
                        stickView.altTipAY = frames.get(frameIndex).handle3CenterY;

                        stickView.altJointBX = frames.get(frameIndex).handle4CenterX;
                        stickView.altJointBY = frames.get(frameIndex).handle4CenterY;

                        stickView.altTipBX = frames.get(frameIndex).handle5CenterX;
                        stickView.altTipBY = frames.get(frameIndex).handle5CenterY;

                        stickView.altJointCX = frames.get(frameIndex).handle6CenterX;
                        stickView.altJointCY = frames.get(frameIndex).handle6CenterY;

                        stickView.altMidCX = frames.get(frameIndex).handle7CenterX;
                        stickView.altMidCY = frames.get(frameIndex).handle7CenterY;

                        stickView.altTipCX = frames.get(frameIndex).handle8CenterX;
                        stickView.altTipCY = frames.get(frameIndex).handle8CenterY;

                        stickView.altJointDX = frames.get(frameIndex).handle9CenterX;
                        stickView.altJointDY = frames.get(frameIndex).handle9CenterY;

                        stickView.altTipDX = frames.get(frameIndex).handle10CenterX;
                        stickView.altTipDY = frames.get(frameIndex).handle10CenterY;

                        stickView.altCircleX = frames.get(frameIndex).endX;
                        stickView.altCircleY = frames.get(frameIndex).endY;
                        stickView.altCenterX2 = frames.get(frameIndex).centerX2;
                        stickView.altCenterY2 = frames.get(frameIndex).centerY2;

                        // altCircleRadius is half the distance from handle 6 to the end point. For
                        // handle 6 at 0,0 and the end point at 60,80 the distance is 100, so the
                        // radius is 50.0.
                        stickView.altCircleRadius = (float) Math.hypot(
                                frames.get(frameIndex).endY - frames.get(frameIndex).handle6CenterY,
                                frames.get(frameIndex).endX - frames.get(frameIndex).handle6CenterX
                        ) / 2;


                        stickView.handle1Selected = false;
                        stickView.handle2Selected = false;
                        stickView.handle3Selected = false;
                        stickView.handle4Selected = false;
                        stickView.handle5Selected = false;
                        stickView.handle6Selected = false;
                        stickView.handle7Selected = false;
                        stickView.handle8Selected = false;
                        stickView.handle9Selected = false;
                        stickView.handle10Selected = false;
                        stickView.handle11SelectedFlag = false;
                        // The view ends in the idle, non-dragging state, the reverse of the flags
                        // resetFlagsRunnable sets during playback, and with the alt handles
                        // hidden.
                        stickView.showAltHandles = false;
                        stickView.altMode = false;
                        stickView.draggingFlag = false;
                        stickView.idleFlag = true;
                        // Reset so that the next play press starts from frame 0 again.
                        playbackFrameIndex = -1;
                        isNextSave = false;
                        isEditing = false;
                        Log.e("Before", "Release Encoder");
                        // Only on Lollipop and later did play hide the buttons and start a
                        // recorder, so only this branch releases the recorder and shows the
                        // buttons again.
                        if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP)
                        {
                            recorder.release();
                            // This code runs on the Timer thread, so the view and icon changes are
                            // handed to the main thread through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("Before making Visible","By activity Thread");
                                    controlsLayout.setVisibility(View.VISIBLE);
                                    playButton.setImageResource(R.drawable.share);
                                    actionMode=2;
                                }
                            });
                        }

                        else
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    playButton.setImageResource(R.drawable.share);
                                    actionMode = 2;
                                }
                            });
                        }

                        // Cancelling ends the timer thread. A later play press creates a fresh
                        // Timer.
                        timer.cancel();
                    }
                }
            }
        }, 1, 1);
    }

    /*Method for previous frame preview*/
    public void back(View v) {

        // After a 300 ms delay, loads the frame before the current one into the view for editing.
        // The shown pose is not saved first, so changes not yet saved by next are replaced by the
        // loaded frame. The guard keeps the cursor at 1 or above, so the view never loads the seed
        // frame, whose write-back would leave previousFrameIndex at -1 for the delta methods.
        Handler handleBack = new Handler();
        handleBack.postDelayed(new Runnable() {
            @Override
            public void run() {

                // frameIndex 0 falls through with nothing changed, and frameIndex 1 only shows a
                // toast, so back never moves the cursor below 1.
                if (frameIndex != 0) {
                    if(frameIndex==1)
                    {
                        Toast.makeText(SideEyesStickman.this, "No Frames!! Back", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        isEditing = true;
                        isNextSave = false;
                        Log.e("Back clicked", ":");
                        frameIndex--;
                        previousFrameIndex--;

                        // Every length and coordinate is copied twice, into the normal fields and
                        // the alt fields, so both versions of the figure start from the stored
                        // frame.
                        stickView.lengthA = (frames.get(frameIndex).lengthA);
                        stickView.radius = (frames.get(frameIndex).radius);
                        stickView.linkLength = (frames.get(frameIndex).linkLength);
                        stickView.lengthB = (frames.get(frameIndex).lengthB);
                        stickView.lengthF = (frames.get(frameIndex).lengthF);
                        stickView.lengthE = (frames.get(frameIndex).lengthE);
                        stickView.lengthH = (frames.get(frameIndex).lengthH);
                        stickView.lengthI = (frames.get(frameIndex).lengthI);
                        stickView.lengthC = (frames.get(frameIndex).lengthC);
                        stickView.lengthD = (frames.get(frameIndex).lengthD);
                        stickView.lengthG = (frames.get(frameIndex).lengthG);

                        stickView.centerX = (frames.get(frameIndex).centerX);
                        stickView.centerY = (frames.get(frameIndex).centerY);

                        stickView.altPivotX = (frames.get(frameIndex).centerX);
                        stickView.altPivotY = (frames.get(frameIndex).centerY);

                        stickView.handle2CenterX = (frames.get(frameIndex).handle2CenterX);
                        stickView.handle2CenterY = (frames.get(frameIndex).handle2CenterY);

                        stickView.altJointAX = (frames.get(frameIndex).handle2CenterX);
                        stickView.altJointAY = (frames.get(frameIndex).handle2CenterY);

                        stickView.handle3CenterX = (frames.get(frameIndex).handle3CenterX);
                        stickView.handle3CenterY = (frames.get(frameIndex).handle3CenterY);

                        stickView.altTipAX = (frames.get(frameIndex).handle3CenterX);
                        stickView.altTipAY = (frames.get(frameIndex).handle3CenterY);

                        stickView.handle4CenterX = (frames.get(frameIndex).handle4CenterX);
                        stickView.handle4CenterY = (frames.get(frameIndex).handle4CenterY);

                        stickView.altJointBX = (frames.get(frameIndex).handle4CenterX);
                        stickView.altJointBY = (frames.get(frameIndex).handle4CenterY);

                        stickView.handle5CenterX = (frames.get(frameIndex).handle5CenterX);
                        stickView.handle5CenterY = (frames.get(frameIndex).handle5CenterY);

                        stickView.altTipBX = (frames.get(frameIndex).handle5CenterX);
                        stickView.altTipBY = (frames.get(frameIndex).handle5CenterY);

                        stickView.handle6CenterX = (frames.get(frameIndex).handle6CenterX);
                        stickView.handle6CenterY = (frames.get(frameIndex).handle6CenterY);

                        stickView.altJointCX = (frames.get(frameIndex).handle6CenterX);
                        stickView.altJointCY = (frames.get(frameIndex).handle6CenterY);

                        stickView.handle7CenterX = (frames.get(frameIndex).handle7CenterX);
                        stickView.handle7CenterY = (frames.get(frameIndex).handle7CenterY);

                        stickView.altMidCX = (frames.get(frameIndex).handle7CenterX);
                        stickView.altMidCY = (frames.get(frameIndex).handle7CenterY);

                        stickView.handle8CenterX = (frames.get(frameIndex).handle8CenterX);
                        stickView.handle8CenterY = (frames.get(frameIndex).handle8CenterY);

                        stickView.altTipCX = (frames.get(frameIndex).handle8CenterX);
                        stickView.altTipCY = (frames.get(frameIndex).handle8CenterY);

                        stickView.handle9CenterX = (frames.get(frameIndex).handle9CenterX);
                        stickView.handle9CenterY = (frames.get(frameIndex).handle9CenterY);

                        stickView.altJointDX = (frames.get(frameIndex).handle9CenterX);
                        stickView.altJointDY = (frames.get(frameIndex).handle9CenterY);

                        stickView.handle10CenterX = (frames.get(frameIndex).handle10CenterX);
                        stickView.handle10CenterY = (frames.get(frameIndex).handle10CenterY);

                        stickView.altTipDX = (frames.get(frameIndex).handle10CenterX);
                        stickView.altTipDY = (frames.get(frameIndex).handle10CenterY);

                        stickView.endX = (frames.get(frameIndex).endX);
                        stickView.endY = (frames.get(frameIndex).endY);

                        stickView.altCircleX = (frames.get(frameIndex).endX);
                        stickView.altCircleY = (frames.get(frameIndex).endY);

                        stickView.centerX2 = (frames.get(frameIndex).centerX2);
                        stickView.centerY2 = (frames.get(frameIndex).centerY2);

                        stickView.altCenterX2 = (frames.get(frameIndex).centerX2);
                        stickView.altCenterY2 = (frames.get(frameIndex).centerY2);

                        stickView.altCircleRadius = (float) Math.hypot(
                                frames.get(frameIndex).endY - frames.get(frameIndex).handle6CenterY,
                                frames.get(frameIndex).endX - frames.get(frameIndex).handle6CenterX
                        ) / 2;

                        // back shows the alt handles with altMode off, whereas next turns altMode
                        // on and hides the alt handles.
                        stickView.showAltHandles = (true);
                        stickView.altMode = (false);

                        stickView.handle1Selected = (false);
                        stickView.handle2Selected = (false);
                        stickView.handle3Selected = (false);
                        stickView.handle4Selected = (false);
                        stickView.handle5Selected = (false);
                        stickView.handle6Selected = (false);
                        stickView.handle7Selected = (false);
                        stickView.handle8Selected = (false);
                        stickView.handle9Selected = (false);
                        stickView.handle10Selected = (false);
                        stickView.handle11SelectedFlag = (false);
                        stickView.handle11Selected = (false);
                        stickView.handle12Selected = (false);
                        stickView.handle14Selected = (false);
                        stickView.bottomRightActive = (false);
                        stickView.handle15Selected = (false);
                        stickView.bottomLeftActive = (false);
                        stickView.idleFlag = (false);
                        stickView.draggingFlag = (false);
                        stickView.altMode = false;

                        stickView.invalidate();

                    }

                }
                Log.e("FrameCount", "" + frameIndex);
                Log.e("Size", "" + frames.size());
                // The counter shows the zero-based frame index, so the first pose saved after the
                // seed shows as 1.
                frameCounter.setText("" + frameIndex);
                // Moves the slider back so it stays in step with the frame cursor.
                rewindPager();
            }
        }, 300);
    }

    /*Method for next frame preview*/
    public void next(View v) {
        // After a 300 ms delay, saves the shown pose and moves forward. At the last frame, a
        // normal save appends the pose as a new frame and leaves the cursor on it. Earlier in the
        // list, an edit save writes the pose into the current frame and refreshes the following
        // frame against it, and the view then shows that following frame. Example: frames 0 to 3
        // with the cursor at 1 after two back presses; the save rewrites frame 1, refreshes frame
        // 2, and the view shows frame 2.
        Handler handleNext = new Handler();
        handleNext.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With isEditing and isNextSave both false, saveCurrentFrame appends, and it moves
                // frameIndex forward by itself.
                if (frameIndex == frames.size() - 1) {
                    isEditing = false;
                    isNextSave = false;
                    saveCurrentFrame();
                    Log.e("FrameCount", "" + frameIndex);
                    Log.e("Size", "" + frames.size());

                } else if (frameIndex < frames.size() - 1) {
                    // isEditing selects the write-back branch, which also recomputes frame
                    // frameIndex + 1. This else-if guarantees that such a frame exists.
                    isEditing = true;
                    isNextSave = false;
                    saveCurrentFrame();
                    frameIndex++;
                    previousFrameIndex++;
                    stickView.lengthA = (frames.get(frameIndex).lengthA);
                    stickView.radius = (frames.get(frameIndex).radius);
                    stickView.linkLength = (frames.get(frameIndex).linkLength);
                    stickView.lengthB = (frames.get(frameIndex).lengthB);
                    stickView.lengthF = (frames.get(frameIndex).lengthF);
                    stickView.lengthE = (frames.get(frameIndex).lengthE);
                    stickView.lengthH = (frames.get(frameIndex).lengthH);
                    stickView.lengthI = (frames.get(frameIndex).lengthI);
                    stickView.lengthC = (frames.get(frameIndex).lengthC);
                    stickView.lengthD = (frames.get(frameIndex).lengthD);
                    stickView.lengthG = (frames.get(frameIndex).lengthG);

                    stickView.centerX = (frames.get(frameIndex).centerX);
                    stickView.centerY = (frames.get(frameIndex).centerY);
                    stickView.altPivotX = (frames.get(frameIndex).centerX);
                    stickView.altPivotY = (frames.get(frameIndex).centerY);

                    stickView.handle2CenterX = (frames.get(frameIndex).handle2CenterX);
                    stickView.handle2CenterY = (frames.get(frameIndex).handle2CenterY);
                    stickView.altJointAX = (frames.get(frameIndex).handle2CenterX);
                    stickView.altJointAY = (frames.get(frameIndex).handle2CenterY);

                    stickView.handle3CenterX = (frames.get(frameIndex).handle3CenterX);
                    stickView.handle3CenterY = (frames.get(frameIndex).handle3CenterY);
                    stickView.altTipAX = (frames.get(frameIndex).handle3CenterX);
                    stickView.altTipAY = (frames.get(frameIndex).handle3CenterY);

                    stickView.handle4CenterX = (frames.get(frameIndex).handle4CenterX);
                    stickView.handle4CenterY = (frames.get(frameIndex).handle4CenterY);

                    stickView.altJointBX = (frames.get(frameIndex).handle4CenterX);
                    stickView.altJointBY = (frames.get(frameIndex).handle4CenterY);

                    stickView.handle5CenterX = (frames.get(frameIndex).handle5CenterX);
                    stickView.handle5CenterY = (frames.get(frameIndex).handle5CenterY);

                    stickView.altTipBX = (frames.get(frameIndex).handle5CenterX);
                    stickView.altTipBY = (frames.get(frameIndex).handle5CenterY);

                    stickView.handle6CenterX = (frames.get(frameIndex).handle6CenterX);
                    stickView.handle6CenterY = (frames.get(frameIndex).handle6CenterY);

                    stickView.altJointCX = (frames.get(frameIndex).handle6CenterX);
                    stickView.altJointCY = (frames.get(frameIndex).handle6CenterY);

                    stickView.handle7CenterX = (frames.get(frameIndex).handle7CenterX);
                    stickView.handle7CenterY = (frames.get(frameIndex).handle7CenterY);

                    stickView.altMidCX = (frames.get(frameIndex).handle7CenterX);
                    stickView.altMidCY = (frames.get(frameIndex).handle7CenterY);

                    stickView.handle8CenterX = (frames.get(frameIndex).handle8CenterX);
                    stickView.handle8CenterY = (frames.get(frameIndex).handle8CenterY);

                    stickView.altTipCX = (frames.get(frameIndex).handle8CenterX);
                    stickView.altTipCY = (frames.get(frameIndex).handle8CenterY);

                    stickView.handle9CenterX = (frames.get(frameIndex).handle9CenterX);
                    stickView.handle9CenterY = (frames.get(frameIndex).handle9CenterY);

                    stickView.altJointDX = (frames.get(frameIndex).handle9CenterX);
                    stickView.altJointDY = (frames.get(frameIndex).handle9CenterY);

                    stickView.handle10CenterX = (frames.get(frameIndex).handle10CenterX);
                    stickView.handle10CenterY = (frames.get(frameIndex).handle10CenterY);

                    stickView.altTipDX = (frames.get(frameIndex).handle10CenterX);
                    stickView.altTipDY = (frames.get(frameIndex).handle10CenterY);

                    stickView.endX = (frames.get(frameIndex).endX);
                    stickView.endY = (frames.get(frameIndex).endY);

                    stickView.altCircleX = (frames.get(frameIndex).endX);
                    stickView.altCircleY = (frames.get(frameIndex).endY);

                    stickView.centerX2 = (frames.get(frameIndex).centerX2);
                    stickView.centerY2 = (frames.get(frameIndex).centerY2);

                    stickView.altCenterX2 = (frames.get(frameIndex).centerX2);
                    stickView.altCenterY2 = (frames.get(frameIndex).centerY2);

                    stickView.altCircleRadius = (float) Math.hypot(
                            frames.get(frameIndex).endY - frames.get(frameIndex).handle6CenterY,
                            frames.get(frameIndex).endX - frames.get(frameIndex).handle6CenterX
                    ) / 2;

                    // next leaves the view in alt mode with the alt handles hidden, the reverse of
                    // what back sets.
                    stickView.altMode = true;
                    stickView.showAltHandles = false;
                    stickView.draggingFlag = false;
                    stickView.idleFlag = false;
                    stickView.handle1Selected = false;
                    stickView.handle2Selected = false;
                    stickView.handle3Selected = false;
                    stickView.handle4Selected = false;
                    stickView.handle5Selected = false;
                    stickView.handle6Selected = false;
                    stickView.handle7Selected = false;
                    stickView.handle8Selected = false;
                    stickView.handle9Selected = false;
                    stickView.handle10Selected = false;
                    stickView.handle11SelectedFlag = false;
                    stickView.handle11Selected = false;
                    stickView.handle14Selected = false;
                    stickView.handle12Selected = false;
                    stickView.bottomRightActive = false;
                    stickView.handle15Selected = false;
                    stickView.bottomLeftActive = false;
                    stickView.invalidate();
                    Log.e("FrameCount", "" + frameIndex);
                    Log.e("Size", "" + frames.size());
                }
                // The slider advances on both branches. The frame cursor and the pager cursor are
                // separate counters, kept in step only by pairing addItems here with rewindPager
                // in back.
                addItems();
                frameCounter.setText("" + frameIndex);
            }
        }, 300);
    }

    /* Saves the current stick pose as a new frame, or writes it back to an existing frame
    when editing (isEditing) or saving before moving on (isNextSave) */
    public void saveCurrentFrame() {

        // The two flags select one of four branches. Both false appends the view's pose as a new
        // frame. isEditing alone overwrites frame frameIndex and recomputes frame frameIndex + 1,
        // which must exist. isNextSave alone overwrites the frame and recomputes the following
        // frame only if there is one. Both true returns with nothing changed. Each branch that
        // changes data ends with the play icon and actionMode 1.
        if (isEditing==false && isNextSave==false) {
            Log.e("Just-Before: NormalSave", "boolean_edit_save" + isEditing);
            Log.e("Just-Before: NormalSave", "boolean_next_save" + isNextSave);
            // pendingFrame now refers to the new frame. The addSegment calls below append its
            // poses through this field.
            pendingFrame = new StickFrame();

            pendingFrame.centerX = (float) stickView.centerX;
            pendingFrame.centerY = (float) stickView.centerY;
            pendingFrame.handle2CenterX = (float) stickView.handle2CenterX;
            pendingFrame.handle2CenterY = (float) stickView.handle2CenterY;
            pendingFrame.handle3CenterX = (float) stickView.handle3CenterX;
            pendingFrame.handle3CenterY = (float) stickView.handle3CenterY;
            pendingFrame.handle4CenterX = (float) stickView.handle4CenterX;
            pendingFrame.handle4CenterY = (float) stickView.handle4CenterY;
            pendingFrame.handle5CenterX = (float) stickView.handle5CenterX;
            pendingFrame.handle5CenterY = (float) stickView.handle5CenterY;
            pendingFrame.handle6CenterX = (float) stickView.handle6CenterX;
            pendingFrame.handle6CenterY = (float) stickView.handle6CenterY;
            pendingFrame.handle7CenterX = (float) stickView.handle7CenterX;
            pendingFrame.handle7CenterY = (float) stickView.handle7CenterY;
            pendingFrame.handle8CenterX = (float) stickView.handle8CenterX;
            pendingFrame.handle8CenterY = (float) stickView.handle8CenterY;
            pendingFrame.handle9CenterX = (float) stickView.handle9CenterX;
            pendingFrame.handle9CenterY = (float) stickView.handle9CenterY;
            pendingFrame.handle10CenterX = (float) stickView.handle10CenterX;
            pendingFrame.handle10CenterY = (float) stickView.handle10CenterY;
            pendingFrame.endX = (float) stickView.endX;
            pendingFrame.endY = (float) stickView.endY;
            pendingFrame.centerX2 = (float) stickView.centerX2;
            pendingFrame.centerY2 = (float) stickView.centerY2;

            /*Scarf values*/
            pendingFrame.scarfP1X = (float) stickView.scarfP1X;
            pendingFrame.scarfP1Y = (float) stickView.scarfP1Y;
            pendingFrame.scarfP2X = (float) stickView.scarfP2X;
            pendingFrame.scarfP2Y = (float) stickView.scarfP2Y;

            /*Segment lengths*/
            pendingFrame.lengthA = Math.hypot(stickView.handle2CenterY - stickView.centerY, stickView.handle2CenterX - stickView.centerX);
            // radius and lengthA hold the same pivot-to-handle-2 distance. The other lengths run
            // from the pivot to a handle, except lengthC and lengthD, which run from handle 6 to
            // handles 8 and 10. Example: a pivot at 0,0 and handle 2 at 30,40 give lengthA and
            // radius 50.
            pendingFrame.radius = pendingFrame.lengthA;
            pendingFrame.linkLength = Math.hypot(stickView.handle3CenterY - stickView.centerY, stickView.handle3CenterX - stickView.centerX);
            pendingFrame.lengthB = Math.hypot(stickView.handle5CenterY - stickView.centerY, stickView.handle5CenterX - stickView.centerX);
            pendingFrame.lengthF = Math.hypot(stickView.handle7CenterY - stickView.centerY, stickView.handle7CenterX - stickView.centerX);
            pendingFrame.lengthE = Math.hypot(stickView.handle8CenterY - stickView.centerY, stickView.handle8CenterX - stickView.centerX);
            pendingFrame.lengthH = Math.hypot(stickView.handle9CenterY - stickView.centerY, stickView.handle9CenterX - stickView.centerX);
            pendingFrame.lengthI = Math.hypot(stickView.handle10CenterY - stickView.centerY, stickView.handle10CenterX - stickView.centerX);
            pendingFrame.lengthC = Math.hypot(stickView.handle8CenterY - stickView.handle6CenterY, stickView.handle8CenterX - stickView.handle6CenterX);
            pendingFrame.lengthD = Math.hypot(stickView.handle10CenterY - stickView.handle6CenterY, stickView.handle10CenterX - stickView.handle6CenterX);
            pendingFrame.lengthG = Math.hypot(stickView.endY - stickView.centerY, stickView.endX - stickView.centerX);

            /*Assign the alt circle radius*/
            stickView.altCircleRadius = Math.hypot(pendingFrame.endX - pendingFrame.handle6CenterX, pendingFrame.endY - pendingFrame.handle6CenterY) / 2.0;

            // The frame is appended before the cursor moves. After the two increments, frameIndex
            // points at the new frame and previousFrameIndex at the frame before it.
            frames.add(pendingFrame);

            frameIndex++;
            previousFrameIndex++;

            // A pivot that did not move is shifted by 0.505 on both axes. Example: previous and
            // new pivot both at 200,300 become 199.495,299.495. Both axes are now lower, so
            // addSegment0 picks rightSwing and attacking, with steps of about 0.0101, and
            // stepPlayback runs about 50 passes. Unshifted, the >= tests would pick leftSwing and
            // jumping, and playPivotX < centerX would fail on the first pass, ending that
            // transition at once.
            if (frames.get(frameIndex).centerX == frames.get(previousFrameIndex).centerX && frames.get(frameIndex).centerY == frames.get(previousFrameIndex).centerY) {
                frames.get(frameIndex).centerX = frames.get(frameIndex).centerX - 0.505F;
                frames.get(frameIndex).centerY = frames.get(frameIndex).centerY - 0.505F;
            }
            // rotationStep is an unsigned thirtieth of the rotation change. Rotations of 90 and 30
            // give 2.0 whichever order they come in.
            frames.get(frameIndex).rotationStep = Math.abs(frames.get(frameIndex).rotation - frames.get(previousFrameIndex).rotation) / 30.0F;

            // The alt coordinates are read back from the stored frame, so they include the shifted
            // pivot when the step above applied it.
            stickView.altPivotX = (frames.get(frameIndex).centerX);
            stickView.altPivotY = (frames.get(frameIndex).centerY);

            stickView.altJointAX = (frames.get(frameIndex).handle2CenterX);
            stickView.altJointAY = (frames.get(frameIndex).handle2CenterY);

            stickView.altTipAX = (frames.get(frameIndex).handle3CenterX);
            stickView.altTipAY = (frames.get(frameIndex).handle3CenterY);

            stickView.altJointBX = (frames.get(frameIndex).handle4CenterX);
            stickView.altJointBY = (frames.get(frameIndex).handle4CenterY);

            stickView.altTipBX = (frames.get(frameIndex).handle5CenterX);
            stickView.altTipBY = (frames.get(frameIndex).handle5CenterY);

            stickView.altJointCX = (frames.get(frameIndex).handle6CenterX);
            stickView.altJointCY = (frames.get(frameIndex).handle6CenterY);

            stickView.altMidCX = (frames.get(frameIndex).handle7CenterX);
            stickView.altMidCY = (frames.get(frameIndex).handle7CenterY);

            stickView.altTipCX = (frames.get(frameIndex).handle8CenterX);
            stickView.altTipCY = (frames.get(frameIndex).handle8CenterY);

            stickView.altJointDX = (frames.get(frameIndex).handle9CenterX);
            stickView.altJointDY = (frames.get(frameIndex).handle9CenterY);

            stickView.altTipDX = (frames.get(frameIndex).handle10CenterX);
            stickView.altTipDY = (frames.get(frameIndex).handle10CenterY);

            stickView.altCircleX = (frames.get(frameIndex).endX);
            stickView.altCircleY = (frames.get(frameIndex).endY);

            stickView.altCenterX2 = (frames.get(frameIndex).centerX2);
            stickView.altCenterY2 = (frames.get(frameIndex).centerY2);

            // These calls run in pose order: segments 0 to 11, then the angle updates for poses 1
            // and 2, then the scarf poses 12 and 13. Each addSegment call appends one pose to
            // pendingFrame before it reads poses.get(N). When the new frame's list starts empty,
            // this order keeps the append position and the index in step.
            addSegment0();
            addSegment1();
            addSegment2();
            addSegment3();
            addSegment4();
            addSegment5();
            addSegment6();
            addSegment7();
            addSegment8();
            addSegment9();
            addSegment10();
            addSegment11();
            updateLimbAngles();
            updateForearmAngles();
            addSegment12();
            addSegment13();

            // Both flags are cleared, so the following save appends unless next sets isEditing
            // again.
            isNextSave = false;
            isEditing = false;
            Log.e("Just-After: NormalSave", "boolean_edit_save" + isEditing);
            Log.e("Just-After: NormalSave", "boolean_next_save" + isNextSave);
        }

        else if(isEditing==true && isNextSave==false){
            Log.e("Just-Before: EditSave","FrameCount" + frameIndex);
            Log.e("Just-Before: EditSave","size"+frames.size());
            // Overwrites the current frame in place. Its scarf points come from
            // PivotRotation_SideEyesStickman.sharedMetrics rather than from stickView, so that
            // object must already exist. The layout listener at the end of onCreate creates it
            // after the first layout pass.
            frames.get(frameIndex).centerX = (float) stickView.centerX;
            frames.get(frameIndex).centerY = (float) stickView.centerY;
            frames.get(frameIndex).handle2CenterX = (float) stickView.handle2CenterX;
            frames.get(frameIndex).handle2CenterY = (float) stickView.handle2CenterY;
            frames.get(frameIndex).handle3CenterX = (float) stickView.handle3CenterX;
            frames.get(frameIndex).handle3CenterY = (float) stickView.handle3CenterY;
            frames.get(frameIndex).handle4CenterX = (float) stickView.handle4CenterX;
            frames.get(frameIndex).handle4CenterY = (float) stickView.handle4CenterY;
            frames.get(frameIndex).handle5CenterX = (float) stickView.handle5CenterX;
            frames.get(frameIndex).handle5CenterY = (float) stickView.handle5CenterY;
            frames.get(frameIndex).handle6CenterX = (float) stickView.handle6CenterX;
            frames.get(frameIndex).handle6CenterY = (float) stickView.handle6CenterY;
            frames.get(frameIndex).handle7CenterX = (float) stickView.handle7CenterX;
            frames.get(frameIndex).handle7CenterY = (float) stickView.handle7CenterY;
            frames.get(frameIndex).handle8CenterX = (float) stickView.handle8CenterX;
            frames.get(frameIndex).handle8CenterY = (float) stickView.handle8CenterY;
            frames.get(frameIndex).handle9CenterX = (float) stickView.handle9CenterX;
            frames.get(frameIndex).handle9CenterY = (float) stickView.handle9CenterY;
            frames.get(frameIndex).handle10CenterX = (float) stickView.handle10CenterX;
            frames.get(frameIndex).handle10CenterY = (float) stickView.handle10CenterY;
            frames.get(frameIndex).endX = (float) stickView.endX;
            frames.get(frameIndex).endY = (float) stickView.endY;
            frames.get(frameIndex).centerX2 = (float) stickView.centerX2;
            frames.get(frameIndex).centerY2 = (float) stickView.centerY2;
            frames.get(frameIndex).scarfP1X = (float) PivotRotation_SideEyesStickman.sharedMetrics.scarfP1X;
            frames.get(frameIndex).scarfP1Y = (float) PivotRotation_SideEyesStickman.sharedMetrics.scarfP1Y;
            frames.get(frameIndex).scarfP2X = (float) PivotRotation_SideEyesStickman.sharedMetrics.scarfP2X;
            frames.get(frameIndex).scarfP2Y = (float) PivotRotation_SideEyesStickman.sharedMetrics.scarfP2Y;

            // Lengths are recomputed from the stored frame's own float coordinates, whereas the
            // append branch measures the view's values directly.
            frames.get(frameIndex).lengthA = Math.hypot(frames.get(frameIndex).handle2CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle2CenterX - frames.get(frameIndex).centerX);
            frames.get(frameIndex).radius = frames.get(frameIndex).lengthA;
            frames.get(frameIndex).linkLength = Math.hypot(frames.get(frameIndex).handle3CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle3CenterX - frames.get(frameIndex).centerX);
            frames.get(frameIndex).lengthB = Math.hypot(frames.get(frameIndex).handle5CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle5CenterX - frames.get(frameIndex).centerX);
            frames.get(frameIndex).lengthF = Math.hypot(frames.get(frameIndex).handle7CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle7CenterX - frames.get(frameIndex).centerX);
            frames.get(frameIndex).lengthE = Math.hypot(frames.get(frameIndex).handle8CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle8CenterX - frames.get(frameIndex).centerX);
            frames.get(frameIndex).lengthH = Math.hypot(frames.get(frameIndex).handle9CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle9CenterX - frames.get(frameIndex).centerX);
            frames.get(frameIndex).lengthI = Math.hypot(frames.get(frameIndex).handle10CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle10CenterX - frames.get(frameIndex).centerX);
            frames.get(frameIndex).lengthC = Math.hypot(frames.get(frameIndex).handle8CenterY - frames.get(frameIndex).handle6CenterY, frames.get(frameIndex).handle8CenterX - frames.get(frameIndex).handle6CenterX);
            frames.get(frameIndex).lengthD = Math.hypot(frames.get(frameIndex).handle10CenterY - frames.get(frameIndex).handle6CenterY, frames.get(frameIndex).handle10CenterX - frames.get(frameIndex).handle6CenterX);
            frames.get(frameIndex).lengthG = Math.hypot(frames.get(frameIndex).endY - frames.get(frameIndex).centerY, frames.get(frameIndex).endX - frames.get(frameIndex).centerX);

            // Refreshes this frame's direction flags, fiftieth steps and angles relative to the
            // frame before it.
            addSegment0();
            addSegment1();
            addSegment2();
            addSegment3();
            addSegment4();
            addSegment5();
            addSegment6();
            addSegment7();
            addSegment8();
            addSegment9();
            addSegment10();
            addSegment11();
            updateLimbAngles();
            updateForearmAngles();
            addSegment12();
            addSegment13();

            /*Recompute the following frame against the edited one*/
            frameIndex++;
            previousFrameIndex++;
            // With the cursor moved one frame on, the same calls recompute frame frameIndex + 1
            // against the edited frame, so playback into it starts from the new pose. The two
            // decrements below then put the cursor back.
            addSegment0();
            addSegment1();
            addSegment2();
            addSegment3();
            addSegment4();
            addSegment5();
            addSegment6();
            addSegment7();
            addSegment8();
            addSegment9();
            addSegment10();
            addSegment11();
            updateLimbAngles();
            updateForearmAngles();
            addSegment12();
            addSegment13();
            frameIndex--;
            previousFrameIndex--;
            // The edit invalidates a finished recording too, so the button returns to play.
            playButton.setImageResource(R.drawable.play);
            actionMode=1;
            return;
        }

        else if(isNextSave==true && isEditing==false){
            Log.e("Just-Before: NextSave", "boolean_edit_save" + isEditing);
            Log.e("Just-Before: NextSave", "boolean_next_save" + isNextSave);

            // Same write-back as the edit branch, except that the second centre point also comes
            // from sharedMetrics instead of from the view.
            frames.get(frameIndex).centerX = (float) stickView.centerX;
            frames.get(frameIndex).centerY = (float) stickView.centerY;
            frames.get(frameIndex).handle2CenterX = (float) stickView.handle2CenterX;
            frames.get(frameIndex).handle2CenterY = (float) stickView.handle2CenterY;
            frames.get(frameIndex).handle3CenterX = (float) stickView.handle3CenterX;
            frames.get(frameIndex).handle3CenterY = (float) stickView.handle3CenterY;
            frames.get(frameIndex).handle4CenterX = (float) stickView.handle4CenterX;
            frames.get(frameIndex).handle4CenterY = (float) stickView.handle4CenterY;
            frames.get(frameIndex).handle5CenterX = (float) stickView.handle5CenterX;
            frames.get(frameIndex).handle5CenterY = (float) stickView.handle5CenterY;
            frames.get(frameIndex).handle6CenterX = (float) stickView.handle6CenterX;
            frames.get(frameIndex).handle6CenterY = (float) stickView.handle6CenterY;
            frames.get(frameIndex).handle7CenterX = (float) stickView.handle7CenterX;
            frames.get(frameIndex).handle7CenterY = (float) stickView.handle7CenterY;
            frames.get(frameIndex).handle8CenterX = (float) stickView.handle8CenterX;
            frames.get(frameIndex).handle8CenterY = (float) stickView.handle8CenterY;
            frames.get(frameIndex).handle9CenterX = (float) stickView.handle9CenterX;
            frames.get(frameIndex).handle9CenterY = (float) stickView.handle9CenterY;
            frames.get(frameIndex).handle10CenterX = (float) stickView.handle10CenterX;
            frames.get(frameIndex).handle10CenterY = (float) stickView.handle10CenterY;
            frames.get(frameIndex).endX = (float) stickView.endX;
            frames.get(frameIndex).endY = (float) stickView.endY;
            frames.get(frameIndex).centerX2 = (float) PivotRotation_SideEyesStickman.sharedMetrics.centerX2;
            frames.get(frameIndex).centerY2 = (float) PivotRotation_SideEyesStickman.sharedMetrics.centerY2;
            frames.get(frameIndex).scarfP1X = (float) PivotRotation_SideEyesStickman.sharedMetrics.scarfP1X;
            frames.get(frameIndex).scarfP1Y = (float) PivotRotation_SideEyesStickman.sharedMetrics.scarfP1Y;
            frames.get(frameIndex).scarfP2X = (float) PivotRotation_SideEyesStickman.sharedMetrics.scarfP2X;
            frames.get(frameIndex).scarfP2Y = (float) PivotRotation_SideEyesStickman.sharedMetrics.scarfP2Y;


            frames.get(frameIndex).lengthA = Math.hypot(frames.get(frameIndex).handle2CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle2CenterX - frames.get(frameIndex).centerX);
            frames.get(frameIndex).radius = frames.get(frameIndex).lengthA;
            frames.get(frameIndex).linkLength = Math.hypot(frames.get(frameIndex).handle3CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle3CenterX - frames.get(frameIndex).centerX);
            frames.get(frameIndex).lengthB = Math.hypot(frames.get(frameIndex).handle5CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle5CenterX - frames.get(frameIndex).centerX);
            frames.get(frameIndex).lengthF = Math.hypot(frames.get(frameIndex).handle7CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle7CenterX - frames.get(frameIndex).centerX);
            frames.get(frameIndex).lengthE = Math.hypot(frames.get(frameIndex).handle8CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle8CenterX - frames.get(frameIndex).centerX);
            frames.get(frameIndex).lengthH = Math.hypot(frames.get(frameIndex).handle9CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle9CenterX - frames.get(frameIndex).centerX);
            frames.get(frameIndex).lengthI = Math.hypot(frames.get(frameIndex).handle10CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle10CenterX - frames.get(frameIndex).centerX);
            frames.get(frameIndex).lengthC = Math.hypot(frames.get(frameIndex).handle8CenterY - frames.get(frameIndex).handle6CenterY, frames.get(frameIndex).handle8CenterX - frames.get(frameIndex).handle6CenterX);
            frames.get(frameIndex).lengthD = Math.hypot(frames.get(frameIndex).handle10CenterY - frames.get(frameIndex).handle6CenterY, frames.get(frameIndex).handle10CenterX - frames.get(frameIndex).handle6CenterX);
            frames.get(frameIndex).lengthG = Math.hypot(frames.get(frameIndex).endY - frames.get(frameIndex).centerY, frames.get(frameIndex).endX - frames.get(frameIndex).centerX);


            addSegment0();
            addSegment1();
            addSegment2();
            addSegment3();
            addSegment4();
            addSegment5();
            addSegment6();
            addSegment7();
            addSegment8();
            addSegment9();
            addSegment10();
            addSegment11();
            updateLimbAngles();
            updateForearmAngles();
            addSegment12();
            addSegment13();
                /*No following frame to update at the last frame index*/
            if(frameIndex < frames.size() - 1) {
                frameIndex++;
                previousFrameIndex++;
                Log.e("Inside Next Save","Current Frame Count : "+frameIndex);
                addSegment0();
                addSegment1();
                addSegment2();
                addSegment3();
                addSegment4();
                addSegment5();
                addSegment6();
                addSegment7();
                addSegment8();
                addSegment9();
                addSegment10();
                addSegment11();
                updateLimbAngles();
                updateForearmAngles();
                addSegment12();
                addSegment13();
            }

            isNextSave = false;
            isEditing = false;
            Log.e("Just-After: NextSave", "boolean_edit_save" + isEditing);
            Log.e("Just-After: NextSave", "boolean_next_save" + isNextSave);
        }

        else {
            // Both flags set: nothing is saved, and the play icon and actionMode keep their
            // current values.
            return;
        }
        // Reached by the append branch and the next-save branch. The edit branch does the same
        // work before its early return.
        playButton.setImageResource(R.drawable.play);
        actionMode=1;
    }

    /**
     * Steps the slider back one page per back press. After addItems, itemCount is one past the
     * selected page, so the first rewind subtracts 2 and clears currentPage, and later rewinds
     * subtract 1 and lower vpCounter. Example: pages 0 to 2 with page 2 selected and itemCount 3;
     * the first back selects page 1 and leaves itemCount at 1. A second back finds itemCount not
     * above 1 and only clears canRewind.
     */
    public void rewindPager(){
        if (canRewind) {
            if (itemCount >1 && itemCount >0) {
                if (itemCount != 0 && currentPage) {
                    itemCount = itemCount -2;
                    vpSlider.setCurrentItem(itemCount, true);
                    currentPage = false;
                } else if (!currentPage && itemCount != 0) {
                    itemCount = itemCount - 1;
                    vpCounter--;
                    vpSlider.setCurrentItem(itemCount, true);
                }
            }
        else {
            // At itemCount 1 or below, canRewind is cleared, so further back presses leave the
            // pager alone until addItems sets the flag again.
            canRewind = false;
            }
        }
    }

    /**
     * Stores the direction from the pivot to handle 2 as an atan2 angle in radians, sorts it into
     * a quadrant code in stage, and stores a thirtieth of the shorter turn from the previous
     * frame's angle in armAngle. Reads the previous frame's pose 1, so previousFrameIndex must be
     * valid.
     */
    public void updateLimbAngles() {

        frames.get(frameIndex).poses.get(1).headAngle = Math.atan2(frames.get(frameIndex).handle2CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle2CenterX - frames.get(frameIndex).centerX);

        // atan2 returns values in [-π, π], so this outer test always passes. Quadrant codes: [0,
        // π/2) is 4, [π/2, π) is 3, [-π/2, 0) is 1 and [-π, -π/2) is 2. An angle of exactly π
        // matches none of the inner ranges and leaves stage unchanged.
        if (frames.get(frameIndex).poses.get(1).headAngle <= Math.PI && frames.get(frameIndex).poses.get(1).headAngle >= -Math.PI) {
            if (frames.get(frameIndex).poses.get(1).headAngle >= 0 && frames.get(frameIndex).poses.get(1).headAngle < Math.PI) {

                if (frames.get(frameIndex).poses.get(1).headAngle >= 0 && frames.get(frameIndex).poses.get(1).headAngle < 1.5707963267948966) {
                    frames.get(frameIndex).poses.get(1).stage = 4;
                } else {
                    frames.get(frameIndex).poses.get(1).stage = 3;
                }
            } else if (frames.get(frameIndex).poses.get(1).headAngle < 0 && frames.get(frameIndex).poses.get(1).headAngle >= -Math.PI) {
                if (frames.get(frameIndex).poses.get(1).headAngle < 0 && frames.get(frameIndex).poses.get(1).headAngle >= -1.5707963267948966) {
                    frames.get(frameIndex).poses.get(1).stage = 1;
                } else {
                    frames.get(frameIndex).poses.get(1).stage = 2;
                }
            }
        }
        //calculate Delta
        double angleDelta = Math.abs(frames.get(frameIndex).poses.get(1).headAngle - frames.get(previousFrameIndex).poses.get(1).headAngle);
        // A difference above π is folded to 2π minus the difference, the shorter way round.
        // Example: a previous angle of 3.0 and a new angle of -3.0 differ by 6.0, which folds to
        // about 0.283, giving armAngle of about 0.0094.
        if (angleDelta > Math.PI) {
            angleDelta = Math.PI - (angleDelta - Math.PI);
        }
        frames.get(frameIndex).poses.get(1).armAngle = angleDelta / 30.0;
    }

    /**
     * Computes two angles for pose 2: leftHandAngle from handle 2 to handle 3, and rightHandAngle
     * from the pivot to handle 3. Each also gets a folded thirtieth of its change since the
     * previous frame. stage uses the same quadrant codes as updateLimbAngles, taken from
     * leftHandAngle.
     */
    public void updateForearmAngles() {

        frames.get(frameIndex).poses.get(2).leftHandAngle = Math.atan2(frames.get(frameIndex).handle3CenterY - frames.get(frameIndex).handle2CenterY, frames.get(frameIndex).handle3CenterX - frames.get(frameIndex).handle2CenterX);

        frames.get(frameIndex).poses.get(2).rightHandAngle = Math.atan2(frames.get(frameIndex).handle3CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle3CenterX - frames.get(frameIndex).centerX);

        if (frames.get(frameIndex).poses.get(2).leftHandAngle <= Math.PI && frames.get(frameIndex).poses.get(2).leftHandAngle >= -Math.PI) {
            if (frames.get(frameIndex).poses.get(2).leftHandAngle >= 0 && frames.get(frameIndex).poses.get(2).leftHandAngle < Math.PI) {

                if (frames.get(frameIndex).poses.get(2).leftHandAngle >= 0 && frames.get(frameIndex).poses.get(2).leftHandAngle < 1.5707963267948966) {
                    frames.get(frameIndex).poses.get(2).stage = 4;
                } else {
                    frames.get(frameIndex).poses.get(2).stage = 3;
                }
            } else {

                if (frames.get(frameIndex).poses.get(2).leftHandAngle < 0 && frames.get(frameIndex).poses.get(2).leftHandAngle >= -Math.PI) {
                    if (frames.get(frameIndex).poses.get(2).leftHandAngle < 0 && frames.get(frameIndex).poses.get(2).leftHandAngle >= -1.5707963267948966) {
                        frames.get(frameIndex).poses.get(2).stage = 1;
                    } else {
                        frames.get(frameIndex).poses.get(2).stage = 2;
                    }
                }
            }
        }
        //calculate the Delta
        double angleDelta = Math.abs(frames.get(frameIndex).poses.get(2).leftHandAngle - frames.get(previousFrameIndex).poses.get(2).leftHandAngle);
        if (angleDelta > Math.PI) {
            angleDelta = Math.PI - (angleDelta - Math.PI);
        }
        // forearmDelta uses the same folding as armAngle. A change of 0.6 radians, for instance,
        // gives 0.02.
        frames.get(frameIndex).poses.get(2).forearmDelta = angleDelta / 30.0;

        double angleDeltaP = Math.abs(frames.get(frameIndex).poses.get(2).rightHandAngle - frames.get(previousFrameIndex).poses.get(2).rightHandAngle);
        if (angleDeltaP > Math.PI) {
            angleDeltaP = Math.PI - (angleDeltaP - Math.PI);
        }
        frames.get(frameIndex).poses.get(2).rightHandDelta = angleDeltaP / 30.0;

        // jumpingDelta is the pivot-to-handle-3 distance, the same value saveCurrentFrame stores
        // as linkLength.
        frames.get(frameIndex).poses.get(2).jumpingDelta = Math.hypot(frames.get(frameIndex).handle3CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle3CenterX - frames.get(frameIndex).centerX);
    }

    /**
     * Sets pose 0's direction flags from how the pivot moved since the previous frame, then
     * computes its fiftieth steps. A coordinate that did not change counts as leftSwing or
     * jumping, because both tests use >=. The new pose is appended to pendingFrame first; in the
     * append branch pendingFrame is the frame at frameIndex, so that append is what supplies the
     * pose read at index 0.
     */
    public void addSegment0() {

        headTrack = new StickmanPose();

        pendingFrame.poses.add(headTrack);

        // Each else-if arm is the exact complement of its if, so for non-NaN values exactly one
        // flag of each pair is set.
        if (frames.get(frameIndex).centerX >= frames.get(previousFrameIndex).centerX) {
            frames.get(frameIndex).poses.get(0).leftSwing = true;
            frames.get(frameIndex).poses.get(0).rightSwing = false;
        } else if (frames.get(frameIndex).centerX < frames.get(previousFrameIndex).centerX) {
            frames.get(frameIndex).poses.get(0).leftSwing = false;
            frames.get(frameIndex).poses.get(0).rightSwing = true;
        }
        if (frames.get(frameIndex).centerY >= frames.get(previousFrameIndex).centerY) {
            frames.get(frameIndex).poses.get(0).jumping = true;
            frames.get(frameIndex).poses.get(0).attacking = false;
        } else if (frames.get(frameIndex).centerY < frames.get(previousFrameIndex).centerY) {
            frames.get(frameIndex).poses.get(0).jumping = false;
            frames.get(frameIndex).poses.get(0).attacking = true;
        }

        updateSegment0Deltas();
    }

    /**
     * Handle 2's direction flags for pose 1, using the same >= tests as the pivot, followed by its
     * fiftieth steps.
     */
    public void addSegment1() {

        upperArmTrack = new StickmanPose();

        pendingFrame.poses.add(upperArmTrack);
        if (frames.get(frameIndex).handle2CenterX >= frames.get(previousFrameIndex).handle2CenterX) {
            frames.get(frameIndex).poses.get(1).leftSwing = true;
            frames.get(frameIndex).poses.get(1).rightSwing = false;
        } else if (frames.get(frameIndex).handle2CenterX < frames.get(previousFrameIndex).handle2CenterX) {
            frames.get(frameIndex).poses.get(1).leftSwing = false;
            frames.get(frameIndex).poses.get(1).rightSwing = true;
        }
        if (frames.get(frameIndex).handle2CenterY >= frames.get(previousFrameIndex).handle2CenterY) {
            frames.get(frameIndex).poses.get(1).jumping = true;
            frames.get(frameIndex).poses.get(1).attacking = false;
        } else if (frames.get(frameIndex).handle2CenterY < frames.get(previousFrameIndex).handle2CenterY) {
            frames.get(frameIndex).poses.get(1).jumping = false;
            frames.get(frameIndex).poses.get(1).attacking = true;
        }
        updateSegment1Deltas();
    }

    /**
     * Handle 3's direction flags and steps for pose 2. The forearm angles that updateForearmAngles
     * writes later share this pose.
     */
    public void addSegment2() {

        forearmTrack = new StickmanPose();

        pendingFrame.poses.add(forearmTrack);
        if (frames.get(frameIndex).handle3CenterX >= frames.get(previousFrameIndex).handle3CenterX) {
            frames.get(frameIndex).poses.get(2).leftSwing = true;
            frames.get(frameIndex).poses.get(2).rightSwing = false;
        } else if (frames.get(frameIndex).handle3CenterX < frames.get(previousFrameIndex).handle3CenterX) {
            frames.get(frameIndex).poses.get(2).leftSwing = false;
            frames.get(frameIndex).poses.get(2).rightSwing = true;
        }
        if (frames.get(frameIndex).handle3CenterY >= frames.get(previousFrameIndex).handle3CenterY) {
            frames.get(frameIndex).poses.get(2).jumping = true;
            frames.get(frameIndex).poses.get(2).attacking = false;
        } else if (frames.get(frameIndex).handle3CenterY < frames.get(previousFrameIndex).handle3CenterY) {
            frames.get(frameIndex).poses.get(2).jumping = false;
            frames.get(frameIndex).poses.get(2).attacking = true;
        }
        updateSegment2Deltas();
    }

    /**
     * Handle 4's direction flags and steps for pose 3.
     */
    public void addSegment3() {

        thighTrack = new StickmanPose();

        pendingFrame.poses.add(thighTrack);
        if (frames.get(frameIndex).handle4CenterX >= frames.get(previousFrameIndex).handle4CenterX) {
            frames.get(frameIndex).poses.get(3).leftSwing = true;
            frames.get(frameIndex).poses.get(3).rightSwing = false;
        } else if (frames.get(frameIndex).handle4CenterX < frames.get(previousFrameIndex).handle4CenterX) {
            frames.get(frameIndex).poses.get(3).leftSwing = false;
            frames.get(frameIndex).poses.get(3).rightSwing = true;
        }
        if (frames.get(frameIndex).handle4CenterY >= frames.get(previousFrameIndex).handle4CenterY) {
            frames.get(frameIndex).poses.get(3).jumping = true;
            frames.get(frameIndex).poses.get(3).attacking = false;
        } else if (frames.get(frameIndex).handle4CenterY < frames.get(previousFrameIndex).handle4CenterY) {
            frames.get(frameIndex).poses.get(3).jumping = false;
            frames.get(frameIndex).poses.get(3).attacking = true;
        }
        updateSegment3Deltas();
    }

    /**
     * Handle 5's direction flags and steps for pose 4.
     */
    public void addSegment4() {

        shinTrack = new StickmanPose();

        pendingFrame.poses.add(shinTrack);
        if (frames.get(frameIndex).handle5CenterX >= frames.get(previousFrameIndex).handle5CenterX) {
            frames.get(frameIndex).poses.get(4).leftSwing = true;
            frames.get(frameIndex).poses.get(4).rightSwing = false;
        } else if (frames.get(frameIndex).handle5CenterX < frames.get(previousFrameIndex).handle5CenterX) {
            frames.get(frameIndex).poses.get(4).leftSwing = false;
            frames.get(frameIndex).poses.get(4).rightSwing = true;
        }
        if (frames.get(frameIndex).handle5CenterY >= frames.get(previousFrameIndex).handle5CenterY) {
            frames.get(frameIndex).poses.get(4).jumping = true;
            frames.get(frameIndex).poses.get(4).attacking = false;
        } else if (frames.get(frameIndex).handle5CenterY < frames.get(previousFrameIndex).handle5CenterY) {
            frames.get(frameIndex).poses.get(4).jumping = false;
            frames.get(frameIndex).poses.get(4).attacking = true;
        }
        updateSegment4Deltas();
    }

    /**
     * Handle 6's direction flags and steps for pose 5.
     */
    public void addSegment5() {

        leftHandTrack = new StickmanPose();

        pendingFrame.poses.add(leftHandTrack);

        if (frames.get(frameIndex).handle6CenterX >= frames.get(previousFrameIndex).handle6CenterX) {
            frames.get(frameIndex).poses.get(5).leftSwing = true;
            frames.get(frameIndex).poses.get(5).rightSwing = false;
        } else if (frames.get(frameIndex).handle6CenterX < frames.get(previousFrameIndex).handle6CenterX) {
            frames.get(frameIndex).poses.get(5).leftSwing = false;
            frames.get(frameIndex).poses.get(5).rightSwing = true;
        }

        if (frames.get(frameIndex).handle6CenterY >= frames.get(previousFrameIndex).handle6CenterY) {
            frames.get(frameIndex).poses.get(5).jumping = true;
            frames.get(frameIndex).poses.get(5).attacking = false;
        } else if (frames.get(frameIndex).handle6CenterY < frames.get(previousFrameIndex).handle6CenterY) {
            frames.get(frameIndex).poses.get(5).jumping = false;
            frames.get(frameIndex).poses.get(5).attacking = true;
        }

        updateSegment5Deltas();
    }

    /**
     * Handle 7's direction flags and steps for pose 6.
     */
    public void addSegment6() {

        rightHandTrack = new StickmanPose();

        pendingFrame.poses.add(rightHandTrack);
        if (frames.get(frameIndex).handle7CenterX >= frames.get(previousFrameIndex).handle7CenterX) {
            frames.get(frameIndex).poses.get(6).leftSwing = true;
            frames.get(frameIndex).poses.get(6).rightSwing = false;
        } else if (frames.get(frameIndex).handle7CenterX < frames.get(previousFrameIndex).handle7CenterX) {
            frames.get(frameIndex).poses.get(6).leftSwing = false;
            frames.get(frameIndex).poses.get(6).rightSwing = true;
        }
        if (frames.get(frameIndex).handle7CenterY >= frames.get(previousFrameIndex).handle7CenterY) {
            frames.get(frameIndex).poses.get(6).jumping = true;
            frames.get(frameIndex).poses.get(6).attacking = false;
        } else if (frames.get(frameIndex).handle7CenterY < frames.get(previousFrameIndex).handle7CenterY) {
            frames.get(frameIndex).poses.get(6).jumping = false;
            frames.get(frameIndex).poses.get(6).attacking = true;
        }
        updateSegment6Deltas();
    }

    /**
     * Handle 8's direction flags and steps for pose 7.
     */
    public void addSegment7() {

        leftFootTrack = new StickmanPose();

        pendingFrame.poses.add(leftFootTrack);
        if (frames.get(frameIndex).handle8CenterX >= frames.get(previousFrameIndex).handle8CenterX) {
            frames.get(frameIndex).poses.get(7).leftSwing = true;
            frames.get(frameIndex).poses.get(7).rightSwing = false;
        } else if (frames.get(frameIndex).handle8CenterX < frames.get(previousFrameIndex).handle8CenterX) {
            frames.get(frameIndex).poses.get(7).leftSwing = false;
            frames.get(frameIndex).poses.get(7).rightSwing = true;
        }
        if (frames.get(frameIndex).handle8CenterY >= frames.get(previousFrameIndex).handle8CenterY) {
            frames.get(frameIndex).poses.get(7).jumping = true;
            frames.get(frameIndex).poses.get(7).attacking = false;
        } else if (frames.get(frameIndex).handle8CenterY < frames.get(previousFrameIndex).handle8CenterY) {
            frames.get(frameIndex).poses.get(7).jumping = false;
            frames.get(frameIndex).poses.get(7).attacking = true;
        }
        updateSegment7Deltas();

    }

    /**
     * Handle 9's direction flags and steps for pose 8.
     */
    public void addSegment8() {

        rightFootTrack = new StickmanPose();

        pendingFrame.poses.add(rightFootTrack);
        if (frames.get(frameIndex).handle9CenterX >= frames.get(previousFrameIndex).handle9CenterX) {
            frames.get(frameIndex).poses.get(8).leftSwing = true;
            frames.get(frameIndex).poses.get(8).rightSwing = false;
        } else if (frames.get(frameIndex).handle9CenterX < frames.get(previousFrameIndex).handle9CenterX) {
            frames.get(frameIndex).poses.get(8).leftSwing = false;
            frames.get(frameIndex).poses.get(8).rightSwing = true;
        }
        if (frames.get(frameIndex).handle9CenterY >= frames.get(previousFrameIndex).handle9CenterY) {
            frames.get(frameIndex).poses.get(8).jumping = true;
            frames.get(frameIndex).poses.get(8).attacking = false;
        } else if (frames.get(frameIndex).handle9CenterY < frames.get(previousFrameIndex).handle9CenterY) {
            frames.get(frameIndex).poses.get(8).jumping = false;
            frames.get(frameIndex).poses.get(8).attacking = true;
        }
        updateSegment8Deltas();
    }

    /**
     * Handle 10's direction flags and steps for pose 9.
     */
    public void addSegment9() {

        hipTrack = new StickmanPose();

        pendingFrame.poses.add(hipTrack);
        if (frames.get(frameIndex).handle10CenterX >= frames.get(previousFrameIndex).handle10CenterX) {
            frames.get(frameIndex).poses.get(9).leftSwing = true;
            frames.get(frameIndex).poses.get(9).rightSwing = false;
        } else if (frames.get(frameIndex).handle10CenterX < frames.get(previousFrameIndex).handle10CenterX) {
            frames.get(frameIndex).poses.get(9).leftSwing = false;
            frames.get(frameIndex).poses.get(9).rightSwing = true;
        }
        if (frames.get(frameIndex).handle10CenterY >= frames.get(previousFrameIndex).handle10CenterY) {
            frames.get(frameIndex).poses.get(9).jumping = true;
            frames.get(frameIndex).poses.get(9).attacking = false;
        } else if (frames.get(frameIndex).handle10CenterY < frames.get(previousFrameIndex).handle10CenterY) {
            frames.get(frameIndex).poses.get(9).jumping = false;
            frames.get(frameIndex).poses.get(9).attacking = true;
        }
        updateSegment9Deltas();

    }

    /**
     * The end point's direction flags and steps for pose 10.
     */
    public void addSegment10() {

        torsoTrack = new StickmanPose();

        pendingFrame.poses.add(torsoTrack);
        if (frames.get(frameIndex).endX >= frames.get(previousFrameIndex).endX) {
            frames.get(frameIndex).poses.get(10).leftSwing = true;
            frames.get(frameIndex).poses.get(10).rightSwing = false;
        } else if (frames.get(frameIndex).endX < frames.get(previousFrameIndex).endX) {
            frames.get(frameIndex).poses.get(10).leftSwing = false;
            frames.get(frameIndex).poses.get(10).rightSwing = true;
        }
        if (frames.get(frameIndex).endY >= frames.get(previousFrameIndex).endY) {
            frames.get(frameIndex).poses.get(10).jumping = true;
            frames.get(frameIndex).poses.get(10).attacking = false;
        } else if (frames.get(frameIndex).endY < frames.get(previousFrameIndex).endY) {
            frames.get(frameIndex).poses.get(10).jumping = false;
            frames.get(frameIndex).poses.get(10).attacking = true;
        }
        updateSegment10Deltas();
    }

    /**
     * The second centre point's direction flags and steps for pose 11.
     */
    public void addSegment11() {

        segmentTrack11 = new StickmanPose();

        pendingFrame.poses.add(segmentTrack11);
        if (frames.get(frameIndex).centerX2 >= frames.get(previousFrameIndex).centerX2) {
            frames.get(frameIndex).poses.get(11).leftSwing = true;
            frames.get(frameIndex).poses.get(11).rightSwing = false;
        } else if (frames.get(frameIndex).centerX2 < frames.get(previousFrameIndex).centerX2) {
            frames.get(frameIndex).poses.get(11).leftSwing = false;
            frames.get(frameIndex).poses.get(11).rightSwing = true;
        }
        if (frames.get(frameIndex).centerY2 >= frames.get(previousFrameIndex).centerY2) {
            frames.get(frameIndex).poses.get(11).jumping = true;
            frames.get(frameIndex).poses.get(11).attacking = false;
        } else if (frames.get(frameIndex).centerY2 < frames.get(previousFrameIndex).centerY2) {
            frames.get(frameIndex).poses.get(11).jumping = false;
            frames.get(frameIndex).poses.get(11).attacking = true;
        }
        updateSegment11Deltas();

    }

    /**
     * Flags and steps for pose 12, scarf point 1. headTrack is reassigned here, so after a save it
     * refers to this scarf pose rather than to the pose addSegment0 appended.
     */
    public void addSegment12() {

        headTrack = new StickmanPose();

        pendingFrame.poses.add(headTrack);
        Log.e("Frame Stick PD size", ":" + pendingFrame.poses.size());

        if (frames.get(frameIndex).scarfP1X >= frames.get(previousFrameIndex).scarfP1X) {
            frames.get(frameIndex).poses.get(12).leftSwing = true;
            frames.get(frameIndex).poses.get(12).rightSwing = false;
            Log.e("Positive X P1", "true");
            Log.e("Negative X P1", "false");
        } else if (frames.get(frameIndex).scarfP1X < frames.get(previousFrameIndex).scarfP1X) {
            frames.get(frameIndex).poses.get(12).leftSwing = false;
            frames.get(frameIndex).poses.get(12).rightSwing = true;
            Log.e("Positive X P1", "false");
            Log.e("Negative X P1", "true");
        }
        if (frames.get(frameIndex).scarfP1Y >= frames.get(previousFrameIndex).scarfP1Y) {
            frames.get(frameIndex).poses.get(12).jumping = true;
            frames.get(frameIndex).poses.get(12).attacking = false;
            Log.e("Positive Y P1", "true");
            Log.e("Negative Y P1", "false");
        } else if (frames.get(frameIndex).scarfP1Y < frames.get(previousFrameIndex).scarfP1Y) {
            frames.get(frameIndex).poses.get(12).jumping = false;
            frames.get(frameIndex).poses.get(12).attacking = true;
            Log.e("Positive Y P1", "false");
            Log.e("Negative Y P1", "true");
        }
        updateScarf1Deltas();

    }

    /**
     * Flags and steps for pose 13, scarf point 2. headTrack is reassigned once more, so after a
     * save it ends on this pose.
     */
    public void addSegment13() {

        headTrack = new StickmanPose();

        pendingFrame.poses.add(headTrack);
        Log.e("Frame Stick PD size", ":" + pendingFrame.poses.size());
        if (frames.get(frameIndex).scarfP1X >= frames.get(previousFrameIndex).scarfP1X) {
            frames.get(frameIndex).poses.get(13).leftSwing = true;
            frames.get(frameIndex).poses.get(13).rightSwing = false;
            Log.e("Positive X P2", "true");
            Log.e("Negative X P2", "false");
        } else if (frames.get(frameIndex).scarfP1X < frames.get(previousFrameIndex).scarfP1X) {
            frames.get(frameIndex).poses.get(13).leftSwing = false;
            frames.get(frameIndex).poses.get(13).rightSwing = true;
            Log.e("Positive X P2", "false");
            Log.e("Negative X P2", "true");
        }
        if (frames.get(frameIndex).scarfP1Y >= frames.get(previousFrameIndex).scarfP1Y) {
            frames.get(frameIndex).poses.get(13).jumping = true;
            frames.get(frameIndex).poses.get(13).attacking = false;
            Log.e("Positive Y P2", "true");
            Log.e("Negative Y P2", "false");
        } else if (frames.get(frameIndex).scarfP1Y < frames.get(previousFrameIndex).scarfP1Y) {
            frames.get(frameIndex).poses.get(13).jumping = false;
            frames.get(frameIndex).poses.get(13).attacking = true;
            Log.e("Positive Y P2", "false");
            Log.e("Negative Y P2", "true");
        }
        updateScarf2Deltas();
    }

    /**
     * Handles two requests. 1234 is the screen-capture consent. On approval, the recorder gets its
     * MediaProjection and starts, and playback begins, so recording and animation start together.
     * On refusal, the hidden buttons come back and nothing plays. 321 is the result page, and a
     * result code of 123 from it closes this editor as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (1234 == requestCode) {
            if (resultCode == RESULT_OK)

            {
                // getMediaProjection needs Lollipop or later, matching the version check that play
                // uses before it asks for consent.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    recorder.projection = projectionManager.getMediaProjection(resultCode, data);
                    recorder.start();
                    /*Call For playing the sequence*/
                    startPlaybackTimer();

                }
            } else {

                Toast.makeText(this, "Please Grant Permission!! To get your Video Recorded", Toast.LENGTH_LONG).show();
                // onActivityResult runs on the main thread, so runOnUiThread applies the change at
                // once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        controlsLayout.setVisibility(View.VISIBLE);
                    }
                });


            }
        }

        // Checked separately from the capture request, so any request code other than 1234 reaches
        // this test as well.
        if (resultCode == 123 && requestCode == 321) {
            SideEyesStickman.this.finish();
        }

    }

    /**
     * Asks for confirmation before finishing. The negative button has no listener, so choosing it
     * only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("Do you want to exit?")
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SideEyesStickman.this.finish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no), null)
                .show();


    }

    /**
     * Sets up the screen, reads the chosen background from the launching intent, prepares the
     * output folders and the slider, and stores the preview's starting pose as frame 0, so every
     * later frame has a previous frame to be measured against. View sizes and the shared
     * StickGeometry depend on the first layout, so a one-shot layout listener at the end fills
     * them in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the lock screen activate while this window keeps the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        /*For full screen*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.e("Before", "SetContentView");
        setContentView(R.layout.sideeyesstickman);
        /*Index of the selected background*/
        backgroundIndex = getIntent().getExtras().getInt("background");
        Log.e("Background",""+backgroundIndex);
        backgroundGif = findViewById(R.id.setBackground_sideeyes);

        // Both extras are required. getExtras() returns null for an intent without extras, and
        // gif_index must be a valid index into BackgroundOptions.thumbnails.
        int gifIndex=getIntent().getExtras().getInt("gif_index");
        backgroundGif.setImageResource(BackgroundOptions.thumbnails[gifIndex]);

        stickView = findViewById(R.id.pr13);
        Log.e("After", "SetContentView");

        // projectDir and mediaRootPath name the same folder. One is a File and the other is the
        // path string used to build the two subfolders.
        projectDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "StickMannn");

        mediaRootPath = Environment
                .getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MOVIES).toString()
                + "/StickMannn";

        videoDir = new File(mediaRootPath, "Video");

        gifDir = new File(mediaRootPath, "Gif");

        frameCounter = findViewById(R.id.framecounterid);
        controlsLayout = findViewById(R.id.LLbuttonsID);
        vpSlider=findViewById(R.id.vp_slider);
        llDots = findViewById(R.id.ll_dots);
        scrollView = findViewById(R.id.scrollView1);
        // The slider starts with a single page whose id, 0, comes from pre-incrementing vpCounter.
        pageItems = new ArrayList<>();
        pageItems.add(++vpCounter);
        sliderPagerAdapter = new SliderPagerAdapter(this, pageItems);
        vpSlider.setAdapter(sliderPagerAdapter);
        // This first listener does nothing. addItems replaces it with the listener that updates
        // the dots.
        vpSlider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Log.e("page position",""+itemCount);
        Log.e("vp_counter",""+vpCounter);
        Log.e("New Array size",""+ pageItems.size());
        // itemCount + 1 is 2 while only page 0 exists, and ViewPager clamps the request to its
        // last page.
        vpSlider.setCurrentItem(itemCount + 1, true);

        vpSlider.setCurrentItem(itemCount + 1, true);

        // mkdirs also creates the parent path when needed. The two mkdir calls below only create a
        // single level, so this parent check has to come first.
        if (!projectDir.exists()) {
            projectDir.mkdirs();
            Log.e("File", "Created");
        } else {
            Log.e("File", "Already Existed");
        }

        if (!videoDir.exists()) {
            videoDir.mkdir();
            Log.e("File1", "Created");
        } else {
            Log.e("File1", "Already Existed");
        }

        if (!gifDir.exists()) {
            gifDir.mkdir();
            Log.e("File2", "Created");
        } else {
            Log.e("File2", "Already Existed");
        }


        // Created on the main thread, so the runnables stepPlayback posts also run there.
        handler = new Handler();


        // projectionManager stays null below Lollipop. On those versions play skips recording and
        // never uses it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }

        final ImageView backButton = findViewById(R.id.back);
        final ImageView nextButton = findViewById(R.id.next);

        playButton = findViewById(R.id.play);

        // frames starts empty, and the seed frame built below becomes index 0.
        frames = new ArrayList<StickFrame>();
        pendingFrame = new StickFrame();

        /*Segment 0*/
        headTrack = new StickmanPose();

        /*Segment 1*/
        upperArmTrack = new StickmanPose();

        /*Segment 2*/
        forearmTrack = new StickmanPose();

        /*Segment 3*/
        thighTrack = new StickmanPose();

        /*Segment 4*/
        shinTrack = new StickmanPose();

        /*Segment 5*/
        leftHandTrack = new StickmanPose();

        /*Segment 6*/
        rightHandTrack = new StickmanPose();

        /*Segment 7*/
        leftFootTrack = new StickmanPose();

        /*Segment 8*/
        rightFootTrack = new StickmanPose();

        /*Segment 9*/
        hipTrack = new StickmanPose();

        /*Segment 10*/
        torsoTrack = new StickmanPose();

        /*Segment 11*/
        segmentTrack11 = new StickmanPose();

        /*Scarf Track1*/
        scarfTrack1 = new StickmanPose();

        /*Scarf Track2*/
        scarfTrack2 = new StickmanPose();

        /*Below paragraph initializes the current stick pendingFrame with its stick values*/
        pendingFrame.centerX = (float) stickView.centerX;
        // Along with centerX above, each stored coordinate is copied from the view as it stands in
        // onCreate, before the layout listener below has run.
        pendingFrame.centerY = (float) stickView.centerY;
        pendingFrame.handle2CenterX = (float) stickView.handle2CenterX;
        pendingFrame.handle2CenterY = (float) stickView.handle2CenterY;
        pendingFrame.handle3CenterX = (float) stickView.handle3CenterX;
        pendingFrame.handle3CenterY = (float) stickView.handle3CenterY;
        pendingFrame.handle4CenterX = (float) stickView.handle4CenterX;
        pendingFrame.handle4CenterY = (float) stickView.handle4CenterY;
        pendingFrame.handle5CenterX = (float) stickView.handle5CenterX;
        pendingFrame.handle5CenterY = (float) stickView.handle5CenterY;
        pendingFrame.handle6CenterX = (float) stickView.handle6CenterX;
        pendingFrame.handle6CenterY = (float) stickView.handle6CenterY;
        pendingFrame.handle7CenterX = (float) stickView.handle7CenterX;
        pendingFrame.handle7CenterY = (float) stickView.handle7CenterY;
        pendingFrame.handle8CenterX = (float) stickView.handle8CenterX;
        pendingFrame.handle8CenterY = (float) stickView.handle8CenterY;
        pendingFrame.handle9CenterX = (float) stickView.handle9CenterX;
        pendingFrame.handle9CenterY = (float) stickView.handle9CenterY;
        pendingFrame.handle10CenterX = (float) stickView.handle10CenterX;
        pendingFrame.handle10CenterY = (float) stickView.handle10CenterY;
        pendingFrame.endX = (float) stickView.endX;
        pendingFrame.endY = (float) stickView.endY;
        pendingFrame.centerX2 = (float) stickView.centerX2;
        pendingFrame.centerY2 = (float) stickView.centerY2;

        pendingFrame.scarfP1X = (float) stickView.scarfP1X;
        pendingFrame.scarfP1Y = (float) stickView.scarfP1Y;
        pendingFrame.scarfP2X = (float) stickView.scarfP2X;
        pendingFrame.scarfP2Y = (float) stickView.scarfP2Y;

        /*Array List for storing the segment values of the StickPose*/
        pendingFrame.poses.add(headTrack);
        pendingFrame.poses.add(upperArmTrack);
        pendingFrame.poses.add(forearmTrack);
        pendingFrame.poses.add(thighTrack);
        pendingFrame.poses.add(shinTrack);
        pendingFrame.poses.add(leftHandTrack);
        pendingFrame.poses.add(rightHandTrack);
        pendingFrame.poses.add(leftFootTrack);
        pendingFrame.poses.add(rightFootTrack);
        pendingFrame.poses.add(hipTrack);
        pendingFrame.poses.add(torsoTrack);
        pendingFrame.poses.add(segmentTrack11);
        pendingFrame.poses.add(scarfTrack1);
        // The last of fourteen adds. The poses go in at indexes 0 to 13, the order in which every
        // other method reads them.
        pendingFrame.poses.add(scarfTrack2);

        // Storing the seed moves the cursor from -1 to 0 and previousFrameIndex from -2 to -1. No
        // direction flags or steps are computed for frame 0, because it has no frame before it.
        frames.add(pendingFrame);
        frameIndex++;
        previousFrameIndex++;


        // Frame 0 gets only absolute angles. Its change fields are zero, and its stage codes are
        // fixed at 1 and 3 rather than derived from the angles.
        frames.get(frameIndex).poses.get(1).headAngle = Math.atan2(frames.get(frameIndex).handle2CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle2CenterX - frames.get(frameIndex).centerX);

        frames.get(frameIndex).poses.get(1).armAngle = 0.0;

        frames.get(frameIndex).poses.get(2).rightHandAngle = Math.atan2(frames.get(frameIndex).handle3CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle3CenterX - frames.get(frameIndex).centerX);

        frames.get(frameIndex).poses.get(2).leftHandAngle = Math.atan2(frames.get(frameIndex).handle3CenterY - frames.get(frameIndex).handle2CenterY, frames.get(frameIndex).handle3CenterX - frames.get(frameIndex).handle2CenterX);

        frames.get(frameIndex).poses.get(2).forearmDelta = 0.0;

        frames.get(frameIndex).poses.get(2).rightHandDelta = 0.0;

        frames.get(frameIndex).poses.get(1).stage = 1;

        frames.get(frameIndex).poses.get(2).stage = 3;

        // The play coordinates start at frame 0, so the view has a defined play pose before the
        // first play press.
        stickView.playPivotX = (frames.get(0).centerX);
        stickView.playPivotY = (frames.get(0).centerY);
        stickView.playAX = (frames.get(0).handle2CenterX);
        stickView.playAY = (frames.get(0).handle2CenterY);
        stickView.playBX = (frames.get(0).handle3CenterX);
        stickView.playBY = (frames.get(0).handle3CenterY);
        stickView.playCX = (frames.get(0).handle4CenterX);
        stickView.playCY = (frames.get(0).handle4CenterY);
        stickView.playDX = (frames.get(0).handle5CenterX);
        stickView.playDY = (frames.get(0).handle5CenterY);
        stickView.playEX = (frames.get(0).handle6CenterX);
        stickView.playEY = (frames.get(0).handle6CenterY);
        stickView.playFX = (frames.get(0).handle7CenterX);
        stickView.playFY = (frames.get(0).handle7CenterY);
        stickView.playGX = (frames.get(0).handle8CenterX);
        stickView.playGY = (frames.get(0).handle8CenterY);
        stickView.playHX = (frames.get(0).handle9CenterX);
        stickView.playHY = (frames.get(0).handle9CenterY);
        stickView.playIX = (frames.get(0).handle10CenterX);
        stickView.playIY = (frames.get(0).handle10CenterY);
        stickView.playTipX = (frames.get(0).endX);
        stickView.playTipY = (frames.get(0).endY);
        stickView.playCenterX = (frames.get(0).centerX2);
        stickView.playCenterY = (frames.get(0).centerY2);
        stickView.playScarfP1X = (frames.get(0).scarfP1X);
        stickView.playScarfP1Y = (frames.get(0).scarfP1Y);
        stickView.playScarfP2X = (frames.get(0).scarfP2X);
        stickView.playScarfP2Y = (frames.get(0).scarfP2Y);

        Log.e("Scarf_P1_x", "" + frames.get(0).scarfP1X);
        Log.e("Scarf_P1_y", "" + frames.get(0).scarfP1Y);
        Log.e("Scarf_P2_x", "" + frames.get(0).scarfP2X);
        Log.e("Scarf_P2_y", "" + frames.get(0).scarfP2Y);

        // The same pivot-to-handle-3 distance that updateForearmAngles stores for later frames.
        frames.get(frameIndex).poses.get(2).jumpingDelta = Math.hypot(frames.get(frameIndex).handle3CenterY - frames.get(frameIndex).centerY, frames.get(frameIndex).handle3CenterX - frames.get(frameIndex).centerX);

        /*Get the view width, height*/
        stickView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override

            public void onGlobalLayout() {

                // Removing the listener on its first call makes this run once. Below Jelly Bean
                // only the older removeGlobalOnLayoutListener name exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    stickView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    stickView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                SideEyesStickman.viewWidth = stickView.getMeasuredWidth();
                SideEyesStickman.viewHeight = stickView.getMeasuredHeight();
                Log.e("Layout__width", "" + viewWidth);
                Log.e("Layout__height", "" + viewHeight);
                // Sensitivity is a percentage of each measured side. For a resource value of 5, a
                // view 1080 pixels wide gives xSensitivity 54.0. Dividing by 100f keeps the
                // fraction from being truncated to zero by integer division.
                SideEyesStickman.xSensitivity = viewWidth *
                        (getResources().getInteger(R.integer.percentageSensitivity) / 100f);
                SideEyesStickman.ySensitivity = viewHeight *
                        (getResources().getInteger(R.integer.percentageSensitivity) / 100f);
                Log.e("Xsensitivity", "" + xSensitivity);
                Log.e("Ysensitivity", "" + ySensitivity);

                // The shared geometry object is created after measurement. The write-back branches
                // of saveCurrentFrame read scarf points from it, so they rely on this having run.
                PivotRotation_SideEyesStickman.sharedMetrics = new StickGeometry(viewWidth, viewHeight, (int) stepSize);

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes both volume keys, so pressing them does nothing while this
        // screen is in front.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the immersive flags again every time the activity comes back to the foreground.
        hideSystemUi();
    }


    /*Code for playing the frame sequence*/
    public void play(View v) {
        // After a 300 ms delay, either plays the animation or opens the result page, depending on
        // actionMode. Playing needs frameIndex of at least 1, which means at least two frames
        // exist for the first transition. On Lollipop and later the buttons are hidden, and
        // playback only begins in onActivityResult once the user grants screen capture.
        Handler handlePlay = new Handler();
        handlePlay.postDelayed(new Runnable() {
            @Override
            public void run() {

                isRecording=true;

                if (actionMode == 1) {

                    Log.e("Inside", "play");

                    if (frameIndex >= 1) {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            controlsLayout.setVisibility(View.GONE);
                            // On Android 10 and later, media projection must run inside a
                            // foreground service. The service is therefore started first, and the
                            // capture request follows a second later.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                Intent mIntent = new Intent(SideEyesStickman.this, ScreenRecordService.class);
                                startForegroundService(mIntent);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A fresh ScreenRecorder per press. Its projection is
                                        // attached in onActivityResult once consent arrives.
                                        recorder = new ScreenRecorder(SideEyesStickman.this);
                                        recorder.recording = true;
                                        captureIntent = projectionManager.createScreenCaptureIntent();
                                        startActivityForResult(captureIntent, 1234);
                                    }
                                }, 1000);
                            } else {
                                recorder = new ScreenRecorder(SideEyesStickman.this);
                                recorder.recording = true;
                                captureIntent = projectionManager.createScreenCaptureIntent();
                                startActivityForResult(captureIntent, 1234);
                            }
                        } else {
                            // Below Lollipop there is no screen capture, so the animation plays at
                            // once and the buttons stay visible.
                            startPlaybackTimer();
                        }


                    } else {
                        /*For single frame checking*/
                        Toast.makeText(SideEyesStickman.this, "No Frames!! To Play", Toast.LENGTH_SHORT).show();
                    }

                } else if (actionMode == 2) {
                    // Sharing is only offered on Lollipop and later, the versions on which
                    // playback also made a recording.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("Inside", "share");

                        // ResultPage is started for a result so that a result code of 123 from it
                        // can close this activity in onActivityResult.
                        Intent in = new Intent(SideEyesStickman.this, ResultPage.class);
                        startActivityForResult(in, 321);
                    } else {
                        Toast.makeText(SideEyesStickman.this, "Please Upgrade!! Android Version", Toast.LENGTH_LONG).show();
                    }

                }
            }
        }, 300);
    }

}
