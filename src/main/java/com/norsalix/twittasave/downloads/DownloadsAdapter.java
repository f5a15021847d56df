/*
 * Binds stored download records to grid cells, each showing the item's title and a thumbnail
 * loaded from the file under the external Downloads folder's appName subfolder. Tapping a cell
 * opens a custom dialog with play, delete, favourite and share buttons. Each button's listener
 * reaches the adapter's items, context and DownloadDao through the OptionsDialogListener that
 * built the dialog, using the position the cell was bound with. Delete and favourite refresh the
 * grid through DownloadsFragment's static adapter, list and views, so the fragment must have
 * created those first. A successful file delete triggers a media rescan of that path.
 */
package com.norsalix.twittasave.downloads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import c.a.a.a_2;
import c.a.a.g_2;

import com.norsalix.twittasave.activities_twt_down.DownloadDao;
import com.norsalix.twittasave.activities_twt_down.DownloadItem;
import com.norsalix.twittasave.activities_twt_down.Main_videoresult_tw_dow;
import com.norsalix.twittasave.activities_twt_down.vediofullview_tw_dow;
import com.shots.twi.downlaoder.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadsAdapter extends ArrayAdapter {
    /**
     * The same list is passed to the ArrayAdapter superclass, so removing an element here also
     * changes what the adapter reports.
     */
    public ArrayList<DownloadItem> items;
    DownloadDao database;
    private int layoutId;
    Context context;
    /**
     * Overwritten in getView by the extension of the last bound item whose file exists, and read
     * only there.
     */
    private String extension;

    public DownloadsAdapter(Context context, int layoutId, ArrayList<DownloadItem> items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        this.context = context;
        this.database = new DownloadDao(context);
        this.items = items;
    }

    /**
     * Holds a cell's views as its tag, so a recycled cell skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView title;
        ImageView thumbnail;
    }

    /**
     * A new instance is attached each time a cell is bound, and position is the index into items
     * at that time. The nested listeners read the adapter and position back through it.
     */
    class OptionsDialogListener implements View.OnClickListener {

        final int position;
        final DownloadsAdapter adapter;

        OptionsDialogListener(DownloadsAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        class PlayClickListener implements View.OnClickListener {
            final OptionsDialogListener listener;
            final AlertDialog dialog;

            PlayClickListener(OptionsDialogListener listener, AlertDialog dialog) {
                this.listener = listener;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                // Only the title goes to the player, in the "vedioname" extra, and no full path is
                // sent.
                String title = listener.adapter.items.get(listener.position).getTitle();
                Intent intent = new Intent(listener.adapter.context, vediofullview_tw_dow.class);
                intent.putExtra("vedioname", title);
                listener.adapter.context.startActivity(intent);
                dialog.dismiss();
            }
        }

        class DeleteClickListener implements View.OnClickListener {
            final OptionsDialogListener listener;
            final AlertDialog dialog;

            DeleteClickListener(OptionsDialogListener listener, AlertDialog dialog) {
                this.listener = listener;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                // While the item is still in the list, its database row is removed and the file at
                // its video URL is deleted. Only then is it removed by position and the grid
                // redrawn through the fragment's static adapter.
                listener.adapter.database.deleteDownload(listener.adapter.items.get(listener.position));
                listener.adapter.deleteFile(listener.adapter.items.get(listener.position).getVideoUrl());
                listener.adapter.items.remove(listener.position);
                dialog.dismiss();
                DownloadsFragment.adapter.notifyDataSetChanged();
            }

        }

        class FavouriteClickListener implements View.OnClickListener {
            final OptionsDialogListener listener;
            final TextView favouriteView;
            final AlertDialog dialog;

            FavouriteClickListener(OptionsDialogListener listener, TextView favouriteView, AlertDialog dialog) {
                this.listener = listener;
                this.favouriteView = favouriteView;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                String id = String.valueOf(listener.adapter.items.get(listener.position).getIndex());

                // "1" means favourite, anything else means not. The database row is keyed by the item's index as a string.
                if (listener.adapter.items.get(listener.position).getFavorite().equalsIgnoreCase("1")) {
                    // Only the database is updated here and the in-memory item keeps its old flag,
                    // so the list is reread from the database below.
                    listener.adapter.database.updateFavorite(id, "0");
                    favouriteView.setText("Favourite");
                } else {
                    listener.adapter.database.updateFavorite(id, "1");
                    favouriteView.setText("unfavourite");
                }
                dialog.dismiss();

                // Instead of updating in place, the old adapter is cleared, downloads are reread
                // and a new adapter is set on the grid. After this, the fragment's static fields
                // refer to the new list and adapter.
                DownloadsFragment.adapter.clear();
                DownloadsFragment.downloadList = listener.adapter.database.getDownloads();
                DownloadsFragment.adapter = new DownloadsAdapter(listener.adapter.getContext(), R.layout.downloads_fav_gridview_item_tw_dow, DownloadsFragment.downloadList);
                DownloadsFragment.gridView.setAdapter(DownloadsFragment.adapter);
                DownloadsFragment.adapter.notifyDataSetChanged();

                // Visibility changes only when the list is empty; a non-empty result leaves the
                // grid and the no-data text as they were.
                if (DownloadsFragment.downloadList.size() == 0) {
                    DownloadsFragment.gridView.setVisibility(View.GONE);
                    DownloadsFragment.noDataView.setVisibility(View.VISIBLE);
                }
            }
        }

        class ShareClickListener implements View.OnClickListener {

            final OptionsDialogListener listener;
            final AlertDialog dialog;

            ShareClickListener(OptionsDialogListener listener, AlertDialog dialog) {
                this.listener = listener;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                String title = listener.adapter.items.get(listener.position).getTitle();
                // The stream URI is built from the same Downloads/appName/title path that getView
                // checks, as a content Uri of the manifest's FileProvider with read access granted.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(listener.adapter.context, listener.adapter.context.getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + Main_videoresult_tw_dow.appName + "/" + title)));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The share is offered through a system chooser and not sent to a fixed app.
                listener.adapter.context.startActivity(Intent.createChooser(shareIntent, "Share image using"));
                dialog.dismiss();
            }
        }

        @Override
        public void onClick(View v) {

            // The dialog view is inflated with the adapter's context, which the cast requires to
            // be an Activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            LayoutInflater inflater = ((Activity) adapter.context).getLayoutInflater();
            View view = inflater.inflate(R.layout.customdialog_tw_dow, null);

            LinearLayout play = (LinearLayout) view.findViewById(R.id.playbtn);
            LinearLayout delete = (LinearLayout) view.findViewById(R.id.deletebtn);
            LinearLayout favourite = (LinearLayout) view.findViewById(R.id.favbtn);
            TextView favouriteView = (TextView) view.findViewById(R.id.favtv);
            LinearLayout share = (LinearLayout) view.findViewById(R.id.sharebtn);
            builder.b(view);

            AlertDialog dialog = builder.c();
            // The label follows the stored flag, so "1" shows "Unfavourite" and any other value
            // shows "Favourite".
            String status = adapter.items.get(position).getFavorite();
            favouriteView.setText(status.equals("1") ? "Unfavourite" : "Favourite");
            play.setOnClickListener(new PlayClickListener(this, dialog));
            delete.setOnClickListener(new DeleteClickListener(this, dialog));
            favourite.setOnClickListener(new FavouriteClickListener(this, favouriteView, dialog));
            share.setOnClickListener(new ShareClickListener(this, dialog));

        }
    }


    /**
     * Called by deleteFile only after a successful delete, so the media index drops the removed
     * file.
     */
    public void scanMediaStorage(String path) {

        // Below API 14, a media-mounted broadcast asks for a rescan. From API 14 on, the given
        // path is scanned through MediaScannerConnection and the result is only logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Log.e("-->", " < 14");
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } else {
            Log.e("-->", " >= 14");
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Log.e("ExternalStorage", "Scanned " + path + ":");
                    Log.e("ExternalStorage", "-> uri=" + uri);
                }
            });
        }
    }

    /**
     * Does nothing if no file exists at the path and only logs a failed delete. A rescan follows
     * only a delete that succeeded.
     */
    public void deleteFile(String path) {
        File file = new File(path);


        if (file.exists()) {
            if (file.delete()) {
                Log.e("-->", "file Deleted :" + path);
                scanMediaStorage(path);
            } else {
                Log.e("-->", "file not Deleted :" + path);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new cell is inflated only when there is no recycled view to reuse, and its holder is
        // created and stored once.
        if (convertView == null) {
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            convertView = layoutInflater.inflate(layoutId, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.title = (TextView) convertView.findViewById(R.id.titleTV);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.image);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Recycled views must point at the current position
        convertView.setOnClickListener(new OptionsDialogListener(this, position));

        // Each cell is bound by position, so the title, thumbnail and click listener all come from
        // the same item.
        DownloadItem downloadItem = items.get(position);


        // A thumbnail is loaded only when the file exists under Downloads/appName/title. Otherwise
        // a recycled ImageView is cleared of its previous image.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + Main_videoresult_tw_dow.appName + "/" +downloadItem.getTitle());
        if (file.exists()) {
            // The extension is the text after the last '.', for example "a.b.MP4" gives "MP4",
            // which matches case-insensitively. With no dot, lastIndexOf returns -1 and
            // substring(0) returns the whole title, for example "clip".
            int i = downloadItem.getTitle().lastIndexOf('.');
            extension = downloadItem.getTitle().substring(i + 1);
            if (extension.equalsIgnoreCase("mp4")) {
                // For mp4 files, a request is built from the file, given the buttonplay drawable
                // and then bound to the thumbnail. Other files are loaded from their file Uri
                // instead.
                a_2 request = g_2.b(context).a(file.getAbsoluteFile()).i();
                request.a_6(R.drawable.buttonplay);
                request.a(viewHolder.thumbnail);
            } else {
                Uri uri = Uri.fromFile(file);
                g_2.b(context).a(uri).a(viewHolder.thumbnail);
            }
        } else {
            viewHolder.thumbnail.setImageDrawable(null);
        }

        viewHolder.title.setText(downloadItem.getTitle());
        return convertView;
    }
}
