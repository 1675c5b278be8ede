/*
 * Exposes the app's SQLite database through Android's ContentProvider interface, using the URI
 * path as the table name. onCreate must run first: it creates the DatabaseHelper and rebuilds the
 * static AUTHORITY and CONTENT_URI from the host package name. After that, each query, insert,
 * update and delete call strips the slashes from the URI path to get the table and forwards its
 * arguments to a readable or writable database.
 */
package com.cytenex.mynuclolibrary.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import storage.DatabaseHelper;
import com.cytenex.mynuclolibrary.util.AppLogger;

public class ContentProviderDb extends ContentProvider {

    /**
     * These defaults hold only until onCreate replaces them, so code that reads these fields
     * before the provider is created sees the fixed package string.
     */
    public static String AUTHORITY = "com.cytenex.calfsaas.db.contentProviderAuthorities";

    public static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    private DatabaseHelper databaseHelper;

    public static Uri getCONTENT_URI() {
        return CONTENT_URI;
    }

    // The table name is taken from the URI path
    public static String getPath(Uri uri) {
        if (uri != null)
            return uri.getPath().replace("/", "");
        else
            return null;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        String path = getPath(uri);
        return databaseHelper.getWritableDatabase().delete(path, where, whereArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        String path = getPath(uri);
        // With CONFLICT_REPLACE, a row that violates a unique or primary key constraint is deleted
        // and the new values are inserted in its place. On failure SQLite returns -1, so the
        // returned URI then ends in "-1".
        long rowId = databaseHelper.getWritableDatabase().insertWithOnConflict(path,
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE);

        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(rowId));
    }

    @Override
    public boolean onCreate() {
        databaseHelper = new DatabaseHelper(getContext());

        // The authority follows the package name of the hosting app
        AUTHORITY = getContext().getPackageName() + ".db.contentProviderAuthorities";
        // Rebuilt here so that CONTENT_URI matches the package-based authority that was just
        // assigned, which is the value insert uses for the URIs it returns.
        CONTENT_URI = Uri.parse("content://" + AUTHORITY);
        AppLogger.d("DB pageNAME" + getContext().getPackageName());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = getPath(uri);

        // No groupBy or having clause is passed, so callers can only filter, project and sort.
        return databaseHelper.getReadableDatabase().query(path,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String path = getPath(uri);
        return databaseHelper.getWritableDatabase().update(path, values, selection, selectionArgs);
    }
}
