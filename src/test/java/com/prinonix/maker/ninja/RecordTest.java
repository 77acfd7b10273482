package com.prinonix.maker.ninja;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.avatarmaker.ninja.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @Test
    public void playRecords() throws Exception {
        SideEyesStickman editor = EditorTest.openEditor(0);
        PivotRotation_SideEyesStickman view = editor.stickView;
        EditorTest.drag(view, view.centerX, view.centerY, view.centerX + 40, view.centerY + 20);
        EditorTest.press(editor, R.id.next);
        EditorTest.drag(view, view.handle8CenterX, view.handle8CenterY, view.handle8CenterX - 20, view.handle8CenterY - 30);
        EditorTest.press(editor, R.id.next);
        EditorTest.press(editor, R.id.play);
        Intent service = shadowOf(editor).getNextStartedService();
        System.out.println("service " + service);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent consent = shadowOf(editor).getNextStartedActivityForResult().intent;
        System.out.println("consent " + consent);
        shadowOf(editor).receiveResult(consent, Activity.RESULT_OK, new Intent());
        System.out.println("projection " + editor.recorder.projection);
        long end = System.currentTimeMillis() + 20000;
        while (editor.actionMode != 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        shadowOf(Looper.getMainLooper()).idle();
        File video = new File(SideEyesStickman.videoDir, RandomSeed.seed + ".mp4");
        System.out.println("video " + video + " " + video.exists() + " " + video.length() + " mode " + editor.actionMode + " frame " + editor.frameIndex);
        assertEquals(2, editor.actionMode);
    }
}
