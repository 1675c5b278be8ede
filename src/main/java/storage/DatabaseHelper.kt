package storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.model.PudfFieldTable
import com.cytenex.mynuclolibrary.data.model.CalfFilesVo
import com.cytenex.mynuclolibrary.data.model.FeedsCommentVo
import com.cytenex.mynuclolibrary.data.model.FeedsLikesVo
import com.cytenex.mynuclolibrary.data.model.LanguageVo
import com.cytenex.mynuclolibrary.data.model.LapAttachmentVo
import com.cytenex.mynuclolibrary.data.model.LapDiscussionCommentVo
import com.cytenex.mynuclolibrary.data.model.LapDiscussionVo
import com.cytenex.mynuclolibrary.data.model.PostFeedsVo
import com.cytenex.mynuclolibrary.data.model.TestPressDBVo
import com.cytenex.mynuclolibrary.data.model.VideoPositionVo

/**
 * The local database behind ContentProviderDb: one table per local store, each created from the
 * statement its own class gives.
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, "calf.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        listOf(
            CalfFilesVo.createFileTable(),
            VideoPositionVo.createVideoPosTable(),
            PostFeedsVo.createFeedsTable(),
            FeedsCommentVo.createFeedsCommentTable(),
            FeedsLikesVo.createFeedsLikesTable(),
            LanguageVo.createLanguagesTable(),
            LapDiscussionVo.createLapDiscussionTable(),
            LapDiscussionCommentVo.createLAPDiscussionCommentTable(),
            LapAttachmentVo.createLAPDiscussionAttachmentTable(),
            PudfFieldTable.createPudfFieldTable(),
            TestPressDBVo.createTestPressTable()
        ).forEach { db.execSQL(it) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
