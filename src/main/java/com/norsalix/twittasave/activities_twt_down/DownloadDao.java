/*
 * Stores and reads download records in the table DownloadDbHelper defines, mapping each cursor row
 * to a DownloadItem by column position: 0 id, 1 file name, 2 thumbnail URL, 3 video URL, 4 marker,
 * 5 favorite flag. Each method gets the database from the helper itself, so calls need no set
 * order; saveDownload and deleteDownload close it afterward, while the others close only their
 * cursor. Both list methods scan every row with the newest id first and keep only mp4 entries
 * marked "download".
 */
package com.norsalix.twittasave.activities_twt_down;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DownloadDao {
    /**
     * Only saveDownload assigns this field; every other method declares a local of the same name
     * that shadows it.
     */
    private SQLiteDatabase database;
    private DownloadDbHelper dbHelper;

    public DownloadDao(Context con) {
        dbHelper = new DownloadDbHelper(con);
    }

    public ArrayList<DownloadItem> getDownloads() {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ArrayList<DownloadItem> returnable = new ArrayList<>();
        // Descending _id puts the most recently inserted rows first; all filtering happens in Java
        // below, not in the query.
        Cursor cursor = database.rawQuery("SELECT  * FROM " + DownloadDbHelper.TABLE_NAME + " order by " + DownloadDbHelper.COLUMN_ID + " DESC", null);
        if (cursor.moveToFirst()) {
            do {
                DownloadItem item = new DownloadItem();
                item.setIndex(Integer.parseInt(cursor.getString(0)));
                item.setTitle(cursor.getString(1));
                item.setThumbUrl(cursor.getString(2));
                item.setVideoUrl(cursor.getString(3));
                // Column 4 is the history-or-download marker and column 5 the favorite flag.
                item.setHistoryOrDownload(cursor.getString(4));
                item.setFavorite(cursor.getString(5));

                // The extension is whatever follows the last dot, compared ignoring case:
                // "clip.MP4" gives dotPosition 4 and "MP4", which passes, while "clip.mp4.tmp"
                // gives "tmp" and is skipped; with no dot, -1 + 1 = 0 takes the whole title.
                int dotPosition = item.getTitle().lastIndexOf('.');
                String extension = item.getTitle().substring(dotPosition + 1);

                String historyOrDownload = item.getHistoryOrDownload();

                // only downloaded mp4 entries are listed
                if (extension.equalsIgnoreCase("mp4")) {
                    if(historyOrDownload.equalsIgnoreCase("download")) {
                        returnable.add(item);
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return returnable;
    }

    /**
     * Writes every field except the index, since _id comes from AUTOINCREMENT; an item learns its
     * id only when a list method reads the row back.
     */
    public void saveDownload(DownloadItem downloadItem) {
        database = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DownloadDbHelper.COLUMN_FILE_NAME, downloadItem.getTitle());
        values.put(DownloadDbHelper.COLUMN_THUMB_URL, downloadItem.getThumbUrl());
        values.put(DownloadDbHelper.COLUMN_VIDEO_URL, downloadItem.getVideoUrl());
        values.put(DownloadDbHelper.COLUMN_history_download, downloadItem.getHistoryOrDownload());
        values.put(DownloadDbHelper.COLUMN_FAVORITE, downloadItem.getFavorite());
        database.insert(DownloadDbHelper.TABLE_NAME, null, values);
        System.out.println("Record Added");

        database.close();

    }

    public boolean isDownloaded(String url) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // The "download" marker is passed as a selection argument rather than spliced into the SQL
        // text.
        Cursor cursor = database.query(DownloadDbHelper.TABLE_NAME, DownloadDbHelper.columns, DownloadDbHelper.COLUMN_history_download + "=?",
                new String[]{"download"}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                // Index 2 is the thumbnail URL column, so url must equal a stored thumbnail URL
                // exactly, case included; the first hit closes the cursor before returning true.
                String thumbnail = cursor.getString(2);
                if (thumbnail.equals(url)) {
                    cursor.close();
                    return true;
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return false;
    }

    public boolean updateFavorite(String id, String favorite) {

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues args = new ContentValues();
        args.put(DownloadDbHelper.COLUMN_ID, id);
        args.put(DownloadDbHelper.COLUMN_FAVORITE, favorite);
        // True when at least one row changed; an id matching no row gives 0 and false.
        // getFavorites lists a row only when this value is exactly "1".
        return database.update(DownloadDbHelper.TABLE_NAME, args, DownloadDbHelper.COLUMN_ID + " = ?", new String[]{id}) > 0;
    }

    public int countRecords() {


        SQLiteDatabase database = dbHelper.getWritableDatabase();

        // Counts every row, whatever its marker, extension or favorite flag, so the count can
        // exceed what getDownloads returns.
        Cursor cursor = database.rawQuery("SELECT  * FROM " + DownloadDbHelper.TABLE_NAME, null);

        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    public void deleteDownload(DownloadItem downloadItem) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Rows are matched on the item's index, so the item must carry the _id read back from the
        // table; an index that matches no row deletes nothing.
        database.delete(DownloadDbHelper.TABLE_NAME, DownloadDbHelper.COLUMN_ID + " = ?", new String[]{String.valueOf(downloadItem.getIndex())});
        System.out.println("Record Deleted");
        database.close();
    }

    public ArrayList<DownloadItem> getFavorites() {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ArrayList<DownloadItem> returnable = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT  * FROM " + DownloadDbHelper.TABLE_NAME + " order by " + DownloadDbHelper.COLUMN_ID + " DESC", null);
        if (cursor.moveToFirst()) {
            do {
                // The flag is checked before any item is built and must equal "1" exactly; the mp4
                // and "download" filters then work as in getDownloads.
                String favorite = cursor.getString(5);
                if (favorite.equals("1")) {
                    DownloadItem item = new DownloadItem();
                    item.setIndex(Integer.parseInt(cursor.getString(0)));
                    item.setTitle(cursor.getString(1));
                    item.setThumbUrl(cursor.getString(2));
                    item.setVideoUrl(cursor.getString(3));
                    item.setHistoryOrDownload(cursor.getString(4));
                    item.setFavorite(cursor.getString(5));

                    int dotPosition = item.getTitle().lastIndexOf('.');
                    String extension = item.getTitle().substring(dotPosition + 1);

                    String historyOrDownload = item.getHistoryOrDownload();


                    if (extension.equalsIgnoreCase("mp4")) {
                        if(historyOrDownload.equalsIgnoreCase("download")) {
                            returnable.add(item);
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return returnable;
    }
}
