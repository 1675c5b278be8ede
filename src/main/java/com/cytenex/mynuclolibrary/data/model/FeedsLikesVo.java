/*
 * Caches the users who liked a feed post in a local table reached through the app's content
 * provider, and reads them back. Every method appends the table name to
 * ContentProviderDb.CONTENT_URI and then inserts, deletes or queries through the context's
 * ContentResolver. Writes pass through convertToContentValues and reads through
 * getValueFromCursor, so both must use the column names set up in createFeedsLikesTable. The feed
 * id is stamped onto each LikedUser before it is stored, and reads and targeted deletes filter on
 * it.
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

import app.model.LikedUser;

public class FeedsLikesVo {


    /**
     * Serves both as the SQL table name in createFeedsLikesTable and as the path segment appended
     * to the provider URI, so the two stay identical.
     */
    public static final String TABLE_FEEDS_LIKES = "TABLE_FEEDS_LIKES";
    private static final String FEED_ID = "FeedId";
    private static final String USER_ID = "userId";

    private static final String PROFILE_IMAGE = "profileImage";
    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String USER_NAME = "userName";
    private static final String NAME = "name";
    private static final String EMAIL_ID = "emailId";

    public String profileImage;
    public String firstName;
    public String lastName;

    public String emailId;
    public int feedId;


    public static void insertFeedsLikesList(Context context, List<LikedUser> likeditemList, String feedId) {

        Uri commentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_FEEDS_LIKES);


        // Each LikedUser gets its own insert call, and an empty list writes nothing.
        for (LikedUser likeditem : likeditemList) {
            // This sets the field on the caller's own LikedUser objects, so they keep the new feed
            // id after the call.
            likeditem.setFeedId(feedId);
            ContentValues initialValues = convertToContentValues(likeditem);
            context.getContentResolver().insert(commentUri, initialValues);
        }
    }


    public static void insertFeedsLikes(Context context, LikedUser likeditem, String feedId) {

        Uri commentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_FEEDS_LIKES);
        likeditem.setFeedId(feedId);
        ContentValues initialValues = convertToContentValues(likeditem);
        context.getContentResolver().insert(commentUri, initialValues);
    }


    /**
     * These keys must match the columns created in createFeedsLikesTable, because
     * getValueFromCursor reads them back by the same names.
     */
    private static ContentValues convertToContentValues(LikedUser likedUser) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(FEED_ID, likedUser.getFeedId());
        contentValues.put(USER_ID, likedUser.getUser_id());
        contentValues.put(PROFILE_IMAGE, likedUser.getProfileImage());
        contentValues.put(FIRST_NAME, likedUser.getFname());
        contentValues.put(LAST_NAME, likedUser.getLname());
        contentValues.put(EMAIL_ID, likedUser.getEmail_id());
        contentValues.put(USER_NAME, likedUser.getUser_name());
        contentValues.put(NAME, likedUser.getName());
        return contentValues;
    }


    public static String createFeedsLikesTable() {
        // No column is a primary key, so storing the same user for the same feed twice leaves two
        // rows. FeedId has INTEGER affinity, so SQLite converts numeric text bound through the
        // "=?" filters to an integer before comparing.
        return "CREATE TABLE " + TABLE_FEEDS_LIKES + " (" + FEED_ID + " INTEGER," + USER_ID + " INTEGER, " + PROFILE_IMAGE + " TEXT, " + FIRST_NAME + " TEXT, " + LAST_NAME + " TEXT, " + USER_NAME + " TEXT, " + NAME + " TEXT, " + EMAIL_ID + " TEXT)";
    }


    public static void clearFeedsLikes(Context context) {

        Uri commentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_FEEDS_LIKES);
        // A null selection with null arguments deletes every row for all feeds.
        context.getContentResolver().delete(commentUri, null, null);
    }

    public static List<LikedUser> getFeedLikesForFeedId(Context context, String feedId) {

        Uri likedUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_FEEDS_LIKES);
        List<LikedUser> likesList = new ArrayList<>();

        // The query may return null. Try-with-resources does not close a null resource, and the
        // null check below then leaves the list empty.
        try (Cursor cursor = context.getContentResolver().query(likedUri, null, FEED_ID + "=?",
                new String[]{feedId}, null)) {

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        LikedUser liked = getValueFromCursor(cursor);
                        likesList.add(liked);
                    } while (cursor.moveToNext());
                }
            }
        } catch (CursorIndexOutOfBoundsException cursorIndexOutOfBoundsException) {
            // A cursor error ends the loop early, and the rows added before it are still returned.
            cursorIndexOutOfBoundsException.printStackTrace();
        }
        return likesList;
    }

    /**
     * The Range suppression silences the lint warning that getColumnIndex can return -1 for an
     * absent column. The blank strings fill constructor slots that this table does not store.
     */
    @SuppressLint("Range")
    public static LikedUser getValueFromCursor(Cursor cursor) {
        return new LikedUser("", "", cursor.getString(cursor.getColumnIndex(EMAIL_ID)), "",
                cursor.getString(cursor.getColumnIndex(FIRST_NAME)), "",
                cursor.getString(cursor.getColumnIndex(LAST_NAME)),
                cursor.getString(cursor.getColumnIndex(NAME)),
                cursor.getString(cursor.getColumnIndex(PROFILE_IMAGE)),
                cursor.getString(cursor.getColumnIndex(USER_ID)),
                cursor.getString(cursor.getColumnIndex(USER_NAME)),
                cursor.getString(cursor.getColumnIndex(FEED_ID)));
    }



    public static void deleteLikesDataForFeed(Context context, String feedId) {
        Uri likeUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_FEEDS_LIKES);
        context.getContentResolver().delete(likeUri, FEED_ID + "=?", new String[]{feedId});
    }

    public static void deleteLikesDataForUserFeed(Context context, String feedId, String userId) {
        Uri likeUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_FEEDS_LIKES);
        // Removes only the rows that match both values. For example, feedId "12" and userId "7"
        // are bound to "FeedId=? AND userId=?".
        context.getContentResolver().delete(likeUri, FEED_ID + "=? AND " + USER_ID + "=?", new String[]{feedId, userId});
    }

    public static CursorLoader getCursorLoader(Context context, String feedId) {
        Uri commentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_FEEDS_LIKES);
        // Instead of returning a list, this returns a CursorLoader that runs the same FeedId query
        // in the background, sorted by FeedId ascending.
        return new CursorLoader(context, commentUri, null, FEED_ID + "=?", new String[]{feedId}, FEED_ID + " ASC");
    }
}
