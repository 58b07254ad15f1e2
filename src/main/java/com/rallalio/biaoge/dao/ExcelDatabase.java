/*
 * Process-wide Room database that stores CollectBean rows in Excel.db and is built once, on first
 * request.
 */
package com.rallalio.biaoge.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rallalio.biaoge.bean.CollectBean;

@Database(entities = {CollectBean.class}, version = 1, exportSchema = true)
public abstract class ExcelDatabase extends RoomDatabase {
    private static final Object sLock = new Object();
    private static ExcelDatabase INSTANCE;

    public static ExcelDatabase getInstance(Context context) {
        // The lock makes sure creation happens once even with callers on several threads.
        synchronized (sLock) {
            if (INSTANCE == null) {
                // The application context is passed rather than the caller's, and main-thread
                // queries are allowed, so DAO calls may run on the UI thread.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        ExcelDatabase.class, "Excel.db")
                        .allowMainThreadQueries()
                        .build();
            }
            return INSTANCE;
        }
    }

    public abstract ExcelDao getExcelDao();
}
