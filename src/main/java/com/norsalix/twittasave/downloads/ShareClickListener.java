package com.norsalix.twittasave.downloads;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.norsalix.twittasave.activities_twt_down.Main_videoresult_tw_dow;

import java.io.File;

/**
 * Offers the item's file through an ACTION_SEND chooser.
 */
class ShareClickListener implements View.OnClickListener {
    final ItemMenuListener itemMenuListener;
    final AlertDialog dialog;

    ShareClickListener(ItemMenuListener itemMenuListener, AlertDialog dialog) {
        this.itemMenuListener = itemMenuListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The MIME type is video/mp4 whatever the file's extension.
        intent.setType("video/mp4");
        //Add file to share:
        String title = itemMenuListener.adapter.items.get(itemMenuListener.position).getTitle();
        // This path must match the one DownloadAdapter checks before showing a thumbnail. The
        // manifest's FileProvider serves it as a content Uri that the receiving app may read.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(itemMenuListener.adapter.context, itemMenuListener.adapter.context.getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + Main_videoresult_tw_dow.appName + "/" + title)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        itemMenuListener.adapter.context.startActivity(Intent.createChooser(intent, "Share image using"));
        dialog.dismiss();

    }
}
