/*
 * End-to-end tests that paste a link, list a status's mp4 variants and download one. They run
 * against TweetServiceStub, which is built on a temp folder. Before each test, serviceUrl is
 * pointed at the stub, and After stops it. Loading and downloading run on plain threads, so await
 * polls a condition while idling the main Looper until their runOnUiThread work lands. submit
 * drives the post fragment, results builds the result activity, and variant builds one row view.
 */
package com.norsalix.twittasave.activities_twt_down;

import static com.norsalix.twittasave.HomeScreenTest.back;
import static com.norsalix.twittasave.HomeScreenTest.click;
import static com.norsalix.twittasave.HomeScreenTest.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalix.twittasave.onlinevideoMainActivity;
import com.shots.twi.downlaoder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import tweetservice.TweetServiceStub;

@RunWith(RobolectricTestRunner.class)
public class DownloadPostTest {

    /**
     * The download is compared with these bytes one for one, so their exact values do not matter
     * to the app.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
    private TweetServiceStub service;

    @Before
    public void startService() throws Exception {
        // Each test gets a fresh folder. The test expects status 20 to come back with two mp4
        // variants and status 30 with no mp4.
        File folder = Files.createTempDirectory("statuses").toFile();
        Files.write(new File(folder, "20_832000.mp4").toPath(), VIDEO);
        Files.write(new File(folder, "20_2176000.mp4").toPath(), VIDEO);
        Files.write(new File(folder, "30_0.m3u8").toPath(), new byte[]{'#'});
        service = new TweetServiceStub(folder);
        // A static field, so it must be set before any result activity is built.
        Main_videoresult_tw_dow.serviceUrl = service.url();
    }

    @After
    public void stopService() {
        service.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up to 200 tries of 25 ms, about five seconds, before the final assert fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Pastes the link in the download-post screen and taps its button. */
    private static Intent submit(Navi_Drawer_MainActivity_tw_dow home, String link) {
        ((EditText) home.findViewById(R.id.linkET)).setText(link);
        click(home.findViewById(R.id.downloadbtn));
        // Returns null when the click started nothing. The invalid-link test relies on this.
        return shadowOf(home).getNextStartedActivity();
    }

    private static Main_videoresult_tw_dow results(Intent intent) {
        return Robolectric.buildActivity(Main_videoresult_tw_dow.class, intent).setup().get();
    }

    private static View variant(Main_videoresult_tw_dow activity, int position) {
        ListView list = activity.findViewById(R.id.videolist);
        // Passing null builds a fresh row each call, so its buttons carry this position's
        // listeners.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void aPostLinkListsItsVideosToPlayAndDownload() throws Exception {
        Navi_Drawer_MainActivity_tw_dow home = launch();
        click(home.findViewById(R.id.downloadpostbtn));
        assertTrue(home.getFragmentManager().findFragmentById(R.id.content_frame) instanceof DownloadPostFragment);
        assertEquals("Download Post", home.getTitle().toString());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.banner_container)).getChildCount());
        // DownloadPostFragment registered its BackStackHandler.
        assertNotNull(Navi_Drawer_MainActivity_tw_dow.backHandler);

        Intent intent = submit(home, "https://twitter.com/someone/status/20?s=20");
        assertEquals(Main_videoresult_tw_dow.class.getName(), intent.getComponent().getClassName());
        Main_videoresult_tw_dow activity = results(intent);
        ListView list = activity.findViewById(R.id.videolist);
        // The adapter appears only after the worker thread posts back.
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The URL has no WxH segment, so the label falls back to the bitrate: 2176000 / 1000 gives
        // "2176 kbps".
        assertEquals("2176 kbps", ((TextView) variant(activity, 0).findViewById(R.id.titleTV)).getText().toString());

        click(variant(activity, 0).findViewById(R.id.playbtn));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(onlinevideoMainActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(service.url() + "/20_2176000.mp4", play.getStringExtra("vediourl"));

        // The DAO opens the same database the activity writes to.
        DownloadDao dao = new DownloadDao(activity);
        click(variant(activity, 0).findViewById(R.id.downloadbtn));
        await(() -> ("Saved in Download/" + Main_videoresult_tw_dow.appName).equals(ShadowToast.getTextOfLatestToast()));
        DownloadItem row = dao.getDownloads().get(0);
        File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + Main_videoresult_tw_dow.appName, "20_2176000.mp4");
        assertArrayEquals(VIDEO, Files.readAllBytes(file.toPath()));
        // The row holds the file name, the post thumbnail, the local absolute path, the "download"
        // marker and favourite "0".
        assertEquals(List.of("20_2176000.mp4", service.url() + "/20.jpg", file.getAbsolutePath(), "download", "0"),
                List.of(row.getTitle(), row.getThumbUrl(), row.getVideoUrl(), row.getHistoryOrDownload(), row.getFavorite()));

        // Variant 1 has another URL but the same post thumbnail, so the check refuses it. No await
        // is needed because the check runs before any thread starts. The row count stays 1.
        click(variant(activity, 1).findViewById(R.id.downloadbtn));
        assertEquals("This video is already downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dao.countRecords());

        // Back pops to home, and the Downloads grid then lists the saved row.
        back(home);
        click(home.findViewById(R.id.downloadsbtn));
        GridView grid = home.findViewById(R.id.gridView_vid);
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void anEmptyOrNonPostLinkIsToldAndNothingIsAsked() {
        Navi_Drawer_MainActivity_tw_dow home = launch();
        click(home.findViewById(R.id.downloadpostbtn));
        // Neither link starts an activity. Each one only shows a toast.
        assertNull(submit(home, "  "));
        assertEquals("Please paste the link of a post", ShadowToast.getTextOfLatestToast());
        assertNull(submit(home, "https://twitter.com/someone"));
        assertEquals("This link is not a post", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingPostOrOneWithoutAnMp4IsTold() throws Exception {
        // Status 99 has no files in the folder and should fail to load. Status 30 has only the
        // m3u8 file, so it has no mp4.
        for (String[] status : new String[][]{{"99", "Could not load this post"}, {"30", "This post has no video"}}) {
            // The intent is built directly, without going through the fragment.
            Intent intent = new Intent().putExtra("statusid", status[0]);
            intent.setClassName("com.shots.twi.downlaoder", Main_videoresult_tw_dow.class.getName());
            Main_videoresult_tw_dow activity = results(intent);
            await(() -> status[1].equals(ShadowToast.getTextOfLatestToast()));
            // Both error paths return before the adapter is set.
            assertNull(((ListView) activity.findViewById(R.id.videolist)).getAdapter());
        }
    }
}
