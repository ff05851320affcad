/*
 * Stores favourited videos in one SQLite table, one row per video keyed by its id, with the fields
 * of ModelVideoList kept as text. Adding writes a row with is_fav set to "1". Checking looks for
 * that id with the flag set. Listing reads every row back into new model objects, and deleting
 * removes rows by id. Each method opens a connection through the helper, and the table is created
 * on first open and rebuilt whenever the version number goes up.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;

import java.util.ArrayList;

public class Database extends SQLiteOpenHelper {


    /**
     * Name of the database file on the device. A different name would start with an empty store.
     */
    private static final String DATABASE_NAME = "VideoStatus2018";

    private static final String TABLE_BOOKMARK = "bookmark";

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_IMAGE_URL = "imgurl";
    private static final String KEY_VIDEO_URL = "videourl";
    private static final String KEY_TAG = "tag";
    private static final String KEY_DOWNLOAD = "downloads";
    private static final String KEY_VIEW = "view";
    private static final String KEY_SHARE = "share";
    private static final String KEY_STATUS = "status";
    private static final String KEY_DATE_TIME = "datetime";
    private static final String KEY_IS_FAVOURITE = "is_fav";

    /**
     * Raising this runs onUpgrade on existing installs, which drops the table and so erases all
     * saved favourites.
     */
    private static final int DATABASE_VERSION = 8;

    // Creating table
    private static final String CREATE_TABLE_BOOKMARK = "CREATE TABLE "
            + TABLE_BOOKMARK + "(" +
            KEY_ID + " INTEGER PRIMARY KEY," +
            KEY_NAME + " TEXT," +
            KEY_IMAGE_URL + " TEXT," +
            KEY_VIDEO_URL + " TEXT," +
            KEY_TAG + " TEXT," +
            KEY_DOWNLOAD + " TEXT," +
            KEY_VIEW + " TEXT" + "," +
            KEY_SHARE + " TEXT" + "," +
            KEY_STATUS + " TEXT" + "," +
            KEY_DATE_TIME + " TEXT" + "," +
            KEY_IS_FAVOURITE + " TEXT" + ")";

    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_BOOKMARK);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);

        // Create tables again
        onCreate(db);
    }


    /*
     * Adding a favourite
     */
    public void addFavouriteStatus(ModelVideoList modelVideoList) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // id is the INTEGER PRIMARY KEY, so adding a video that is already stored violates the
        // key. insert reports this by returning -1 rather than throwing, and the existing row
        // stays as it was.
        values.put(KEY_ID, modelVideoList.getId());
        values.put(KEY_NAME, modelVideoList.getName());
        values.put(KEY_IMAGE_URL, modelVideoList.getImgurl());
        values.put(KEY_VIDEO_URL, modelVideoList.getVideourl());
        values.put(KEY_TAG, modelVideoList.getTag());
        values.put(KEY_DOWNLOAD, modelVideoList.getDownloads());
        values.put(KEY_VIEW, modelVideoList.getView());
        values.put(KEY_SHARE, modelVideoList.getShare());
        values.put(KEY_STATUS, modelVideoList.getStatus());
        values.put(KEY_DATE_TIME, modelVideoList.getDatetime());
        // This is the flag checkFavourite filters on. It is stored as the text "1", and the
        // query's bare 1 still matches because the TEXT column converts it to text before
        // comparing.
        values.put(KEY_IS_FAVOURITE, "1");

        // Inserting Row
        db.insert(TABLE_BOOKMARK, null, values);
        // Closes the helper's connection. Later calls reopen it through getWritableDatabase or
        // getReadableDatabase.
        db.close(); // Closing database connection
    }


    public ArrayList<ModelVideoList> getAllFavouriteStatus() {

        Cursor cursor;
        ArrayList<ModelVideoList> mFavouriteList = new ArrayList<ModelVideoList>();
        // Every row is read regardless of is_fav, and that flag is not copied back into the model.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_BOOKMARK;
        cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                ModelVideoList modelVideoList = new ModelVideoList();
                // The integer key comes back as a string through getString, matching the String id
                // the model uses elsewhere.
                modelVideoList.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                modelVideoList.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                modelVideoList.setImgurl(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_URL)));
                modelVideoList.setVideourl(cursor.getString(cursor.getColumnIndex(KEY_VIDEO_URL)));
                modelVideoList.setTag(cursor.getString(cursor.getColumnIndex(KEY_TAG)));
                modelVideoList.setDownloads(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOAD)));
                modelVideoList.setView(cursor.getString(cursor.getColumnIndex(KEY_VIEW)));
                modelVideoList.setShare(cursor.getString(cursor.getColumnIndex(KEY_SHARE)));
                modelVideoList.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
                modelVideoList.setDatetime(cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME)));
                mFavouriteList.add(modelVideoList);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mFavouriteList;
    }

    public Boolean checkFavourite(String id) {
        if (id == null) {
            // A null id never matches a row
            return false;
        }
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // The id is bound as a query argument, while the is_fav test is written into the SQL text.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT  * FROM " + TABLE_BOOKMARK + " where " + KEY_ID + "=? and " + KEY_IS_FAVOURITE + "=" + 1, new String[]{id});
        // Only existence matters, so a count above zero means the video is a favourite.
        boolean check = cursor.getCount() > 0;
        cursor.close();
        return check;
    }


    /*
     * Deleting a favourite
     */
    public void deleteFavouriteStatus(String videoId) {
        // Removes the whole row rather than clearing is_fav, so the video also drops out of
        // getAllFavouriteStatus. An id with no row deletes nothing, and a null id is passed
        // through String.valueOf as the text "null".
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BOOKMARK, KEY_ID + " = ?",
                new String[]{String.valueOf(videoId)});
    }
}
