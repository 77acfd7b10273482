package com.prinonix.maker.ninja;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.avatarmaker.ninja.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The host's part in the tests: time passing, touches, frames drawn, and opening started screens. */
final class Host {

    private Host() {
    }

    /**
     * Advances the main looper's clock by ms and runs each task that falls due in that time; 0
     * runs only tasks already due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The activity the app started last, created and shown as the system would. */
    static <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // opened only once. A null intent or another class fails the test.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("Started " + intent + ", not " + type.getSimpleName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers the app's permission request as the system's dialog does, with these results. */
    static void answerPermissions(Activity activity, int[] results) {
        // The permission request is queued as an activity started for result. Its names are sent
        // back with the results, so results[i] answers names[i].
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
                        request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    static void touch(View view, int action, double x, double y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) x, (float) y, 0));
    }

    static void drag(View view, double fromX, double fromY, double toX, double toY) {
        // Down, a single move straight to the end point, then up there. No points in between are
        // sent.
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** Taps a button whose action runs after the app's 300 ms delay. */
    static void press(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(300);
    }

    /** The editor, opened as a touch on the story's page opens it. */
    static SideEyesStickman openEditor(int story) {
        Intent intent = new Intent().putExtra("story_index", story).putExtra("stickman_type", 2);
        StoryDetail detail = Robolectric.buildActivity(StoryDetail.class, intent).setup().get();
        // A down on the page's parent layout is what starts the editor. open fails unless the
        // editor was the screen started.
        touch(detail.findViewById(R.id.LL_sotydetail_parent), MotionEvent.ACTION_DOWN, 10, 10);
        SideEyesStickman editor = open(SideEyesStickman.class);
        // Runs what the editor posted while being set up, before the caller looks at it.
        idle(0);
        return editor;
    }

    /** Lets the drawer's slide run to its end, as the frames drawn on a device do. */
    static void settle(DrawerLayout drawer) {
        // Nothing draws frames here. Sixty 16 ms steps, about 960 ms, each followed by
        // computeScroll, move the drawer's scroller to its end.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            drawer.computeScroll();
        }
    }
}
