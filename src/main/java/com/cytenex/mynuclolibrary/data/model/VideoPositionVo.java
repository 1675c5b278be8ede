/*
 * Stores playback progress per video (last position and total duration) in a table reached through
 * a content provider URI, which every method builds by appending the table name to
 * ContentProviderDb.CONTENT_URI. Instances are plain holders. convertToContentValues maps their
 * fields to columns for an insert, and getValueFromCursor maps a row back. Lookups filter on both
 * video id and course id and return 0 when no row matches. Deletes remove one video, every row of
 * a course, or the whole table. The column names in createVideoPosTable must match the constants
 * the other methods read and write.
 */
package com.cytenex.mynuclolibrary.data.model;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;

import com.cytenex.mynuclolibrary.db.ContentProviderDb;

import java.io.Serializable;

import com.cytenex.mynuclolibrary.util.AppLogger;

public class VideoPositionVo implements Serializable {
    public static final String TABLE_VIDEO_POSITION = "TableVideoPosition";
    /**
     * Stored under "_id" as the TEXT primary key, so a video id can appear in only one row of the
     * table, even though every lookup also filters by course.
     */
    private static final String VIDEO_ID = "_id";
    private static final String COURSE_ID = "CourseId";
    private static final String POSITION = "Position";
    private static final String TOTAL_DURATION = "TotalDuration";
    public String courseId;
    public String videoId;
    public int position;
    public int totalDuration;
    public static String createVideoPosTable() {
        // Column types set how values come back: ids as TEXT, position and duration as INTEGER,
        // which the cursor reads with getInt.
        return "CREATE TABLE " + TABLE_VIDEO_POSITION + " (" + VIDEO_ID + " TEXT PRIMARY KEY,"
                + COURSE_ID + " TEXT," + POSITION + " INTEGER,"
                + TOTAL_DURATION+" INTEGER)";
    }

    public static void insertVideoPosition(Context context, VideoPositionVo videoPosition){
        Uri uri;
        uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                TABLE_VIDEO_POSITION);
        ContentValues values = convertToContentValues(videoPosition);
        context.getContentResolver().insert(uri, values);
    }
    /**
     * The lint warning exists because getColumnIndex returns -1 for an absent column. Callers
     * query with a null projection, so all four columns are present.
     */
    @SuppressLint("Range")
    private static VideoPositionVo getValueFromCursor(Cursor cursor) {
        VideoPositionVo videoPosition = new VideoPositionVo();
        videoPosition.videoId = cursor.getString(cursor.getColumnIndex(VIDEO_ID));;
        videoPosition.courseId = cursor.getString(cursor.getColumnIndex(COURSE_ID));;
        videoPosition.position = cursor.getInt(cursor.getColumnIndex(POSITION));;
        videoPosition.totalDuration = cursor.getInt(cursor.getColumnIndex(TOTAL_DURATION));
        return videoPosition;
    }
    private static ContentValues convertToContentValues(VideoPositionVo videoPosition) {
        ContentValues values = new ContentValues();
        values.put(VIDEO_ID, videoPosition.videoId);
        values.put(COURSE_ID, videoPosition.courseId);
        values.put(POSITION, videoPosition.position);
        values.put(TOTAL_DURATION, videoPosition.totalDuration);
        return values;
    }

    public static int getResumedPosition(Context context,String videoId, String courseId ){
        Uri uri;
        int position = 0;
        uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_VIDEO_POSITION);
        // A null projection returns every column. The two ? placeholders are bound, in order, to
        // videoId and courseId.
        Cursor cursor = context.getContentResolver().query(uri, null, VIDEO_ID +"=? AND " + COURSE_ID +" =? ", new String[]{videoId,courseId}, null);

        try {
            // Only the first matching row is read. With a null or empty cursor, position keeps its
            // default of 0.
            if(cursor!=null&&cursor.getCount()>0&&cursor.moveToFirst()){
                VideoPositionVo videoPosition = getValueFromCursor(cursor);
                position = videoPosition.position;
            }
        }catch (CursorIndexOutOfBoundsException e){
            e.printStackTrace();
        }
        finally {
            // The cursor is closed on every path, including after an exception, so it is never
            // leaked.
            if(cursor!=null){
                cursor.close();
            }
        }
        return position;
    }


    public static int getTotalDuration(Context context, String videoId, int courseId) {
        Uri uri;
        int totalDuration = 0;
        uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                TABLE_VIDEO_POSITION);
        // Selection arguments must be strings, so the int course id is concatenated with "", for
        // example 42 becomes "42". That matches the TEXT CourseId written by insertVideoPosition.
        Cursor cursor = context.getContentResolver().query(uri, null, VIDEO_ID +"=? AND " + COURSE_ID +" =? ", new String[]{videoId,courseId+""}, null);
        if(cursor!=null){
            try {
                if(cursor.getCount()>0&&cursor.moveToFirst())
                {
                    VideoPositionVo videoPosition = getValueFromCursor(cursor);
                    totalDuration = videoPosition.totalDuration;
                }
            }catch (CursorIndexOutOfBoundsException e)
            {
                e.printStackTrace();
            }
            finally {
                cursor.close();
            }
        }
        return totalDuration;
    }
    /**
     * Matches on CourseId only, so every video stored for that course is removed.
     */
    public static void deleteFileForCourse(Context context, String courseId){
        Uri uri;
        uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                TABLE_VIDEO_POSITION);
        context.getContentResolver().delete(uri, COURSE_ID +"=? ", new String[]{courseId});
    }
    public static void deleteVideo(Context context, String videoId, String courseId){
        Uri uri;
        uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                TABLE_VIDEO_POSITION);
        // delete returns the number of rows removed. This is 0 when no row matches and at most 1
        // here, because VIDEO_ID is the primary key.
        int deleted = context.getContentResolver().delete(uri, VIDEO_ID+"=? AND "+ COURSE_ID +" =? ", new String[]{videoId,courseId});
        AppLogger.d("Delete Video : "+ deleted );
    }

    public static void clearVideo(Context context) {
        Uri uri;
        uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                TABLE_VIDEO_POSITION);
        // A null selection has no WHERE clause, so every row in the table is deleted.
        context.getContentResolver().delete(uri, null, null);

    }
}
