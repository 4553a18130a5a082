/*
 * Stand-in for the device's media store (the ContentProvider behind MediaStore, authority "media"),
 * which the host has no working copy of. It keeps the images and video tables in SQLite with the
 * columns the app reads and writes. Like a device, it fills title, bucket id, bucket name and
 * dates from _data when a row is inserted, and deleting a row deletes its file. The start and the
 * tests register it; the manifest does not.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, title TEXT,"
            + " _display_name TEXT, datetaken INTEGER, date_modified INTEGER, date_added INTEGER, bucket_id TEXT,"
            + " bucket_display_name TEXT, orientation INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, resolution TEXT,"
            + " _size INTEGER)";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null database name gives an in-memory SQLite database, so the tables vanish whenever
        // this provider is recreated, unlike the device media store, which persists.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE images " + COLUMNS);
                db.execSQL("CREATE TABLE video " + COLUMNS);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** content://media/external/images/media and .../video/media, with or without a row id. */
    private static String table(Uri uri) {
        // Any URI without a video segment, audio or files included, lands in the images table
        // here, whereas the device provider keeps separate tables for those.
        return uri.getPathSegments().contains("video") ? "video" : "images";
    }

    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return selection;
        }
        String byId = "_id = " + last;
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, where(uri, selection),
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        String name = file.getName();
        File parent = file.getParentFile();
        long now = System.currentTimeMillis();
        putIfAbsent(row, MediaStore.MediaColumns.TITLE, name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        putIfAbsent(row, MediaStore.MediaColumns.DISPLAY_NAME, name);
        putIfAbsent(row, MediaStore.Images.Media.BUCKET_ID, String.valueOf(parent.getPath().toLowerCase().hashCode()));
        putIfAbsent(row, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, parent.getName());
        putIfAbsent(row, MediaStore.Images.Media.DATE_TAKEN, file.exists() ? file.lastModified() : now);
        putIfAbsent(row, MediaStore.MediaColumns.DATE_MODIFIED, (file.exists() ? file.lastModified() : now) / 1000);
        putIfAbsent(row, MediaStore.MediaColumns.DATE_ADDED, now / 1000);
        putIfAbsent(row, MediaStore.MediaColumns.SIZE, file.length());
        long id = helper.getWritableDatabase().insertWithOnConflict(table(uri), null, row, SQLiteDatabase.CONFLICT_REPLACE);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    private static void putIfAbsent(ContentValues row, String key, Object value) {
        if (row.get(key) == null) {
            row.put(key, String.valueOf(value));
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
        while (cursor.moveToNext()) {
            new File(cursor.getString(0)).delete();
        }
        cursor.close();
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update sends no change notification here, unlike this stub's insert and delete and
        // unlike the device provider, which notifies observers after an update.
        return helper.getWritableDatabase().update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return table(uri).equals("video") ? "video/*" : "image/*";
    }
}
