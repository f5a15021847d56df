/*
 * Plays a downloaded video known only by its file name. It rebuilds the Download/appName path that
 * Main_videoresult_tw_dow.download writes to, so the two paths must change together. The layout is
 * shared with onlinevideoMainActivity.
 */
package com.norsalix.twittasave.activities_twt_down;

import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.shots.twi.downlaoder.R;

/**
 * Plays the downloaded file Download/appName/"vedioname" with media controls.
 */
public class vediofullview_tw_dow extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinevideo_main);
        getSupportActionBar().d(true);
        // progressBar1 comes with the shared layout. A local file needs no wait, so it is hidden
        // at once rather than on prepare.
        findViewById(R.id.progressBar1).setVisibility(View.GONE);

        String name = getIntent().getStringExtra("vedioname");
        setTitle(name);
        VideoView videoView = (VideoView) findViewById(R.id.playvideo);
        // Example: "a.mp4" gives <external storage>/Download/TwitterDownloader/a.mp4 with the
        // default appName.
        videoView.setVideoPath(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + Main_videoresult_tw_dow.appName + "/" + name);
        videoView.setMediaController(new MediaController(this));
        videoView.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's up arrow. It closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
