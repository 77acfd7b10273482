/*
 * Drives the home screens through Robolectric. It covers Welcome's first-run tutorial, the drawer
 * and back handling, the drawer items and the intents they start, the preview GIFs and their share
 * flow, the story list that leads into the editor, and the app-open ad screen that hands over to
 * Welcome. Each test builds fresh activities. Host helpers send presses and touches, settle
 * drawers and open activities of a given class. The assertions read Robolectric's shadows for
 * dialogs, toasts, started intents, content inserts and the resource ids drawables were created
 * from.
 */
package com.prinonix.maker.ninja;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.avatarmaker.ninja.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static Welcome welcome() {
        // setup() runs the whole path from create to resume, so anything Welcome shows on start,
        // such as the tutorial dialog, already exists on return.
        return Robolectric.buildActivity(Welcome.class).setup().get();
    }

    private static void assertTutorialShows(Dialog dialog) {
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.help2_webView);
        // The tutorial page is loaded from the app's assets folder.
        assertEquals("file:///android_asset/responsive/tutorial.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void tutorialShowsOnFirstRunUntilTouchedAndHelpShowsItAgain() throws Exception {
        // Reads the asset directly first, so a missing page, or one without a body, fails here
        // rather than at the dialog check.
        try (InputStream page = RuntimeEnvironment.getApplication().getAssets().open("responsive/tutorial.html")) {
            assertTrue(new String(page.readAllBytes()).contains("<body>"));
        }
        welcome();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTutorialShows(tutorial);
        // Any touch on the page closes the tutorial and records in the default shared preferences
        // that it has been seen.
        Host.touch(tutorial.findViewById(R.id.help2_webView), MotionEvent.ACTION_DOWN, 5, 5);
        assertFalse(tutorial.isShowing());
        // With a default of true, this passes only if the key was actually written as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("FirsTimeTuto", true));

        // Clears the recorded dialogs so a dialog left over from the first Welcome cannot satisfy
        // the next check.
        ShadowDialog.reset();
        Welcome again = welcome();
        // Once the flag is stored, a second start shows no tutorial; only the help button brings
        // it back.
        assertNull(ShadowDialog.getLatestDialog());
        again.findViewById(R.id.rl_help).performClick();
        assertTutorialShows(ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuOpensTheDrawerAndBackClosesItElseAsksForASecondBack() {
        Welcome welcome = welcome();
        DrawerLayout drawer = welcome.findViewById(R.id.drawer_layout);
        welcome.findViewById(R.id.menu).performClick();
        // Opening and closing the drawer are animated, so settling lets them finish before the
        // state is read.
        Host.settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // With the drawer open, the first back only closes it and shows no toast.
        welcome.onBackPressed();
        Host.settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(ShadowToast.getTextOfLatestToast());
        // With the drawer closed, back warns instead of finishing the activity.
        welcome.onBackPressed();
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(welcome.isFinishing());
    }

    /** Taps the drawer item and returns the intent it started; the drawer must have closed. */
    private static Intent tapItem(Welcome welcome, int item) {
        DrawerLayout drawer = welcome.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation, so the tap happens on an open drawer.
        drawer.openDrawer(Gravity.START, false);
        NavigationView nav = welcome.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only when the item exists and is shown.
        assertTrue(nav.getMenu().performIdentifierAction(item, 0));
        Host.settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Taking the intent removes it from the started-activity queue, so each tap sees only its
        // own intent.
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void drawerItemsStartTheirIntentsAndCloseTheDrawer() {
        Welcome welcome = welcome();
        String store = "https://play.google.com/store/apps/details?id=com.avatarmaker.ninja";

        // Invite and feedback start choosers: the intent that does the work is inside
        // EXTRA_INTENT, and the chooser title sits beside it.
        Intent invite = tapItem(welcome, R.id.nav_invitefriend);
        Intent text = invite.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Share App Via", invite.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("text/plain", text.getType());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(welcome.getString(R.string.app_name)));
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        Intent feedback = tapItem(welcome, R.id.nav_feedback);
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Select Email Client", feedback.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // By default the shadow records any started intent without resolving it, so the market
        // link comes back even though no app could open it.
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"),
                tapItem(welcome, R.id.nav_moreapp).getData());
        assertEquals(Uri.parse("http://policy.example/"), tapItem(welcome, R.id.nav_privacypolicy).getData());
        assertEquals(Uri.parse("market://details?id=com.avatarmaker.ninja"), tapItem(welcome, R.id.nav_rateus).getData());

        // With no store app to take the market link, rate us falls back to the store's web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, the market link finds no handler; a browser activity added
        // for http views gives the fallback something to resolve to.
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(welcome.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(welcome.getPackageManager()).addIntentFilterForActivity(browser, web);
        // The fallback uses http, the scheme the browser's filter accepts.
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.avatarmaker.ninja"),
                tapItem(welcome, R.id.nav_rateus).getData());
    }

    @Test
    public void aPreviewGifOpensAndIsSharedThroughMediaStore() throws Exception {
        Welcome welcome = welcome();
        // Pairs each preview view with the drawable its click must pass as Gif_Id.
        int[][] previews = {{R.id.gif_1_1, R.drawable.giphy11}, {R.id.gif_1_2, R.drawable.giphy12},
                {R.id.gif_2_1, R.drawable.giphy21}, {R.id.gif_2_2, R.drawable.giphy22}};
        for (int[] preview : previews) {
            welcome.findViewById(preview[0]).performClick();
            // peek, not get, leaves the intent queued, so it is still there when Host.open runs.
            assertEquals(preview[1], shadowOf(welcome).peekNextStartedActivity().getIntExtra("Gif_Id", 0));
            QuickGifShareActivity quick = Host.open(QuickGifShareActivity.class);
            ImageView gif = quick.findViewById(R.id.quickgifview);
            // The GIF view shows the resource that was passed as Gif_Id.
            assertEquals(preview[1], shadowOf(gif.getDrawable()).getCreatedFromResId());
        }

        // Built directly with a known Gif_Id, so the share checks work on a single GIF.
        QuickGifShareActivity quick = Robolectric.buildActivity(QuickGifShareActivity.class,
                new Intent().putExtra("Gif_Id", R.drawable.giphy21)).setup().get();
        Host.press(quick, R.id.quick_gif_share_btn);
        // Sharing first inserts a MediaStore row; its values give the file name, the type and the
        // relative folder.
        ContentValues values = shadowOf(quick.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("giphy.gif", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/gif", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Pictures/giphy", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        Intent chooser = shadowOf(quick).getNextStartedActivity();
        assertEquals("Share Gif", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", send.getType());
        // The stream named by the send intent must hold exactly the bytes of the raw GIF resource,
        // read back through the content resolver.
        try (InputStream shared = quick.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM));
             InputStream gif = quick.getResources().openRawResource(R.drawable.giphy21)) {
            assertArrayEquals(gif.readAllBytes(), shared.readAllBytes());
        }

        // Below Android 10 the GIF is written to Pictures/giphy, here a file and not a folder.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "giphy");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is changed through reflection for one press only and restored in finally, so
        // later code sees the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            Host.press(quick, R.id.quick_gif_share_btn);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Saving into a path that is a file fails, so the activity shows a toast and starts no
        // share.
        assertEquals("Gif Not Saved!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(quick).getNextStartedActivity());

        Host.press(quick, R.id.quick_back);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // android.R.id.message is the platform's message view inside an AlertDialog.
        assertEquals("Do you want to exit?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued main-looper work from the button run before the finishing check.
        Host.idle(0);
        assertTrue(quick.isFinishing());
    }

    @Test
    public void startListsTheStoriesAndATouchedStoryOpensTheEditorOnItsBackground() {
        Welcome welcome = welcome();
        Host.press(welcome, R.id.start);
        BackgroundOptions options = Host.open(BackgroundOptions.class);
        ListView list = options.findViewById(R.id.background_list);
        ListAdapter stories = list.getAdapter();
        // Seven stories; each row shows its title and the banner at the same index in
        // BackgroundOptions.banners.
        assertEquals(7, stories.getCount());
        String[] titles = {"I Am Creative", "Save The Girl", "Time To Workout", "Terror in the City!!",
                "Let me Win!", "Find the Door", "Save the Man"};
        for (int i = 0; i < titles.length; i++) {
            View row = stories.getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.story_title_id)).getText().toString());
            ImageView banner = row.findViewById(R.id.icon);
            assertEquals(BackgroundOptions.banners[i], shadowOf(banner.getDrawable()).getCreatedFromResId());
        }

        // getView builds a fresh row; clicking its icon opens the detail for index 3, "Terror in
        // the City!!".
        stories.getView(3, null, list).findViewById(R.id.icon).performClick();
        StoryDetail detail = Host.open(StoryDetail.class);
        assertEquals("Terror in the City!!", ((TextView) detail.findViewById(R.id.title_id)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.story_id)).getText().toString().startsWith("A nasty & dangerous terrorist"));
        ImageView banner = detail.findViewById(R.id.image_banner);
        assertEquals(R.drawable.badstickman_banner, shadowOf(banner.getDrawable()).getCreatedFromResId());

        // A touch on the detail screen's root opens the editor with that story's background.
        Host.touch(detail.findViewById(R.id.LL_sotydetail_parent), MotionEvent.ACTION_DOWN, 20, 20);
        SideEyesStickman editor = Host.open(SideEyesStickman.class);
        ImageView background = editor.findViewById(R.id.setBackground_sideeyes);
        assertEquals(R.drawable.badstickman, shadowOf(background.getDrawable()).getCreatedFromResId());
    }

    /** An AdsActivity on a network, with the app-open ad that the stand-in is told to load. */
    private static AppOpenAd adShownOn(AdsActivity[] ads) {
        // Cleared so that the check after setup sees the listener this activity's load left
        // behind, not one left over from an earlier test.
        AppOpenAd.pendingLoad = null;
        ads[0] = Robolectric.buildActivity(AdsActivity.class).setup().get();
        AppOpenAd ad = new AppOpenAd();
        // Completes the load by hand; the activity must then show the ad on itself.
        AppOpenAd.pendingLoad.onAppOpenAdLoaded(ad);
        assertSame(ads[0], ad.shownOn);
        return ad;
    }

    @Test
    public void appOpenAdIsShownAndWelcomeFollowsWhenItIsClosed() {
        AdsActivity[] ads = new AdsActivity[1];
        AppOpenAd ad = adShownOn(ads);
        // The wait dialog shown during loading must close once the ad is on screen.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        ad.callback.onAdShowedFullScreenContent();
        assertFalse(wait.isShowing());
        // Showing the ad does not end the activity; only its dismissal moves on to Welcome.
        assertFalse(ads[0].isFinishing());
        ad.callback.onAdDismissedFullScreenContent();
        // The hand-over is checked by opening Welcome, after which the ad activity must be
        // finishing.
        Host.open(Welcome.class);
        assertTrue(ads[0].isFinishing());
    }

    @Test
    public void welcomeFollowsWhenTheAppOpenAdFailsToShow() {
        AdsActivity[] ads = new AdsActivity[1];
        AppOpenAd ad = adShownOn(ads);
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        // A failure to show takes the same path as a dismissal: the dialog closes and Welcome
        // follows.
        ad.callback.onAdFailedToShowFullScreenContent(new AdError("no fill"));
        assertFalse(wait.isShowing());
        Host.open(Welcome.class);
        assertTrue(ads[0].isFinishing());
    }

    @Test
    public void welcomeFollowsWhenTheAppOpenAdFailsToLoadOnANetwork() {
        AppOpenAd.pendingLoad = null;
        // Robolectric reports a connected network by default, so building the activity starts an
        // ad load.
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        // A failed load also closes the wait dialog and hands over to Welcome.
        AppOpenAd.pendingLoad.onAppOpenAdFailedToLoad(new LoadAdError("no fill"));
        assertFalse(wait.isShowing());
        Host.open(Welcome.class);
        assertTrue(ads.isFinishing());
    }
}
