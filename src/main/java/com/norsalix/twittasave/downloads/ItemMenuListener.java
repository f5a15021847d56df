/*
 * Opens the per-item menu dialog for one row, built from a custom layout with play, delete,
 * favourite and share entries. The delete entry is hidden and the favourite label follows the
 * item's flag. Each remaining entry gets a listener that is handed this object, so it can read the
 * adapter and position.
 */
package com.norsalix.twittasave.downloads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.shots.twi.downlaoder.R;

class ItemMenuListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    /**
     * Row index fixed when the row was bound; the item is looked up again from adapter.items at
     * click time.
     */
    final int position;

    ItemMenuListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }



    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(adapter.context);

        LayoutInflater factory = ((Activity) adapter.context).getLayoutInflater();
        View view = factory.inflate(R.layout.customdialog_tw_dow, null);
        LinearLayout playbtn_menu = (LinearLayout) view.findViewById(R.id.playbtn);
        LinearLayout delbtn_menu = (LinearLayout) view.findViewById(R.id.deletebtn);
        LinearLayout favbtn_menu = (LinearLayout) view.findViewById(R.id.favbtn);
        TextView favtv = (TextView) view.findViewById(R.id.favtv);
        LinearLayout sharebtn_menu = (LinearLayout) view.findViewById(R.id.sharebtn);
        dialogBuilder.b(view);
        AlertDialog alertDialog = dialogBuilder.c();

        delbtn_menu.setVisibility(View.GONE);
        // "1" means favourite, as in FavouriteClickListener. This check is case-sensitive, and a
        // null flag throws.
        if (adapter.items.get(position).getFavorite().equals("1")){
            favtv.setText("Unfavourite");
        }
       else{
            favtv.setText("Favourite");
        }
        // All three listeners receive the same dialog, so each can dismiss it after acting.
        playbtn_menu.setOnClickListener(new PlayClickListener(this,alertDialog));
        favbtn_menu.setOnClickListener(new FavouriteClickListener(this,favtv,alertDialog));

        sharebtn_menu.setOnClickListener(new ShareClickListener(this,alertDialog));

    }
}
