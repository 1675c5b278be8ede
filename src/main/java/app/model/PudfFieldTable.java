/*
 * Stores PudfField records (an id and a label) in a two-column table reached through a content
 * provider URI built from ContentProviderDb.CONTENT_URI plus the table name. createPudfFieldTable
 * supplies the schema, clearPudfFields followed by insertPudfFields replaces the stored set, and
 * the two read methods turn each cursor row back into a PudfField through getValueFromCursor.
 */
package app.model;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.cytenex.mynuclolibrary.data.responses.PudfField;
import com.cytenex.mynuclolibrary.db.ContentProviderDb;

import java.util.ArrayList;
import java.util.List;

public class PudfFieldTable {

    public final static String TABLE_PUDF_FIELDS = "TABLE_PUDF_FEILDS";
    private final static String PUDF_ID = "_id";
    private final static String LABEL_NAME = "languageName";


    public static String createPudfFieldTable() {
        // The id column is the primary key, so each stored id is unique and the label is the only
        // other data kept.
        return "CREATE TABLE " + TABLE_PUDF_FIELDS
                + " (" + PUDF_ID + " TEXT PRIMARY KEY,"
                +     LABEL_NAME + " TEXT"
                + ")";
    }


    public static void clearPudfFields(Context context){
        final Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_PUDF_FIELDS);
        // A null selection and null arguments delete every row in the table.
        context.getContentResolver().delete(uri, null, null);
    }


    public static void insertPudfFields(Context context, List<PudfField> pudfFieldList){
        final Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_PUDF_FIELDS);
        // Each field is a separate insert call to the provider; an empty list inserts nothing.
        for (PudfField pudfField: pudfFieldList) {
            ContentValues values = convertToContentValues(pudfField);
            context.getContentResolver().insert(uri, values);
        }
    }


    private static ContentValues convertToContentValues(PudfField pudfField) {
        ContentValues values = new ContentValues();
        // The label goes into the languageName column, which getValueFromCursor reads back as the
        // label.
        values.put(PUDF_ID, pudfField.getId());
        values.put(LABEL_NAME, pudfField.getLabel());
        return values;
    }


    public static CursorLoader getCursorLoader(Context context) {
        final Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_PUDF_FIELDS);
        // Null projection, selection and sort order mean all columns of all rows in the provider's
        // default order.
        return new CursorLoader(context, uri, null, null, null, null);
    }

    public static List<PudfField> getPudfFieldList(Context context){
        final List<PudfField> pudfFieldList = new ArrayList<>();
        final Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_PUDF_FIELDS);
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // A null cursor or zero rows leaves the list empty, so callers get an empty list,
            // never null.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        PudfField pudfField = getValueFromCursor(cursor);
                        pudfFieldList.add(pudfField);
                    } while (cursor.moveToNext());
                }
            }
        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return pudfFieldList;
    }

    public static PudfField getPudfField(Context context, String id){
        PudfField pudfField;
        final Uri uri = Uri.withAppendedPath(ContentProviderDb.CONTENT_URI, TABLE_PUDF_FIELDS);
        try (Cursor cursor = context.getContentResolver().query(uri, null, PUDF_ID + " =? ", new String[]{id}, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        pudfField = getValueFromCursor(cursor);
                        // The id is rechecked after the query and the first matching row is
                        // returned; with no match the method returns null.
                        if(id.equals(pudfField.getId())){
                            return pudfField;
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getColumnIndex returns -1 for an absent column, so the cursor must include both columns; the
     * queries here request all columns.
     */
    @SuppressLint("Range")
    public static PudfField getValueFromCursor(Cursor cursor) {
        return new PudfField(
                cursor.getString(cursor.getColumnIndex(PUDF_ID)),
                cursor.getString(cursor.getColumnIndex(LABEL_NAME)));
    }
}
