package com.cytenex.mynuclolibrary.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.view.Surface
import android.view.TextureView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.io.File

/**
 * Proctoring camera: shows the front camera in [textureView] and, on each [takePicture], saves a
 * JPEG of the learner under files/proctoring, named after the module attempt it belongs to.
 * Without a front camera or the camera permission nothing is shown or saved. The camera is
 * released when the activity is destroyed.
 */
class CameraCapture(
    private val activity: FragmentActivity,
    private val textureView: AutoFitTextureView?,
    eventId: Int,
    scormId: Int,
    courseId: Int,
    webUserId: Int,
    attemptId: Int,
    userId: Int,
    moduleType: String
) {
    private val name = "$moduleType-$eventId-$scormId-$courseId-$webUserId-$attemptId-$userId"
    private val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private val cameraId = manager.cameraIdList.firstOrNull {
        manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) ==
            CameraCharacteristics.LENS_FACING_FRONT
    }
    private val reader = ImageReader.newInstance(WIDTH, HEIGHT, ImageFormat.JPEG, 2)
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null

    init {
        reader.setOnImageAvailableListener({ save(it) }, null)
        switchOrientation()
        val view = textureView
        if (view == null || view.isAvailable) open() else view.surfaceTextureListener =
            object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, w: Int, h: Int) = open()
                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, w: Int, h: Int) {}
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                camera?.close()
                camera = null
                reader.close()
            }
        })
    }

    @SuppressLint("MissingPermission")
    private fun open() {
        val id = cameraId ?: return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED
        ) return
        manager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(device: CameraDevice) {
                camera = device
                startSession(device)
            }

            override fun onDisconnected(device: CameraDevice) = close(device)
            override fun onError(device: CameraDevice, error: Int) = close(device)
        }, null)
    }

    private fun close(device: CameraDevice) {
        device.close()
        camera = null
        session = null
    }

    private fun startSession(device: CameraDevice) {
        val preview = textureView?.surfaceTexture?.let {
            it.setDefaultBufferSize(WIDTH, HEIGHT)
            Surface(it)
        }
        device.createCaptureSession(
            listOfNotNull(preview, reader.surface),
            object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(s: CameraCaptureSession) {
                    session = s
                    if (preview != null) {
                        val request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                        request.addTarget(preview)
                        s.setRepeatingRequest(request.build(), null, null)
                    }
                }

                override fun onConfigureFailed(s: CameraCaptureSession) = s.close()
            },
            null
        )
    }

    fun takePicture() {
        val device = camera ?: return
        val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
        request.addTarget(reader.surface)
        // A front sensor's picture turns with the display, so the rotations add up.
        val sensor = manager.getCameraCharacteristics(device.id)
            .get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
        val display = activity.windowManager.defaultDisplay.rotation * 90
        request.set(CaptureRequest.JPEG_ORIENTATION, (sensor + display) % 360)
        session?.capture(request.build(), null, null)
    }

    /**
     * Keeps the preview's aspect ratio upright after the screen turns.
     */
    fun switchOrientation() {
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            textureView?.setAspectRatio(HEIGHT, WIDTH)
        } else {
            textureView?.setAspectRatio(WIDTH, HEIGHT)
        }
    }

    private fun save(reader: ImageReader) {
        reader.acquireLatestImage()?.use { image ->
            val buffer = image.planes[0].buffer
            val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
            val dir = File(activity.filesDir, "proctoring").apply { mkdirs() }
            File(dir, "$name-${System.currentTimeMillis()}.jpg").writeBytes(bytes)
        }
    }

    private companion object {
        const val WIDTH = 640
        const val HEIGHT = 480
    }
}
