/*
 * Starts the app from its launcher intent and follows it through the permission request. When all
 * five permissions are granted, the splash and ads screens lead to Welcome, with no network
 * available. When they are refused, the screen may ask again or explain first. launch checks that
 * the launcher resolves to PermissionActivity, and each answer is delivered as the system dialog's
 * result through Host.answerPermissions. A refusal with no rationale due closes the screen at
 * once; with one due, a dialog explains and its negative button closes the screen.
 */
package com.prinonix.maker.ninja;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The order matters: assertArrayEquals compares these against the request item by item.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION};

    private static PermissionActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(PermissionActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionActivity.class, launcher).setup().get();
    }

    @Test
    public void grantedPermissionsLeadThroughSplashAndAdsToWelcomeWithoutNetwork() {
        PermissionActivity permission = launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(permission).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // new int[5] is all zeros, and 0 is PERMISSION_GRANTED, so every permission reads as
        // granted.
        Host.answerPermissions(permission, new int[PERMISSIONS.length]);
        assertTrue(permission.isFinishing());

        SplashActivity splash = Host.open(SplashActivity.class);
        // The splash finishes as soon as it has started the ads screen.
        assertTrue(splash.isFinishing());
        // With no active network, the ads screen shows its offline toast and moves on after a
        // delay.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdsActivity ads = Host.open(AdsActivity.class);
        assertEquals("No internet Connection!!", ShadowToast.getTextOfLatestToast());
        // At 1900 ms the ads screen is still open; by 2000 ms it has started Welcome and finished.
        Host.idle(1900);
        assertFalse(ads.isFinishing());
        Host.idle(100);
        Host.open(Welcome.class);
        assertTrue(ads.isFinishing());
    }

    @Test
    public void refusedPermissionsAreExplainedAndNoFinishesElseTheScreenClosesAtOnce() {
        // Refused for good (no explanation due): the system would refuse a new request at once.
        PermissionActivity permission = launch();
        ShadowActivity.PermissionsRequest first = shadowOf(permission).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED, one result for each of the five permissions.
        int[] refused = {-1, -1, -1, -1, -1};
        Host.answerPermissions(permission, refused);
        // The same request object means the app made no new request after the refusal.
        assertSame(first, shadowOf(permission).getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(permission.isFinishing());

        permission = launch();
        // Once a rationale is due for CAMERA, the refusal shows the explaining dialog instead of
        // closing.
        shadowOf(permission.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Host.answerPermissions(permission, refused);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(permission.getString(com.avatarmaker.ninja.R.string.permission_message) + "?",
                shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(0);
        assertTrue(permission.isFinishing());
        // Any intent started after "No" has no component, so none of them opens one of the app's
        // own screens.
        for (Intent started; (started = shadowOf(permission).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }
}
