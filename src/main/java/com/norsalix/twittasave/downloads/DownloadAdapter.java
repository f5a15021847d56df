/*
 * Shows downloaded items as rows, each with its title and a thumbnail taken from the item's file
 * in the app's download folder. Each bound row gets an ItemMenuListener that holds this adapter
 * and the row position. The menu's listeners reach back through it to the items list and to the
 * DownloadDao this adapter opens. The context must be an Activity, since inflation casts it to
 * one.
 */
package com.norsalix.twittasave.downloads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a_2;
import c.a.a.g_2;

import com.norsalix.twittasave.activities_twt_down.DownloadDao;
import com.norsalix.twittasave.activities_twt_down.DownloadItem;
import com.norsalix.twittasave.activities_twt_down.Main_videoresult_tw_dow;
import com.shots.twi.downlaoder.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadAdapter extends ArrayAdapter {
    /**
     * Row layout inflated for each new row; the favourites screen passes its grid item layout
     * here.
     */
    private int layoutResId;
    /**
     * Scratch value that is overwritten on each bind and read only within getView.
     */
    private String fileExtension;

    Context context;
    DownloadDao database;
    /**
     * Public because the menu listeners look up items by row position in this same list.
     */
    public ArrayList<DownloadItem> items;

    public DownloadAdapter(Context context, int layoutResId, ArrayList<DownloadItem> items) {
        super(context, layoutResId, items);
        this.layoutResId = layoutResId;
        this.context = context;
        database = new DownloadDao(context);
        this.items = items;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTV);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // set on every bind so recycled views open the menu for their current item
        convertView.setOnClickListener(new ItemMenuListener(this,position));

        DownloadItem item = items.get(position);


        File file;
        // The path is external storage, then the Downloads directory, then the app folder name,
        // then the title, so a title "clip.mp4" gives .../Download/<appName>/clip.mp4.
        file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + Main_videoresult_tw_dow.appName + "/" + item.getTitle());

        // If the file is missing, no thumbnail is loaded, a recycled image is cleared and only the
        // title is set.
        if (file.exists())
        {
            // The extension is everything after the last dot, so "clip.MP4" gives "MP4", which
            // matches mp4 ignoring case. A title with no dot gives -1 here, so the whole title is
            // used as the extension.
            int i = item.getTitle().lastIndexOf('.');
            fileExtension = item.getTitle().substring(i+1);
            if (fileExtension.equalsIgnoreCase("mp4"))
            {
               a_2 request = g_2.b(context).a(file.getAbsoluteFile()).i();
                request.a_6(R.drawable.buttonplay);
                request.a(holder.thumbnailView);
            }
            else {
                Uri uri = Uri.fromFile(file);
                g_2.b(context).a(uri).a(holder.thumbnailView);
            }
        }
        else {
            // A recycled view could still show the previous item's image.
            holder.thumbnailView.setImageDrawable(null);
        }


        holder.titleView.setText(item.getTitle());

        return convertView;

    }

    static class ViewHolder {
        TextView titleView;
        ImageView thumbnailView;
    }
}
