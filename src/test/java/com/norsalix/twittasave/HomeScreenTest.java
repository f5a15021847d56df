/*
 * Robolectric tests of the launcher and the screens reachable from it. It also holds the launch,
 * click and back helpers that the other test classes import statically. Each helper idles the main
 * Looper after acting, so posted work such as fragment transactions and toasts has run before the
 * next assertion. The tests cover the home cards and banner, the back flow through
 * BackStackHandler and ExitDialog, the privacy page, a more-apps row and the online player's
 * prepared and completion callbacks.
 */
package com.norsalix.twittasave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.norsalix.twittasave.activities_twt_down.ExitDialog;
import com.norsalix.twittasave.activities_twt_down.HomeFragment;
import com.norsalix.twittasave.activities_twt_down.Navi_Drawer_MainActivity_tw_dow;
import com.norsalix.twittasave.downloads.DownloadsFragment;
import com.shots.twi.downlaoder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    public static Navi_Drawer_MainActivity_tw_dow launch() {
        // setupActivity drives the activity through create, start and resume. The idle that
        // follows drains the fragment commit, so findFragmentById sees HomeFragment right after.
        Navi_Drawer_MainActivity_tw_dow activity = Robolectric.setupActivity(Navi_Drawer_MainActivity_tw_dow.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsTheHomeScreen() {
        Navi_Drawer_MainActivity_tw_dow activity = launch();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        assertEquals("Twitter Downloader", activity.getTitle().toString());
        // These are the six home cards that must be on screen.
        for (int id : new int[]{R.id.downloadpostbtn, R.id.downloadsbtn, R.id.favbtn, R.id.ppbtn, R.id.app1btn, R.id.app2btn}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // Exactly one child is expected, the banner the home screen adds.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void back(Activity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backOpensTheExitDialogOnHomeAndReturnsHomeFromAScreen() {
        Navi_Drawer_MainActivity_tw_dow activity = launch();
        click(activity.findViewById(R.id.downloadsbtn));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof DownloadsFragment);
        back(activity);
        // Back from a screen pops to home, and HomeFragment clears backHandler. That is why the
        // next back, and not this one, opens the dialog.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        assertNull(Navi_Drawer_MainActivity_tw_dow.backHandler);
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.banner_container)).getChildCount());
        // btExit only dismisses the dialog and keeps the app running. btRate is the one that
        // finishes the activity.
        click(dialog.findViewById(R.id.btExit));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btRate));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyCardShowsThePolicyAndUpClosesIt() {
        Navi_Drawer_MainActivity_tw_dow home = launch();
        click(home.findViewById(R.id.ppbtn));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Acitivty_Privacy.class.getName(), intent.getComponent().getClassName());
        Acitivty_Privacy activity = Robolectric.buildActivity(Acitivty_Privacy.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview_tool);
        // The policy is loaded as inline HTML with a base URL, so the shadow's recorded data is
        // searched for the heading.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h2>Privacy Policy</h2>"));
        // Simulates the up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsRowOpensTheStoreLinkAndToasts() {
        Navi_Drawer_MainActivity_tw_dow home = launch();
        click(home.findViewById(R.id.app1btn));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.firstapp"), intent.getData());
        assertEquals("Thanks for Downloading New Application", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlinePlayerPlaysTheUrlAndClosesWhenDone() {
        // Port 1 on loopback is enough: the shadow VideoView only records the URI and fetches
        // nothing.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("vediourl", "http://127.0.0.1:1/clip.mp4");
        intent.setClassName("com.shots.twi.downlaoder", onlinevideoMainActivity.class.getName());
        onlinevideoMainActivity activity = Robolectric.buildActivity(onlinevideoMainActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.playvideo));
        assertEquals("http://127.0.0.1:1/clip.mp4", video.getVideoURIString());
        // The captured listeners are called directly to stand for prepare and playback end.
        // Prepare hides the spinner and completion finishes the activity.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
        assertFalse(activity.isFinishing());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }
}
