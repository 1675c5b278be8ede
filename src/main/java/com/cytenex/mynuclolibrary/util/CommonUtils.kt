/*
 * Collects stateless Android helpers in one object: image loading and downloads that carry a
 * Referer header, confirmation dialogs, turning content URIs into file paths or local copies, time
 * and date text, preference reads, screen metrics, and HTML detection and stripping. The Referer
 * value comes from ApiConfig through getRefererHeader, and the Glide loaders, the download
 * request, the OkHttp interceptor and getCustomHeaders all attach it. getPath picks a lookup by
 * provider authority and falls through to getDataColumn or getFilePath.
 * saveFileIntoExternalStorageByUri runs getFileName, then
 * makeEmptyFileIntoExternalStorageWithTitle, then a buffered copy. The dialog helpers share a
 * blank-message check and the positiveOnly adapter, the preference readers and clearAllDbValues
 * share the "CALFSharedPreference" file, and the only state built at load time is htmlPattern,
 * compiled in the init block.
 */
package com.cytenex.mynuclolibrary.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.database.DatabaseUtils
import android.graphics.Color
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.PermissionRequest
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.model.PudfFieldTable
import app.resources.R
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.cytenex.mynuclolibrary.data.model.CalfFilesVo
import com.cytenex.mynuclolibrary.data.model.FeedsCommentVo
import com.cytenex.mynuclolibrary.data.model.FeedsLikesVo
import com.cytenex.mynuclolibrary.data.model.LanguageVo
import com.cytenex.mynuclolibrary.data.model.LapAttachmentVo
import com.cytenex.mynuclolibrary.data.model.LapDiscussionCommentVo
import com.cytenex.mynuclolibrary.data.model.LapDiscussionVo
import com.cytenex.mynuclolibrary.data.model.PostFeedsVo
import com.cytenex.mynuclolibrary.data.model.TimeZoneVo
import com.cytenex.mynuclolibrary.data.model.VideoPositionVo
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import okhttp3.OkHttpClient
import org.apache.commons.io.FilenameUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.abs

object CommonUtils {

    const val refererHeader = "https://dev.portal.example/"

    /**
     * Mixes each ARGB channel linearly, so ratio 0 returns color1 and ratio 1 returns color2.
     * Example at 0.25 with reds 200 and 100: 200 * 0.75 + 100 * 0.25 = 175. toInt truncates, so a
     * channel worth 174.9 becomes 174. transitionBottomSheetBackgroundColor is the caller shown
     * here.
     */
    private fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
        val inverseRatio = 1 - ratio
        val r = Color.red(color1) * inverseRatio + Color.red(color2) * ratio
        val g = Color.green(color1) * inverseRatio + Color.green(color2) * ratio
        val b = Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio
        val a = Color.alpha(color1) * inverseRatio + Color.alpha(color2) * ratio
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }

    /**
     * Reads the "_data" column of the first matching row, or returns null when the query gives no
     * cursor or no rows. A null uri throws at uri!!, and a provider without the column throws from
     * getColumnIndexOrThrow; the finally still closes the cursor and the exception reaches the
     * caller, which getPath catches only inside its downloads loop. dumpCursor writes the cursor's
     * rows to the log before the value is read.
     */
    private fun getDataColumn(
        context: Context, uri: Uri?, selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor : Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs,
                null)
            if (cursor != null && cursor.moveToFirst()) {
                DatabaseUtils.dumpCursor(cursor)
                val column_index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(column_index)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * A content URI uses its display name. Any other scheme, a query with no cursor or no row, or
     * a null name falls back to the text after the last "/" of the path: a path
     * "/sdcard/docs/report.pdf" gives "report.pdf", and a path without "/" is returned whole. A
     * URI with no path throws at uri.path!!.
     */
    @SuppressLint("Range")
    private fun getFileName(context: Context, uri: Uri): String {
        return when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (!cursor.moveToFirst()) return@use null

                    cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            }
            else -> null
        } ?: uri.path!!.let { path ->
            val cut = path.lastIndexOf('/')
            if (cut != -1) {
                path.substring(cut + 1)
            } else {
                path
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // INTERPOLATES TWO COLOR HEX IDS
    ///////////////////////////////////////////////////////////////////////////
    private fun interpolateColor(fraction : Float, startValue : Int, endValue : Int): Int {
        // Splits both colors into alpha, red, green and blue bytes, moves each byte by fraction of
        // its distance, then packs them back with shifts. Example: fraction 0.5 from 0xFF000000 to
        // 0xFFFFFFFF keeps alpha 255 and gives each colour 0 + (0.5 * 255).toInt() = 127, so
        // 0xFF7F7F7F. The infix shl binds looser than +, so each sum is shifted as a whole.
        val startA = startValue shr 24 and 0xff
        val startR = startValue shr 16 and 0xff
        val startG = startValue shr 8 and 0xff
        val startB = startValue and 0xff
        val endA = endValue shr 24 and 0xff
        val endR = endValue shr 16 and 0xff
        val endG = endValue shr 8 and 0xff
        val endB = endValue and 0xff
        return (startA + (fraction * (endA - startA)).toInt() shl 24) or
                (startR + (fraction * (endR - startR)).toInt() shl 16) or
                (startG + (fraction * (endG - startG)).toInt() shl 8) or
                startB + (fraction * (endB - startB)).toInt()
    }

    /**
     * Each check compares the URI authority with one fixed provider name; getPath uses them to
     * choose how a document ID is resolved.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean = "com.android.providers.downloads.documents" ==
            uri.authority
    private fun isExternalStorageDocument(uri: Uri): Boolean = "com.android.externalstorage.documents" ==
            uri.authority
    private fun isGooglePhotosUri(uri: Uri): Boolean = "com.google.android.apps.photos.content" ==
            uri.authority
    private fun isMediaDocument(uri : Uri): Boolean = "com.android.providers.media.documents" ==
            uri.authority

    /**
     * activeNetworkInfo is null when there is no default network, which gives false; otherwise the
     * result is that network's connected state.
     */
    @JvmStatic
    fun isConnected(context: Context) : Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = connectivityManager.activeNetworkInfo
        return netInfo != null && netInfo.isConnected
    }

    /**
     * A non-empty url is loaded through a GlideUrl that sends the Referer header, with the image
     * icon shown until the picture arrives. A null or empty url loads the icon itself. The return
     * keeps the fallback load from replacing the request already made on the same view.
     */
    @JvmStatic
    fun loadCoverPhoto(imageView : ImageView, url: String?) {
        if (url != null &&
            url.isNotEmpty()
        ) {
            val glideUrl = GlideUrl(
                url,
                LazyHeaders.Builder()
                    .addHeader("Referer", ApiConfig.refererHeader)
                    .build()
            )
            Glide.with(imageView.context)
                .load(glideUrl)
                .placeholder(
                    ContextCompat.getDrawable(imageView.context,
                        R.DrawableIds.ic_baseline_image_24))
                .into(imageView)
            return
        }
        Glide.with(imageView.context)
            .load(ContextCompat.getDrawable(imageView.context,
                R.DrawableIds.ic_baseline_image_24))
            .into(imageView)
    }

    /**
     * Same flow as loadCoverPhoto, with the default user icon as both placeholder and fallback.
     */
    @JvmStatic
    fun loadProfilePhoto(imageView : ImageView, url: String?) {
        if (url != null &&
            url.isNotEmpty()
        ) {
            val glideUrl = GlideUrl(
                url,
                LazyHeaders.Builder()
                    .addHeader("Referer", ApiConfig.refererHeader)
                    .build()
            )
            Glide.with(imageView.context)
                .load(glideUrl)
                .placeholder(
                    ContextCompat.getDrawable(imageView.context,
                        R.DrawableIds.ic_default_user))
                .into(imageView)
            return
        }
        Glide.with(imageView.context)
            .load(ContextCompat.getDrawable(imageView.context,
                R.DrawableIds.ic_default_user))
            .into(imageView)
    }

    /**
     * A null progress leaves the bar untouched. mutate gives this bar its own drawable state, so
     * changes to it are not shared with other bars built from the same resource; the click
     * listener is cleared and secondary progress reset to 0 each time a value is bound.
     */
    @JvmStatic
    fun loadSeekbarProgress(seekBar: SeekBar, progress : Int?) {
        if (progress != null) {
            seekBar.invalidate()
            seekBar.progressDrawable.mutate()
            seekBar.setOnClickListener(null)
            seekBar.progress = progress
            seekBar.secondaryProgress = 0
        }
    }

    /**
     * Only builds the File object; the file itself appears when a stream opens it. Comparing
     * canonical paths rejects any title that resolves outside the storage root: "a.pdf" gives root
     * plus "/a.pdf" and passes, while "../a.pdf" resolves to the root's parent, fails the prefix
     * check and throws IllegalArgumentException. The separator in the prefix stops a sibling
     * folder whose name begins with the root's name from passing.
     */
    private fun makeEmptyFileIntoExternalStorageWithTitle(title : String): File {
        val path: String = Environment.getExternalStorageDirectory().absolutePath
        val file = File(path, title)
        val basePath = File(path).canonicalPath
        val filePath = file.canonicalPath
        if (!filePath.startsWith(basePath + File.separator)) {
            throw IllegalArgumentException("Invalid file name: $title")
        }
        return file
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so it closes only through a
     * button; each button calls the listener first and dismisses after. The neutral callback is
     * never called from here, and the title is always the app name.
     */
    @JvmStatic
    fun showConfirmationAlertTwoButton(context: Context, message: CharSequence, callback: DialogButtonListener) {
        val dialog = AlertDialog.Builder(context, R.StyleIds.AlertDialogTheme)
        dialog.setTitle(context.getString(R.StringResources.app_name))
        dialog.setMessage(message)
        dialog.setCancelable(false)
        dialog.setPositiveButton(android.R.string.yes) { dialogInterface, _ ->
            callback.onPositiveButtonClick()
            dialogInterface.dismiss()
        }
        dialog.setNegativeButton(android.R.string.no) { dialogInterface, _ ->
            callback.onNegativeButtonClick()
            dialogInterface.dismiss()
        }
        dialog.show()
    }

    /**
     * Kotlin-only overload for callers that care only about the positive answer; it wraps the
     * lambda with positiveOnly.
     */
    fun showConfirmationAlertTwoButton(context: Context, message: CharSequence, onPositive: () -> Unit) =
        showConfirmationAlertTwoButton(context, message, positiveOnly(onPositive))

    /**
     * Adapts a lambda to DialogButtonListener: the positive click runs it, negative and neutral
     * clicks do nothing.
     */
    private fun positiveOnly(onPositive: () -> Unit) = object : DialogButtonListener {
        override fun onPositiveButtonClick() = onPositive()
        override fun onNegativeButtonClick() {}
        override fun onNeutralButtonClick() {}
    }

    /**
     * Same two-button flow as showConfirmationAlertTwoButton, with the caller's title in place of
     * the app name.
     */
    @JvmStatic
    fun showConfirmationAlertTwoButtonWithTitle(activityContext: Context, title : String?,
                                                desc: String, dialogButtonListener: DialogButtonListener) {
        val dialog = AlertDialog.Builder(activityContext, R.StyleIds.AlertDialogTheme)
        dialog.setTitle(title)
        dialog.setMessage(desc)
        dialog.setCancelable(false)
        dialog.setPositiveButton(android.R.string.yes) { dialogInterface, _ ->
            dialogButtonListener.onPositiveButtonClick()
            dialogInterface.dismiss()
        }
        dialog.setNegativeButton(android.R.string.no) { dialogInterface, _ ->
            dialogButtonListener.onNegativeButtonClick()
            dialogInterface.dismiss()
        }
        dialog.show()
    }

    /**
     * colorPrimary is passed as the first color, so slideOffset 0 gives colorPrimary and 1 gives
     * colorPrimaryDark; 0.5 averages each channel of the two.
     */
    fun transitionBottomSheetBackgroundColor(context : Context, mBottomSheet : View, slideOffset : Float) {
        val colorFrom : Int= ContextCompat.getColor(context, R.ColorRes.colorPrimaryDark)
        val colorTo : Int = ContextCompat.getColor(context, R.ColorRes.colorPrimary)
        mBottomSheet.setBackgroundColor(
                blendColors(colorTo, colorFrom, slideOffset)
        )
    }

    /**
     * The arrows turn by the same amount in opposite directions: slideOffset 0.5 gives -90 and 90
     * degrees, and 1 gives -180 and 180.
     */
    fun animateBottomSheetArrows(slideOffset: Float, mLeftArrow: ImageView, mRightArrow: ImageView) {
        mLeftArrow.rotation = -(180 * slideOffset)
        mRightArrow.rotation = 180 * slideOffset
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. A finishing activity
     * gets no dialog and the callback is not called. Positive means resume and negative means
     * start over, and the dialog cannot be cancelled.
     */
    fun askForResume(context : Context, callback: DialogButtonListener) {
        if (!(context as Activity).isFinishing) {
            val dialog = AlertDialog.Builder(context, R.StyleIds.AlertDialogTheme)
            dialog.setTitle(context.getString(R.StringResources.app_name))
            dialog.setMessage(context.getString(R.StringResources.resume_confirmation))
            dialog.setCancelable(false)
            dialog.setPositiveButton(R.StringResources.resume) { dialogInterface, _ ->
                callback.onPositiveButtonClick()
                dialogInterface.dismiss()
            }
            dialog.setNegativeButton(R.StringResources.start_over) { dialogInterface, _ ->
                callback.onNegativeButtonClick()
                dialogInterface.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * True when the package manager reports the front camera feature.
     */
    fun checkCameraFront(context : Context): Boolean {
        return context.packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
    }

    /**
     * Clears every key in the preference file that the get...FromPreference helpers read, then has
     * each model clear its own stored data. apply writes the emptied file in the background. A
     * null context throws at context!! before anything is cleared.
     */
    fun clearAllDbValues(context : Context?) {
        val preferences = context!!.getSharedPreferences("CALFSharedPreference",
            Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.clear()
        editor.apply()
        CalfFilesVo.clearFile(context)
        PostFeedsVo.clearFeeds(context)
        FeedsCommentVo.clearFeedsComment(context)
        VideoPositionVo.clearVideo(context)
        LapDiscussionVo.clearFeeds(context)
        LapAttachmentVo.clearAllLapAttachments(context)
        LapDiscussionCommentVo.clearAllLapComment(context)
        LanguageVo.clearLanguages(context)
        PudfFieldTable.clearPudfFields(context)
        FeedsLikesVo.clearFeedsLikes(context)
    }

    /**
     * Multiplies by the display density: 16 dp at density 2.0 gives 32.0 pixels.
     */
    fun convertFromDpToPixel(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.resources.displayMetrics)
    }

    /**
     * Hours appear only when above zero; minutes and seconds always take two digits. Example:
     * 3,725,000 ms is 3725 s, so 1 hour, 2 minutes and 5 seconds give "01:02:05"; 65,000 ms gives
     * "01:05", and 500 ms rounds down to "00:00". Hours of 100 or more print in full, as
     * "100:00:00".
     */
    fun digitalClockTime(milliseconds: Int): String {
        var secondsString = ""
        val hours: Int
        val minutes: Int
        val seconds: Int
        val totalSeconds: Int = milliseconds / 1000
        hours = totalSeconds / 3600
        minutes = (totalSeconds - hours * 3600) / 60
        seconds = totalSeconds - (hours * 3600 + minutes * 60)
        if (hours > 0) secondsString += if (hours < 10) "0$hours:" else "$hours:"
        secondsString += if (minutes > 0) if (minutes < 10) "0$minutes:" else "$minutes:" else "00:"
        secondsString += if (seconds < 10) "0$seconds" else "$seconds"
        return secondsString
    }

    /**
     * activity must not be null: casting a null service result throws before any work. The file
     * name is the URL's last segment with "%20" turned into spaces, so "My%20Notes.pdf" is saved
     * as "My Notes.pdf" with MIME type "application/pdf". The request carries the Referer header,
     * stays out of the downloads UI list and notifies on completion; on API level Q and later a
     * MediaStore.Downloads row with that name, MIME type and folder is also inserted. A toast then
     * reports the start.
     */
    fun downloadToDownloadFolder(activity: Activity?, fileUrl : String) {
        val downloadManager = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadUri = Uri.parse(fileUrl)
        val getFileName = FilenameUtils.getName(fileUrl)!!
        val fileName = getFileName.replace("%20".toRegex(), " ")
        val mimeType = "application/" + FilenameUtils.getExtension(fileName)
        val request = DownloadManager.Request(downloadUri).apply {
            setVisibleInDownloadsUi(false)
            setTitle(fileName)
            addRequestHeader("Referer", getRefererHeader())
            setDescription(activity.getString(R.StringResources.download_in_progress))
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            AppLogger.d("FILE PATH @ Download: ${Environment.DIRECTORY_DOWNLOADS}/$fileName")
        }
        downloadManager.enqueue(request)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            activity.contentResolver?.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
        }
        Toast.makeText(activity, activity.getString(R.StringResources.download_started), Toast.LENGTH_LONG).show()

    }

    /**
     * Encodes the string's UTF-8 bytes: "ab" gives "YWI=".
     */
    fun encodeToBase64(input:String) : String {
        return java.util.Base64.getEncoder().encodeToString(input.toByteArray())
    }

    /**
     * Converts the theme's actionBarSize to pixels, or returns 0 when the theme does not resolve
     * it; both resolving branches read the same attribute, so the result matches getActionBarSize.
     */
    fun getActionBarHeightPixel(context : Context): Int {
        val tv = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
        } else if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics)
        } else 0
    }

    fun getActionBarSize(context : Context): Int {
        val actionBarHeight : Int
        val tv = TypedValue()
        actionBarHeight = if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            context.resources.displayMetrics.let { TypedValue.complexToDimensionPixelSize(tv.data, it) }
        } else {
            0
        }
        return actionBarHeight
    }

    /**
     * Reads the same "CALFSharedPreference" file that clearAllDbValues empties; a missing key
     * gives false.
     */
    fun getBooleanFromPreference(context: Context, key : String?) : Boolean {
        val preferences = context.getSharedPreferences("CALFSharedPreference",
            Context.MODE_PRIVATE)
        return preferences.getBoolean(key, false)
    }

    /**
     * Returns "calfstaging" when the fixed base address contains "staging" or "calfawsdev", and
     * "calf-live" otherwise; getAWSRegion applies the same test.
     */
    fun getAWSPrivateBucketName(): String {
        if ("https://production.service.example/api/v1/".contains("staging") ||
            "https://production.service.example/api/v1/".contains("calfawsdev")) {
            return "calfstaging"
        }
        return "calf-live"
    }

    /**
     * Same address test as getAWSPrivateBucketName: a matching address selects US_WEST_2, any
     * other AP_SOUTH_1.
     */
    fun getAWSRegion() : Region {
        val region : Region
        if ("https://production.service.example/api/v1/".contains("staging") ||
            "https://production.service.example/api/v1/".contains("calfawsdev")) {
            region = Region.getRegion(Regions.US_WEST_2)
        } else {
            region = Region.getRegion(Regions.AP_SOUTH_1)
        }
        return region
    }

    /**
     * Both branches assign AP_SOUTH_1, so the result is that value whatever the address contains.
     */
    fun getAWSRegions() : Regions {
        val regions : Regions
        if ("https://production.service.example/api/v1/".contains("staging") ||
            "https://production.service.example/api/v1/".contains("calfawsdev")) {
            regions = Regions.AP_SOUTH_1
        } else {
            regions = Regions.AP_SOUTH_1
        }
        return regions
    }

    /**
     * A missing key gives "", not null.
     */
    fun getBrandColorCodeDark(context: Context): String? {
        val preferences = context.getSharedPreferences("CALFSharedPreference",
            Context.MODE_PRIVATE)
        return preferences.getString("color_code_dark", "")
    }

    /**
     * Builds a new client on each call. Its interceptor copies each outgoing request and adds the
     * Referer header before proceeding; addHeader adds a value even when the request already has
     * one.
     */
    fun getClientHeader() : OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor { chain ->
                val original = chain.request()
                val builder = original.newBuilder()
                    .addHeader("Referer", getRefererHeader())
                val request = builder.build()
                chain.proceed(request) }.build()
    }

    /**
     * Linear scan for the smallest absolute distance; ties keep the earlier index because the test
     * is strict. Example: [0.5, 1.0, 1.5] with target 1.25 gives distances 0.75, 0.25 and 0.25, so
     * index 1. An empty array throws at refArray[0].
     */
    fun getClosestFloatIndex(refArray: FloatArray, target: Float): Int {
        var minDiff = abs(refArray[0] - target)
        var closestIndex = 0
        for (i in 1 until refArray.size) {
            val diff = abs(refArray[i] - target)
            if (diff < minDiff) {
                closestIndex = i
                minDiff = diff
            }
        }
        return closestIndex
    }

    /**
     * The first audio or video resource of a WebView permission request whose runtime permission
     * is not held, with that permission; null once all of them are held.
     */
    fun missingWebkitPermission(context: Context, request: PermissionRequest): Pair<String, String>? =
        request.resources.firstNotNullOfOrNull { resource ->
            when (resource) {
                // Resources other than audio and video capture map to null and are skipped.
                // Example: a request for video then audio, with camera granted and microphone not,
                // yields (RESOURCE_AUDIO_CAPTURE, RECORD_AUDIO).
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> Manifest.permission.RECORD_AUDIO
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> Manifest.permission.CAMERA
                else -> null
            }?.takeIf { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
                ?.let { resource to it }
        }

    /**
     * Returns a new mutable map on each call, holding only the Referer header.
     */
    fun getCustomHeaders(): HashMap<String, String> {
        val headers: HashMap<String, String> = HashMap()
        headers["Referer"] = getRefererHeader()
        return headers
    }

    /**
     * Fills a Point with the default display's width and height in pixels as getSize reports them.
     */
    fun getDisplayDimen(context : Context): Point {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val point : Point = Point()
        display.getSize(point)
        return point
    }

    /**
     * Pixel height from the default display's metrics; getDisplayWidth reads the width from the
     * same kind of metrics.
     */
    fun getDisplayHeight(context : Context): Int {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val metrics : DisplayMetrics = DisplayMetrics()
        display.getMetrics(metrics)
        return metrics.heightPixels
    }

    fun getDisplayWidth(context : Context): Int {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val metrics : DisplayMetrics = DisplayMetrics()
        display.getMetrics(metrics)
        return metrics.widthPixels
    }

    /**
     * Returns the first row's display name column, such as "report.pdf", not a path. A null uri, a
     * missing column or a failed query is caught and printed, giving null; the cursor is closed
     * either way.
     */
    fun getFilePath(context: Context, uri: Uri?): String? {

        var cursor: Cursor? = null
        val column = "_display_name"
        val projection = arrayOf(column)

        try {
            cursor = context.contentResolver.query(uri!!, projection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(column_index)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Parses the given time and midnight with the same format, so the time zone offset cancels in
     * the difference. Example: "01:02:03" gives 3,723,000 ms. An unparsable string returns 0.
     */
    fun getMilliSeconds(time : String): Long {
        try {
            val simpleDateFormat : DateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val date1 : java.util.Date = simpleDateFormat.parse("00:00:00")!!
            val date2 : java.util.Date = simpleDateFormat.parse(time)!!
            return date2.time - date1.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Same subtraction as getMilliSeconds, narrowed to Int: "00:01:30" gives 90,000.
     */
    fun getMilliSecondsHHMMSS(time: String): Int {
        try {
            val simpleDateFormat: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val date1: java.util.Date = simpleDateFormat.parse("00:00:00")!!
            val date2: java.util.Date = simpleDateFormat.parse(time)!!
            val difference = date2.time - date1.time
            return difference.toInt()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }


    /**
     * Turns a content or file URI into a filesystem path where it can, or returns null. Document
     * URIs are resolved by provider authority, other URIs by scheme.
     */
    fun getPath(context : Context, uri: Uri): String? {
        AppLogger.d("URL Scheme ${uri.scheme}")
        AppLogger.d("URL Authority ${uri.authority}")
        var mediaUri: Uri? = null
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                // A primary ID such as "primary:DCIM/a.jpg" becomes the external storage root plus
                // "/DCIM/a.jpg". IDs for other volumes fall through to the final null.
                val docId = DocumentsContract.getDocumentId(uri)
                var split = docId.split(":").toTypedArray()
                val type = split[0]

                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } // DownloadsProvider
            else if (isDownloadsDocument(uri)) {

                // First assumes the file is in the public Download folder and joins the root,
                // "/Download/" and the display name. The document ID is used only when no name is
                // found.
                val fileName: String? = getFilePath(context, uri)
                if (fileName != null) {
                    return Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName
                }
                var id = DocumentsContract.getDocumentId(uri)
                if (!TextUtils.isEmpty(id)) {
                    // A "raw:" ID already holds a path, so the prefix is removed and the rest
                    // returned: "raw:/sdcard/Download/a.pdf" gives "/sdcard/Download/a.pdf".
                    if (id.startsWith("raw:")) {
                        id = id.replaceFirst("raw:".toRegex(), "")
                        return id
                    }
                    val contentUriPrefixesToTry = arrayOf(
                        "content://downloads/public_downloads",
                        "content://downloads/my_downloads",
                        "content://downloads/all_downloads"
                    )
                    // A numeric ID is tried against each downloads table in turn, and the first
                    // non-null "_data" value wins. A non-numeric ID makes Long.valueOf throw; that
                    // and any query error are printed and the next prefix is tried, so three
                    // failures lead to null.
                    for (contentUriPrefix in contentUriPrefixesToTry) {
                        try {
                            val contentUri = ContentUris.withAppendedId(
                                Uri.parse(contentUriPrefix), java.lang.Long.valueOf(id)
                            )
                            val path = getDataColumn(context, contentUri, null, null)
                            if (path != null) {
                                return path
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } // MediaProvider
            else if (isMediaDocument(uri)) {
                // The ID's type picks the MediaStore table and its number becomes the _id
                // selection: "image:42" queries the images table for _id 42.
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                when (split[0]) {
                    "image" -> mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    "document" -> mediaUri = MediaStore.Files.getContentUri("external")
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(
                    split[1]
                )
                return getDataColumn(context, mediaUri, selection, selectionArgs)
            }
            else if ("content".equals(uri.scheme, true)) {
                // A document from any other provider with a content scheme is asked for its
                // "_data" column directly.
                return getDataColumn(context, uri, null, null)
            }
        } else {
            if ("content".equals(uri.scheme, true)) {
                // For the photos authority the last path segment is returned as it is; other
                // content URIs are asked for "_data", and file URIs give their path.
                return if (isGooglePhotosUri(uri)) uri.lastPathSegment else getDataColumn(
                    context,
                    uri,
                    null,
                    null
                )
            } else if ("file".equals(uri.scheme, true)) {
                return uri.path
            }
        }
        return null
    }

    fun getRefererHeader(): String {
        return ApiConfig.refererHeader
    }

    /**
     * Whole seconds between midnight and the time: "01:02:03" gives 3723. On a parse error the 0
     * set before the try is returned.
     */
    fun getSecondsHHMMSS(time: String): Int {
        var difference: Int = 0
        try {
            val simpleDateFormat: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val date1: java.util.Date = simpleDateFormat.parse("00:00:00")!!
            val date2: java.util.Date = simpleDateFormat.parse(time)!!
            difference = ((date2.time - date1.time) / 1000).toInt()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return difference
    }

    /**
     * Always prints hours: 3725 gives "01:02:05" and 59 gives "00:00:59". Minutes wrap at 60
     * through the % 60, while hours do not wrap.
     */
    fun getSeekFormatFromSeconds(timeStampInSeconds: Int): String {
        val seconds: Int = timeStampInSeconds % 60
        val minutes: Int = timeStampInSeconds / 60 % 60
        val hours: Int = timeStampInSeconds / 3600
        return String.format("%02d", hours) + ":" +
                String.format("%02d", minutes) + ":" +
                String.format("%02d", seconds)
    }

    /**
     * Looks up the framework's status_bar_height dimension by name; 0 when the identifier is not
     * found.
     */
    fun getStatusBarHeightPixel(context : Context): Int {
        var result : Int = 0
        val resourceId : Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * A missing key gives "".
     */
    fun getStringFromPreference(context: Context, key : String?) : String? {
        val preferences = context.getSharedPreferences("CALFSharedPreference",
            Context.MODE_PRIVATE)
        return preferences.getString(key, "")
    }

    fun getTabHeight(context : Context): Int {
        return context.resources.getDimensionPixelSize(R.DimenIds.tab_height)
    }

    /**
     * Rebuilds the whole list from JSON on each call and returns the label of the first exact key
     * match: "Asia/Kolkata" gives "(GMT+5:30) Mumbai, Kolkata, New Delhi". An unknown or null key
     * gives "".
     */
    fun getTimeZoneFromKey(key : String?): String {
        for (timeZone in getTimeZones()) {
            if (timeZone.timeZoneKey == key) {
                return timeZone.timeZoneValue
            }
        }
        return ""
    }

    /**
     * Each JSON entry becomes one TimeZoneVo with id 0, the zone key and its display label. The
     * offsets are fixed text inside the labels and are not computed from the zone. If the text
     * fails to parse, the exception is printed and the list comes back empty.
     */
    fun getTimeZones(): MutableList<TimeZoneVo> {
        val timeZones : MutableList<TimeZoneVo> = ArrayList()
        try {
            val jsonObject = JSONObject("{\"Pacific/Midway\":\"(GMT-11:00) Midway Island, Samoa\",\"Pacific/Pago_Pago\":\"(GMT-11:00) Pago Pago\",\"Pacific/Honolulu\":\"(GMT-10:00) Hawaii\",\"America/Anchorage\":\"(GMT-8:00) Alaska\",\"America/Vancouver\":\"(GMT-7:00) Vancouver\",\"America/Los_Angeles\":\"(GMT-7:00) Pacific Time (US and Canada)\",\"America/Tijuana\":\"(GMT-7:00) Tijuana\",\"America/Phoenix\":\"(GMT-7:00) Arizona\",\"America/Edmonton\":\"(GMT-6:00) Edmonton\",\"America/Denver\":\"(GMT-6:00) Mountain Time (US and Canada)\",\"America/Mazatlan\":\"(GMT-6:00) Mazatlan\",\"America/Regina\":\"(GMT-6:00) Saskatchewan\",\"America/Guatemala\":\"(GMT-6:00) Guatemala\",\"America/El_Salvador\":\"(GMT-6:00) El Salvador\",\"America/Managua\":\"(GMT-6:00) Managua\",\"America/Costa_Rica\":\"(GMT-6:00) Costa Rica\",\"America/Tegucigalpa\":\"(GMT-6:00) Tegucigalpa\",\"America/Winnipeg\":\"(GMT-5:00) Winnipeg\",\"America/Chicago\":\"(GMT-5:00) Central Time (US and Canada)\",\"America/Mexico_City\":\"(GMT-5:00) Mexico City\",\"America/Panama\":\"(GMT-5:00) Panama\",\"America/Bogota\":\"(GMT-5:00) Bogota\",\"America/Lima\":\"(GMT-5:00) Lima\",\"America/Montreal\":\"(GMT-4:00) Montreal\",\"America/New_York\":\"(GMT-4:00) Eastern Time (US and Canada)\",\"America/Indianapolis\":\"(GMT-4:00) Indiana (East)\",\"America/Puerto_Rico\":\"(GMT-4:00) Puerto Rico\",\"America/Caracas\":\"(GMT-4:00) Caracas\",\"America/Santiago\":\"(GMT-4:00) Santiago\",\"America/Halifax\":\"(GMT-3:00) Halifax\",\"America/Montevideo\":\"(GMT-3:00) Montevideo\",\"America/Araguaina\":\"(GMT-3:00) Brasilia\",\"America/Argentina/Buenos_Aires\":\"(GMT-3:00) Buenos Aires, Georgetown\",\"America/Sao_Paulo\":\"(GMT-3:00) Sao Paulo\",\"Canada/Atlantic\":\"(GMT-3:00) Atlantic Time (Canada)\",\"America/St_Johns\":\"(GMT-2:30) Newfoundland and Labrador\",\"America/Godthab\":\"(GMT-2:00) Greenland\",\"Atlantic/Cape_Verde\":\"(GMT-1:00) Cape Verde Islands\",\"Atlantic/Azores\":\"(GMT+0:00) Azores\",\"UTC\":\"(GMT+0:00) Universal Time UTC\",\"Etc/Greenwich\":\"(GMT+0:00) Greenwich Mean Time\",\"Atlantic/Reykjavik\":\"(GMT+0:00) Reykjavik\",\"Africa/Casablanca\":\"(GMT+0:00) Casablanca\",\"Africa/Nouakchott\":\"(GMT+0:00) Nouakchott\",\"Europe/Dublin\":\"(GMT+1:00) Dublin\",\"Europe/London\":\"(GMT+1:00) London\",\"Europe/Lisbon\":\"(GMT+1:00) Lisbon\",\"Africa/Bangui\":\"(GMT+1:00) West Central Africa\",\"Africa/Algiers\":\"(GMT+1:00) Algiers\",\"Africa/Tunis\":\"(GMT+1:00) Tunis\",\"Europe/Belgrade\":\"(GMT+2:00) Belgrade, Bratislava, Ljubljana\",\"CET\":\"(GMT+2:00) Sarajevo, Skopje, Zagreb\",\"Europe/Oslo\":\"(GMT+2:00) Oslo\",\"Europe/Copenhagen\":\"(GMT+2:00) Copenhagen\",\"Europe/Brussels\":\"(GMT+2:00) Brussels\",\"Europe/Berlin\":\"(GMT+2:00) Amsterdam, Berlin, Rome, Stockholm, Vienna\",\"Europe/Amsterdam\":\"(GMT+2:00) Amsterdam\",\"Europe/Rome\":\"(GMT+2:00) Rome\",\"Europe/Stockholm\":\"(GMT+2:00) Stockholm\",\"Europe/Vienna\":\"(GMT+2:00) Vienna\",\"Europe/Luxembourg\":\"(GMT+2:00) Luxembourg\",\"Europe/Paris\":\"(GMT+2:00) Paris\",\"Europe/Zurich\":\"(GMT+2:00) Zurich\",\"Europe/Madrid\":\"(GMT+2:00) Madrid\",\"Africa/Harare\":\"(GMT+2:00) Harare, Pretoria\",\"Europe/Warsaw\":\"(GMT+2:00) Warsaw\",\"Europe/Prague\":\"(GMT+2:00) Prague Bratislava\",\"Europe/Budapest\":\"(GMT+2:00) Budapest\",\"Africa/Tripoli\":\"(GMT+2:00) Tripoli\",\"Africa/Cairo\":\"(GMT+2:00) Cairo\",\"Africa/Johannesburg\":\"(GMT+2:00) Johannesburg\",\"Europe/Helsinki\":\"(GMT+3:00) Helsinki\",\"Africa/Nairobi\":\"(GMT+3:00) Nairobi\",\"Europe/Sofia\":\"(GMT+3:00) Sofia\",\"Europe/Istanbul\":\"(GMT+3:00) Istanbul\",\"Europe/Athens\":\"(GMT+3:00) Athens\",\"Europe/Bucharest\":\"(GMT+3:00) Bucharest\",\"Asia/Nicosia\":\"(GMT+3:00) Nicosia\",\"Asia/Beirut\":\"(GMT+3:00) Beirut\",\"Asia/Damascus\":\"(GMT+3:00) Damascus\",\"Asia/Jerusalem\":\"(GMT+3:00) Jerusalem\",\"Asia/Amman\":\"(GMT+3:00) Amman\",\"Europe/Moscow\":\"(GMT+3:00) Moscow\",\"Asia/Baghdad\":\"(GMT+3:00) Baghdad\",\"Asia/Kuwait\":\"(GMT+3:00) Kuwait\",\"Asia/Riyadh\":\"(GMT+3:00) Riyadh\",\"Asia/Bahrain\":\"(GMT+3:00) Bahrain\",\"Asia/Qatar\":\"(GMT+3:00) Qatar\",\"Asia/Aden\":\"(GMT+3:00) Aden\",\"Africa/Khartoum\":\"(GMT+3:00) Khartoum\",\"Africa/Djibouti\":\"(GMT+3:00) Djibouti\",\"Africa/Mogadishu\":\"(GMT+3:00) Mogadishu\",\"Europe/Kiev\":\"(GMT+3:00) Kiev\",\"Asia/Dubai\":\"(GMT+4:00) Dubai\",\"Asia/Muscat\":\"(GMT+4:00) Muscat\",\"Asia/Baku\":\"(GMT+4:00) Baku, Tbilisi, Yerevan\",\"Asia/Tehran\":\"(GMT+4:30) Tehran\",\"Asia/Kabul\":\"(GMT+4:30) Kabul\",\"Asia/Yekaterinburg\":\"(GMT+5:00) Yekaterinburg\",\"Asia/Tashkent\":\"(GMT+5:00) Islamabad, Karachi, Tashkent\",\"Asia/Calcutta\":\"(GMT+5:30) India\",\"Asia/Kolkata\":\"(GMT+5:30) Mumbai, Kolkata, New Delhi\",\"Asia/Kathmandu\":\"(GMT+5:45) Kathmandu\",\"Asia/Almaty\":\"(GMT+6:00) Almaty\",\"Asia/Dacca\":\"(GMT+6:00) Dacca\",\"Asia/Dhaka\":\"(GMT+6:00) Astana, Dhaka\",\"Asia/Novosibirsk\":\"(GMT+7:00) Novosibirsk\",\"Asia/Krasnoyarsk\":\"(GMT+7:00) Krasnoyarsk\",\"Asia/Bangkok\":\"(GMT+7:00) Bangkok\",\"Asia/Saigon\":\"(GMT+7:00) Vietnam\",\"Asia/Jakarta\":\"(GMT+7:00) Jakarta\",\"Asia/Irkutsk\":\"(GMT+8:00) Irkutsk, Ulaanbaatar\",\"Asia/Shanghai\":\"(GMT+8:00) Beijing, Shanghai\",\"Asia/Hong_Kong\":\"(GMT+8:00) Hong Kong\",\"Asia/Taipei\":\"(GMT+8:00) Taipei\",\"Asia/Kuala_Lumpur\":\"(GMT+8:00) Kuala Lumpur\",\"Asia/Singapore\":\"(GMT+8:00) Singapore\",\"Australia/Perth\":\"(GMT+8:00) Perth\",\"Asia/Yakutsk\":\"(GMT+9:00) Yakutsk\",\"Asia/Seoul\":\"(GMT+9:00) Seoul\",\"Asia/Tokyo\":\"(GMT+9:00) Osaka, Sapporo, Tokyo\",\"Australia/Darwin\":\"(GMT+9:30) Darwin\",\"Australia/Adelaide\":\"(GMT+9:30) Adelaide\",\"Asia/Vladivostok\":\"(GMT+10:00) Vladivostok\",\"Pacific/Port_Moresby\":\"(GMT+10:00) Guam, Port Moresby\",\"Australia/Brisbane\":\"(GMT+10:00) Brisbane\",\"Australia/Sydney\":\"(GMT+10:00) Canberra, Melbourne, Sydney\",\"Australia/Hobart\":\"(GMT+10:00) Hobart\",\"Asia/Magadan\":\"(GMT+11:00) Magadan\",\"SST\":\"(GMT+11:00) Solomon Islands\",\"Pacific/Noumea\":\"(GMT+11:00) New Caledonia\",\"Asia/Kamchatka\":\"(GMT+12:00) Kamchatka\",\"Pacific/Fiji\":\"(GMT+12:00) Fiji Islands, Marshall Islands\",\"Pacific/Auckland\":\"(GMT+12:00) Auckland, Wellington\",\"Pacific/Apia\":\"(GMT+13:00) Independent State of Samoa\"}")
            jsonObject.keys().forEach {
                val timeZone = TimeZoneVo()
                timeZone.id = 0
                timeZone.timeZoneKey = it
                timeZone.timeZoneValue = jsonObject.getString(it)
                timeZones.addAll(listOf(timeZone))
            }
        } catch (e : JSONException) {
            e.printStackTrace()
        }
        return timeZones
    }

    /**
     * The lookbehind needs "watch?v=", "/videos/" or "video/" before the ID, which runs up to the
     * first #, & or ?: ".../video/12345?autoplay=1" gives "12345". No match gives null.
     */
    fun getVimeoVideoId(url: String?): String? {
        val videoId: String?
        val vId = Pattern.compile("(?<=watch\\?v=|/videos/|video\\/)[^#\\&\\?]*")
        val matcher: Matcher = vId.matcher(url)
        if (matcher.find()) videoId = matcher.group()
        else return null
        return videoId
    }

    /**
     * Group 5 is the ID after the host and an optional prefix such as "watch?v=", "embed/" or
     * "v/", made of letters, digits, _ or -. Example: a short-form address with path "/abc123"
     * gives "abc123". A null url, a string that does not match as a whole, or any exception gives
     * null.
     */
    fun getYouTubeVideoId(url: String?): String? {
        val pattern = "^((?:https?:)?//)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be|youtube-nocookie.com))(/(?:[\\w\\-]+\\?v=|feature=|watch\\?|e/|embed/|v/)?)([\\w\\-]+)(\\S+)?\$"
        return try {
            val compiledPattern = Pattern.compile(
                pattern,
                Pattern.CASE_INSENSITIVE)
            val matcher = url?.let { compiledPattern.matcher(it) }
            if (matcher != null) {
                if (matcher.matches()) matcher.group(5) else null
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Does nothing when either argument is null; otherwise asks the input method to hide using the
     * view's window token.
     */
    fun hideSoftKeyboard(context: Context?, inputView: View?) {
        if (context == null || inputView == null)
            return
        val inputManager : InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(inputView.windowToken, 0)
    }

    /**
     * The declared type is nullable, but the result is always true or false: true for the two docs
     * storage authorities and the photos content provider authority.
     */
    fun isGoogleDrive(uri: Uri) : Boolean? {
        return "com.google.android.apps.docs.storage" == uri.authority
                || "com.google.android.apps.docs.storage.legacy" == uri.authority || "com.google.android.apps.photos.contentprovider" == uri.authority
    }

    /**
     * A null string gives false.
     */
    fun isHtml(html: String?): Boolean {
        return if (html != null) {
            // find() means any single fragment is enough. "a &amp; b" is HTML here, "1 < 2" is
            // not. DOTALL lets an opening and closing tag pair span line breaks.
            htmlPattern.matcher(html).find()
        } else false
    }

    fun isLand(context : Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Null or empty text is false; otherwise the whole text must match the platform email pattern.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return target != null &&
                !TextUtils.isEmpty(target) &&
                Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    /**
     * Reformats text from one pattern to another in the default locale: "13:05" from "HH:mm" to
     * "hh:mm a" gives "01:05 PM" in an English locale. A null input or a parse failure gives "".
     */
    fun parseDate(dateToParse : String?, existingFormat: String?, requiredFormat: String?): String {
        var parsedDate = ""
        if (dateToParse != null) {
            val inputFormat: DateFormat = SimpleDateFormat(existingFormat, Locale.getDefault())
            val outputFormat: DateFormat = SimpleDateFormat(requiredFormat, Locale.getDefault())

            try {
                val date: java.util.Date = inputFormat.parse(dateToParse)!!
                parsedDate = outputFormat.format(date)
            } catch (e: ParseException) {
                AppLogger.d("ParseException ${e.message}")
                e.printStackTrace()
                return ""
            }
        }
        return parsedDate
    }

    /**
     * Example: in "<b>Hi</b>&amp;Co" both tags become spaces and then "&amp;" is decoded, giving "
     * Hi &Co". Because each tag turns into a space, words separated only by tags stay apart.
     */
    fun removeHtml(html: String): String {
        // Tags are stripped before entities are decoded, so a decoded &lt; or &gt; is not taken as
        // a tag. The second pattern covers a "<" cut off by a line break. The replaceFirst drops
        // text up to the first remaining ">" on a line, for a fragment that begins inside a tag.
        return html.replace("<(.*?)\\>".toRegex(), " ")
            .replace("<(.*?)\\\n".toRegex(), " ")
            .replaceFirst("(.*?)\\>".toRegex(), " ")
            .replace("&nbsp;", " ")
            .replace("&amp;", "&")
            .replace("&#039;", "'")
            .replace("&#034;", "\"")
            .replace("&quot;", "\"")
            .replace("&apos;", "'")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&ndash;", "\u2013")
            .replace("&mdash;", "\u2014")
            .replace("&lsquo;", "'")
            .replace("&rsquo;", "'")
            // Decode numeric character references; leave them as they are when not parsable
            .replace("&#\\d+;".toRegex()) { v ->
                try {
                    // "&#039;" becomes 39, giving "'". A number too large for Int throws and the
                    // reference stays as written.
                    v.value.substring(2, v.value.length - 1).toInt().toChar().toString()
                } catch (e: Exception) {
                    v.value
                }
            }
    }

    /**
     * Copies the content of uri into a file named by getFileName in the external storage root,
     * replacing any file with that name because the stream opens without append. A provider that
     * returns no stream throws at !!, a name that escapes the root throws from
     * makeEmptyFileIntoExternalStorageWithTitle, and read or write errors reach the caller.
     */
    @Throws(Exception::class)
    fun saveFileIntoExternalStorageByUri(context: Context, uri: Uri): File {
        val contentInputStream = context.contentResolver.openInputStream(uri)!!
        // The content is copied through a fixed buffer, whatever size the file is.
        val contentAsByteArray = ByteArray(DEFAULT_BUFFER_SIZE)

        val fileName = getFileName(context, uri)
        val myFile = makeEmptyFileIntoExternalStorageWithTitle(fileName)

        val bis = BufferedInputStream(contentInputStream)
        val bos = BufferedOutputStream(FileOutputStream(myFile, false))
        // read returns the count of bytes it filled, which can be less than the buffer, and -1 at
        // the end; only that count is written, so a short final read adds no stale bytes.
        var byteRead = bis.read(contentAsByteArray)

        while (byteRead != -1) {
            bos.write(contentAsByteArray, 0, byteRead)
            byteRead = bis.read(contentAsByteArray)
        }

        // flush pushes the buffered tail into the file before the streams close.
        bos.flush()
        bos.close()
        bis.close()
        return myFile
    }

    fun showAlert(context : Context, title: String?, message: String?) {
        if (message != null) {
            // Skip messages that are blank after trimming
            val length = message.length - 1
            // Walks startIndex forward, then endIndex back, past any character at or below a
            // space, like trim. Example: " ok " stops at 1 and 2, leaving "ok"; "  \n" moves
            // startIndex past endIndex, so the range is empty and no dialog appears. An empty
            // message starts with endIndex -1 and is skipped too.
            var startIndex = 0
            var endIndex = length
            var startFound = false
            while (startIndex <= endIndex) {
                val index = if (startFound) endIndex else startIndex
                val match = message[index] <= ' '

                if (!startFound) {
                    if (!match) {
                        startFound = true
                    } else {
                        startIndex += 1
                    }
                } else {
                    if (!match) {
                        break
                    } else {
                        endIndex -= 1
                    }
                }
            }
            if (message.subSequence(startIndex, endIndex + 1).toString().isEmpty()) return

            // context must be an Activity here or the cast throws ClassCastException; a finishing
            // activity gets no dialog.
            if (!(context as Activity).isFinishing) {
                // Exact matches of four known English server messages are swapped for their string
                // resources; any other text is shown as it came.
                val modifiedMessage = when (message) {
                    "Please check your internet connection." -> context.getString(R.StringResources.please_check_your_internet_connection)
                    "Unexpected error occurred while contacting the server, please try again." -> context.getString(R.StringResources.unexpected_error_occurred)
                    "Server not reachable, please try again after sometimes." -> context.getString(R.StringResources.server_not_reachable)
                    "Server is taking too much time to respond, please try again." -> context.getString(R.StringResources.server_taking_time)
                    else -> message
                }
                val dialog = AlertDialog.Builder(
                    context, R.StyleIds.AlertDialogTheme
                )
                // A null or empty title falls back to the app name.
                if (title != null && title.isNotEmpty()) dialog.setTitle(title)
                else dialog.setTitle(context.getString(R.StringResources.app_name))
                dialog.setMessage(modifiedMessage)
                // The button has no listener, so tapping it only closes the dialog, and this
                // dialog stays cancelable.
                dialog.setPositiveButton(android.R.string.yes, null)
                dialog.show()
            }
        }
    }

    fun showConfirmAlertOneButton(context: Context, message: String?, buttonListener: DialogButtonListener) {
        if (message != null) {
            // Skip messages that are blank after trimming
            val length = message.length - 1
            // Same blank check as in showAlert, so a message of only spaces or control characters
            // shows nothing and the listener is never called.
            var startIndex = 0
            var endIndex = length
            var startFound = false
            while (startIndex <= endIndex) {
                val index = if (startFound) endIndex else startIndex
                val match = message[index] <= ' '

                if (!startFound) {
                    if (!match) {
                        startFound = true
                    } else {
                        startIndex += 1
                    }
                } else {
                    if (!match) {
                        break
                    } else {
                        endIndex -= 1
                    }
                }
            }
            if (message.subSequence(startIndex, endIndex + 1).toString().isEmpty()) return

            // Only an Activity that is not finishing shows the dialog. Any other context shows
            // nothing.
            if (context is Activity && !context.isFinishing) {
                // Not cancelable, so the listener runs only when the one button is tapped; the
                // title is always the app name.
                val dialog = AlertDialog.Builder(context, R.StyleIds.AlertDialogTheme)
                dialog.setTitle(context.getString(R.StringResources.app_name))
                dialog.setMessage(message)
                dialog.setCancelable(false)
                dialog.setPositiveButton(android.R.string.yes) { dialogInterface, _ ->
                    buttonListener.onPositiveButtonClick()
                    dialogInterface.dismiss()
                }
                dialog.show()
            }
        }
    }

    /**
     * Kotlin-only overload that wraps the lambda with positiveOnly.
     */
    fun showConfirmAlertOneButton(context: Context, message: String?, onPositive: () -> Unit) =
        showConfirmAlertOneButton(context, message, positiveOnly(onPositive))

    /**
     * Same flow as showConfirmAlertOneButton, with the caller's title passed to the builder as it
     * is, null included.
     */
    fun showConfirmAlertOneButtonWithTitle(context: Context, title : String?, message: String?,
                                           callback: DialogButtonListener) {
        if (message != null) {
            // Skip messages that are blank after trimming
            val length = message.length - 1
            // Same blank check as in showAlert.
            var startIndex = 0
            var endIndex = length
            var startFound = false
            while (startIndex <= endIndex) {
                val index = if (startFound) endIndex else startIndex
                val match = message[index] <= ' '

                if (!startFound) {
                    if (!match) {
                        startFound = true
                    } else {
                        startIndex += 1
                    }
                } else {
                    if (!match) {
                        break
                    } else {
                        endIndex -= 1
                    }
                }
            }
            if (message.subSequence(startIndex, endIndex + 1).toString().isEmpty()) return

            if (context is Activity && !context.isFinishing) {
                val dialog = AlertDialog.Builder(context, R.StyleIds.AlertDialogTheme)
                dialog.setTitle(title)
                dialog.setMessage(message)
                dialog.setCancelable(false)
                dialog.setPositiveButton(android.R.string.yes) { dialogInterface, _ ->
                    callback.onPositiveButtonClick()
                    dialogInterface.dismiss()
                }
                dialog.show()
            }
        }
    }

    /**
     * Matches an opening tag followed later by a closing tag, a self-closing tag, or a named
     * entity. "<p>x</p>" and "<br/>" match, but a lone "<br>" does not, having neither a closing
     * tag nor "/>". Opening tags allow bare attributes or values in double quotes, single quotes
     * or none, as in <a href="x" disabled>; the closing tag allows no spaces, so "</p >" fails,
     * while a space before "/>" is allowed, so "<br />" matches.
     */
    private val htmlPattern: Pattern
    // Regular expression for detecting HTML
    private val htmlEntity = "&[a-zA-Z][a-zA-Z0-9]+;"// HTML entities like &amp; &nbsp; &quot;
    // Tag start.
    private val tagStart = "\\<\\w+((\\s+\\w+(\\s*\\=\\s*(?:\".*?\"|'.*?'|[^'\"\\>\\s]+))?)+\\s*|\\s*)\\>"
    // Tag end.
    private val tagEnd = "\\</\\w+\\>"
    // Self-closing tag.
    private val tagSelfClosing = "\\<\\w+((\\s+\\w+(\\s*\\=\\s*(?:\".*?\"|'.*?'|[^'\"\\>\\s]+))?)+\\s*|\\s*)/\\>"

    /**
     * Property initializers and init blocks run in source order, so this block must stay below the
     * three pattern strings; placed above them it would build the pattern from unset values.
     */
    init {
        htmlPattern = Pattern.compile(
            "($tagStart.*$tagEnd)|($tagSelfClosing)|($htmlEntity)",
            Pattern.DOTALL)
    }

    /** A one-answer DialogButtonListener: the positive button calls onYes. */
    interface ConfirmCallback : DialogButtonListener {
        fun onYes()
        /**
         * Default bodies leave onYes as the only method an implementer must write; negative and
         * neutral clicks are ignored.
         */
        override fun onPositiveButtonClick() = onYes()
        override fun onNegativeButtonClick() {}
        override fun onNeutralButtonClick() {}
    }
}
