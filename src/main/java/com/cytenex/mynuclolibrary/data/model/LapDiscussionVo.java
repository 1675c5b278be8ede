/*
 * Stores lap discussion posts (LapPost) as rows of one table behind the app's content provider,
 * and passes their comments and attachments on to LapDiscussionCommentVo and LapAttachmentVo.
 * Writes go through convertToContentValues and reads through getValueFromCursor, and both must
 * stay in step with the columns declared in createLapDiscussionTable. Lookups, updates and deletes
 * match rows on the encPostID column, while _id is the primary key and sets the newest-first order
 * of the loaders. The comment count and like updates first read the stored row and then write a
 * derived value, as two separate provider calls.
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
import com.cytenex.mynuclolibrary.db.ContentProviderDb;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.model.CommentItem;
import app.model.LapPost;
import app.model.UploadedFile;

/**
 * Jackson skips JSON fields that have no matching property here instead of failing the whole bind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LapDiscussionVo {

    /**
     * Used both as the SQL table name and as the path segment appended to
     * ContentProviderDb.CONTENT_URI, so every query here targets the table that
     * createLapDiscussionTable creates.
     */
    public static String tableLapDiscussion = "TABLE_LAP_DISCUSSION";

    /**
     * SQL column names. Queries use the string values, which do not always match the constant
     * names: rationCOUNT holds "ratingCOUNT" and lapTYPE holds "type".
     */
    private static final String currentUSER = "currentUSER";
    private static final String lapAnswer = "Answer";
    private static final String commentCOUNT = "commentCOUNT";
    private static final String contactNO = "contactNO";
    private static final String emailID = "emailID";
    private static final String ENC_POST_ID = "encPostID";
    private static final String firstNAME = "firstNAME";
    private static final String I_LIKED = "iLiked";
    /**
     * Android cursor adapters expect a column named _id, which is why the primary key uses this
     * name.
     */
    private static final String iD = "_id";
    private static final String isRATED = "isRated";
    private static final String lapTITLE = "lapTITLE";
    private static final String lastUPDATED = "lastUPDATED";
    private static final String likeCOUNT = "likeCOUNT";
    private static final String lastNAME = "lastNAME";
    private static final String nAME = "NAME";
    private static final String profileIMAGE = "profileIMAGE";
    private static final String rationCOUNT = "ratingCOUNT";
    private static final String IS_FOLLOWED = "isFollowed";
    private static final String FOLLOW_POST_ID = "userPostFollowId";
    private static final String eventID = "eventID";
    private static final String lapTYPE = "type";



    public List<LapAttachmentVo> attachments;
    public List<LapDiscussionCommentVo> postComments;

    public String type;

    /**
     * Comments are cleared before the posts. The null selection deletes every row of the
     * discussion table.
     */
    public static void clearFeeds(Context context) {

        LapDiscussionCommentVo.clearAllLapComment(context);
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapDiscussion);
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * Booleans become 1 and 0 to match the INTEGER flag columns and the == 1 checks in
     * getValueFromCursor. Any column added here needs a matching entry in createLapDiscussionTable.
     */
    private static ContentValues convertToContentValues(LapPost lapDiscussionVo) {
        ContentValues values = new ContentValues();
        values.put(iD, lapDiscussionVo.getId());
        values.put(firstNAME, lapDiscussionVo.getFname());
        values.put(lastNAME, lapDiscussionVo.getLname());
        values.put(emailID, lapDiscussionVo.getEmail_id());
        values.put(contactNO, lapDiscussionVo.getContact_no());
        values.put(nAME, lapDiscussionVo.getName());
        values.put(rationCOUNT, lapDiscussionVo.getRating_count());
        values.put(lapAnswer, lapDiscussionVo.getAnswer());
        values.put(lastUPDATED, lapDiscussionVo.getLast_updated());
        values.put(profileIMAGE, lapDiscussionVo.getProfileImage());
        values.put(lapTITLE, lapDiscussionVo.getLap_title());
        values.put(likeCOUNT, lapDiscussionVo.getLike_count());
        values.put(commentCOUNT, lapDiscussionVo.getComment_count());
        values.put(currentUSER, lapDiscussionVo.getCurrent_user());
        values.put(ENC_POST_ID, lapDiscussionVo.getEnc_postid());
        values.put(eventID, lapDiscussionVo.getEvent_id());
        values.put(lapTYPE, lapDiscussionVo.getType());
        values.put(FOLLOW_POST_ID, lapDiscussionVo.getUser_post_follow_id());
        if (lapDiscussionVo.getUser_post_follow()) {
            values.put(IS_FOLLOWED, 1);
        } else {
            values.put(IS_FOLLOWED, 0);
        }
        if (lapDiscussionVo.getI_liked()) {
            values.put(I_LIKED, 1);
        } else {
            values.put(I_LIKED, 0);
        }
        if (lapDiscussionVo.is_rated()) {
            values.put(isRATED, 1);
        } else {
            values.put(isRATED, 0);
        }
        return values;
    }

    /**
     * Because _id is INTEGER PRIMARY KEY, each post id can be stored only once, while encPostID
     * has no unique constraint and several rows may share it.
     */
    public static String createLapDiscussionTable() {
        return "CREATE TABLE " + tableLapDiscussion + " (" +
                iD + " INTEGER PRIMARY KEY," +
                firstNAME + " TEXT, " +
                lastNAME + " TEXT, " +
                emailID + " TEXT, " +
                contactNO + " TEXT, " +
                nAME + " TEXT, " +
                rationCOUNT + " INTEGER, " +
                lapAnswer + " TEXT, " +
                lastUPDATED + " TEXT, " +
                profileIMAGE + " TEXT, " +
                lapTITLE + " TEXT, " +
                likeCOUNT + " INTEGER," +
                commentCOUNT + " INTEGER," +
                IS_FOLLOWED + " INTEGER," +
                FOLLOW_POST_ID + " TEXT," +
                I_LIKED + " INTEGER," +
                isRATED + " INTEGER," +
                lapTYPE + " TEXT," +
                ENC_POST_ID + " TEXT," +
                eventID + " TEXT," +
                currentUSER + " TEXT)";
    }

    /**
     * Comments are deleted by deletePostId and the post row by postId, so callers must pass the
     * ids that each table is keyed on. Every row whose encPostID equals postId is removed.
     */
    public static void deleteFeed(Context context, String postId, String deletePostId) {
        LapDiscussionCommentVo.deleteLapComment(context, deletePostId);
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapDiscussion);
        context.getContentResolver().delete(uri, ENC_POST_ID + "=?", new String[]{postId});

    }

    /**
     * Returns 0 when the post has no row or the provider returns a null cursor. If several rows
     * match, the loop keeps the last one. Try-with-resources closes the cursor even when the
     * caught exception is thrown.
     */
    static int getCommentCount(Context context, String postId) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapDiscussion);
        LapPost lapDiscussionVo = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, ENC_POST_ID + "=?", new String[]{postId}, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        lapDiscussionVo = LapDiscussionVo.getValueFromCursor(cursor);
                    } while (cursor.moveToNext());
                }
            }
        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        if (lapDiscussionVo != null) {
            return lapDiscussionVo.getComment_count();
        }
        return 0;
    }

    /**
     * Returns posts of every type, highest _id first.
     */
    public static CursorLoader getCursorLoader(Context context) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapDiscussion);
        return new CursorLoader(context, uri, null, null,
                null, iD + " DESC");
    }

    /**
     * Filters on the type column that insertLapDiscussionVoList sets from its type argument; posts
     * written by insertLapDiscussionVo keep whatever type they already carried.
     */
    public static CursorLoader getCursorLoaderForType(Context context, String type) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapDiscussion);
        return new CursorLoader(context, uri, null, lapTYPE + "=?",
                new String[]{type}, iD + " DESC");
    }

    /**
     * Returns false when no row matches, so updateLikeCount treats an unknown post as not liked.
     */
    static boolean getILiked(Context context, String postId) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapDiscussion);
        LapPost lapDiscussionVo = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, ENC_POST_ID + "=?", new String[]{postId}, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        lapDiscussionVo = LapDiscussionVo.getValueFromCursor(cursor);
                    } while (cursor.moveToNext());
                }
            }
        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        if (lapDiscussionVo != null) {
            return lapDiscussionVo.getI_liked();
        }
        return false;
    }

    /**
     * Returns null when nothing matches, or the last matching row when several share the same
     * encPostID.
     */
    public static LapPost getLapDiscussionVo(Context context, String postId) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapDiscussion);
        LapPost lapDiscussionVo = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, ENC_POST_ID + "=?", new String[]{postId}, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        lapDiscussionVo = LapDiscussionVo.getValueFromCursor(cursor);
                    } while (cursor.moveToNext());
                }
            }
        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return lapDiscussionVo;
    }

    /**
     * A UUID's string form contains only hex digits and hyphens, so the result is the usual
     * 36-character text, for example 8-4-4-4-12 hex groups.
     */
    static String getRadomID() {
        return UUID.randomUUID().toString().replaceAll("_", "");
    }

    /**
     * Reads only the row the cursor is on and never moves it, so the caller must position the
     * cursor first. Lint is silenced because getColumnIndex returns -1 for a missing column. Every
     * constant read here must exist in createLapDiscussionTable.
     */
    @SuppressLint("Range")
    public static LapPost getValueFromCursor(Cursor cursor) {

        String answer = cursor.getString(cursor.getColumnIndex(lapAnswer));
        // Attachments are stored in their own table, so the rebuilt post always carries an empty
        // attachment list.
        ArrayList<UploadedFile> uploadedFileList = new ArrayList<>();
        int commentCount = cursor.getInt(cursor.getColumnIndex(commentCOUNT));
        String contactNumber = cursor.getString(cursor.getColumnIndex(contactNO));
        int currentUser = cursor.getInt(cursor.getColumnIndex(currentUSER));
        String emailId = cursor.getString(cursor.getColumnIndex(emailID));
        String postId = cursor.getString(cursor.getColumnIndex(ENC_POST_ID));
        String firstName = cursor.getString(cursor.getColumnIndex(firstNAME));
        boolean iLiked;
        // Any stored value other than 1 reads as false, which mirrors the 1/0 encoding in
        // convertToContentValues.
        if (cursor.getInt(cursor.getColumnIndex(I_LIKED)) == 1) {
            iLiked = true;
        } else {
            iLiked = false;
        }
        // The integer primary key is read back as a string.
        String id = cursor.getString(cursor.getColumnIndex(iD));
        boolean isRated;
        if (cursor.getInt(cursor.getColumnIndex(isRATED)) == 1) {
            isRated = true;
        } else {
            isRated = false;
        }
        String lapTitle = cursor.getString(cursor.getColumnIndex(lapTITLE));
        String lastUpdated = cursor.getString(cursor.getColumnIndex(lastUPDATED));
        int likeCount = cursor.getInt(cursor.getColumnIndex(likeCOUNT));
        String lastName = cursor.getString(cursor.getColumnIndex(lastNAME));
        String name = cursor.getString(cursor.getColumnIndex(nAME));
        // Comments are kept in their own table as well, so this list is always empty.
        ArrayList<CommentItem> commentItems = new ArrayList<>();
        String profileImage = cursor.getString(cursor.getColumnIndex(profileIMAGE));
        int ratingCount = cursor.getInt(cursor.getColumnIndex(rationCOUNT));
        boolean isFollow;
        if (cursor.getInt(cursor.getColumnIndex(IS_FOLLOWED)) == 1) {
            isFollow = true;
        } else {
            isFollow = false;
        }
        String followPostId = cursor.getString(cursor.getColumnIndex(FOLLOW_POST_ID));
        String eventId = cursor.getString(cursor.getColumnIndex(eventID));
        String lapType = cursor.getString(cursor.getColumnIndex(lapTYPE));
        // The argument order must match the LapPost constructor exactly, because neighbouring
        // String and boolean parameters are easy to swap without a compile error.
        return new LapPost(answer, uploadedFileList, commentCount, contactNumber,
                currentUser, emailId, postId, firstName, iLiked, id, isRated, lapTitle,
                lastUpdated, likeCount, lastName, name, commentItems, profileImage,
                ratingCount, isFollow, followPostId, eventId, lapType);
    }

    /**
     * Inserts only the post row. Unlike the list variant, it neither sets the type nor writes
     * comments or attachments.
     */
    public static void insertLapDiscussionVo(Context context, LapPost lapDiscussionVo) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapDiscussion);
        ContentValues contentValues = convertToContentValues(lapDiscussionVo);
        context.getContentResolver().insert(uri, contentValues);
    }

    /**
     * Each post's type is overwritten in place on the caller's objects before it is stored.
     * Comments are inserted on top of whatever is already stored for the post, whereas attachments
     * are first deleted and then written again, so a repeated sync replaces them.
     */
    public static void insertLapDiscussionVoList(Context context, List<LapPost> lapDiscussionVoList, String type) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapDiscussion);
        for (LapPost lapDiscussionVo : lapDiscussionVoList) {
            lapDiscussionVo.setType(type);
            ContentValues contentValues = convertToContentValues(lapDiscussionVo);
            context.getContentResolver().insert(uri, contentValues);
            if (lapDiscussionVo.getPost_comments() != null && !lapDiscussionVo.getPost_comments().isEmpty()) {
                for (CommentItem commentItem : lapDiscussionVo.getPost_comments()) {
                    LapDiscussionCommentVo.insertFeedsCommentVo(context, commentItem, lapDiscussionVo.getEnc_postid());
                }
            }
            // Removing the old attachments before the loop means a post that now has no
            // attachments ends up with none stored.
            LapAttachmentVo.deleteAttachmentsForLap(context, lapDiscussionVo.getEnc_postid());
            if (lapDiscussionVo.getAttachments() != null && !lapDiscussionVo.getAttachments().isEmpty()) {
                for (UploadedFile uploadedFile : lapDiscussionVo.getAttachments()) {
                    // Attachments arriving with a null or empty id are given a generated one
                    // before they are inserted.
                    if (uploadedFile.getId() == null || uploadedFile.getId().isEmpty()) {
                        uploadedFile.setId(getRadomID());
                    }
                    LapAttachmentVo.insertLapAttachmentVo(context, uploadedFile, lapDiscussionVo.getEnc_postid());
                }
            }
        }
    }

    /**
     * Reads the stored count and writes it back changed by one. For example, a stored 4 becomes 5
     * when adding and 3 otherwise. A missing post reads as 0, and the update then matches no rows.
     * Nothing clamps the count, so decrementing 0 stores -1.
     */
    public static void updateCommentCount(Context context, String postId, boolean isAdding) {
        ContentValues contentValues = new ContentValues();
        if (isAdding) {
            contentValues.put(commentCOUNT, getCommentCount(context, postId) + 1);
        } else {
            contentValues.put(commentCOUNT, getCommentCount(context, postId) - 1);
        }
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapDiscussion);
        context.getContentResolver().update(uri, contentValues, ENC_POST_ID + "=?", new String[]{postId});
    }

    /**
     * Rows are matched on the encPostID carried inside lapDiscussionVo. Every column, including
     * _id and the flags, is overwritten with the converted values.
     */
    public static void updateFeedVo(Context context, LapPost lapDiscussionVo, String postId) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapDiscussion);
        ContentValues contentValues = convertToContentValues(lapDiscussionVo);
        context.getContentResolver().update(uri, contentValues, ENC_POST_ID + "=?", new String[]{String.valueOf(lapDiscussionVo.getEnc_postid())});

    }

    /**
     * Both branches store followPostId, so the caller's value replaces the stored one whether the
     * post is being followed or unfollowed; only the flag differs.
     */
    public static void updateFollow(Context context, String postId, boolean isFollowing, String followPostId) {
        ContentValues contentValues = new ContentValues();
        if (isFollowing) {
            contentValues.put(IS_FOLLOWED, 1);
            contentValues.put(FOLLOW_POST_ID, followPostId);
        } else {
            contentValues.put(IS_FOLLOWED, 0);
            contentValues.put(FOLLOW_POST_ID, followPostId);
        }
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapDiscussion);
        context.getContentResolver().update(uri, contentValues, ENC_POST_ID + "=?", new String[]{postId});
    }

    /**
     * likeCount is stored exactly as passed, so the caller must supply the new total. I_LIKED is
     * flipped relative to the stored flag: a stored 1 becomes 0, and a stored 0 or missing row
     * becomes 1, although a missing row is left unchanged because the update matches nothing.
     */
    public static void updateLikeCount(Context context, String postId, int likeCount) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(likeCOUNT, likeCount);
        if (getILiked(context, postId)) {
            contentValues.put(I_LIKED, 0);
        } else {
            contentValues.put(I_LIKED, 1);
        }
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapDiscussion);
        context.getContentResolver().update(uri, contentValues, ENC_POST_ID + "=?", new String[]{postId});

    }


}
