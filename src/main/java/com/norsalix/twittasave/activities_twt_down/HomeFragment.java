/*
 * Builds the home screen: it inflates the layout, clears the static backHandler, sets a fixed
 * title and wires each tappable view. The privacy card passes an Acitivty_Privacy intent to a, two
 * promo rows pass ACTION_VIEW store intents, and three cards each hand a new fragment to
 * R.id.content_frame. A banner ad is created and loaded in the same pass, so each call to a
 * rebuilds every listener and makes a fresh ad view.
 */
package com.norsalix.twittasave.activities_twt_down;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import b.j.a.c_2;
import b.j.a.m;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.norsalix.twittasave.Acitivty_Privacy;
import com.norsalix.twittasave.downloads.DownloadsFragment;
import com.norsalix.twittasave.downloads.FavouritesFragment;
import com.shots.twi.downlaoder.R;

public class HomeFragment extends c_2 {

    CardView downloadPostCard;
    CardView downloadsCard;
    CardView favoritesCard;
    CardView privacyCard;

    /**
     * Inflates with attachToRoot false, so the view is only returned and not added to container
     * here.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_home_main_tw_dow, container, false);

        // Reset on every build, so a value left in the static backHandler by another screen does
        // not carry over into this one.
        Navi_Drawer_MainActivity_tw_dow.backHandler = null;
        c().setTitle("Twitter Downloader");

        downloadPostCard = (CardView)rootView.findViewById(R.id.downloadpostbtn);
        downloadsCard = (CardView)rootView.findViewById(R.id.downloadsbtn);
        favoritesCard = (CardView)rootView.findViewById(R.id.favbtn);
        privacyCard = (CardView)rootView.findViewById(R.id.ppbtn);

        privacyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent privacyIntent = new Intent(c(), Acitivty_Privacy.class);
                a(privacyIntent);
            }
        });

        // The placement id comes from the fb_medium_rectangle string at 320x50 banner size, and
        // the ad is requested as soon as the view sits in banner_container.
        AdView adView = new AdView(c(), a(R.string.fb_medium_rectangle), AdSize.BANNER_320_50);
        ((LinearLayout)rootView.findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd();

        RelativeLayout app1btn = (RelativeLayout) rootView.findViewById(R.id.app1btn);
        app1btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while the intent is built or handed to a is caught and
                // reported with a short toast, so it does not propagate; the thanks toast shows
                // once a returns, not after anything is installed.
                try {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.firstapp"));
                    a(viewIntent);
                    Toast.makeText(c(), "Thanks for Downloading New Application", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    Toast.makeText(c(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Works like the first row and differs only in the package id inside the store URL.
        RelativeLayout app2Btn = (RelativeLayout) rootView.findViewById(R.id.app2btn);
        app2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.secondapp"));
                    a(viewIntent);
                    Toast.makeText(c(), "Thanks for Downloading New Application", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    Toast.makeText(c(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each card builds a new fragment and makes three calls on the m from c().e().a(): it
        // passes the fragment with R.id.content_frame and a tag, then calls a(null), then a().
        downloadPostCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadPostFragment fragment=new DownloadPostFragment();
                m ft= c().e().a();
                // All three cards use the tag "findThisFragment", so the tag alone does not tell
                // the three fragments apart.
                ft.a(R.id.content_frame, fragment, "findThisFragment");
                ft.a(null);
                ft.a();
            }
        });
        downloadsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadsFragment fragment =new DownloadsFragment();
                m ft = c().e().a();
                ft.a(R.id.content_frame, fragment, "findThisFragment");
                ft.a(null);
                ft.a();
            }
        });
        favoritesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavouritesFragment fragment = new FavouritesFragment();
                m ft = c().e().a();
                ft.a(R.id.content_frame, fragment, "findThisFragment");
                ft.a(null);
                ft.a();
            }
        });

        return rootView;
    }
}
