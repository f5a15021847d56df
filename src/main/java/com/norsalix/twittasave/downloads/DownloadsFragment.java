/*
 * Builds the downloaded-videos screen: it registers a back-stack handler with the hosting
 * activity, adds a banner ad and fills a grid from every DownloadDao record through
 * DownloadsAdapter. The list, adapter, grid and no-data view are static so that DownloadsAdapter's
 * dialog listeners can reload and replace them. They always refer to the views from the most
 * recent call to this method. Pull-to-refresh rereads the database and swaps in a new adapter.
 */
package com.norsalix.twittasave.downloads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.j.a.c_2;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.norsalix.twittasave.activities_twt_down.BackStackHandler;
import com.norsalix.twittasave.activities_twt_down.DownloadDao;
import com.norsalix.twittasave.activities_twt_down.DownloadItem;
import com.norsalix.twittasave.activities_twt_down.Navi_Drawer_MainActivity_tw_dow;
import com.shots.twi.downlaoder.R;

import java.util.ArrayList;

public class DownloadsFragment extends c_2 {
    /**
     * Replaced rather than mutated on each reload, and the current adapter wraps this same list
     * object.
     */
    public static ArrayList<DownloadItem> downloadList = new ArrayList<>();
    public static DownloadsAdapter adapter;
    private DownloadDao database;

    public static GridView gridView;
    public static TextView noDataView;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_downloadedvedios_gv_main_tw_dow, container, false);
        // The cast on the next line requires the returned object to be a
        // Navi_Drawer_MainActivity_tw_dow.
        BackStackHandler stackHandler = new BackStackHandler(c());
        ((Navi_Drawer_MainActivity_tw_dow) c()).setBackHandler(stackHandler);
        c().setTitle("Downloaded Videos");

        database = new DownloadDao(j());
        noDataView = (TextView) view.findViewById(R.id.NOtv);

        AdView adView = new AdView(this.j(), a(R.string.fb_medium_rectangle), AdSize.BANNER_320_50);

        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        gridView = (GridView) view.findViewById(R.id.gridView_vid);

        downloadList = database.getDownloads();

        adapter = new DownloadsAdapter(j(), R.layout.downloads_fav_gridview_item_tw_dow, downloadList);
        gridView.setAdapter(adapter);
        // An empty list hides the grid and shows the no-data text. The refresh below sets both
        // again from the reloaded list.
        if (downloadList.size() == 0) {
            gridView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once because the reload below finishes within this
                // call.
                swipeRefreshLayout.setRefreshing(false);
                // Clearing the old adapter also empties the list it wraps, which is the previous
                // downloadList, before the field is pointed at a freshly read list.
                adapter.clear();
                downloadList = database.getDownloads();
                adapter = new DownloadsAdapter(j(), R.layout.downloads_fav_gridview_item_tw_dow, downloadList);
                gridView.setAdapter(adapter);
                // Unlike the first check, both views are set in every case, so a grid hidden while
                // the list was empty shows again once downloads exist.
                gridView.setVisibility(downloadList.size() == 0 ? View.GONE : View.VISIBLE);
                noDataView.setVisibility(downloadList.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        return view;
    }


}
