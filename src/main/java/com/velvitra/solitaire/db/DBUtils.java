/*
 * Wraps the SQLite database behind a lazily created shared instance and handles the ad display
 * counts. Writes upsert one row per ad id inside a transaction. Reads return that row's count, day
 * and time as an int array, or zeros when no row exists.
 */
package com.velvitra.solitaire.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.IOException;

public class DBUtils {

    private final DBHelper mDbHelper;

    private SQLiteDatabase mDb;

    private static DBUtils dbUtils;

    /**
     * Double-checked locking creates the instance once. Only the first caller's context builds the
     * helper, and later contexts are ignored.
     */
    public static DBUtils getInstance(Context context) {
        if (dbUtils == null) {
            synchronized (DBUtils.class) {
                if (dbUtils == null) {
                    dbUtils = new DBUtils(context);
                }
            }
        }
        return dbUtils;
    }

    /**
     * The constructor is public, so code can build its own instance outside the shared one.
     */
    public DBUtils(Context context) {
        mDbHelper = new DBHelper(context, DBConstants.DB_NAME, 10);
    }

    /**
     * Stores the count, day and time for adId, replacing any earlier row for that id.
     */
    public void insertAdShowNum(int adId, String adPic, int adShowNum, int day, long showTime) {
        mDb = mDbHelper.getWritableDatabase();
        mDb.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(DBConstants.Ad_Show_Num_Id, adId);
        values.put(DBConstants.Ad_Show_Num_Pic, adPic);
        values.put(DBConstants.Ad_Show_Num_Num, adShowNum);
        values.put(DBConstants.Ad_Show_Num_Day, day);
        values.put(DBConstants.Ad_Show_Num_Time, showTime);
        try {
            // Replace removes any existing row with the same ad_id key before inserting, so a
            // second call for ad 5 leaves one row holding the newer values. If it throws, the
            // transaction is never marked successful, and endTransaction then rolls it back.
            mDb.replace(DBConstants.TABLE_Ad_Show_Num, null, values);
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDb.endTransaction();
        }
    }


    /*查询广告展示次数,最后显示日期*/
    public int[] queryAdShowNum(int adId) {
        // The result array is {show count, day, time}. It stays all zeros when the ad has no row
        // or the query fails.
        mDb = mDbHelper.getWritableDatabase();
        mDb.beginTransaction();
        int[] result = new int[3];
        Cursor cursor = null;
        try {
            String selection = String.format("%s = ?", DBConstants.Ad_Show_Num_Id);
            String[] selectionArgs = {String.format("%s", adId),};
            cursor = mDb.query(DBConstants.TABLE_Ad_Show_Num, null, selection, selectionArgs, null, null, null);
            // Only the first row is read, and the primary key allows at most one.
            if (cursor.moveToNext()) {
                result[0] = cursor.getInt(cursor.getColumnIndex(DBConstants.Ad_Show_Num_Num));
                result[1] = cursor.getInt(cursor.getColumnIndex(DBConstants.Ad_Show_Num_Day));
                result[2] = cursor.getInt(cursor.getColumnIndex(DBConstants.Ad_Show_Num_Time));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeIO(cursor);
            mDb.endTransaction();
        }
        return result;
    }

    /**
     * Cursor is Closeable, so this closes it. A failed close is logged, not rethrown.
     */
    private void closeIO(Closeable io) {
        if (io != null) {
            try {
                io.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
