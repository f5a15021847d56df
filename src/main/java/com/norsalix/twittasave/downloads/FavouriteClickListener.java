/*
 * Toggles the favourite flag of the menu's item in the database, closes the menu, then reloads the
 * favourites screen from the database. It writes the favourites screen's static adapter, list and
 * grid directly, so that screen's view must have been created before this runs.
 */
package com.norsalix.twittasave.downloads;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.shots.twi.downlaoder.R;

class FavouriteClickListener implements View.OnClickListener {
    final ItemMenuListener itemMenuListener;
    final TextView favText;
    final AlertDialog dialog;

    FavouriteClickListener(ItemMenuListener itemMenuListener, TextView favText, AlertDialog dialog) {
        this.itemMenuListener = itemMenuListener;
        this.favText = favText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String index = String.valueOf(itemMenuListener.adapter.items.get (itemMenuListener.position).getIndex());
        // A flag of "1" becomes "0", and anything else becomes "1"; a null flag throws here.
        if (itemMenuListener.adapter.items.get (itemMenuListener.position).getFavorite().equalsIgnoreCase("1")) { //1 is flag for favorites
            itemMenuListener.adapter.database.updateFavorite (index, "0");
            favText.setText("Favourite");
        } else {
            itemMenuListener.adapter.database.updateFavorite (index, "1");
            favText.setText("unfavourite");
        }
        dialog.dismiss();
        // The adapter is rebuilt from the database rather than edited in place, so the grid
        // reflects the stored flags after the update.
        FavouritesFragment.adapter.clear();
        FavouritesFragment.favourites = itemMenuListener.adapter.database.getFavorites();
        FavouritesFragment.adapter = new DownloadAdapter (itemMenuListener.adapter.getContext(), R.layout.downloads_fav_gridview_item_tw_dow, FavouritesFragment.favourites);
        FavouritesFragment.gridView.setAdapter(FavouritesFragment.adapter);
        FavouritesFragment.adapter.notifyDataSetChanged();
        // Only the empty case changes visibility here; a non-empty result leaves the grid and
        // empty view as they were.
        if (FavouritesFragment.favourites.size()==0){
            FavouritesFragment.gridView.setVisibility(View.GONE);
            FavouritesFragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
