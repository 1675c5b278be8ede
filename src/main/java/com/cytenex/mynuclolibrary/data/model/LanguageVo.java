/*
 * Caches language id and name pairs in a provider-backed table and returns them as IdNamePair
 * objects, either as a plain list or through a CursorLoader. Inserts and reads both depend on the
 * two column names declared here.
 */
package com.cytenex.mynuclolibrary.data.model;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.cytenex.mynuclolibrary.db.ContentProviderDb;

import java.util.ArrayList;
import java.util.List;

import app.model.IdNamePair;

public class LanguageVo {


    public static final String TABLE_LANGUAGES = "TABLE_LANGUAGES";

    /**
     * _id is the column name that Android's CursorAdapter requires for the row key.
     */
    private static final String LANGUAGE_ID = "_id";
    private static final String LANGUAGE_NAME = "languageName";


    public static void insertLanguages(Context context, List<IdNamePair> languageList) {
        Uri languagesUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_LANGUAGES);
        // Each pair gets one insert, and an empty list writes nothing.
        for (IdNamePair idNamePair : languageList) {
            ContentValues initialValues = convertToContentValues(idNamePair);
            context.getContentResolver().insert(languagesUri, initialValues);
        }
    }

    private static ContentValues convertToContentValues(IdNamePair idNamePair) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(LANGUAGE_ID, idNamePair.getId());
        contentValues.put(LANGUAGE_NAME, idNamePair.getName());
        return contentValues;
    }

    public static String createLanguagesTable() {
        // _id is a TEXT primary key, so two pairs with the same id cannot be stored as separate
        // rows.
        return "CREATE TABLE " + TABLE_LANGUAGES + " (" + LANGUAGE_ID + " TEXT PRIMARY KEY," + LANGUAGE_NAME + " TEXT)";
    }


    public static void clearLanguages(Context context) {

        // Cached feed comments are cleared along with the languages
        FeedsCommentVo.clearFeedsComment(context);
        // Feed comments are removed before the languages, and this delete has no selection, so
        // every language row goes.
        Uri languagesUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_LANGUAGES);
        context.getContentResolver().delete(languagesUri, null, null);
    }

    @SuppressLint("Range")
    public static IdNamePair getValueFromCursor(Cursor cursor) {
        // A row with _id "en" and languageName "English" yields IdNamePair("en", "English").
        IdNamePair idNamePair=new IdNamePair(cursor.getString(cursor.getColumnIndex(LANGUAGE_ID)),cursor.getString(cursor.getColumnIndex(LANGUAGE_NAME)));
        return idNamePair;
    }

    public static List<IdNamePair> getLanguageList(Context context) {

        List<IdNamePair> languageList = new ArrayList<>();

        Uri languagesUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_LANGUAGES);
        // There is no selection and no sort order, so every cached language comes back in whatever
        // order the provider returns.
        try (Cursor cursor = context.getContentResolver().query(languagesUri, null, null,
                null, null)) {


            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        IdNamePair idNamePair = getValueFromCursor(cursor);
                        languageList.add(idNamePair);
                    } while (cursor.moveToNext());
                }
            }
        } catch (CursorIndexOutOfBoundsException cursorIndexOutOfBoundsException) {
            // A cursor error ends the loop, and the pairs read so far are returned.
            cursorIndexOutOfBoundsException.printStackTrace();
        }

        return languageList;
    }

    public static CursorLoader getCursorLoader(Context context) {

        Uri languagesUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_LANGUAGES);
        // Runs the same unfiltered, unsorted query as getLanguageList, but through the loader in
        // the background.
        return new CursorLoader(context, languagesUri, null, null, null, null);
    }

}
