/*
 * Stores feed posts in the TABLE_POST table through the app's content provider and turns them back
 * into Post objects. Writes go through convertToContentValues, which flattens a Post into columns
 * and adds a numeric sort time; reads go through getValueFromCursor, which rebuilds a Post from
 * the current cursor row. Each post row is keyed by the post's getEnc_postid value, and single-row
 * updates, deletes and queries all match on it. Bulk insert also hands each post's comments and
 * liked users to FeedsCommentVo and FeedsLikesVo. The cursor loaders here sort by the derived
 * time, newest first.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model.Post;
import app.model.PostComment;
import app.model.LikedUser;

public class PostFeedsVo {

    /*DB Columns*/
    private static final String FEED_ID = "_id";
    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String CONTACT_NO = "contactNo";
    private static final String EMAIL_ID = "emailID";
    private static final String DOB = "dateOfBirth";
    private static final String GENDER = "user_gender";
    private static final String EMPLOYEE_CODE = "employeeCode";
    private static final String FULL_NAME = "full_name";
    private static final String ATTACHMENT = "attachmentName";
    private static final String FILE_PATH = "file_path";
    private static final String ATTACHMENT_TYPE = "attachmentType";
    private static final String ACCESS = "access_post";
    private static final String POST_MSG = "commentMsg";
    private static final String USER_ID = "userId";
    private static final String POST_TYPE = "postType";
    private static final String PROFILE_IMAGE = "userprofileImage";
    private static final String CREATED_ON = "createdOn";
    private static final String COURSE_ID = "courseId";
    private static final String PROGRAM_ID = "programId";
    private static final String EVENT_ID = "eventId";
    private static final String COURSE_PROGRAM_TITLE = "courseProgramTitle";
    private static final String POST_FOLLOWED = "postIFollowed";
    private static final String ENC_ID = "encId";
    private static final String POST_LIKE_COUNT = "postLikeCount";
    private static final String POST_I_Liked = "post_iLike";
    private static final String POST_BY_ME = "byMe";
    private static final String COMMENT_COUNT = "commentCount";
    private static final String MEDIA_TYPE = "media_Type";
    private static final String MEDIA_EXTENSION = "media_extension";
    private static final String MEDIA_URL = "media_Url";
    private static final String DELIVERY_TITLE = "delivery_title";
    private static final String POST_CREATED_DATE_TIME = "post_created_date_time";
    private static final String LOCATION = "location";
    private static final String TEST_PRESS_ID = "test_press_id";
    private static final String TEST_PRESS_REQUIRED = "test_press_required";
    /**
     * Holds the epoch milliseconds parsed from the post's created date-time; the cursor loaders
     * order by this column rather than by CREATED_ON.
     */
    private static final String TIME_STAMP = "time_stamp";
    /**
     * Used when reading rows: it replaces a null first or last name and fills fields that have no
     * column.
     */
    private static final String DEFAULT_STRING = "";

    /**
     * Table name, also appended to the provider URI to address this table.
     */
    public static final String TABLE_POST = "TABLE_POST";

    /**
     * Returns only the DDL text; the caller must run it. A new column must be added here, in
     * convertToContentValues and in getValueFromCursor, because reads look columns up by name.
     * Flags are INTEGER columns holding 0 or 1, while the like count is TEXT and the comment count
     * is INTEGER.
     */
    public static String createFeedsTable() {
        String createFeedsTableQuery =
                "CREATE "
                        + "TABLE " + TABLE_POST
                        + " (" + FEED_ID + " TEXT PRIMARY KEY,"
                        + FIRST_NAME + " TEXT,"
                        + LAST_NAME + " TEXT,"
                        + EMAIL_ID + " TEXT,"
                        + CONTACT_NO + " TEXT,"
                        + DOB + " TEXT,"
                        + GENDER + " TEXT,"
                        + EMPLOYEE_CODE + " TEXT,"
                        + FULL_NAME + " TEXT,"
                        + ATTACHMENT + " TEXT,"
                        + FILE_PATH + " TEXT,"
                        + ATTACHMENT_TYPE + " TEXT,"
                        + LOCATION + " TEXT,"
                        + ACCESS + " TEXT,"
                        + POST_MSG + " TEXT,"
                        + USER_ID + " TEXT,"
                        + POST_TYPE + " TEXT,"
                        + PROFILE_IMAGE + " TEXT,"
                        + CREATED_ON + " TEXT,"
                        + COURSE_ID + " TEXT,"
                        + PROGRAM_ID + " TEXT,"
                        + EVENT_ID + " TEXT,"
                        + COURSE_PROGRAM_TITLE + " TEXT,"
                        + POST_FOLLOWED + " INTEGER,"
                        + ENC_ID + " TEXT,"
                        + POST_LIKE_COUNT + " TEXT,"
                        + COMMENT_COUNT + " INTEGER,"
                        + POST_BY_ME + " INTEGER,"
                        + POST_I_Liked + " INTEGER,"
                        + MEDIA_URL + " TEXT,"
                        + MEDIA_TYPE + " TEXT,"
                        + MEDIA_EXTENSION + " TEXT,"
                        + DELIVERY_TITLE + " TEXT,"
                        + POST_CREATED_DATE_TIME + " TEXT,"
                        + TEST_PRESS_ID + " TEXT,"
                        + TEST_PRESS_REQUIRED + " INTEGER,"
                        + TIME_STAMP + " TEXT)";
        return createFeedsTableQuery;
    }

    /**
     * Inserts one row per post, and after each post inserts its comments and its liked users.
     * Those are keyed by the same getEnc_postid value that becomes the post's primary key, so they
     * can later be found or deleted per post.
     */
    public static void insertFeedsVo(Context context, List<Post> feeds, String userId) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_POST);

        for (Post feed : feeds) {
            final ContentValues feedContentValues = convertToContentValues(feed, userId);
            context.getContentResolver().insert(uri, feedContentValues);

            if (!feed.getPost_comment().isEmpty()) {
                for (PostComment postComment : feed.getPost_comment()) {
                    FeedsCommentVo.insertFeedsCommentVo(context, postComment, feed.getEnc_postid());
                }
            }

            if (!feed.getLiked_users().isEmpty()) {
                for (LikedUser likedUser : feed.getLiked_users()) {
                    FeedsLikesVo.insertFeedsLikes(context, likedUser, feed.getEnc_postid());
                }
            }

        }
    }

    /**
     * Writes only the post row; any comments or liked users on the Post are not stored by this
     * path.
     */
    public static void insertFeedVo(Context context, Post feed, String userId) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_POST);

        final ContentValues feedContentValues = convertToContentValues(feed, userId);
        context.getContentResolver().insert(uri, feedContentValues);

    }

    /**
     * Copies every mapped field of the Post into column values. Several keys are put twice, and
     * for the same key the later put replaces the earlier one.
     */
    private static ContentValues convertToContentValues(Post feedVo, String userId) {
        ContentValues feedContentValues = new ContentValues();

        feedContentValues.put(FEED_ID, feedVo.getEnc_postid());
        feedContentValues.put(FIRST_NAME, feedVo.getFname());
        feedContentValues.put(LAST_NAME, feedVo.getLname());
        feedContentValues.put(EMAIL_ID, feedVo.getEmail_id());
        feedContentValues.put(CONTACT_NO, feedVo.getContact_no());
        feedContentValues.put(DOB, feedVo.getDate_of_birth());
        feedContentValues.put(GENDER, feedVo.getGender());
        feedContentValues.put(EMPLOYEE_CODE, feedVo.getEmployee_code());
        feedContentValues.put(FULL_NAME, feedVo.getName());
        feedContentValues.put(ATTACHMENT, feedVo.getAttachment());
        feedContentValues.put(FILE_PATH, feedVo.getPath());
        feedContentValues.put(ATTACHMENT_TYPE, feedVo.getAttachment_type());
        feedContentValues.put(ACCESS, feedVo.getAccess());
        feedContentValues.put(POST_MSG, feedVo.getComment_msg());
        feedContentValues.put(USER_ID, feedVo.getUser_id());
        feedContentValues.put(POST_TYPE, feedVo.getPost_type());
        feedContentValues.put(PROFILE_IMAGE, feedVo.getProfileImage());
        feedContentValues.put(CREATED_ON, feedVo.getCreated());
        feedContentValues.put(COURSE_ID, feedVo.getCourse_id());
        feedContentValues.put(PROGRAM_ID, feedVo.getProgram_id());
        feedContentValues.put(EVENT_ID, feedVo.getEvent_id());
        feedContentValues.put(COURSE_PROGRAM_TITLE, feedVo.getCourse_program_title());
        feedContentValues.put(DELIVERY_TITLE, feedVo.getDelivery_title());
        // Replaced further down by an explicit 1 or 0 under the same key.
        feedContentValues.put(POST_FOLLOWED, feedVo.getPost_followed());
        feedContentValues.put(ENC_ID, feedVo.getEnc_id());
        feedContentValues.put(POST_LIKE_COUNT, feedVo.getLike_count());
        feedContentValues.put(COMMENT_COUNT, feedVo.getComment_count());
        feedContentValues.put(MEDIA_URL, feedVo.getMediaurl());
        feedContentValues.put(MEDIA_TYPE, feedVo.getMediatype());
        feedContentValues.put(MEDIA_EXTENSION, feedVo.getMedia_extension());
        feedContentValues.put(POST_BY_ME, feedVo.getBy_me());
        feedContentValues.put(POST_CREATED_DATE_TIME, feedVo.getPost_created_date_time());
        feedContentValues.put(LOCATION, feedVo.getLocation());
        feedContentValues.put(TEST_PRESS_ID, feedVo.getTestpress_id());

        // TIME_STAMP is set only when the date-time text is non-null and non-empty. Otherwise the
        // column is left out and the row gets NULL, which SQLite places last in the DESC orderings
        // used by the loaders.
        if (feedVo.getPost_created_date_time() != null
                && !feedVo.getPost_created_date_time().isEmpty()) {
            // The text is trimmed and must match yyyy-MM-dd HH:mm:ss. It is read in the device's
            // default time zone and stored as milliseconds since the epoch via Date.getTime.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Date date1 = simpleDateFormat.parse(feedVo.getPost_created_date_time().trim());
                feedContentValues.put(TIME_STAMP, date1.getTime());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Overwrites the earlier POST_BY_ME put so the INTEGER column always receives 1 or 0.
        if (feedVo.getBy_me()) {
            feedContentValues.put(POST_BY_ME, 1);
        } else {
            feedContentValues.put(POST_BY_ME, 0);
        }

        // This flag has no earlier put; it is written only here.
        if (feedVo.getI_liked()) {
            feedContentValues.put(POST_I_Liked, 1);
        } else {
            feedContentValues.put(POST_I_Liked, 0);
        }

        if (feedVo.getPost_followed()) {
            feedContentValues.put(POST_FOLLOWED, 1);
        } else {
            feedContentValues.put(POST_FOLLOWED, 0);
        }

        if (feedVo.getTestpress_required()) {
            feedContentValues.put(TEST_PRESS_REQUIRED, 1);
        } else {
            feedContentValues.put(TEST_PRESS_REQUIRED, 0);
        }

        return feedContentValues;
    }

    /**
     * Rewrites all mapped columns of the row whose primary key equals the post's getEnc_postid. If
     * the date-time cannot be parsed, TIME_STAMP is not in the values and keeps its old content.
     */
    public static void updateFeedVo(Context context, Post feed, String userId) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_POST);
        final ContentValues feedContentValues = convertToContentValues(feed, userId);
        context.getContentResolver().update(uri, feedContentValues, FEED_ID + "=?",
                new String[]{feed.getEnc_postid()});
    }

    /**
     * Returns null when no row matches or the cursor is null. The cursor is always closed in the
     * finally block.
     */
    public static Post getFeedVo(Context context, String feedId) {
        Post postFeeds = null;
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_POST);
        Cursor cursor = context.getContentResolver().query(uri, null, FEED_ID + "=?",
                new String[]{feedId}, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // Each pass replaces postFeeds, so the last row read wins. Because FEED_ID is
                    // the primary key, at most one row can match.
                    do {
                        // Fetching feed data from cursor
                        final Post value = getValueFromCursor(cursor);
                        postFeeds = value;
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
        return postFeeds;
    }

    /**
     * Reads the row the cursor currently points at, looking each column up by name. The cursor
     * must therefore include every column named here, as the null-projection queries in this class
     * do. Flags count as true only when the stored integer is exactly 1.
     */
    @SuppressLint("Range")
    public static Post getValueFromCursor(Cursor cursor) {
        String access = cursor.getString(cursor.getColumnIndex(ACCESS));
        String postAttachement = cursor.getString(cursor.getColumnIndex(ATTACHMENT));
        String attachmentType = cursor.getString(cursor.getColumnIndex(ATTACHMENT_TYPE));
        boolean by_me = cursor.getInt(cursor.getColumnIndex(POST_BY_ME)) == 1;
        int comment_count = cursor.getInt(cursor.getColumnIndex(COMMENT_COUNT));
        String comment_msg = cursor.getString(cursor.getColumnIndex(POST_MSG));
        String contact_no = cursor.getString(cursor.getColumnIndex(CONTACT_NO));
        String course_id = cursor.getString(cursor.getColumnIndex(COURSE_ID));
        String course_program_title = cursor.getString(cursor.getColumnIndex(COURSE_PROGRAM_TITLE));
        String created = cursor.getString(cursor.getColumnIndex(CREATED_ON));
        String date_of_birth = cursor.getString(cursor.getColumnIndex(DOB));
        String deliveryTitle = cursor.getString(cursor.getColumnIndex(DELIVERY_TITLE));
        String email_id = cursor.getString(cursor.getColumnIndex(EMAIL_ID));
        String employee_code = cursor.getString(cursor.getColumnIndex(EMPLOYEE_CODE));
        String enc_id = cursor.getString(cursor.getColumnIndex(ENC_ID));
        String enc_postid = cursor.getString(cursor.getColumnIndex(FEED_ID));
        String event_id = cursor.getString(cursor.getColumnIndex(EVENT_ID));
        // A NULL first name becomes an empty string; LAST_NAME below is handled the same way.
        String fname = cursor.getString(cursor.getColumnIndex(FIRST_NAME)) != null ? cursor.getString(cursor.getColumnIndex(FIRST_NAME)) : DEFAULT_STRING;
        String gender = cursor.getString(cursor.getColumnIndex(GENDER));
        boolean liked = cursor.getInt(cursor.getColumnIndex(POST_I_Liked)) == 1;
        // Reads the same primary-key column as enc_postid, so both Post fields get one value.
        String id = cursor.getString(cursor.getColumnIndex(FEED_ID));
        String likeCount = cursor.getString(cursor.getColumnIndex(POST_LIKE_COUNT));
        // Liked users are not loaded from this table, so the rebuilt Post always has an empty
        // list; the comment list below is empty too.
        ArrayList<LikedUser> liked_users = new ArrayList<>();
        String lname = cursor.getString(cursor.getColumnIndex(LAST_NAME)) != null ? cursor.getString(cursor.getColumnIndex(LAST_NAME)) : DEFAULT_STRING;
        String location = cursor.getString(cursor.getColumnIndex(LOCATION));
        String mediaExtension = cursor.getString(cursor.getColumnIndex(MEDIA_EXTENSION));
        String mediaType = cursor.getString(cursor.getColumnIndex(MEDIA_TYPE));
        String mediaurl = cursor.getString(cursor.getColumnIndex(MEDIA_URL));
        String name = cursor.getString(cursor.getColumnIndex(FULL_NAME));
        String path = cursor.getString(cursor.getColumnIndex(FILE_PATH));
        ArrayList<PostComment> post_comment = new ArrayList<>();
        boolean post_followed = cursor.getInt(cursor.getColumnIndex(POST_FOLLOWED)) == 1;
        String postType = cursor.getString(cursor.getColumnIndex(POST_TYPE));
        String post_created_date_time = cursor.getString(cursor.getColumnIndex(POST_CREATED_DATE_TIME));
        String profileImage = cursor.getString(cursor.getColumnIndex(PROFILE_IMAGE));
        String program_id = cursor.getString(cursor.getColumnIndex(PROGRAM_ID));
        // No column backs this value, so every Post read here gets an empty string.
        String scheduled_on = DEFAULT_STRING;
        String user_id = cursor.getString(cursor.getColumnIndex(USER_ID));
        String testpress_id = cursor.getString(cursor.getColumnIndex(TEST_PRESS_ID));
        boolean testPressRequired = cursor.getInt(cursor.getColumnIndex(TEST_PRESS_REQUIRED)) == 1;

        // Argument order must match the Post constructor exactly. The literal false, the null near
        // the end and scheduled_on are fixed values, not columns read from the cursor.
        return new Post(access, postAttachement, attachmentType, by_me, false, comment_count, comment_msg,
                contact_no, course_id, course_program_title, created, date_of_birth, deliveryTitle, email_id, employee_code,
                enc_id, enc_postid, event_id, fname, gender, liked, id, likeCount, liked_users,
                lname, location,
                mediaExtension, mediaType, mediaurl, name, path, post_comment, post_followed, postType,
                post_created_date_time, profileImage, program_id, scheduled_on, user_id, null, testpress_id, testPressRequired);
    }

    /**
     * Sets the stored comment count to the given value; it does not add to the current count.
     */
    public static void updateCommentCount(Context context, String feedId, int count) {
        final ContentValues feedContentValues = new ContentValues();
        feedContentValues.put(COMMENT_COUNT, count);
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_POST);
        context.getContentResolver().update(uri, feedContentValues, FEED_ID + "=?",
                new String[]{feedId});
    }

    /**
     * Changes only the follow flag, stored as 1 or 0, on the matching row.
     */
    public static void updateFollow(Context context, String feedId, boolean followed) {
        final ContentValues feedContentValues = new ContentValues();
        if (followed) {
            feedContentValues.put(POST_FOLLOWED, 1);
        } else {
            feedContentValues.put(POST_FOLLOWED, 0);
        }
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_POST);
        context.getContentResolver().update(uri, feedContentValues, FEED_ID + "=?",
                new String[]{feedId});
    }

    /**
     * Reads the post, stores the given count text unchanged, and updates the liked-users table. On
     * a like it inserts a row for this user; on an unlike it deletes this user's row for the post.
     * It then sets the post's I-liked flag to match, leaving all other columns as they are.
     */
    public static void updateLikeCount(Context context, String feedId, String count, boolean liked, String userName,
                                       String userId, String userProfileImage) {
        Post feedVo = getFeedVo(context, feedId);
        final ContentValues feedContentValues = new ContentValues();
        feedVo.getName();
        feedContentValues.put(POST_LIKE_COUNT, count);
        if (liked) {
            // Only the name, profile image, user id and post id are filled; userName is passed in
            // two positions, and the other fields are empty strings.
            LikedUser likedUser = new LikedUser("", "", "", "", "", "", "", userName, userProfileImage, userId, userName, feedId);
            FeedsLikesVo.insertFeedsLikes(context, likedUser, feedId);
            feedContentValues.put(POST_I_Liked, 1);

        } else {
            feedContentValues.put(POST_I_Liked, 0);
            FeedsLikesVo.deleteLikesDataForUserFeed(context, feedId, userId);
        }
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_POST);
        context.getContentResolver().update(uri, feedContentValues, FEED_ID + "=?",
                new String[]{feedId});
    }

    /**
     * Empties the comment and test-press tables, then deletes every post row.
     */
    public static void clearFeeds(Context context) {
        FeedsCommentVo.clearFeedsComment(context);
        TestPressDBVo.clearTestPressData(context);
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_POST);
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * Removes the post's comments and test-press rows by the same id first, then deletes the post
     * row itself.
     */
    public static void deleteFeed(Context context, String enc_post_id) {
        FeedsCommentVo.deleteCommentForFeed(context, enc_post_id);
        TestPressDBVo.deleteTestPressDataFeed(context, enc_post_id);
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_POST);
        context.getContentResolver().delete(uri, FEED_ID + "=?",
                new String[]{enc_post_id});
    }

    /**
     * Loads only rows whose access column equals the text "2", newest TIME_STAMP first.
     */
    public static CursorLoader getCursorLoader(Context context) {
        Uri myFeedsUri = Uri.withAppendedPath(
                ContentProviderDb.CONTENT_URI, TABLE_POST);
        return new CursorLoader(context, myFeedsUri,
                null,
                ACCESS + "=?",
                new String[]{String.valueOf(2)},
                TIME_STAMP + " DESC");
    }

    /**
     * Matches on the primary key, so the loader yields at most one row.
     */
    public static CursorLoader getCursorLoaderForPost(Context context, String enc_id) {
        Uri myFeedsUri = Uri.withAppendedPath(
                ContentProviderDb.CONTENT_URI, TABLE_POST);
        return new CursorLoader(context, myFeedsUri,
                null,
                FEED_ID + "=?",
                new String[]{enc_id},
                TIME_STAMP + " DESC");
    }

    /**
     * Filters on the ENC_ID column, not the primary key, so several posts can match; they are
     * ordered newest first.
     */
    public static CursorLoader getCursorLoaderForCourse(Context context, String enc_id) {
        Uri myFeedsUri = Uri.withAppendedPath(
                ContentProviderDb.CONTENT_URI, TABLE_POST);
        return new CursorLoader(context, myFeedsUri,
                null,
                ENC_ID + "=?",
                new String[]{enc_id},
                TIME_STAMP + " DESC");
    }
}
