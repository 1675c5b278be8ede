package testing

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract.Document
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The system's document picker as a test answers it: the files it offers, as content:// documents. */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true

    private fun file(uri: Uri) = File(RuntimeEnvironment.getApplication().cacheDir, "picker/${uri.lastPathSegment}")

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val f = file(uri)
        val columns = projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_SIZE, Document.COLUMN_MIME_TYPE)
        return MatrixCursor(columns).apply {
            addRow(columns.map {
                when (it) {
                    Document.COLUMN_DISPLAY_NAME -> f.name
                    Document.COLUMN_SIZE -> f.length()
                    Document.COLUMN_MIME_TYPE -> getType(uri)
                    Document.COLUMN_FLAGS -> 0
                    Document.COLUMN_LAST_MODIFIED -> f.lastModified()
                    else -> uri.lastPathSegment
                }
            })
        }
    }

    override fun getType(uri: Uri) = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(file(uri).extension) ?: "application/octet-stream"
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /** The picker's answer offering a file [name] with [content]. */
        fun pick(name: String, content: ByteArray): Intent {
            Robolectric.setupContentProvider(PickedFiles::class.java, "testing.picker")
            File(RuntimeEnvironment.getApplication().cacheDir, "picker/$name").apply { parentFile!!.mkdirs(); writeBytes(content) }
            val uri = Uri.parse("content://testing.picker/document/$name")
            RuntimeEnvironment.getApplication().grantUriPermission(RuntimeEnvironment.getApplication().packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return Intent().setData(uri)
        }
    }
}
