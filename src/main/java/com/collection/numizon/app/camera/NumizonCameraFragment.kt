/*
 * Runs the deprecated android.hardware.Camera for the scan screen. The preview opens once the
 * fragment is resumed and the texture surface exists, whichever happens last. It closes on pause
 * or when the surface is destroyed. Capture requests arrive through the activity-scoped
 * CameraViewModel, and the shutter signal, the saved JPEG file and every failure go back through
 * that same view model. camera holds the open device and is null whenever none is open.
 */
package com.collection.numizon.app.camera

import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.collection.numizon.NumizonApp
import java.io.File
import java.io.IOException

/**
 * The scan camera: shows the back camera's preview in an AutoFitTextureView and, on each
 * CameraViewModel.liveCaptureCamera event, takes a picture into a file of the cache folder and
 * hands it to the view model. A camera that cannot be opened or fails is reported as an error.
 */
@Suppress("DEPRECATION")
class NumizonCameraFragment : Fragment(), TextureView.SurfaceTextureListener {

    /**
     * The view model is scoped to the activity, so it is shared with other users of that activity
     * and factory; lazy defers creating it until the fragment is first attached and uses it.
     */
    private val cameraViewModel: CameraViewModel by lazy {
        ViewModelProviders.of(requireActivity(), CameraViewModelProviderFactory()).get(CameraViewModel::class.java)
    }
    private lateinit var textureView: AutoFitTextureView
    private var camera: Camera? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        textureView = AutoFitTextureView(requireContext())
        return textureView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing through viewLifecycleOwner stops delivery once the view is destroyed, so no
        // capture is started for a view that is gone.
        cameraViewModel.liveCaptureCamera.observe(viewLifecycleOwner, Observer { takePicture() })
    }

    override fun onResume() {
        super.onResume()
        // If the surface already exists, as when resuming after a pause, the camera opens now;
        // otherwise onSurfaceTextureAvailable opens it later.
        if (textureView.isAvailable) {
            openCamera(textureView.surfaceTexture!!)
        } else {
            textureView.surfaceTextureListener = this
        }
    }

    override fun onPause() {
        closeCamera()
        super.onPause()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera(surface)

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning true lets the TextureView release the surface, now that the camera no longer draws
     * into it.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        closeCamera()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    private fun openCamera(surface: SurfaceTexture) {
        // Both onResume and onSurfaceTextureAvailable can call this, so a camera that is already
        // open is kept as it is.
        if (camera != null) return
        try {
            // Camera.open() returns null when there is no back-facing camera, and that case takes
            // the same error path as other failures.
            val opened = Camera.open() ?: throw IOException("No back camera")
            camera = opened
            val previewSize = opened.parameters.previewSize
            // The preview is shown in portrait, so the sensor's width is the view's height.
            textureView.setAspectRatio(previewSize.height, previewSize.width)
            // A 90-degree turn suits the portrait layout. It only turns the preview and leaves the
            // saved JPEG's orientation as it is.
            opened.setDisplayOrientation(90)
            opened.setPreviewTexture(surface)
            opened.startPreview()
        } catch (e: Exception) {
            NumizonApp.logger.e("Error opening the camera", e)
            closeCamera()
            cameraViewModel.onCameraError()
        }
    }

    private fun takePicture() {
        // Without an open camera, the request is reported as an error at once.
        val opened = camera ?: return cameraViewModel.onCameraError()
        try {
            // The shutter callback signals that capture has started, no raw callback is set, and
            // the JPEG callback receives the encoded bytes.
            opened.takePicture({ cameraViewModel.onCameraCaptureReady() }, null) { data, _ ->
                try {
                    // Each capture writes a new, uniquely named file in the cache folder.
                    val file = File.createTempFile("camera", ".jpg", requireContext().cacheDir)
                    file.writeBytes(data)
                    cameraViewModel.onCaptureCompleted(file)
                } catch (e: IOException) {
                    NumizonApp.logger.e("Error saving the picture", e)
                    cameraViewModel.onCameraError()
                }
            }
        } catch (e: RuntimeException) {
            // Camera.takePicture throws a RuntimeException when the capture cannot start, for
            // example while no preview is running.
            NumizonApp.logger.e("Error taking the picture", e)
            cameraViewModel.onCameraError()
        }
    }

    private fun closeCamera() {
        // The preview is stopped before the device is released, and the field is nulled so that
        // openCamera can open it again.
        camera?.let {
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    companion object {
        @JvmStatic
        fun newInstance() = NumizonCameraFragment()
    }
}
