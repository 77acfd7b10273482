/*
 * Checks the result page that follows a recording: turning the video into a GIF, sharing either
 * file, and leaving the page. pageOfRecording gives each test a fresh random file name and a small
 * video file on disk, and must run first, since video() and gif() both read RandomSeed.seed. toGif
 * taps the button and then runs the started IntentService by hand, because Robolectric does not
 * run it. Frames come from ShadowMediaMetadataRetriever entries keyed by the video's path, so the
 * file's bytes do not matter. share goes through the "Share As...?" dialog, where the positive
 * button picks the video and the negative button the GIF.
 */
package com.prinonix.maker.ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.avatarmaker.ninja.R;
import com.prinonix.maker.ninja.services.GifMakeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {

    /**
     * Both paths depend on RandomSeed.seed, so they name the current page's files only after
     * pageOfRecording has set it.
     */
    private static File video() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "StickMannn/Video/" + RandomSeed.seed + ".mp4");
    }

    private static File gif() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "StickMannn/Gif/" + RandomSeed.seed + ".gif");
    }

    /** The result page of a recording whose video is on disk, as the recording leaves it. */
    private static ResultPage pageOfRecording() throws Exception {
        // A fresh seed per page keeps one test's files from satisfying another's existence checks.
        RandomSeed.seed = Math.random();
        // As on a device, the public folders are in the external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getParentFile().toPath());
        video().getParentFile().mkdirs();
        // Four bytes only make the video exist; what the retriever returns is set through the
        // shadow, not read from the file.
        Files.write(video().toPath(), new byte[]{0, 0, 0, 24});
        return Robolectric.buildActivity(ResultPage.class).setup().get();
    }

    /** Taps "to GIF" and runs the service it started, as the host does; returns the progress dialog. */
    private static Dialog toGif(ResultPage page) {
        page.findViewById(R.id.togif).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // handleIntent runs the service's work at once on this thread; the idle that follows runs
        // what it posted to the main looper, such as closing the dialog.
        Robolectric.buildIntentService(GifMakeService.class, sent).create().handleIntent();
        Host.idle(0);
        return progress;
    }

    @Test
    public void toGifWritesTheVideoFramesUpToItsLengthAsAGifAndClosesTheDialog() throws Exception {
        ResultPage page = pageOfRecording();
        // Frames at 0, 200, 400 and 600 ms are keyed in microseconds; ms % 400 makes them red,
        // blue, red and blue.
        for (int ms = 0; ms <= 600; ms += 200) {
            Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            frame.eraseColor(ms % 400 == 0 ? Color.RED : Color.BLUE);
            ShadowMediaMetadataRetriever.addFrame(video().getPath(), ms * 1000L, frame);
        }
        // A duration of 400 ms leaves the 600 ms frame past the end of the video.
        ShadowMediaMetadataRetriever.addMetadata(video().getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "400");
        Dialog progress = toGif(page);

        byte[] bytes = Files.readAllBytes(gif().toPath());
        assertEquals("GIF89a", new String(bytes, 0, 6, "US-ASCII"));
        int frames = 0;
        // Counts 0x21 0xF9 pairs, the start of the graphic control block that GIF89a puts before
        // each frame.
        for (int i = 0; i + 1 < bytes.length; i++) {
            if (bytes[i] == 0x21 && bytes[i + 1] == (byte) 0xF9) {
                frames++;
            }
        }
        // Only the frames at 0, 200 and 400 ms fall within the 400 ms length, so three are
        // written.
        assertEquals(3, frames);
        assertEquals(gif().getPath(), ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
    }

    @Test
    public void aVideoThatYieldsNoFrameMakesNoGifAndClosesTheDialog() throws Exception {
        // No frames were added for this path, so the retriever yields none.
        Dialog progress = toGif(pageOfRecording());
        assertFalse(gif().exists());
        assertFalse(progress.isShowing());
    }

    /** Taps share and the dialog's button, and returns the chooser that was started, if any. */
    private static Intent share(ResultPage page, int button) {
        page.findViewById(R.id.share).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Share As...?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        Host.idle(0);
        // Returns null when the button started nothing, which is how the missing-file cases show.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void shareSendsTheVideoOrTheGifThroughTheFileProviderOrSaysWhatIsMissing() throws Exception {
        ResultPage page = pageOfRecording();
        // No GIF has been made yet, so the GIF choice only shows a toast.
        assertEquals(null, share(page, DialogInterface.BUTTON_NEGATIVE));
        assertEquals("First Save As Gif!", ShadowToast.getTextOfLatestToast());

        Intent chooser = share(page, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Share video using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(page.getString(R.string.file_provider_authority), video.getAuthority());
        // The provider serves the Movies folder under the "movies" segment, and the GIF's folder
        // under "pictures" below.
        assertEquals("/movies/StickMannn/Video/" + RandomSeed.seed + ".mp4", video.getPath());

        gif().getParentFile().mkdirs();
        // An empty file is enough, because sharing only checks that the GIF exists.
        gif().createNewFile();
        send = share(page, DialogInterface.BUTTON_NEGATIVE).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", send.getType());
        assertEquals("/pictures/StickMannn/Gif/" + RandomSeed.seed + ".gif",
                ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        video().delete();
        // With the video gone, the video choice starts nothing and says so.
        assertEquals(null, share(page, DialogInterface.BUTTON_POSITIVE));
        assertEquals("File Does Not Exist!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeAndBackGoToWelcomeAndBackAsksBeforeItCloses() throws Exception {
        ResultPage page = pageOfRecording();
        page.findViewById(R.id.home).performClick();
        assertTrue((Host.open(Welcome.class).getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());

        // A new page is needed because tapping home finished the first one.
        page = pageOfRecording();
        page.findViewById(R.id.backresultpage).performClick();
        assertTrue((Host.open(Welcome.class).getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        page.onBackPressed();
        // The exit dialog is an AppCompat one, so it is fetched as the latest dialog and its
        // message is read from its view.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // The page stays open until the positive button is tapped.
        assertFalse(page.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertTrue(page.isFinishing());
    }
}
