/*
 * Shows an HTML page bundled in the app's assets inside a WebView, under a toolbar and above a
 * banner ad, and keeps an interstitial ad ready for when the user leaves. onCreate builds the
 * views, starts loading both ads, then reads the asset into a string through readStream and hands
 * that string to the WebView. The back key and the toolbar home item both finish the activity and
 * then call showInterstitialAd. That method shows the ad if it has loaded and then starts loading
 * a fresh one into the same field.
 */
package com.norsalix.twittasave;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.shots.twi.downlaoder.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class Acitivty_Privacy extends AppCompatActivity {

    /**
     * Set in onCreate and replaced on every call to showInterstitialAd, so onCreate must have run
     * before either exit path uses it.
     */
    private InterstitialAd interstitialAd;

    /**
     * Decodes the whole stream as UTF-8 text in chunks of 1024 chars and returns it, for example
     * 1024 + 1024 + 452 for a 2500-char file. A null stream gives "", and closing the stream is
     * left to the caller.
     */
    public static String readStream(InputStream fis) throws IOException {
        if (fis == null)
            return "";
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        Reader reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        return writer.toString();
    }

    public void showInterstitialAd() {
        // The ad is shown only if its load has finished; if not, nothing appears and the instance
        // created below replaces the unfinished one.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        interstitialAd = new InterstitialAd(this.getApplicationContext(), getApplicationContext().getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        finish();
        showInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_fragment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().d(true);
            getSupportActionBar().e(true);
        }
        // Facebook banner

        AdView adView = new AdView(this.getApplicationContext(), getString(R.string.fb_medium_rectangle), AdSize.BANNER_320_50);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        interstitialAd = new InterstitialAd(this.getApplicationContext(), getApplicationContext().getString(R.string.fb_interstitial));
        interstitialAd.loadAd();

        WebView webcontent = (WebView) findViewById(R.id.webview_tool);

        WebSettings webSettings = webcontent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        AssetManager asset = getApplicationContext().getAssets();

        InputStream input = null;
        try {
            // If opening fails, the error is only printed and input stays null.
            input = asset.open("pixel.html", AssetManager.ACCESS_BUFFER);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            String data = readStream(input);
            input.close();
            // No base URL or history URL is given, and the content is declared as text/html in
            // UTF-8 to match how readStream decoded it.
            webcontent.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // This case has no return, so after finishing and the ad call the item still goes to
            // the superclass, whose result is returned.
            case android.R.id.home:
                finish();
                showInterstitialAd();
        }
        return super.onOptionsItemSelected(item);
    }

}
