package app.model

/**
 * Two attachments with the same path and title compare equal and hash alike.
 */
data class Attachment(val path: String, val title:String)
