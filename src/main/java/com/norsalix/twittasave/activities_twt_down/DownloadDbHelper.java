/*
 * Creates and versions the SQLite file that holds one table of download records: an auto-assigned
 * id, a file name, two URLs, a history-or-download marker and a favorite flag. The column
 * constants and the columns array follow the table's column order, which the DAO's positional
 * cursor reads rely on.
 */
package com.norsalix.twittasave.activities_twt_down;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper(Context context) {
        // Changing this version number makes the next open run onUpgrade or onDowngrade, and both
        // drop the table along with every stored row.
        super(context, DB_NAME, null, 1);



        System.out.println("DB Created");
    }

    private static final String DB_NAME = "TW_down.db";
    public static final String TABLE_NAME = "TwitTable";


    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_FILE_NAME = "_name";
    public static final String COLUMN_THUMB_URL = "_twitImageUrl";
    public static final String COLUMN_VIDEO_URL = "_phoneImageUrl";
    public static final String COLUMN_history_download = "_his_or_down";
    public static final String COLUMN_FAVORITE = "_fav_or_unfav";

    static final String[] columns = new String[]{COLUMN_ID, COLUMN_FILE_NAME, COLUMN_THUMB_URL, COLUMN_VIDEO_URL, COLUMN_history_download, COLUMN_FAVORITE};

    @Override
    public void onCreate(SQLiteDatabase db) {
        String DATABASE_CREATE = "CREATE TABLE " + TABLE_NAME +
                "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_FILE_NAME + " TEXT NOT NULL, " +
                COLUMN_THUMB_URL + "  TEXT, " + COLUMN_VIDEO_URL + " TEXT NOT NULL, " +
                COLUMN_history_download + " TEXT, " + COLUMN_FAVORITE + " TEXT );";
        db.execSQL(DATABASE_CREATE);
        System.out.println("Table Created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
        System.out.println("DB Updated");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Sending downgrades through onUpgrade replaces SQLiteOpenHelper's default, which throws
        // on a lower version, with a drop and recreate.
        onUpgrade(db, oldVersion, newVersion);
    }
}
