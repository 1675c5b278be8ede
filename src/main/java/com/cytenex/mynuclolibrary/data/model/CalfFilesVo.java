/*
 * Keeps a local record of each saved course file in the CALF_FILES table, reached through a
 * content provider, and reads single values back from it. Callers insert a record built from the
 * public fields, update its play position and total duration as playback moves, and query it by
 * video id, sometimes narrowed by course id. Each read builds the table URI, runs a query with a
 * null projection, maps a row with getValueFromCursor and closes the cursor in a finally block.
 * deleteFile removes the file on disk before its row, while clearFile and deleteFileForCourse
 * remove rows only.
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

import java.io.File;
import java.io.Serializable;

public class CalfFilesVo implements Serializable {
    /**
     * Key column of the table; every per-file lookup, update and single delete selects on it.
     */
    private static final String VIDEO_ID = "_id";
    private static final String FILE_NAME = "FileName";
    private static final String FILE_PATH = "FilePath";
    private static final String COURSE_ID = "CourseId";
    private static final String POSITION = "Position";
    private static final String TOTAL_DURATION = "TotalDuration";
    private static final String FILE_TYPE = "FileType";
    private static final String COURSE_NAME = "CourseName";
    private static final String IS_PUBLIC = "IS_PUBLIC";
    /**
     * Used both as the table name in the CREATE statement and as the path segment appended to the
     * provider's base URI, so one constant keeps the two in step.
     */
    public static final String TABLE_CALF_FILES = "CALF_FILES";


    /**
     * The public fields mirror the table columns one to one; convertToContentValues writes them
     * and getValueFromCursor fills them.
     */
    public String videoId;
    public String fileName;
    public String filePath;
    public String fileType;
    public String courseName;
    /**
     * Stored as INTEGER 1 or 0, since the table has no boolean column type.
     */
    public boolean isPublic;
    /**
     * The column is declared TEXT but is read back with getInt, so a stored "12" comes back as 12.
     */
    public int courseId;
    public int position;
    public int totalDuration;


    /**
     * Returns the DDL only; the caller runs it when the database is created. VIDEO_ID is the TEXT
     * primary key, so two rows with the same video id cannot both be stored.
     */
    public static String createFileTable() {
        return "CREATE TABLE "
                + TABLE_CALF_FILES
                + " ("
                + VIDEO_ID
                + " TEXT PRIMARY KEY,"
                + FILE_NAME
                + " TEXT,"
                + COURSE_ID
                + " TEXT,"
                + FILE_PATH
                + " TEXT,"
                + POSITION
                + " INTEGER,"
                + TOTAL_DURATION
                + " INTEGER,"
                + FILE_TYPE
                + " TEXT,"
                + COURSE_NAME
                + " TEXT,"
                + IS_PUBLIC
                + " INTEGER)";
    }

    /**
     * Loader over every row of the table, with no selection and no sort order, so rows arrive in
     * whatever order the provider returns.
     */
    public static CursorLoader getCursorLoader(Context context) {

        Uri contentUri = Uri.withAppendedPath(
                ContentProviderDb.CONTENT_URI, TABLE_CALF_FILES);
        return new CursorLoader(context, contentUri, null, null,
                null, null);
    }

    /**
     * Writes every field of the record as one new row; the returned URI is not kept, so the caller
     * gets no sign of success.
     */
    public static void insertVideoFile(Context context, CalfFilesVo calfFilesVo) {
        Uri tableUri = Uri.withAppendedPath(
                ContentProviderDb.getCONTENT_URI(), CalfFilesVo.TABLE_CALF_FILES);
        ContentValues contentValues = convertToContentValues(calfFilesVo);
        context.getContentResolver().insert(tableUri, contentValues);



    }

    /**
     * Maps each public field to its column; courseId, position and totalDuration go in as
     * integers.
     */
    private static ContentValues convertToContentValues(CalfFilesVo calfFilesVo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(VIDEO_ID, calfFilesVo.videoId);
        contentValues.put(FILE_NAME, calfFilesVo.fileName);
        contentValues.put(FILE_PATH, calfFilesVo.filePath);
        contentValues.put(COURSE_ID, calfFilesVo.courseId);
        contentValues.put(POSITION, calfFilesVo.position);
        contentValues.put(TOTAL_DURATION, calfFilesVo.totalDuration);
        contentValues.put(FILE_TYPE, calfFilesVo.fileType);
        contentValues.put(COURSE_NAME, calfFilesVo.courseName);

        // true becomes 1 and false becomes 0; getValueFromCursor reverses this by testing for 1.
        if (calfFilesVo.isPublic) {
            contentValues.put(IS_PUBLIC, 1);
        } else {
            contentValues.put(IS_PUBLIC, 0);
        }
        return contentValues;
    }

    /**
     * A null selection deletes every row; files on disk stay in place, unlike in deleteFile.
     */
    public static void clearFile(Context context) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                CalfFilesVo.TABLE_CALF_FILES);

        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * Removes both the stored file and its row for one video id.
     */
    public static void deleteFile(Context context, String videoId) {

        // The path has to be read before the row is deleted below, because afterwards getFilePath
        // finds nothing and returns an empty string.
        String filePath = getFilePath(context, videoId);

        // getFilePath returns "" when no row matches and can return null when the stored path is
        // NULL; both cases skip the disk step.
        if (filePath != null && !filePath.isEmpty()) {

            final File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }


        // The row is deleted whether or not a file was found or removed.
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                CalfFilesVo.TABLE_CALF_FILES);

        String whereClause = VIDEO_ID + "=? ";
        String[] whereArgs = new String[]{
                videoId
        };

        context.getContentResolver().delete(uri, whereClause, whereArgs);


    }

    /**
     * Removes every row whose CourseId equals the given value; the files those rows point to stay
     * on disk.
     */
    public static void deleteFileForCourse(Context context, String courseId) {
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                CalfFilesVo.TABLE_CALF_FILES);

        String whereClause = COURSE_ID + "=? ";
        String[] whereArgs = new String[]{
                courseId
        };

        context.getContentResolver().delete(uri, whereClause, whereArgs);
    }


    /**
     * True only when a row exists whose _id equals fileId exactly; a null or empty cursor gives
     * false.
     */
    public static boolean isDownloaded(Context context, String fileId) {
        boolean isDownloaded = false;
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                CalfFilesVo.TABLE_CALF_FILES);

        String whereClause = VIDEO_ID + " =? ";
        String[] whereArgs = new String[]{
                fileId,
        };

        Cursor cursor = context.getContentResolver().query(uri, null, whereClause,
                whereArgs, null);

        if (cursor != null) {
            try {

                if (cursor.moveToFirst() && cursor.getCount() > 0) {

                    // Each row is mapped and its id is compared in Java as well as in the WHERE
                    // clause; the first match ends the loop.
                    do {

                        CalfFilesVo userAppVo = getValueFromCursor(cursor);

                        if (fileId.equals(userAppVo.videoId)) {
                            isDownloaded = true;
                            break;
                        }

                    } while (cursor.moveToNext());
                }
            } catch (CursorIndexOutOfBoundsException ex) {
                // A cursor index error is printed and swallowed, and the method returns the result
                // found so far.
                ex.printStackTrace();
            } finally {

                // Closing in finally releases the cursor on every path, including the early break.
                cursor.close();
            }
        }

        return isDownloaded;

    }

    /**
     * The cursor must already sit on a row and hold every column; each caller here passes a null
     * projection, which returns all columns. The lint suppression covers getColumnIndex possibly
     * returning -1.
     */
    @SuppressLint("Range")
    public static CalfFilesVo getValueFromCursor(Cursor cursor) {
        CalfFilesVo calfFilesVo = new CalfFilesVo();
        calfFilesVo.videoId = cursor.getString(cursor.getColumnIndex(VIDEO_ID));
        calfFilesVo.fileName = cursor.getString(cursor.getColumnIndex(FILE_NAME));
        calfFilesVo.filePath = cursor.getString(cursor.getColumnIndex(FILE_PATH));
        calfFilesVo.courseId = cursor.getInt(cursor.getColumnIndex(COURSE_ID));
        calfFilesVo.position = cursor.getInt(cursor.getColumnIndex(POSITION));
        calfFilesVo.totalDuration = cursor.getInt(cursor.getColumnIndex(TOTAL_DURATION));
        calfFilesVo.fileType = cursor.getString(cursor.getColumnIndex(FILE_TYPE));
        calfFilesVo.courseName = cursor.getString(cursor.getColumnIndex(COURSE_NAME));

        // Only a stored 1 gives true; 0, any other number, or NULL (which getInt reads as 0) gives
        // false.
        if (cursor.getInt(cursor.getColumnIndex(IS_PUBLIC)) == 1)
            calfFilesVo.isPublic = true;
        else
            calfFilesVo.isPublic = false;

        return calfFilesVo;
    }

    /**
     * Returns the full record for one video id, or null when no row matches or the cursor is null.
     */
    public static CalfFilesVo getCalfFileVo(Context context, String videoId) {
        CalfFilesVo calfFilesVo = null;
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                CalfFilesVo.TABLE_CALF_FILES);

        String whereClause = VIDEO_ID + " =? ";
        String[] whereArgs = new String[]{
                videoId
        };

        Cursor cursor = context.getContentResolver().query(uri, null, whereClause,
                whereArgs, null);
        if (cursor != null) {
            try {

                if (cursor.moveToFirst() && cursor.getCount() > 0) {

                    do {

                        CalfFilesVo rowVo = getValueFromCursor(cursor);

                        if (videoId.equals(rowVo.videoId)) {
                            calfFilesVo = rowVo;
                            break;
                        }

                    } while (cursor.moveToNext());

                }
            } catch (CursorIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            } finally {

                cursor.close();
            }
        }

        return calfFilesVo;


    }

    /**
     * Returns the stored path of the first row for this id, or "" when there is none; for example,
     * an unknown id leaves the starting "" unchanged.
     */
    public static String getFilePath(Context context, String videoId) {
        String filePath = "";
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                CalfFilesVo.TABLE_CALF_FILES);

        String whereClause = VIDEO_ID + " =? ";
        String[] whereArgs = new String[]{
                videoId
        };

        Cursor cursor = context.getContentResolver().query(uri, null, whereClause,
                whereArgs, null);
        if (cursor != null) {
            try {

                if (cursor.moveToFirst() && cursor.getCount() > 0) {

                    // Only the first row is read; with _id as the primary key there is at most
                    // one.
                    CalfFilesVo calfFilesVo  = getValueFromCursor(cursor);

                    filePath=calfFilesVo.filePath;




                }
            } catch (CursorIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            } finally {

                cursor.close();
            }
        }

        return filePath;
    }

    /**
     * Changes only Position and TotalDuration on the row with this id; when no row matches,
     * nothing is updated and no row is created.
     */
    public static void updatePosition(Context context, String videoId, int currPosition, int duration) {

        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                CalfFilesVo.TABLE_CALF_FILES);

        String whereClause = VIDEO_ID + "=? ";
        String[] whereArgs = new String[]{
                videoId,
        };


        ContentValues cv = new ContentValues();
        cv.put(POSITION, currPosition);
        cv.put(TOTAL_DURATION, duration);


        context.getContentResolver().update(uri, cv, whereClause, whereArgs);
    }

    /**
     * Reads the saved position for a video within one course. Both ids must match, and courseId is
     * bound as text, so 7 becomes "7". Returns 0 when no row matches.
     */
    public static int getResumedPosition(Context context, String videoId, int courseId) {
        int position = 0;
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                CalfFilesVo.TABLE_CALF_FILES);

        String whereClause = VIDEO_ID + "=? " + "AND " + COURSE_ID + " =? ";
        String[] whereArgs = new String[]{
                videoId,
                String.valueOf(courseId)
        };

        Cursor cursor = context.getContentResolver().query(uri, null, whereClause,
                whereArgs, null);
        if (cursor != null) {
            try {

                if (cursor.moveToFirst() && cursor.getCount() > 0) {

                    CalfFilesVo calfFilesVo = getValueFromCursor(cursor);

                    position = calfFilesVo.position;


                }
            } catch (CursorIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            } finally {

                cursor.close();
            }
        }
        return position;

    }

    /**
     * Works the same way as getResumedPosition but returns TotalDuration, again 0 unless both the
     * video and the course match.
     */
    public static int getTotalDuration(Context context, String videoId, int courseId) {
        int totalDuration = 0;
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                CalfFilesVo.TABLE_CALF_FILES);

        String whereClause = VIDEO_ID + "=? " + "AND " + COURSE_ID + " =? ";
        String[] whereArgs = new String[]{
                videoId,
                String.valueOf(courseId)
        };

        Cursor cursor = context.getContentResolver().query(uri, null, whereClause,
                whereArgs, null);
        if (cursor != null) {
            try {

                if (cursor.moveToFirst() && cursor.getCount() > 0) {

                    CalfFilesVo calfFilesVo = getValueFromCursor(cursor);

                    totalDuration = calfFilesVo.totalDuration;


                }
            } catch (CursorIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            } finally {

                cursor.close();
            }
        }
        return totalDuration;


    }

    /**
     * Returns the stored public flag for a video id, or false when no row matches; the primitive
     * is boxed on return.
     */
    public static Boolean getIsPublic(Context context, String videoId) {
        boolean isPublic = false;
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                CalfFilesVo.TABLE_CALF_FILES);

        String whereClause = VIDEO_ID + " =? ";
        String[] whereArgs = new String[]{
                videoId,
        };

        Cursor cursor = context.getContentResolver().query(uri, null, whereClause,
                whereArgs, null);
        if (cursor != null) {
            try {

                if (cursor.moveToFirst() && cursor.getCount() > 0) {

                    CalfFilesVo calfFilesVo = getValueFromCursor(cursor);

                    isPublic = calfFilesVo.isPublic;
                }
            } catch (CursorIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            } finally {

                cursor.close();
            }
        }

        return isPublic;

    }

    /**
     * Counts rows whose FileType equals the argument; gives 0 if the cursor is null or empty.
     */
    public static int getCountOfFiles(Context context, String fileType) {
        int count = 0;
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                CalfFilesVo.TABLE_CALF_FILES);

        String whereClause = FILE_TYPE + "=? ";
        String[] whereArgs = new String[]{
                fileType,
        };


        Cursor cursor = context.getContentResolver().query(uri, null, whereClause,
                whereArgs, null);
        if (cursor != null) {
            try {

                // getCount is already 0 for an empty cursor, so this guard only skips an
                // assignment that would change nothing.
                if (cursor.getCount() > 0)
                    count = cursor.getCount();


            } catch (CursorIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            } finally {

                cursor.close();
            }
        }

        return count;

    }


    /**
     * Counts every row in the table, of any file type, with no selection.
     */
    public static int getCountOfOfflineVideos(Context context) {
        int count = 0;
        Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI,
                CalfFilesVo.TABLE_CALF_FILES);



        Cursor cursor = context.getContentResolver().query(uri, null, null,
                null, null);
        if (cursor != null) {
            try {

                if (cursor.getCount() > 0)
                    count = cursor.getCount();


            } catch (CursorIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            } finally {

                cursor.close();
            }
        }

        return count;
    }




    /**
     * File categories. FileType is a TEXT column, and no method in this class converts between it
     * and these constants.
     */
    public enum FILETYPE {
        VIDEO, PDF, DOC, TXT, IMAGE, PPT, EXCEL, AUDIO
    }
}
