/*
 * Tests of the Downloads and Favourites grids, their cell dialog, the full-view player, thumbnails
 * and DownloadDao. All of them use one folder under Download/appName and one database. save writes
 * a small file there and a row through the DAO, the same pair Main_videoresult_tw_dow.download
 * produces, so downloads can be set up without a network. A grid picks up new rows when the screen
 * opens after saving, or after pullDown, a synthetic swipe on swipe_container. openCell clicks a
 * built cell view and returns the dialog that click shows.
 */
package com.norsalix.twittasave.downloads;

import static com.norsalix.twittasave.HomeScreenTest.click;
import static com.norsalix.twittasave.HomeScreenTest.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.norsalix.twittasave.activities_twt_down.DownloadDao;
import com.norsalix.twittasave.activities_twt_down.DownloadItem;
import com.norsalix.twittasave.activities_twt_down.Main_videoresult_tw_dow;
import com.norsalix.twittasave.activities_twt_down.Navi_Drawer_MainActivity_tw_dow;
import com.norsalix.twittasave.activities_twt_down.vediofullview_tw_dow;
import com.shots.twi.downlaoder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadsScreensTest {

    /**
     * This is the same folder download() and vediofullview_tw_dow build from appName.
     */
    private final File FOLDER = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + Main_videoresult_tw_dow.appName);

    /**
     * The DAO is built on the application context, so it shares the database the screens read.
     */
    private final DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication());

    /** FileProvider keeps the roots it read in a static map; each test has its own storage. */
    @Before
    public void forgetSharedRoots() throws ReflectiveOperationException {
        // The field is private. If FileProvider has no field of this name, getDeclaredField throws
        // and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A file and its row as a download saves them. */
    private DownloadItem save(String title, String marker, String favourite) throws IOException {
        // Each test's storage starts empty, so the folder is made on every save.
        FOLDER.mkdirs();
        File file = new File(FOLDER, title);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        DownloadItem item = new DownloadItem();
        item.setTitle(title);
        item.setThumbUrl("https://pbs.twimg.com/" + title + ".jpg");
        item.setVideoUrl(file.getAbsolutePath());
        item.setHistoryOrDownload(marker);
        item.setFavorite(favourite);
        dao.saveDownload(item);
        return item;
    }

    /**
     * Reads the titles through the adapter's getItem, in the order the grid shows them.
     */
    private static List<String> titles(GridView grid) {
        List<DownloadItem> items = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            items.add((DownloadItem) grid.getAdapter().getItem(i));
        }
        return titles(items);
    }

    private static Dialog openCell(Navi_Drawer_MainActivity_tw_dow activity, int position) {
        GridView grid = activity.findViewById(R.id.gridView_vid);
        // click idles the Looper, so the dialog the cell's listener opens is already the latest
        // one.
        click(grid.getAdapter().getView(position, null, grid));
        return ShadowDialog.getLatestDialog();
    }

    private static Intent nextStarted(Navi_Drawer_MainActivity_tw_dow activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The chooser's target grants a content Uri that reads back the file. */
    private static void assertSharesFile(Intent chooser, File file) throws IOException {
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the ContentResolver proves the content Uri resolves back to the very
        // file on disk.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    private static void pullDown(View view) {
        // The gesture is a 390 px downward drag at x 50, from y 10 to y 400, over 100 ms. The
        // refresh tests rely on it firing the swipe listener.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    @Test
    public void downloadsGridListsDownloadedMp4sNewestFirstAndReloadsOnPull() throws IOException {
        Navi_Drawer_MainActivity_tw_dow activity = launch();
        click(activity.findViewById(R.id.downloadsbtn));
        // With an empty database, the NOtv message shows and the grid is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NOtv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gridView_vid).getVisibility());

        // Of these four rows only a and b qualify: c is a "history" row and d is not an mp4.
        save("a.mp4", "download", "0");
        save("b.mp4", "download", "0");
        save("c.mp4", "history", "0");
        save("d.jpg", "download", "0");
        pullDown(activity.findViewById(R.id.swipe_container));
        GridView grid = activity.findViewById(R.id.gridView_vid);
        // Newest first, so b, saved after a, comes first.
        assertEquals(List.of("b.mp4", "a.mp4"), titles(grid));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.NOtv).getVisibility());
    }

    @Test
    public void downloadsCellDialogPlaysSharesFavouritesAndDeletes() throws IOException {
        DownloadItem older = save("a.mp4", "download", "0");
        save("b.mp4", "download", "0");
        Navi_Drawer_MainActivity_tw_dow activity = launch();
        click(activity.findViewById(R.id.downloadsbtn));

        // Position 0 is b.mp4. Its flag is "0", so the dialog offers Favourite.
        Dialog dialog = openCell(activity, 0);
        assertEquals("Favourite", ((TextView) dialog.findViewById(R.id.favtv)).getText().toString());
        click(dialog.findViewById(R.id.playbtn));
        Intent play = nextStarted(activity);
        assertEquals(vediofullview_tw_dow.class.getName(), play.getComponent().getClassName());
        assertEquals("b.mp4", play.getStringExtra("vedioname"));
        // Playing also dismisses the dialog.
        assertFalse(dialog.isShowing());

        click(openCell(activity, 0).findViewById(R.id.sharebtn));
        assertSharesFile(nextStarted(activity), new File(FOLDER, "b.mp4"));

        dialog = openCell(activity, 0);
        click(dialog.findViewById(R.id.favbtn));
        // The open dialog switches to lowercase "unfavourite", while a newly opened one shows
        // "Unfavourite". The test pins both spellings.
        assertEquals("unfavourite", ((TextView) dialog.findViewById(R.id.favtv)).getText().toString());
        assertEquals("b.mp4", dao.getFavorites().get(0).getTitle());
        GridView grid = activity.findViewById(R.id.gridView_vid);
        // Favouriting updates the existing static adapter rather than replacing the grid's
        // adapter.
        assertSame(DownloadsFragment.adapter, grid.getAdapter());
        assertEquals("Unfavourite", ((TextView) openCell(activity, 0).findViewById(R.id.favtv)).getText().toString());

        // Position 1 is the older a.mp4. Delete removes both its file and its row, and the grid
        // drops the cell.
        click(openCell(activity, 1).findViewById(R.id.deletebtn));
        assertFalse(new File(older.getVideoUrl()).exists());
        assertEquals(1, dao.countRecords());
        assertEquals(List.of("b.mp4"), titles(grid));
    }

    @Test
    public void favouritesGridListsFlaggedRowsAndUnfavouriteTakesTheCellAway() throws IOException {
        Navi_Drawer_MainActivity_tw_dow activity = launch();
        click(activity.findViewById(R.id.favbtn));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NOtv).getVisibility());

        // Only the row flagged "1" belongs in Favourites.
        save("a.mp4", "download", "1");
        save("b.mp4", "download", "0");
        pullDown(activity.findViewById(R.id.swipe_container));
        GridView grid = activity.findViewById(R.id.gridView_vid);
        assertEquals(List.of("a.mp4"), titles(grid));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.NOtv).getVisibility());

        Dialog dialog = openCell(activity, 0);
        // Favourites cells offer no delete.
        assertEquals(View.GONE, dialog.findViewById(R.id.deletebtn).getVisibility());
        click(dialog.findViewById(R.id.playbtn));
        assertEquals("a.mp4", nextStarted(activity).getStringExtra("vedioname"));
        click(openCell(activity, 0).findViewById(R.id.sharebtn));
        assertSharesFile(nextStarted(activity), new File(FOLDER, "a.mp4"));

        dialog = openCell(activity, 0);
        assertEquals("Unfavourite", ((TextView) dialog.findViewById(R.id.favtv)).getText().toString());
        // Unfavouriting removes the cell at once. With none left, NOtv shows again.
        click(dialog.findViewById(R.id.favbtn));
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NOtv).getVisibility());
        assertTrue(dao.getFavorites().isEmpty());
    }

    @Test
    public void fullViewPlaysTheDownloadedFileAndUpClosesIt() {
        // No file is needed, because the shadow VideoView only records the path.
        Intent intent = new Intent().putExtra("vedioname", "a.mp4");
        intent.setClassName(RuntimeEnvironment.getApplication(), vediofullview_tw_dow.class.getName());
        vediofullview_tw_dow activity = Robolectric.buildActivity(vediofullview_tw_dow.class, intent).setup().get();
        VideoView video = activity.findViewById(R.id.playvideo);
        assertEquals(new File(FOLDER, "a.mp4").getPath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thumbnailsShowTheFrameThePlaceholderOrTheImage() throws IOException {
        // As on a device, a file that is no image decodes to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The frame is registered by path for a.mp4 before the file exists. The shadow looks it up
        // when the thumbnail is built.
        ShadowMediaMetadataRetriever.addFrame(new File(FOLDER, "a.mp4").getAbsolutePath(), 1, frame);
        // Only mp4 rows are listed, newest first. Position 0 is b.mp4, which has no frame and
        // shows the placeholder. Position 1 is a.mp4, which shows the frame.
        save("a.mp4", "download", "0");
        save("b.mp4", "download", "0");
        DownloadItem image = save("c.png", "download", "0");
        // The path is relative to the working directory. It overwrites c.png's dummy bytes with a
        // real PNG so that decoding succeeds.
        Files.copy(Paths.get("src/main/res/drawable/buttonplay.png"), Paths.get(image.getVideoUrl()), StandardCopyOption.REPLACE_EXISTING);
        Navi_Drawer_MainActivity_tw_dow activity = launch();
        click(activity.findViewById(R.id.downloadsbtn));
        GridView grid = activity.findViewById(R.id.gridView_vid);

        ImageView placeholder = grid.getAdapter().getView(0, null, grid).findViewById(R.id.image);
        // With no frame for b.mp4, the cell uses the buttonplay drawable resource.
        assertEquals(R.drawable.buttonplay, shadowOf(placeholder.getDrawable()).getCreatedFromResId());
        ImageView videoFrame = grid.getAdapter().getView(1, null, grid).findViewById(R.id.image);
        assertTrue(((BitmapDrawable) videoFrame.getDrawable()).getBitmap().sameAs(frame));

        // Only mp4 rows are listed, so the image branch is reached with an adapter over the row.
        ArrayList<DownloadItem> rows = new ArrayList<>(List.of(image));
        for (android.widget.ArrayAdapter adapter : List.of(new DownloadsAdapter(activity, R.layout.downloads_fav_gridview_item_tw_dow, rows),
                new DownloadAdapter(activity, R.layout.downloads_fav_gridview_item_tw_dow, rows))) {
            ImageView shown = adapter.getView(0, null, grid).findViewById(R.id.image);
            // A decoded bitmap of buttonplay.png, 48 px wide, is expected from both adapters
            // rather than a placeholder.
            assertEquals(48, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void daoListsDownloadedMp4sAndFavouritesAndDeletesById() throws IOException {
        DownloadItem a = save("a.mp4", "download", "1");
        // The upper-case "MP4" is still listed, so the mp4 filter ignores case.
        save("b.MP4", "download", "0");
        // This row is flagged "1", but its "history" marker keeps it out of both lists.
        save("c.mp4", "history", "1");
        save("d.jpg", "download", "1");
        assertEquals(List.of("b.MP4", "a.mp4"), titles(dao.getDownloads()));
        assertEquals(List.of("a.mp4"), titles(dao.getFavorites()));
        // countRecords counts every row, whatever its marker or extension: 4 here.
        assertEquals(4, dao.countRecords());
        assertTrue(dao.isDownloaded(a.getThumbUrl()));
        // c's thumbnail belongs to a "history" row, which does not count as downloaded.
        assertFalse(dao.isDownloaded("https://pbs.twimg.com/c.mp4.jpg"));

        // save never sets an index. a is the older mp4, so position 1 of getDownloads gives its
        // database id.
        a.setIndex(dao.getDownloads().get(1).getIndex());
        // The id is passed as a string, and "0" clears the flag.
        dao.updateFavorite(String.valueOf(a.getIndex()), "0");
        assertTrue(dao.getFavorites().isEmpty());
        // Deleting by that id removes a from the downloads and from the isDownloaded check.
        dao.deleteDownload(a);
        assertEquals(List.of("b.MP4"), titles(dao.getDownloads()));
        assertFalse(dao.isDownloaded(a.getThumbUrl()));
    }

    private static List<String> titles(List<DownloadItem> items) {
        List<String> titles = new ArrayList<>();
        for (DownloadItem item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
