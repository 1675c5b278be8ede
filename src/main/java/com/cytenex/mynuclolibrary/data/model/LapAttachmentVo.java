/*
 * Stores file attachments of LAP answers in a provider-backed table, keyed by file id and grouped
 * by the answer id they belong to. Each UploadedFile is converted to row values, tagged with its
 * answer id, and inserted. Attachments can later be listed or deleted per answer, deleted one file
 * at a time, or all cleared. Reads rebuild UploadedFile objects from the id, name and URL columns
 * only.
 */
package com.cytenex.mynuclolibrary.data.model;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.cytenex.mynuclolibrary.db.ContentProviderDb;

import java.util.ArrayList;
import java.util.List;

import app.model.UploadedFile;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LapAttachmentVo {
    /**
     * This one value is used as both the SQL table name and the provider URI path segment.
     */
    public static String tableLapAttachment = "TABLE_LAP_Attachment";

    private static final String attachmentID = "_id";
    private static final String fileNAME = "fileNAME";
    private static final String fileURL = "fileURL";
    /**
     * Filled by insertLapAttachmentVo rather than convertToContentValues, and used as the grouping
     * key for per-answer reads and deletes.
     */
    private static final String lapAnswerID = "lapAnswerID";

    public static void clearAllLapAttachments(Context context) {

        Uri attachmentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapAttachment);
        context.getContentResolver().delete(attachmentUri, null, null);
    }

    private static ContentValues convertToContentValues(UploadedFile uploadedFile) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(attachmentID, uploadedFile.getId());
        contentValues.put(fileNAME, uploadedFile.getFilename());
        contentValues.put(fileURL, uploadedFile.getFile_url());
        return contentValues;
    }

    public static String createLAPDiscussionAttachmentTable() {
        // _id holds the file id as a TEXT primary key, so one file id can occupy at most one row.
        return "CREATE TABLE " + tableLapAttachment + " (" + attachmentID + " TEXT PRIMARY KEY," + fileNAME + " TEXT, " + fileURL + " TEXT, " + lapAnswerID + " TEXT)";
    }

    public static void insertLapAttachmentVo(Context context, UploadedFile uploadedFile, String id) {

        Uri attachmentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapAttachment);
        ContentValues initialValues = convertToContentValues(uploadedFile);
        // The answer id is added after conversion, because convertToContentValues maps only fields
        // of UploadedFile.
        initialValues.put(lapAnswerID, id);
        context.getContentResolver().insert(attachmentUri, initialValues);
    }

    public static void deleteAttachmentsForLap(Context context, String lapId) {

        Uri attachmentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapAttachment);
        // Removes every attachment of one answer. For example, lapId "9" deletes all rows whose
        // lapAnswerID is "9".
        context.getContentResolver().delete(attachmentUri, lapAnswerID + "=?", new String[]{lapId});
    }

    public static void deleteAttachment(Context context, String fileId) {
        Uri attachmentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapAttachment);
        // Deletes by file id, which matches at most one row because _id is the primary key.
        context.getContentResolver().delete(attachmentUri, attachmentID + "=?", new String[]{fileId});
    }

    @SuppressLint("Range")
    public static UploadedFile getValueFromCursor(Cursor cursor) {

        // The argument order is URL, name, then id. The first and last slots get blanks because
        // the table keeps no value for them.
        UploadedFile uploadedFile = new UploadedFile("", cursor.getString(cursor.getColumnIndex(fileURL)),
                cursor.getString(cursor.getColumnIndex(fileNAME)),
                cursor.getString(cursor.getColumnIndex(attachmentID)), "");

        return uploadedFile;
    }

    /**
     * feedId is matched against lapAnswerID, so callers must pass the answer id here.
     */
    public static List<UploadedFile> getLapAttachmentsForFeedId(Context context, String feedId) {

        Uri feedsCommentUri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, tableLapAttachment);
        List<UploadedFile> uploadedFileList = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(feedsCommentUri, null, lapAnswerID + "=?",
                new String[]{feedId}, lapAnswerID + " DESC")) {

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        UploadedFile uploadedFile = getValueFromCursor(cursor);
                        uploadedFileList.add(uploadedFile);
                    } while (cursor.moveToNext());
                }
            }
        } catch (CursorIndexOutOfBoundsException cursorIndexOutOfBoundsException) {
            // A cursor error stops the loop and the files read so far are returned. A null cursor
            // yields an empty list.
            cursorIndexOutOfBoundsException.printStackTrace();
        }

        return uploadedFileList;
    }
}
