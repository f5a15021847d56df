/*
 * Streams a video from the URL in the "vediourl" extra in a VideoView with media controls, showing
 * a progress bar until playback is prepared. onCreate adds a banner ad, starts loading an
 * interstitial, reads the URL and calls playVideo. A playback error or the end of the video
 * finishes the activity. The back key and the toolbar home item finish it and call
 * showInterstitialAd. That method shows the ad if loaded, records this in the drawer activity's
 * static adShownState, and loads a new ad.
 */
package com.norsalix.twittasave;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.norsalix.twittasave.activities_twt_down.Navi_Drawer_MainActivity_tw_dow;
import com.shots.twi.downlaoder.R;

public class onlinevideoMainActivity extends AppCompatActivity {

    /**
     * Stays "" when the starting intent carries no extras.
     */
    private String videoUrl = "";

    private ProgressBar progressBar;
    private InterstitialAd interstitialAd;

    /**
     * The listeners are attached before start so that the prepared, error and completion events
     * reach them.
     */
    private void playVideo() {
        VideoView videoview = (VideoView) findViewById(R.id.playvideo);
        Uri uri = Uri.parse(videoUrl);
        videoview.setVideoURI(uri);
        MediaController mediaController = new MediaController(this);
        videoview.setMediaController(mediaController);

        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.GONE);
                finish();
                return false;
            }
        });

        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Hide the progress bar once the video is ready
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                // The bar is hidden again on each video size change reported after preparation.
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoview.requestFocus();
        videoview.start();
    }

    public void showInterstitialAd() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // Set only when an ad was actually displayed, not when the load had not finished.
            Navi_Drawer_MainActivity_tw_dow.adShownState = 1;
        }
        interstitialAd = new InterstitialAd(this.getApplicationContext(), getApplicationContext().getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinevideo_main);
        this.setTitle("Video Player");
        this.getSupportActionBar().d(true);
        this.getSupportActionBar().e(true);

        // Facebook banner

        AdView adView = new AdView(this.getApplicationContext(), getString(R.string.fb_medium_rectangle), AdSize.BANNER_320_50);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        interstitialAd = new InterstitialAd(this.getApplicationContext(), getApplicationContext().getString(R.string.fb_interstitial));
        interstitialAd.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);

        Bundle extras = getIntent().getExtras();
        // Without extras, videoUrl keeps its default and playVideo still runs.
        if (extras != null) {
            videoUrl = extras.getString("vediourl");
        }
        playVideo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                showInterstitialAd();
                // Returning true consumes the home event, and every other item goes to the
                // superclass.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
