/*
 * Keeps test-press playback details in the TABLE_TEST_PRESS_DB table through the content provider,
 * with each row linked to a post by a feed id. Rows are written from TestPressDetails objects and
 * read back into new ones. PostFeedsVo calls the delete methods here when it clears all posts or
 * deletes a single post.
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

import app.model.TestPressDetails;

public class TestPressDBVo {

    /*DB Columns*/
    private static final String ID = "Id";
    private static final String DASH_URL = "DASH_URL";
    private static final String FEED_ID = "FeedId";
    private static final String PLAYBACK_URL = "PLAYBACK_URL";

    public static final String TABLE_TEST_PRESS_DB = "TABLE_TEST_PRESS_DB";


    /**
     * The table has no primary key or unique constraint, so each insert adds a row, even when the
     * same details are inserted again for the same feed.
     */
    public static String createTestPressTable() {
        String createQuery =
                "CREATE "
                        + "TABLE " + TABLE_TEST_PRESS_DB
                        + " (" + ID + " TEXT,"
                        + DASH_URL + " TEXT, "
                        + FEED_ID + " TEXT,"
                        + PLAYBACK_URL + " TEXT"
                        + ")";
        return createQuery;
    }

    /**
     * Sets the feed id on the passed object before converting it, so the caller's TestPressDetails
     * object keeps that feed id afterwards.
     */
    public static void insertTestPressData(Context context, TestPressDetails testPressDetail, String feedId) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_TEST_PRESS_DB);

        testPressDetail.setFeedId(feedId);
        final ContentValues dbContentValues = convertToContentValues(testPressDetail);
        context.getContentResolver().insert(uri, dbContentValues);
    }

    private static ContentValues convertToContentValues(TestPressDetails testPressDetail) {
        ContentValues dbContentValues = new ContentValues();

        dbContentValues.put(FEED_ID, testPressDetail.getFeedId());
        dbContentValues.put(ID, testPressDetail.getId());

        dbContentValues.put(DASH_URL, testPressDetail.getDash_url());
        dbContentValues.put(PLAYBACK_URL, testPressDetail.getPlayback_url());

        return dbContentValues;
    }

    /**
     * Returns every row for the feed id in provider order. The list is empty when there is no
     * match or the cursor is null, and the cursor is closed in all cases.
     */
    public static List<TestPressDetails> getTestPressDetailsForFeedId(Context context, String feed_id) {
        List<TestPressDetails> testPressDetailsList = new ArrayList<>();
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_TEST_PRESS_DB);
        Cursor cursor = context.getContentResolver().query(uri, null, FEED_ID + "=?",
                new String[]{feed_id}, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // Fetching test press data from cursor
                        final TestPressDetails value = getValueFromCursor(cursor);
                        testPressDetailsList.add(value);
                    } while (cursor.moveToNext());
                }
            }
        } catch (final CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return testPressDetailsList;
    }

    /**
     * Reads the row the cursor points at by column name, so the cursor must include all four
     * columns.
     */
    @SuppressLint("Range")
    public static TestPressDetails getValueFromCursor(Cursor cursor) {

        String dashUrl = cursor.getString(cursor.getColumnIndex(DASH_URL));
        // No column stores a draft flag, so every object read back has it set to false.
        boolean isDraft = false;
        String id = cursor.getString(cursor.getColumnIndex(ID));
        String playbackUrl = cursor.getString(cursor.getColumnIndex(PLAYBACK_URL));
        String feedId = cursor.getString(cursor.getColumnIndex(FEED_ID));

        return new TestPressDetails(dashUrl,isDraft,id,playbackUrl,feedId);
    }

    /**
     * Deletes all rows, whatever their feed id.
     */
    public static void clearTestPressData(Context context) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_TEST_PRESS_DB);
        context.getContentResolver().delete(uri, null, null);
    }

    public static void deleteTestPressDataFeed(Context context, String feedId) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_TEST_PRESS_DB);
        context.getContentResolver().delete(uri, FEED_ID + "=?",
                new String[]{feedId});
    }

    /**
     * Filters on the ID column using the given argument and sorts by ID as text. Text order puts
     * "10" before "9".
     */
    public static CursorLoader getCursorLoader(Context context, String feed_id) {
        Uri uri = Uri.withAppendedPath(
                ContentProviderDb.CONTENT_URI, TABLE_TEST_PRESS_DB);
        return new CursorLoader(context, uri,
                null,
                ID + "=?",
                new String[]{feed_id},
                ID + " ASC");
    }
}
