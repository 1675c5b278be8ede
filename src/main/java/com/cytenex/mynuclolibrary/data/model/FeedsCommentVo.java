/*
 * Caches feed comments in the TABLE_FEEDS_COMMENT table through a content provider and turns rows
 * back into PostComment objects. A top-level comment is stored with its feed id. Each of its
 * replies is stored as its own row, whose parent_id is the parent's encCommentId, and replies are
 * later found by that parent id. Reads come either as CursorLoaders sorted by _id ascending or as
 * lists built directly, sorted by _id descending. Updates and single deletes match on
 * encCommentId, while list reads and bulk deletes match on feed id or parent id. The static table
 * methods do not touch the three JSON-bound instance fields at the end.
 */
package com.cytenex.mynuclolibrary.data.model;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.cytenex.mynuclolibrary.db.ContentProviderDb;

import java.util.ArrayList;
import java.util.List;

import app.model.PostComment;

public class FeedsCommentVo {
    public static final String TABLE_FEEDS_COMMENT = "TABLE_FEEDS_COMMENT";

    private static final String COMMENT = "Comment";
    private static final String PROFILE_IMAGE = "profileImage";
    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String NAME = "NAME";
    private static final String CREATED_DATE = "createdDate";
    /**
     * Primary key column, declared TEXT, so _id sorts compare as text: "10" sorts before "9".
     */
    private static final String COMMENT_ID = "_id";
    private static final String GENDER = "gender";
    private static final String USER_ID = "userId";
    /**
     * Holds the parent comment's encCommentId for replies; insertFeedsCommentVo and
     * insertChildFeedsCommentVo set it.
     */
    private static final String PARENT_ID = "parent_id";
    private static final String ENC_COMMENT_ID = "encCommentId";
    private static final String REPLY_TO_UER = "REPLY_TO_USER";
    private static final String FEED_ID = "feedId";


    /**
     * Returns the DDL only; the caller executes it. Every column except _id allows duplicates, so
     * several replies can share one parent_id.
     */
    public static String createFeedsCommentTable() {
        return "CREATE TABLE "
                + TABLE_FEEDS_COMMENT
                + " ("
                + COMMENT_ID
                + " TEXT PRIMARY KEY,"
                + COMMENT
                + " TEXT, "
                + PROFILE_IMAGE
                + " TEXT, "
                + FIRST_NAME
                + " TEXT, "
                + LAST_NAME
                + " TEXT, "
                + CREATED_DATE
                + " TEXT, "
                + GENDER
                + " TEXT, "
                + USER_ID
                + " INTEGER,"
                + PARENT_ID
                + " TEXT,"
                + ENC_COMMENT_ID
                + " TEXT,"
                + NAME
                + " TEXT," + REPLY_TO_UER + " TEXT,"
                + FEED_ID
                + " INTEGER"
                + ")";
    }

    /**
     * Loader for the rows whose feedId matches, in ascending _id order.
     */
    public static CursorLoader getCursorLoader(Context context, String feedId) {
        Uri contentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                TABLE_FEEDS_COMMENT);
        return new CursorLoader(context, contentUri, null, FEED_ID + "=?",
                new String[]{feedId}, "_id ASC");
    }

    /**
     * Loader for the replies to one comment, matched on parent_id, in ascending _id order.
     */
    public static CursorLoader getCursorLoaderForChildComments(Context context,
                                                           String parentId) {
        Uri contentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                TABLE_FEEDS_COMMENT);
        return new CursorLoader(context, contentUri, null,
                PARENT_ID + "=?", new String[]{parentId}, "_id ASC");
    }

    /**
     * Stores a comment and then each of its replies as a separate row. The caller's model is
     * changed: its feed id is set, and each reply gets its parent id set to the parent's
     * encCommentId. Replies keep whatever feed id they already carry.
     */
    public static void insertFeedsCommentVo(Context context, PostComment mCommentModel,
                                            String feedId) {
        Uri tableUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                TABLE_FEEDS_COMMENT);
        mCommentModel.setFeedId(feedId);
        final ContentValues cv = convertToContentValues(mCommentModel);
        context.getContentResolver().insert(tableUri, cv);

        // getReply_comment() must not return null, because isEmpty is called on it directly.
        if (!mCommentModel.getReply_comment().isEmpty()) {
            for (PostComment mComment : mCommentModel.getReply_comment()) {
                mComment.setParentId(mCommentModel.getEnc_comment_id());
                final ContentValues child_cv = convertToContentValues(mComment);
                context.getContentResolver().insert(tableUri, child_cv);
            }
        }

    }

    /**
     * Stores one reply row after setting its parent id on the caller's model; its feed id stays as
     * the model holds it.
     */
    public static void insertChildFeedsCommentVo(Context context,
                                                 PostComment mCommentModel,
                                                 String parentId) {
        Uri tableUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                TABLE_FEEDS_COMMENT);
        mCommentModel.setParentId(parentId);
        final ContentValues cv = convertToContentValues(mCommentModel);
        context.getContentResolver().insert(tableUri, cv);
    }

    /**
     * Deletes the rows whose feedId matches; reply rows are removed only if they carry the same
     * feed id.
     */
    public static void deleteCommentForFeed(Context context,
                                            String feedId) {
        Uri tableUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                TABLE_FEEDS_COMMENT);
        context.getContentResolver().delete(tableUri, FEED_ID + "=?", new String[]{feedId});
    }

    /**
     * Matches on encCommentId, not on the _id key; replies that point at this comment through
     * parent_id keep their rows.
     */
    public static void deleteComment(Context context, String encCommentId) {
        Uri tableUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                TABLE_FEEDS_COMMENT);
        context.getContentResolver().delete(tableUri,
                ENC_COMMENT_ID + "=?",
                new String[]{encCommentId});
    }

    /**
     * Sets the model's feed id, then rewrites every stored column of the rows whose encCommentId
     * matches the model's; if none match, nothing is inserted.
     */
    public static void updateFeedComment(Context context,
                                         PostComment mCommentModel, String feedId) {
        Uri tableUri = Uri.withAppendedPath(
                ContentProviderDb.CONTENT_URI, TABLE_FEEDS_COMMENT);
        mCommentModel.setFeedId(feedId);
        final ContentValues cv = convertToContentValues(mCommentModel);

        context.getContentResolver().update(tableUri, cv, ENC_COMMENT_ID + "=?", new String[]{mCommentModel.getEnc_comment_id()});
    }

    /**
     * Returns all rows for a feed as new PostComment objects, in descending _id order; the list is
     * empty when none match.
     */
    public static List<PostComment> getFeedCommentsForFeedId(Context context, String feedId) {
        List<PostComment> mList = new ArrayList<>();
        final Uri uri = Uri.withAppendedPath(
                ContentProviderDb.CONTENT_URI, TABLE_FEEDS_COMMENT);
        // try-with-resources closes the cursor on every path and accepts a null cursor without
        // calling close.
        try (Cursor cursor = context.getContentResolver().query(uri, null,
                FEED_ID + "=?", new String[]{String.valueOf(feedId)},
                COMMENT_ID + " DESC")) {
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getCount() > 0) {
                    do {
                        final PostComment mCommentModel = getValueFromCursor(cursor);
                        mList.add(mCommentModel);
                    } while (cursor.moveToNext());
                }
            }
        } catch (CursorIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        return mList;
    }

    /**
     * Returns the replies to one comment, matched on parent_id, in descending _id order; the list
     * is empty when there are none.
     */
    public static List<PostComment> getChildFeedComment(Context context, String parent_id) {
        List<PostComment> mList = new ArrayList<>();
        final Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_FEEDS_COMMENT);
        try (Cursor cursor = context.getContentResolver().query(uri, null, PARENT_ID + "=?",
                new String[]{parent_id}, COMMENT_ID + " DESC")) {
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getCount() > 0) {
                    do {
                        final PostComment mCommentModel = getValueFromCursor(cursor);
                        mList.add(mCommentModel);
                    } while (cursor.moveToNext());
                }
            }
        } catch (CursorIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        return mList;
    }

    /**
     * The model's reply list is not written here; replies reach the table only as their own rows.
     */
    private static ContentValues convertToContentValues(PostComment mCommentModel) {
        final ContentValues cv = new ContentValues();
        cv.put(COMMENT_ID, mCommentModel.getId());
        cv.put(FEED_ID, mCommentModel.getFeedId());
        cv.put(PARENT_ID, mCommentModel.getParentId());
        cv.put(USER_ID, mCommentModel.getUser_id());
        cv.put(COMMENT, mCommentModel.getComment());
        cv.put(PROFILE_IMAGE, mCommentModel.getProfile_pic_small());
        cv.put(FIRST_NAME, mCommentModel.getFname());
        cv.put(LAST_NAME, mCommentModel.getLname());
        cv.put(NAME, mCommentModel.getName());
        cv.put(CREATED_DATE, mCommentModel.getCreated());
        cv.put(GENDER, mCommentModel.getGender());
        cv.put(ENC_COMMENT_ID, mCommentModel.getEnc_comment_id());
        cv.put(REPLY_TO_UER,mCommentModel.getReply_to_user());
        return cv;
    }

    /**
     * Builds a PostComment from the current row; the cursor must be positioned and must hold every
     * column. Values the table does not keep are passed as empty strings, an empty reply list and
     * false, and the argument order must follow the PostComment constructor.
     */
    @SuppressLint("Range")
    public static PostComment getValueFromCursor(Cursor cursor) {

        return new PostComment(cursor.getString(cursor.getColumnIndex(COMMENT)),
                "",
                cursor.getString(cursor.getColumnIndex(CREATED_DATE)),
                "", "", "",
                cursor.getString(cursor.getColumnIndex(ENC_COMMENT_ID)),
                cursor.getString(cursor.getColumnIndex(FIRST_NAME)),
                cursor.getString(cursor.getColumnIndex(GENDER)),
                cursor.getString(cursor.getColumnIndex(COMMENT_ID)),
                cursor.getString(cursor.getColumnIndex(LAST_NAME)),
                cursor.getString(cursor.getColumnIndex(NAME)),
                cursor.getString(cursor.getColumnIndex(PROFILE_IMAGE)), new ArrayList<>(),
                false, cursor.getString(cursor.getColumnIndex(REPLY_TO_UER)),
                cursor.getString(cursor.getColumnIndex(USER_ID)),
                cursor.getString(cursor.getColumnIndex(FEED_ID)),
                cursor.getString(cursor.getColumnIndex(PARENT_ID)));
    }

    /**
     * A null selection deletes every cached comment.
     */
    public static void clearFeedsComment(Context mContext) {

        mContext.getContentResolver().delete(
                Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                        TABLE_FEEDS_COMMENT), null, null);
    }


    /**
     * Gamification points, read from the JSON key points.
     */
    @JsonProperty("points")
    public int gamificationPoints;
    /**
     * Nested replies as FeedsCommentVo objects, separate from the PostComment reply list that the
     * table methods use.
     */
    @JsonProperty("reply_comment")
    public List<FeedsCommentVo> replyComments;
    @JsonProperty("is_gamification_point")
    public boolean isGamificationPoint;

}
