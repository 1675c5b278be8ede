package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Hook called after migrations have run. Does nothing by default.
 */
interface PostMigrateCallback {
    /**
     * Empty body, so implementers override only when post-migration work is needed.
     */
    fun onPostMigrate(db: SupportSQLiteDatabase) {}
}
