/*
 * Starts the full-view player activity for the menu's item, then closes the menu dialog.
 */
package com.norsalix.twittasave.downloads;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.norsalix.twittasave.activities_twt_down.vediofullview_tw_dow;

class PlayClickListener implements View.OnClickListener {
    final ItemMenuListener itemMenuListener;
    final AlertDialog dialog;

    PlayClickListener(ItemMenuListener itemMenuListener, AlertDialog dialog) {
        this.itemMenuListener = itemMenuListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Read at click time from the adapter's list, using the position fixed when the row was
        // bound.
        String title = itemMenuListener.adapter.items.get(itemMenuListener.position).getTitle();
        Intent playintent = new Intent(itemMenuListener.adapter.context, vediofullview_tw_dow.class);
        // Only the title is sent, under the key "vedioname"; the receiving activity gets no folder
        // or path.
        playintent.putExtra("vedioname", title);
        itemMenuListener.adapter.context.startActivity(playintent);
        dialog.dismiss();
    }

}
