/*
 * Tests the stick-figure editor: dragging the joints of its view, saving poses as frames with
 * Next, stepping back with Back, and playing the frames. Host helpers open the editor and deliver
 * drags and button presses. The assertions then read the view's joint coordinates, the editor's
 * frames list and frameIndex, and the counter label. centerX and centerY are the hip point, and
 * the static sharedMetrics holds derived values that must match the view's own after edits and
 * draws.
 */
package com.prinonix.maker.ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import com.avatarmaker.ninja.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Reads the frame-counter label, which the tests compare with the index of the frame being
     * edited.
     */
    private static String counter(SideEyesStickman editor) {
        return ((TextView) editor.findViewById(R.id.framecounterid)).getText().toString();
    }

    /** Drags the hip by (dx, dy) and saves the pose as a new frame. */
    static void moveAndSave(SideEyesStickman editor, double dx, double dy) {
        PivotRotation_SideEyesStickman view = editor.stickView;
        // Starting the drag on the hip moves the whole figure, as the second test checks, so every
        // joint shifts by (dx, dy) before Next stores the pose.
        Host.drag(view, view.centerX, view.centerY, view.centerX + dx, view.centerY + dy);
        Host.press(editor, R.id.next);
    }

    @Test
    public void draggedJointsAreSavedAsTheNextFrame() {
        SideEyesStickman editor = Host.openEditor(1);
        PivotRotation_SideEyesStickman view = editor.stickView;
        // A fresh editor's first frame has its hip at the middle of the view's fixed size.
        assertEquals(SideEyesStickman.viewWidth / 2.0, editor.frames.get(0).centerX, 0.01);
        assertEquals(SideEyesStickman.viewHeight / 2.0, editor.frames.get(0).centerY, 0.01);

        // A drag that starts at (2, 2), away from every joint, changes nothing.
        Host.drag(view, 2, 2, 60, 80);
        assertEquals(editor.frames.get(0).centerX, view.centerX, 0.01);
        assertEquals(editor.frames.get(0).handle3CenterX, view.handle3CenterX, 0.01);

        // Moves the handle3 joint 30 to the right and the handle8 joint up and left, so both
        // differ from frame 0 when saved.
        Host.drag(view, view.handle3CenterX, view.handle3CenterY, view.handle3CenterX + 30, view.handle3CenterY);
        Host.drag(view, view.handle8CenterX, view.handle8CenterY, view.handle8CenterX - 10, view.handle8CenterY - 25);
        Host.press(editor, R.id.next);

        assertEquals(2, editor.frames.size());
        StickFrame saved = editor.frames.get(1);
        // With a delta of 1, this fails unless the saved joint is more than one unit away from
        // frame 0, which proves the drag was stored.
        assertNotEquals(editor.frames.get(0).handle3CenterX, saved.handle3CenterX, 1);
        assertEquals(view.handle3CenterX, saved.handle3CenterX, 0.01);
        assertEquals(view.handle3CenterY, saved.handle3CenterY, 0.01);
        assertEquals(view.handle8CenterX, saved.handle8CenterX, 0.01);
        assertEquals(view.handle8CenterY, saved.handle8CenterY, 0.01);
        // Each saved frame carries 14 poses.
        assertEquals(14, saved.poses.size());
        // The counter reads 1 after the first save, matching the index of the new frame, while the
        // list holds two frames.
        assertEquals("1", counter(editor));
    }

    @Test
    public void aDragTurnsTheJointAndWhatHangsFromItOrMovesTheWholeFigureFromTheHip() {
        SideEyesStickman editor = Host.openEditor(0);
        PivotRotation_SideEyesStickman view = editor.stickView;
        double kneeX = view.handle2CenterX;
        double kneeY = view.handle2CenterY;
        // Bone lengths before the drag: turning the knee must rotate the hip-to-knee bone and
        // carry the shin along without stretching either.
        double thigh = Math.hypot(kneeX - view.centerX, kneeY - view.centerY);
        double shin = Math.hypot(view.handle3CenterX - kneeX, view.handle3CenterY - kneeY);
        Host.drag(view, kneeX, kneeY, kneeX + 15, kneeY - 5);
        // The knee must move by more than one unit, otherwise the length checks below would pass
        // trivially.
        assertNotEquals(kneeX, view.handle2CenterX, 1);
        assertEquals(thigh, Math.hypot(view.handle2CenterX - view.centerX, view.handle2CenterY - view.centerY), 1e-6);
        assertEquals(shin, Math.hypot(view.handle3CenterX - view.handle2CenterX, view.handle3CenterY - view.handle2CenterY), 1e-6);

        double neckX = view.handle6CenterX;
        double handY = view.handle8CenterY;
        double footX = view.handle5CenterX;
        // Dragging the neck joint sideways must move handle8 by more than 5 and leave handle5
        // exactly where it was.
        Host.drag(view, neckX, view.handle6CenterY, neckX + 20, view.handle6CenterY);
        assertNotEquals(handY, view.handle8CenterY, 5);
        assertEquals(footX, view.handle5CenterX, 0);
        // After the drag, centerX2 and centerY2 are still the midpoint of handle6 and endX/endY,
        // and the static sharedMetrics copy matches the view.
        assertEquals((view.handle6CenterX + view.endX) / 2, view.centerX2, 1e-6);
        assertEquals((view.handle6CenterY + view.endY) / 2, view.centerY2, 1e-6);
        assertEquals(view.centerX2, PivotRotation_SideEyesStickman.sharedMetrics.centerX2, 1e-6);
        assertEquals(view.scarfP2Y, PivotRotation_SideEyesStickman.sharedMetrics.scarfP2Y, 1e-6);

        // A hip drag by (-12, 7) must shift points from every part of the figure, scarf included,
        // by exactly that much; the after array adds the inverse shift so the two arrays match.
        double[] before = {view.centerX, view.handle3CenterY, view.handle10CenterX, view.endY, view.scarfP1X};
        Host.drag(view, view.centerX, view.centerY, view.centerX - 12, view.centerY + 7);
        double[] after = {view.centerX + 12, view.handle3CenterY - 7, view.handle10CenterX + 12, view.endY - 7, view.scarfP1X + 12};
        for (int i = 0; i < before.length; i++) {
            assertEquals(before[i], after[i], 1e-6);
        }
    }

    @Test
    public void backShowsAnEarlierFrameWhichNextRewritesWithTheStepsOfTheFollowingOne() {
        SideEyesStickman editor = Host.openEditor(2);
        PivotRotation_SideEyesStickman view = editor.stickView;
        moveAndSave(editor, 30, 10);
        moveAndSave(editor, 20, -15);

        // After two saves, frames 0 to 2 exist; one Back shows frame 1 and loads its saved joints
        // into the view.
        Host.press(editor, R.id.back);
        assertEquals(1, editor.frameIndex);
        assertEquals("1", counter(editor));
        assertEquals(editor.frames.get(1).centerX, view.centerX, 0);
        assertEquals(editor.frames.get(1).handle5CenterY, view.handle5CenterY, 0);
        // The test draws before checking sharedMetrics, because it expects the draw to bring the
        // shared values in line with the frame just loaded.
        view.draw(new Canvas());
        assertEquals(editor.frames.get(1).centerY2, PivotRotation_SideEyesStickman.sharedMetrics.centerY2, 0.01);

        Host.drag(view, view.handle5CenterX, view.handle5CenterY, view.handle5CenterX + 25, view.handle5CenterY - 10);
        double footX = view.handle5CenterX;
        editor.actionMode = 2; // as a finished recording leaves it: play shares that recording
        Host.press(editor, R.id.next);
        // After the edit, Next sets actionMode back to 1.
        assertEquals(1, editor.actionMode);
        // Next on an earlier frame rewrites frame 1 in place instead of appending, so the count
        // stays 3, and the editor moves on to frame 2.
        assertEquals(3, editor.frames.size());
        StickFrame edited = editor.frames.get(1);
        StickFrame following = editor.frames.get(2);
        assertEquals(footX, edited.handle5CenterX, 0.01);
        assertEquals(PivotRotation_SideEyesStickman.sharedMetrics.scarfP1X, edited.scarfP1X, 0.01);
        // The following frame's poses hold per-step offsets, recomputed from the edited pose: pose
        // 4's targetX is the x gap between the two handle5 joints over 50 steps, so a 25-unit gap
        // gives 0.5.
        assertEquals((following.handle5CenterX - edited.handle5CenterX) / 50f, following.poses.get(4).targetX, 1e-4);
        assertEquals("2", counter(editor));

        // The first Back goes from frame 2 to 1; from frame 1, Back goes no further and shows a
        // toast instead.
        Host.press(editor, R.id.back);
        Host.press(editor, R.id.back);
        assertEquals(1, editor.frameIndex);
        assertEquals("No Frames!! Back", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playbackStepsThePlayPoseThroughEveryFrameWithTheHeadOnTheBody() throws Exception {
        SideEyesStickman editor = Host.openEditor(0);
        PivotRotation_SideEyesStickman view = editor.stickView;
        // The steps toward frames 2 to 5 go each way on both axes.
        double[][] moves = {{30, 20}, {30, 20}, {-25, -15}, {20, -20}, {-15, 25}};
        for (double[] move : moves) {
            moveAndSave(editor, move[0], move[1]);
        }
        // Before playing, the play pivot rests on frame 0's hip.
        assertEquals(editor.frames.get(0).centerX, view.playPivotX, 0);
        editor.recorder = new ScreenRecorder(editor);
        // Playback sets actionMode to 2 when it is done, and that ends the loop below.
        editor.startPlaybackTimer();

        // Playback starts each step from the frame it snaps to (frames 0 to 4 here), toward the next.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int snapped = 0;
        boolean drawn = false;
        boolean firstStepPlayed = false;
        // A 20-second wall-clock limit keeps a stalled playback from hanging the test; while the
        // looper is idle, it is polled with 1 ms sleeps until more steps are posted.
        long end = System.currentTimeMillis() + 20000;
        while (editor.actionMode != 2 && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(1);
                continue;
            }
            // Runs one task at a time, so the play pose can be checked after every step and not
            // only at the end.
            looper.runOneTask();
            // The play center must stay within half a unit of the midpoint of playE and playTip at
            // every step.
            assertEquals((view.playEX + view.playTipX) / 2, view.playCenterX, 0.5);
            assertEquals((view.playEY + view.playTipY) / 2, view.playCenterY, 0.5);
            // Counts frames 0 to 4 in order as the play pivot lands exactly on each frame's hip;
            // exact equality means a snap must copy the frame's coordinates.
            if (snapped < moves.length && view.playPivotX == editor.frames.get(snapped).centerX
                    && view.playPivotY == editor.frames.get(snapped).centerY) {
                snapped++;
            }
            // Shows that the step from frame 0 to frame 1 was interpolated: at some step the pivot
            // sat strictly between the two hips, which lie 30 apart in x.
            firstStepPlayed |= view.playPivotX > editor.frames.get(0).centerX && view.playPivotX < editor.frames.get(1).centerX;
            // Checks once, mid-playback (dragging and not idle), that the first line drawn starts
            // at the play pivot's x and ends at playAY, so drawing follows the play pose.
            if (!drawn && view.draggingFlag && !view.idleFlag) {
                Canvas canvas = new Canvas();
                view.draw(canvas);
                ShadowCanvas.LinePaintHistoryEvent hip = shadowOf(canvas).getDrawnLine(0);
                assertEquals(view.playPivotX, hip.startX, 0.01);
                assertEquals(view.playAY, hip.stopY, 0.01);
                drawn = true;
            }
        }
        // Runs any tasks left after the loop so the final state settles.
        looper.idle();
        assertEquals(moves.length, snapped);
        assertTrue(firstStepPlayed);
        assertTrue(drawn);
        StickFrame last = editor.frames.get(moves.length);
        // The pivot must end within one step of the last hip, where a step is the absolute targetX
        // of the last frame's pose 0, plus 0.01.
        assertEquals(last.centerX, view.playPivotX, Math.abs(last.poses.get(0).targetX) + 0.01);
        // When playback ends, the editor sits on the last frame, with the view idle and not
        // dragging.
        assertEquals(moves.length, editor.frameIndex);
        assertEquals(last.centerX, view.centerX, 0);
        assertTrue(view.idleFlag);
        assertFalse(view.draggingFlag);
    }
}
