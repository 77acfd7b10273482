/*
 * Drives the editor's play button through screen recording under Robolectric. A saved frame and
 * the delayed play lead to a capture consent request with code 1234. The test then starts the
 * foreground recording service by hand, delivers consent and waits for playback to end with an mp4
 * on disk, after which the same button opens the result page with code 321. playUntilConsent is
 * shared by the recording and refusal tests and must run before the consent result is delivered.
 * The other two cases check that play with nothing saved starts nothing, and that a refused
 * consent brings the controls back without a projection.
 */
package com.prinonix.maker.ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.avatarmaker.ninja.R;
import com.prinonix.maker.ninja.services.ScreenRecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /** Plays a one-frame animation up to the screen-capture consent request, which it returns. */
    private static Intent playUntilConsent(SideEyesStickman editor) {
        // One frame must be saved first; with none, play only shows a toast, as the second test
        // checks.
        EditorTest.moveAndSave(editor, 30, 20);
        Host.press(editor, R.id.play);
        // The button row is gone as soon as the delayed click has run; both other paths check it
        // comes back.
        assertEquals(View.GONE, editor.findViewById(R.id.LLbuttonsID).getVisibility());
        // A second of looper time runs the work play posts before the consent request is looked
        // for.
        Host.idle(1000);
        ShadowActivity.IntentForResult consent = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1234, consent.requestCode);
        return consent.intent;
    }

    @Test
    public void playRecordsThePlaybackToMp4AndThenSharesThroughTheResultPage() throws Exception {
        SideEyesStickman editor = Host.openEditor(0);
        Intent consent = playUntilConsent(editor);
        // Robolectric does not run a started service, so it is built and started here with flags 0
        // and start id 1 to check its foreground notification and type.
        Intent started = shadowOf(editor).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), started.getComponent().getClassName());
        ScreenRecordService service = Robolectric.buildService(ScreenRecordService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION, service.getForegroundServiceType());

        // For RESULT_OK the host's projection manager shadow returns a valid projection, so
        // recording can begin and the file is created.
        shadowOf(editor).receiveResult(consent, Activity.RESULT_OK, new Intent());
        ScreenRecorder recorder = editor.recorder;
        assertNotNull(recorder.projection);
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "StickMannn/Video/" + RandomSeed.seed + ".mp4");
        assertTrue(video.exists());

        // Sleeps in real time between idles so work off the main looper can advance; the loop ends
        // at actionMode 2 or after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (editor.actionMode != 2 && System.currentTimeMillis() < end) {
            Host.idle(0);
            Thread.sleep(1);
        }
        // One more idle runs whatever the step that set actionMode to 2 posted.
        Host.idle(0);
        assertEquals(1, editor.frameIndex);
        // After playback the recorder has dropped its projection and its drain runnable.
        assertNull(recorder.projection);
        assertNull(recorder.drainRunnable);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.LLbuttonsID).getVisibility());
        ImageView play = editor.findViewById(R.id.play);
        assertEquals(R.drawable.share, shadowOf(play.getDrawable()).getCreatedFromResId());

        // The button now shows the share icon, and pressing it starts the result page instead of
        // playing again.
        Host.press(editor, R.id.play);
        ShadowActivity.IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(321, share.requestCode);
        assertEquals(ResultPage.class.getName(), share.intent.getComponent().getClassName());
    }

    @Test
    public void playWithNoSavedFrameSaysSoAndStartsNothing() {
        SideEyesStickman editor = Host.openEditor(0);
        Host.press(editor, R.id.play);
        assertEquals("No Frames!! To Play", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedService());
        assertNull(editor.recorder);
    }

    @Test
    public void refusedConsentRecordsNothingAndShowsTheControlsAgain() {
        SideEyesStickman editor = Host.openEditor(0);
        Intent consent = playUntilConsent(editor);
        // The projection shadow returns null for any code but RESULT_OK, so null data is enough
        // here.
        shadowOf(editor).receiveResult(consent, Activity.RESULT_CANCELED, null);
        assertEquals("Please Grant Permission!! To get your Video Recorded", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.LLbuttonsID).getVisibility());
        assertNull(editor.recorder.projection);
        // actionMode stays at 1, short of the 2 that a finished recording reaches.
        assertEquals(1, editor.actionMode);
    }
}
