/*
 * Process-wide holder that counts opens of one SQLiteOpenHelper's database. Every openDatabase
 * must be matched by one closeDatabase, and the helper closes only when the count falls to exactly
 * zero. initializeInstance must run before getInstance, which otherwise returns null.
 */
package com.fffsoftware.tables.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one helper's database between its users; the last close closes it.
 */
public class DatabaseManager {
    private static DatabaseManager instance;

    private final SQLiteOpenHelper helper;
    private int openCounter;

    private DatabaseManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        // A replaced instance starts a new count from zero.
        instance = new DatabaseManager(helper);
    }

    public static synchronized DatabaseManager getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        openCounter++;
        return helper.getWritableDatabase();
    }

    public synchronized void closeDatabase() {
        if (--openCounter == 0)
            helper.close();
    }
}
