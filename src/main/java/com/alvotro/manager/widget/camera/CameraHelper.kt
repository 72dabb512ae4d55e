/*
 * Binds a back-camera CameraX preview and a JPEG capture use case to a lifecycle, saves each shot
 * to a cache subdirectory and returns its path and FileProvider uri. startCamera finishes
 * asynchronously on the main executor. takePicture reports "not ready" until that binding has
 * succeeded. release unbinds everything and clears both fields, so takePicture fails again until
 * the next successful start. All failures reach the caller as message strings through callbacks
 * rather than exceptions.
 */
package com.alvotro.manager.widget.camera

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import java.io.File

/**
 * CameraX 预览与拍照
 *
 * Photos are saved under cacheDir/[CameraConfig.outputDirectory] (the cache-path of
 * xml/camera_file_paths) and shared through the app's FileProvider.
 */
class CameraHelper(private val activity: AppCompatActivity, private val config: CameraConfig) {

    /**
     * Kept only so that release can unbind the use cases.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    // Null until the camera is bound, so takePicture before that reports an error.
    private var imageCapture: ImageCapture? = null

    /**
     * Any exception while getting the provider or binding goes to onError. The fields are set only
     * after bindToLifecycle succeeds, so a failed start leaves the helper not ready.
     */
    fun startCamera(owner: LifecycleOwner, previewView: PreviewView, onError: (String) -> Unit) {
        val future = ProcessCameraProvider.getInstance(activity)
        future.addListener({
            try {
                val provider = future.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(previewView.surfaceProvider)
                val capture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setJpegQuality(config.compressQuality)
                    .build()
                // Clearing earlier bindings first means a second startCamera replaces the previous
                // use cases instead of adding to them.
                provider.unbindAll()
                provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
                cameraProvider = provider
                imageCapture = capture
            } catch (e: Exception) {
                onError("相机启动失败: ${e.message}")
            }
        }, ContextCompat.getMainExecutor(activity))
    }

    fun takePicture(onOk: (CameraResult) -> Unit, onErr: (String) -> Unit) {
        val capture = imageCapture ?: return onErr("相机未就绪")
        // The directory is created on demand, and an existing directory is left unchanged.
        val dir = File(activity.cacheDir, config.outputDirectory).apply { mkdirs() }
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        // The callbacks run on the main executor, so onOk and onErr can touch views directly.
        capture.takePicture(options, ContextCompat.getMainExecutor(activity), object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                try {
                    // getUriForFile throws IllegalArgumentException when the file is not under a
                    // path configured for that authority. That case is reported through onErr even
                    // though the JPEG is already written.
                    val uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file)
                    onOk(CameraResult(file.absolutePath, uri))
                } catch (e: IllegalArgumentException) {
                    onErr("保存失败: ${e.message}")
                }
            }

            override fun onError(exception: ImageCaptureException) {
                onErr("拍照失败: ${exception.message}")
            }
        })
    }

    /**
     * Can also be called before startCamera: it then only resets the fields to null.
     */
    fun release() {
        cameraProvider?.unbindAll()
        cameraProvider = null
        imageCapture = null
    }

    companion object {
        private const val FILE_PROVIDER_AUTHORITY = "com.dalsaren.manager.app.pro.fileprovider"
    }
}
