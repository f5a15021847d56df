/*
 * Runs in three steps. A background thread fetches one status as JSON from serviceUrl and keeps
 * only its mp4 variants, which VariantAdapter then shows in a ListView. Each row's Play button
 * starts onlinevideoMainActivity with the remote URL. Its Download button copies the file into
 * Download/appName on another thread and records a row in DownloadDao. The post's thumbnail URL is
 * stored in thumbUrl on the UI thread when the list appears and is shared by every row. It serves
 * both as the saved row's thumbnail and as the key for the already-downloaded check. The worker
 * threads touch the UI only through runOnUiThread, either in toast or in the list setup.
 */
package com.norsalix.twittasave.activities_twt_down;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norsalix.twittasave.Acitivty_Privacy;
import com.norsalix.twittasave.onlinevideoMainActivity;
import com.shots.twi.downlaoder.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Asks the tweet service for the status in the extra "statusid" and lists its mp4 videos, each
 * with Play and Download.
 */
public class Main_videoresult_tw_dow extends AppCompatActivity {

    /** The folder under Download that holds the saved videos. */
    public static String appName = "TwitterDownloader";
    /** The tweet service's address; tests and runs point it at the stand-in on 127.0.0.1. */
    public static String serviceUrl = "https://api.twitter.com";

    // A video URL names its size as a path segment such as /720x1280/.
    private static final Pattern SIZE = Pattern.compile("/(\\d+x\\d+)/");

    private DownloadDao database;
    /**
     * Assigned on the UI thread in the same step that sets the adapter. It therefore holds a value
     * whenever a row's Download button can be tapped.
     */
    private String thumbUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoresult_tw_dow);
        setTitle("Videos of the post");
        database = new DownloadDao(this);
        final String statusId = getIntent().getStringExtra("statusid");
        // The request runs off the main thread because Android refuses network calls on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadStatus(statusId);
            }
        }).start();
    }

    private void loadStatus(String statusId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl + "/1.1/statuses/show.json?id=" + statusId).openConnection();
            // Any status other than 200 becomes an IOException. It ends in the same "Could not
            // load this post" toast as malformed JSON.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("The service answered " + connection.getResponseCode());
            }
            JSONObject media;
            try (InputStream input = connection.getInputStream()) {
                // Only the first media entry is read. A body without extended_entities, media or
                // an entry at index 0 throws JSONException and lands in the catch.
                media = new JSONObject(Acitivty_Privacy.readStream(input)).getJSONObject("extended_entities").getJSONArray("media").getJSONObject(0);
            }
            final String thumb = media.getString("media_url_https");
            JSONArray variants = media.getJSONObject("video_info").getJSONArray("variants");
            final ArrayList<JSONObject> videos = new ArrayList<>();
            for (int i = 0; i < variants.length(); i++) {
                // optString gives "" when content_type is missing, so such a variant is skipped
                // rather than throwing. Every type other than video/mp4 is dropped.
                if ("video/mp4".equals(variants.getJSONObject(i).optString("content_type"))) {
                    videos.add(variants.getJSONObject(i));
                }
            }
            // Returning here leaves the ListView without an adapter. The tests rely on that.
            if (videos.isEmpty()) {
                toast("This post has no video");
                return;
            }
            // The thumbnail and the adapter are set together on the UI thread. No row exists
            // before thumbUrl has a value.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    thumbUrl = thumb;
                    ((ListView) findViewById(R.id.videolist)).setAdapter(new VariantAdapter(videos));
                }
            });
        } catch (IOException | JSONException e) {
            toast("Could not load this post");
        }
    }

    private void toast(final String text) {
        // Posting the Toast to the UI thread lets both worker threads call this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Main_videoresult_tw_dow.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void download(final String videoUrl) {
        // The check runs on the UI thread before any thread starts, and it is keyed on the post's
        // thumbnail, not on the variant. Once one variant of a post is saved, every other variant
        // of that post gets this toast.
        if (database.isDownloaded(thumbUrl)) {
            toast("This video is already downloaded");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This path must match the one vediofullview_tw_dow and the tests rebuild from
                    // appName.
                    File folder = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + appName);
                    folder.mkdirs();
                    // The file name is the URL's last path segment, so ".../20_2176000.mp4"
                    // becomes "20_2176000.mp4". A file with the same name is overwritten.
                    File file = new File(folder, Uri.parse(videoUrl).getLastPathSegment());
                    try (InputStream input = new URL(videoUrl).openStream(); OutputStream output = new FileOutputStream(file)) {
                        // The loop copies 8 KB chunks until read returns -1. Both streams are
                        // closed before the row is written.
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = input.read(buffer)) != -1) {
                            output.write(buffer, 0, n);
                        }
                    }
                    // The row is saved only after the copy finished. Any IOException skips it and
                    // shows "Download failed" instead.
                    DownloadItem item = new DownloadItem();
                    item.setTitle(file.getName());
                    item.setThumbUrl(thumbUrl);
                    item.setVideoUrl(file.getAbsolutePath());
                    // The Downloads grid filters on these values: it lists "download" rows, with
                    // "0" meaning not favourite.
                    item.setHistoryOrDownload("download");
                    item.setFavorite("0");
                    database.saveDownload(item);
                    toast("Saved in Download/" + appName);
                } catch (IOException e) {
                    toast("Download failed");
                }
            }
        }).start();
    }

    /**
     * An inner class, so getView can call download and startActivity on the enclosing activity.
     */
    class VariantAdapter extends ArrayAdapter<JSONObject> {

        VariantAdapter(ArrayList<JSONObject> variants) {
            super(Main_videoresult_tw_dow.this, R.layout.videoresult_item_tw_dow, variants);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.videoresult_item_tw_dow, parent, false);
            }
            final String videoUrl = getItem(position).optString("url");
            Matcher size = SIZE.matcher(videoUrl);
            ((TextView) convertView.findViewById(R.id.titleTV)).setText(size.find() ? size.group(1) : getItem(position).optLong("bitrate") / 1000 + " kbps");
            // Listeners are set again on every call because a recycled convertView still carries
            // those of its previous position.
            convertView.findViewById(R.id.playbtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Main_videoresult_tw_dow.this, onlinevideoMainActivity.class);
                    // The key is spelled "vediourl" because onlinevideoMainActivity reads that
                    // spelling.
                    intent.putExtra("vediourl", videoUrl);
                    startActivity(intent);
                }
            });
            convertView.findViewById(R.id.downloadbtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download(videoUrl);
                }
            });
            return convertView;
        }
    }
}
