package com.prinonix.maker.ninja;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.avatarmaker.ninja.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    static SideEyesStickman openEditor(int story) {
        Intent intent = new Intent().putExtra("story_index", story).putExtra("stickman_type", 2);
        StoryDetail detail = Robolectric.buildActivity(StoryDetail.class, intent).setup().get();
        detail.findViewById(R.id.LL_sotydetail_parent).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent editor = shadowOf(detail).getNextStartedActivity();
        SideEyesStickman activity = Robolectric.buildActivity(SideEyesStickman.class, editor).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void drag(PivotRotation_SideEyesStickman view, double fromX, double fromY, double toX, double toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (float) fromX, (float) fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (float) toX, (float) toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, (float) toX, (float) toY, 0));
    }

    static void press(SideEyesStickman editor, int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void poseAndSave() {
        SideEyesStickman editor = openEditor(1);
        PivotRotation_SideEyesStickman view = editor.stickView;
        System.out.println("size " + view.getWidth() + "x" + view.getHeight() + " sens " + SideEyesStickman.xSensitivity + " pivot " + view.centerX + "," + view.centerY);
        drag(view, view.handle3CenterX, view.handle3CenterY, view.handle3CenterX + 30, view.handle3CenterY);
        press(editor, R.id.next);
        assertEquals(2, editor.frames.size());
        assertEquals("1", ((TextView) editor.findViewById(R.id.framecounterid)).getText().toString());
    }
}
