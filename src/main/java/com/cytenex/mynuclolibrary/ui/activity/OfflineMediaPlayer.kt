/*
 * Plays a locally stored encrypted video: a LocalSingleHttpServer is given an ARC4 cipher keyed
 * with the video id, and the VideoView streams from the server's URL. A saved position from
 * CalfFilesVo is offered through a resume dialog, onPause stores the current position, and
 * completion deletes both the record and the file before returning "isRefresh" to the caller. A
 * full-screen button added to the MediaController only requests an orientation.
 * onConfigurationChanged then resizes the container and toolbar to match the new orientation. The
 * fields isFullScreen, fullScreen and mServer are shared by these paths.
 */
package com.cytenex.mynuclolibrary.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds
import com.cytenex.mynuclolibrary.data.model.CalfFilesVo
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.util.CalfTextView
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import fr.maxcom.http.LocalSingleHttpServer
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import com.cytenex.mynuclolibrary.util.AppLogger as Logger
import security.ScreenSecurity

class OfflineMediaPlayer : BaseActivity() {
    private var videoContainer: RelativeLayout? = null
    private var videoView: VideoView? = null

    private var videoId: String? = null
    /**
     * Created and started in initView, then stopped and cleared either by the completion listener
     * or by onDestroy, whichever runs first.
     */
    private var mServer: LocalSingleHttpServer? = null
    private var courseId: Int = 0
    private var filePath: String? = null
    private var fullScreen: ImageButton? = null
    /**
     * Flipped by the full-screen button, by onBackPressed and by onConfigurationChanged, so it
     * follows the actual orientation and not only button clicks.
     */
    private var isFullScreen: Boolean = false
    private var defaultScreenOrientationMode: Int = 0
    private var defaultVideoViewParams: LinearLayout.LayoutParams? = null
    private var toolbar: com.cytenex.mynuclolibrary.util.CalfToolBar? = null
    /**
     * Set on completion so that the onPause triggered by finish() does not store a position for a
     * video that was just deleted.
     */
    private var isVideoCompleted: Boolean = false
    /**
     * Saved position in milliseconds; any value above 0 makes initView show the resume dialog
     * instead of starting playback.
     */
    private var resumedPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenSecurity.allow(applicationContext)
        setContentView(LayoutIds.media_activity)
        toolbar = findViewById(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        var toolbarTitle: TextView? = null
        if (toolbar != null) {
            toolbarTitle = toolbar!!.findViewById<CalfTextView>(ViewIds.toolbar_title)
        }
        // If extras exist but carry no "FileName", getStringExtra returns null and the title ends
        // up null, not the default string.
        var title: String? = getString(StringResources.media)
        if (intent != null && intent.extras != null) {
            courseId = intent.getIntExtra("CourseId", 0)
            videoId = intent.getStringExtra("VideoId")
            title = intent.getStringExtra("FileName")
            filePath = intent.getStringExtra("FilePath")
        }
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false)
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowHomeEnabled(true)
            if (toolbarTitle != null) {
                toolbarTitle!!.text = title
            }
        }
        // Must be read before initView, because initView uses it to choose between the resume
        // dialog and starting playback.
        resumedPosition = CalfFilesVo.getResumedPosition(this, videoId, courseId)
        initView()
    }

    private fun initView() {
        findViewById<View>(ViewIds.showProgress).visibility = View.GONE
        videoContainer = findViewById(ViewIds.videoContainer)
        videoView = findViewById(ViewIds.video_view)

        // The controller's setAnchorView override is what creates the fullScreen button, so
        // fullScreen stays null until the next line runs.
        val mediaController = FullScreenMediaController(this)
        mediaController.setMediaPlayer(videoView)
        mediaController.setAnchorView(videoView!!)
        if (videoView != null) {
            videoView!!.setMediaController(mediaController)

        }
        // Any failure in here, such as a null filePath or videoId, is caught below and only
        // printed, which leaves the screen without playback.
        try {
            Logger.d("DATA DIR : : " + Environment.getDataDirectory())
            val file = File(filePath)
            Logger.d("Calf " + "isFile Exist : " + file.exists())
            Logger.d("Calf File Path Absolute : " + file.absolutePath)
            Logger.d("Calf File Path : " + file.path)
            Logger.d("VideoIS: " + videoId)
            val videoPath = file.path
            // The encrypted file is served through a local HTTP server that decrypts it on the fly
            mServer = LocalSingleHttpServer()
            // The cipher is keyed with the UTF-8 bytes of videoId and handed to the server, so the
            // same id must be the one used when the file was stored.
            val cip: Cipher = Cipher.getInstance("ARC4")
            val key = SecretKeySpec(videoId!!.toByteArray(), "ARC4")
            cip.init(Cipher.DECRYPT_MODE, key)
            mServer!!.cipher = cip
            mServer!!.start()

            val url = mServer!!.getURL(videoPath)
            videoView!!.setVideoPath(url)
            // With a saved position, playback waits for the dialog's choice; otherwise it starts
            // at the beginning.
            if (resumedPosition > 0) {
                askForResume(resumedPosition)
            } else {
                videoView!!.start()

            }
            // Steps in order: stop the server, mark the video completed, delete the stored record
            // and the file (showing the toast only if the file existed), then return RESULT_OK
            // with isRefresh so the caller can reload its list.
            videoView!!.setOnCompletionListener {
                mServer?.stop()
                mServer=null
                resumedPosition = 0
                isVideoCompleted = true
                Logger.d("VideoPos called onCompletion")
                CalfFilesVo.deleteFile(this, videoId)
                val delFile = File(filePath)
                if (delFile.exists()) {
                    delFile.delete()
                    Toast.makeText(this, getString(StringResources.offline_video_deleted), Toast.LENGTH_SHORT).show()
                }
                val returnIntent = Intent()
                returnIntent.putExtra("isRefresh", true)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()

            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Positive seeks to the saved milliseconds and plays, negative plays from the start, and
     * neutral leaves the video unstarted.
     */
    private fun askForResume(resume: Int) {
        CommonUtils.askForResume(this, object : DialogButtonListener {
            override fun onPositiveButtonClick() {
                videoView!!.seekTo(resume)
                videoView!!.start()
            }

            override fun onNegativeButtonClick() {
                videoView!!.start()
            }

            override fun onNeutralButtonClick() {
                //Do nothing
            }

        })
    }

    override fun onDestroy() {
        Logger.d("onDestroy")
        videoView!!.stopPlayback()
        // The server may already have been stopped and nulled by the completion listener.
        if (mServer != null) {
            mServer!!.stop()
            mServer = null

        }
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // In full screen, back only returns to portrait; otherwise it sets the same refresh result
        // as completion does and closes.
        if (isFullScreen) {
            isFullScreen = false
            fullScreen?.setImageResource(DrawableIds.ic_full_screen_white)
            exitVideoFullScreen()
        } else {
            val returnIntent = Intent()
            returnIntent.putExtra("isRefresh", true)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow reuses the back logic, so in full screen it leaves full screen instead
            // of closing.
            android.R.id.home -> {
                onBackPressed()
                return super.onOptionsItemSelected(item)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        if (videoView != null) {
            Logger.d("VideoPos OnPause : " + videoView!!.currentPosition)
            Logger.d("VideoPos OnPause total: " + videoView!!.duration)

            val currentPosition = videoView!!.currentPosition
            // A position of 0 means playback has not started (for example, while the resume dialog
            // is still open), so nothing is saved; the duration is stored with the position.
            if (currentPosition > 0 && !isVideoCompleted) {
                CalfFilesVo.updatePosition(this, videoId, currentPosition, videoView!!.duration)
            }
        }

    }

    /**
     * Declared inner so it can write the activity's fullScreen field and read and toggle
     * isFullScreen.
     */
    inner class FullScreenMediaController(context: Context) : MediaController(context) {
        override fun setAnchorView(view: View) {

            super.setAnchorView(view)
            val frameParam = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            frameParam.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            fullScreen = ImageButton(context)

            // Density conversion: at density 2.0, 14dp padding becomes 28 px and the 20dp right
            // margin becomes 40 px.
            val pad = (14 * resources.displayMetrics.density).toInt()
            frameParam.rightMargin = (20 * resources.displayMetrics.density).toInt()
            frameParam.bottomMargin = pad
            fullScreen!!.setPadding(pad, pad, pad, pad)
            val outValue = TypedValue()
            // Resolves the theme's selectableItemBackground into a resource id so the button shows
            // the standard press feedback.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            fullScreen!!.setBackgroundResource(outValue.resourceId)
            addView(fullScreen, frameParam)
            if (isFullScreen) {
                fullScreen?.setImageResource(DrawableIds.baseline_fullscreen_exit_white_24)

            } else {
                fullScreen?.setImageResource(DrawableIds.ic_full_screen_white)

            }

            // A click only swaps the icon and requests an orientation; the resizing happens later
            // in onConfigurationChanged.
            fullScreen!!.setOnClickListener {
                if (isFullScreen) {
                    isFullScreen = false
                    fullScreen?.setImageResource(DrawableIds.ic_full_screen_white)
                    exitVideoFullScreen()

                } else {
                    fullScreen?.setImageResource(DrawableIds.baseline_fullscreen_exit_white_24)
                    isFullScreen = true
                    makeVideoFullScreen()
                }
            }

        }

    }

    private fun makeVideoFullScreen() {
        defaultScreenOrientationMode = resources.configuration.orientation
        // The cast assumes the container's parent is a LinearLayout; any other parent throws
        // ClassCastException.
        defaultVideoViewParams = videoContainer!!.layoutParams as LinearLayout.LayoutParams
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun exitVideoFullScreen() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Portrait is forced first, then after 3000 ms the orientation is handed back to the user
        // so the device can rotate again.
        android.os.Handler().postDelayed({ this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER }, 3000)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape counts as full screen whether it came from the button or from rotating the
        // device.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            fullScreen!!.setImageResource(DrawableIds.baseline_fullscreen_exit_white_24)
            isFullScreen = true


            // After 700 ms the toolbar is hidden, the window gets FLAG_FULLSCREEN (only when a
            // toolbar exists) and the container fills the parent.
            videoView!!.postDelayed({
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                videoView!!.layout(10, 10, 10, 10)

                if (toolbar != null) {
                    toolbar!!.visibility = View.GONE
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
                videoContainer!!.layoutParams = lp

            }, 700)

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false
            fullScreen!!.setImageResource(DrawableIds.ic_full_screen_white)
            try {
                if (videoView == null) {
                    videoView = findViewById(ViewIds.video_view)
                }
                if (videoContainer == null) {
                    videoContainer = findViewById<RelativeLayout>(ViewIds.videoContainer)
                }
                // Falls back to the container's current params if full screen was never entered
                // through the button.
                if (defaultVideoViewParams == null) {
                    defaultVideoViewParams = videoContainer!!.layoutParams as LinearLayout.LayoutParams
                }
                // 200dp converted to pixels; at density 3.0 this gives a 600 px tall container.
                val pixel = (200 * resources.displayMetrics.density).toInt()

                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pixel)
                lp.gravity = Gravity.CENTER
                defaultVideoViewParams!!.height = 200

                // After the same 700 ms delay the toolbar and window are restored, and the
                // container is set to the 200dp height.
                videoView!!.postDelayed({
                    videoView!!.layout(10, 10, 10, 10)

                    if (toolbar != null) {
                        toolbar!!.visibility = View.VISIBLE
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                    videoContainer!!.layoutParams = lp

                }, 700)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }
}
