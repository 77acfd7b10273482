/*
 * Walks the app from its launcher activity through each activity the previous one starts. Each
 * pass of the loop in start builds the activity named by the current intent, grants and answers
 * any permission request, and runs the main looper for three seconds of simulated time. It then
 * prints the screen through print and texts, and takes the next started intent that names a
 * component. print and texts read the latest dialog and toast from Robolectric's shadows. The
 * toast is reset after printing so that each screen reports only its own.
 */
package com.prinonix.maker.ninja;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as a device would: the Controller application, then the
 * launcher, granting the permissions when asked and following each activity that is started,
 * printing each screen's name and texts. The last screen is saved as target/app-start.png.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Creates the provider that sets up process lifecycle tracking, which an app normally gets
        // at process start before any activity.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // This machine has no internet.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the app see the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        while (intent != null) {
            // setup() takes the activity through create, start, resume and visible before its
            // permissions and texts are read.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null) {
                // Granting in the shadow application makes later permission checks pass.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                // new int[n] is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so the
                // activity's result callback sees every permission as granted.
                Host.answerPermissions(activity, new int[asked.requestedPermissions.length]);
            }
            // Runs tasks posted with delays of up to three seconds, so work the activity
            // schedules, including starting the next activity, happens before the screen is read.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
            print(activity);
            // Intents without a component cannot be turned into a class by Class.forName, so they
            // are skipped; the loop ends when no started intent names a component.
            do {
                intent = shadowOf(activity).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the last screen's size; a dialog that is showing is drawn over the
        // screen on the same canvas, so the picture matches what a user would see.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().draw(new Canvas(picture));
        }
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File file = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            // Cleared so the next screen does not print the same toast again.
            ShadowToast.reset();
        }
    }

    private static void texts(View view) {
        // Hidden views and empty texts are skipped; isShown also needs every ancestor to be
        // visible.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof WebView) {
            // A web view's page is not made of child views, so the last URL it loaded is printed
            // in its place.
            System.out.println("   page " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        // Recurses depth-first in child order, so nested texts print where they sit in the
        // hierarchy.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
