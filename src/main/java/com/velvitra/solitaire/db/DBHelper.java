package com.velvitra.solitaire.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables DBConstants defines; an upgrade drops and recreates them.
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DBConstants.Create_Tab_Payment_Verify_Info);
        db.execSQL(DBConstants.Create_TAB_AD_SHOW_NUM);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + DBConstants.TABLE_TAB_Payment_Verifi_INFO);
        db.execSQL("drop table if exists " + DBConstants.TABLE_Ad_Show_Num);
        onCreate(db);
    }
}
