/*
 * The screen where a post link is pasted. Its one button checks the trimmed text, pulls the
 * numeric status id out of the link and starts Main_videoresult_tw_dow with that id in the extra
 * "statusid". On an empty or non-matching link it shows a toast and starts nothing. When the view
 * is built it registers a BackStackHandler, so back returns to the home screen, and it adds a
 * banner.
 */
package com.norsalix.twittasave.activities_twt_down;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import b.j.a.c_2;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.shots.twi.downlaoder.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the link of a post and opens its videos in Main_videoresult_tw_dow.
 */
public class DownloadPostFragment extends c_2 {

    private static final Pattern STATUS_ID = Pattern.compile("/status(?:es)?/(\\d+)");

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloadpost_tw_dow, container, false);
        ((Navi_Drawer_MainActivity_tw_dow) c()).setBackHandler(new BackStackHandler(c()));
        c().setTitle("Download Post");

        AdView adView = new AdView(c(), a(R.string.fb_medium_rectangle), AdSize.BANNER_320_50);
        ((LinearLayout) rootView.findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd();

        final EditText linkField = (EditText) rootView.findViewById(R.id.linkET);
        rootView.findViewById(R.id.downloadbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After trimming, a field holding only spaces counts as empty.
                String link = linkField.getText().toString().trim();
                if (link.isEmpty()) {
                    Toast.makeText(c(), "Please paste the link of a post", Toast.LENGTH_SHORT).show();
                    return;
                }
                Matcher matcher = STATUS_ID.matcher(link);
                if (!matcher.find()) {
                    Toast.makeText(c(), "This link is not a post", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(c(), Main_videoresult_tw_dow.class);
                // Only the captured digits are passed on. Main_videoresult_tw_dow puts them into
                // its query unchanged.
                intent.putExtra("statusid", matcher.group(1));
                a(intent);
            }
        });
        return rootView;
    }
}
