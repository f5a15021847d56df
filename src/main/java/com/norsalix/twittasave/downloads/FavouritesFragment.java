/*
 * Builds the favourite videos screen: favourites are loaded from a DownloadDao into a
 * DownloadAdapter on a grid, a banner ad is added, and a swipe reloads the list. The adapter,
 * grid, empty view and list are static so FavouriteClickListener can replace them after a toggle.
 * Each reload clears the old adapter, fetches favourites again and sets a new adapter on the grid.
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

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.norsalix.twittasave.activities_twt_down.DownloadDao;
import com.norsalix.twittasave.activities_twt_down.DownloadItem;
import com.norsalix.twittasave.activities_twt_down.Navi_Drawer_MainActivity_tw_dow;
import com.norsalix.twittasave.activities_twt_down.BackStackHandler;
import com.shots.twi.downlaoder.R;

import java.util.ArrayList;

public class FavouritesFragment extends b.j.a.c_2 {

    /**
     * Replaced on every load, and the old instance is cleared first, so code still holding it sees
     * an empty adapter.
     */
    public static DownloadAdapter adapter;
    public static GridView gridView;
    public static TextView emptyView;
    SwipeRefreshLayout refreshLayout;
    private static DownloadDao database;
    public static ArrayList<DownloadItem> favourites = new ArrayList<>();


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_fvrtvedios_gridview_main, container, false);

        b.j.a.d_2 activity = c();
        ((Navi_Drawer_MainActivity_tw_dow) activity).setBackHandler(new BackStackHandler(activity));

        c().setTitle("Favourite Videos");

        // database is static and is replaced each time the view is created.
        database = new DownloadDao(j());
        emptyView = (TextView) rootView.findViewById(R.id.NOtv);

        AdView adView = new AdView(c(), a(R.string.fb_medium_rectangle), AdSize.BANNER_320_50);
        LinearLayout adContainer = (LinearLayout)rootView.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        gridView = (GridView)rootView.findViewById(R.id.gridView_vid);
        // The adapter created next is given this same list object.
        favourites = database.getFavorites();
        adapter = new DownloadAdapter(j(), R.layout.downloads_fav_gridview_item_tw_dow, favourites);
        gridView.setAdapter(adapter);
        // The empty view is shown if the list is empty at creation or after a refresh.
        if (favourites.size()==0){
            gridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        // SwipeRefreshLayout
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById (R.id.swipe_container);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped first because the reload below finishes within this call.
                refreshLayout.setRefreshing(false);
                adapter.clear();
                favourites = database.getFavorites();
                adapter = new DownloadAdapter (j (), R.layout.downloads_fav_gridview_item_tw_dow, favourites);
                gridView.setAdapter(adapter);
                // Unlike the creation path, a refresh also shows the grid again once favourites
                // exist.
                gridView.setVisibility(favourites.size()==0 ? View.GONE : View.VISIBLE);
                emptyView.setVisibility(favourites.size()==0 ? View.VISIBLE : View.GONE);
            }
        });

        return rootView;
    }
}
