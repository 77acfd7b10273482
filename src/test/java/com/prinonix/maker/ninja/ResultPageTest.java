package com.prinonix.maker.ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.avatarmaker.ninja.R;
import com.prinonix.maker.ninja.services.GifMakeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {

    @Test
    public void toGif() throws Exception {
        RandomSeed.seed = 0.25;
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "StickMannn/Video/0.25.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        for (int ms = 0; ms <= 600; ms += 200) {
            Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            frame.eraseColor(ms == 0 ? Color.RED : Color.BLUE);
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), ms * 1000L, frame);
        }
        ResultPage page = Robolectric.buildActivity(ResultPage.class).setup().get();
        page.findViewById(R.id.togif).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(GifMakeService.class, sent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        File gif = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "StickMannn/Gif/0.25.gif");
        byte[] bytes = Files.readAllBytes(gif.toPath());
        System.out.println("gif " + bytes.length + " " + new String(bytes, 0, 6) + " toast " + ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(gif.getPath(), ShadowToast.getTextOfLatestToast());
    }
}
