/*
 * Holds lock and unlock times as strings; only the lock time may be null.
 */
package app.model

data class LockUnlockDetail(
    val lock_datetime: String?,
    val unlock_datetime: String,
)
