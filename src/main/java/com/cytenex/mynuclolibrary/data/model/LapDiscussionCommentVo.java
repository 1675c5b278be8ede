/*
 * Caches comments on a LAP discussion, with their replies, in a provider-backed table, and its
 * annotated fields also map comment JSON for Jackson. The static methods work on CommentItem
 * objects: convertToContentValues turns one into a row and getValueFromCursor rebuilds one from a
 * row. Comments are tied to a discussion through lapId, and replies point to their parent through
 * parent_id, which holds the parent's enc_comment_id. Readers fetch the comments of one lapId or
 * the children of one parent, either as a list or through a CursorLoader.
 */
package com.cytenex.mynuclolibrary.data.model;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cytenex.mynuclolibrary.db.ContentProviderDb;

import java.util.ArrayList;
import java.util.List;

import app.model.CommentItem;

/**
 * Jackson skips JSON keys that have no matching field instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LapDiscussionCommentVo {

    public static final String TABLE_LAP_COMMENT = "TABLE_LAP_COMMENT";
    private static final String LAP_ID = "lapId";
    private static final String COMMENT = "Comment";
    private static final String USER_ID = "userId";
    private static final String PROFILE_IMAGE = "profileImage";
    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String CREATED_DATE = "createdDate";
    private static final String GENDER = "gender";
    private static final String PARENT_ID = "parent_id";
    /**
     * The encoded comment id is the row key, and updates, deletes and child lookups all address
     * comments through it.
     */
    private static final String ENC_COMMENT_ID = "_id";
    private static final String REPLY_TO_USER = "reply_to_user";

    /**
     * Each annotation maps a JSON key to a field with a different name. For example, "fname" maps
     * to firstName and "created" maps to createdDate.
     */
    @JsonProperty("gender")
    public String gender;
    @JsonProperty("comment")
    public String comment;
    @JsonProperty("fname")
    public String firstName;
    @JsonProperty("lname")
    public String lastName;

    /**
     * Without an annotation, Jackson binds this public field by its own name, lapId. parentId
     * below works the same way.
     */
    public String lapId;
    @JsonProperty("user_id")
    public String userId;
    @JsonProperty("profileImage")
    public String profileImage;
    @JsonProperty("created")
    public String createdDate;
    public String parentId;
    @JsonProperty("enc_comment_id")
    public String encCommentId;
    @JsonProperty("reply_to_user")
    public String replyToUser;
    /**
     * Replies deserialize recursively into this same type.
     */
    @JsonProperty("reply_comment")
    public List<LapDiscussionCommentVo> replyComments;
    /**
     * Stays 0 when the JSON has no points key.
     */
    @JsonProperty("points")
    public int gamificationPoints =0;

    /**
     * Stores a comment first and then its direct replies. Each reply's parent id is set to the
     * parent's enc_comment_id so that getChildFeedComment can find it.
     */
    public static void insertFeedsCommentVo(Context context, CommentItem commentItem, String lapId) {
        Uri feedsCommentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_LAP_COMMENT);
        // Sets the field on the caller's CommentItem, and convertToContentValues then writes it as
        // the lapId column.
        commentItem.setEncPostId(lapId);
        ContentValues initialValues = convertToContentValues(commentItem);
        context.getContentResolver().insert(feedsCommentUri, initialValues);

        // A null reply list skips this loop, and only direct replies are read here.
        if (commentItem.getReply_comment() != null) {
            for (CommentItem reply_commentItem : commentItem.getReply_comment()) {
                reply_commentItem.setReplyParentId(commentItem.getEnc_comment_id());
                ContentValues initialValuesReply = convertToContentValues(reply_commentItem);
                context.getContentResolver().insert(feedsCommentUri, initialValuesReply);
            }
        }
    }

    public static void insertChildFeedsCommentVo(Context context, CommentItem fbChildcommentItem, String parentFeedCommentId) {
        Uri feedsCommentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_LAP_COMMENT);
        fbChildcommentItem.setReplyParentId(parentFeedCommentId);
        ContentValues initialValues = convertToContentValues(fbChildcommentItem);
        context.getContentResolver().insert(feedsCommentUri, initialValues);
    }

    /**
     * The names here must match createLAPDiscussionCommentTable and getValueFromCursor.
     */
    private static ContentValues convertToContentValues(CommentItem feedCommentVo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(LAP_ID, feedCommentVo.getEncPostId());
        contentValues.put(PARENT_ID, feedCommentVo.getReplyParentId());
        contentValues.put(USER_ID, feedCommentVo.getUser_id());
        contentValues.put(COMMENT, feedCommentVo.getComment());
        contentValues.put(PROFILE_IMAGE, feedCommentVo.getProfileImage());
        contentValues.put(FIRST_NAME, feedCommentVo.getFname());
        contentValues.put(LAST_NAME, feedCommentVo.getLname());
        contentValues.put(CREATED_DATE, feedCommentVo.getCreated());
        contentValues.put(GENDER, feedCommentVo.getGender());
        contentValues.put(ENC_COMMENT_ID, feedCommentVo.getEnc_comment_id());
        contentValues.put(REPLY_TO_USER, feedCommentVo.getReply_to_user());
        return contentValues;
    }


    /**
     * Changes only the Comment text. The value passed as commentId becomes the new text of the row
     * whose _id equals feedCommentId.
     */
    public static void updateFeedComment(Context context, String commentId, String feedCommentId) {

        Uri feedCommentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_LAP_COMMENT);
        ContentValues initialValues = new ContentValues();
        initialValues.put(COMMENT, commentId);
        context.getContentResolver().update(feedCommentUri, initialValues, ENC_COMMENT_ID + "=?", new String[]{feedCommentId});

    }

    public static void deleteLapComment(Context context, String feedCommentId) {
        Uri feedCommentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_LAP_COMMENT);
        // Deletes the one comment with that _id. Its replies, linked by parent_id, stay in the
        // table.
        context.getContentResolver().delete(feedCommentUri, ENC_COMMENT_ID + "=?", new String[]{feedCommentId});
    }

    public static String createLAPDiscussionCommentTable() {
        // lapId has INTEGER affinity, so numeric lap ids bound as text still match in the "=?"
        // filters.
        return "CREATE TABLE " + TABLE_LAP_COMMENT + " (" + COMMENT + " TEXT, " + PROFILE_IMAGE + " TEXT, " + FIRST_NAME + " TEXT, " + LAST_NAME + " TEXT, " + CREATED_DATE + " TEXT, " + GENDER + " TEXT, " + USER_ID + " TEXT," + PARENT_ID + " TEXT," + ENC_COMMENT_ID + " TEXT PRIMARY KEY," + REPLY_TO_USER + " TEXT," + LAP_ID + " INTEGER)";
    }

    public static void clearAllLapComment(Context context) {

        Uri feedCommentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_LAP_COMMENT);
        context.getContentResolver().delete(feedCommentUri, null, null);
    }

    public static CursorLoader getCursorLoader(Context context, String feedId) {

        Uri feedsCommentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_LAP_COMMENT);
        // createdDate is TEXT, so ASC sorts by string comparison.
        return new CursorLoader(context, feedsCommentUri, null, LAP_ID + "=?",
                new String[]{feedId}, CREATED_DATE + " ASC");
    }
    public static CursorLoader getCursorLoaderForChildComments(Context context, String feedId) {

        Uri feedsCommentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_LAP_COMMENT);
        // This is filtered on parent_id, so the argument is a parent comment's id, not a lap id.
        return new CursorLoader(context, feedsCommentUri, null, PARENT_ID + "=?",
                new String[]{feedId}, CREATED_DATE + " ASC");
    }

    @SuppressLint("Range")
    public static CommentItem getValueFromCursor(Cursor cursor) {

        CommentItem commentItem = new CommentItem(cursor.getString(cursor.getColumnIndex(COMMENT)), "",
                cursor.getString(cursor.getColumnIndex(CREATED_DATE)), "", "", "",
                cursor.getString(cursor.getColumnIndex(ENC_COMMENT_ID)),
                cursor.getString(cursor.getColumnIndex(FIRST_NAME)),
                cursor.getString(cursor.getColumnIndex(GENDER)), "", "",
                cursor.getString(cursor.getColumnIndex(LAST_NAME)),
                cursor.getString(cursor.getColumnIndex(FIRST_NAME)) + " "
                        + cursor.getString(cursor.getColumnIndex(LAST_NAME)),
                cursor.getString(cursor.getColumnIndex(PROFILE_IMAGE)), new ArrayList<>(), false,
                false, cursor.getString(cursor.getColumnIndex(REPLY_TO_USER)),
                cursor.getString(cursor.getColumnIndex(USER_ID)), false,
                0, "", false,
                new ArrayList<>(), cursor.getString(cursor.getColumnIndex(LAP_ID)),
                cursor.getString(cursor.getColumnIndex(PARENT_ID)));

        return commentItem;
    }

    public static List<CommentItem> getLapCommentsForLapId(Context context, String lapId) {

        Uri feedsCommentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_LAP_COMMENT);
        List<CommentItem> feedCommentList = new ArrayList<>();
        // A null cursor or an empty result returns an empty list. A cursor error returns the
        // comments read before it.
        try (Cursor cursor = context.getContentResolver().query(feedsCommentUri, null, LAP_ID + "=?",
                new String[]{lapId}, LAP_ID + " DESC")) {

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        CommentItem feedCommentVo = getValueFromCursor(cursor);
                        feedCommentList.add(feedCommentVo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (CursorIndexOutOfBoundsException cursorIndexOutOfBoundsException) {
            cursorIndexOutOfBoundsException.printStackTrace();
        }

        return feedCommentList;
    }

    public static List<CommentItem> getChildFeedComment(Context context, String feedParentCommentId) {

        Uri feedsCommentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_LAP_COMMENT);
        List<CommentItem> feedCommentList = new ArrayList<>();

        try (Cursor cursor = context.getContentResolver().query(feedsCommentUri,
                null, PARENT_ID + "=?",
                new String[]{feedParentCommentId}, ENC_COMMENT_ID + " DESC")) {

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        CommentItem feedCommentVo = getValueFromCursor(cursor);
                        feedCommentList.add(feedCommentVo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (CursorIndexOutOfBoundsException cursorIndexOutOfBoundsException) {
            cursorIndexOutOfBoundsException.printStackTrace();
        }

        return feedCommentList;
    }
}
