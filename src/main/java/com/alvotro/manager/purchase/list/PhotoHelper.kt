/*
 * Takes a full-size photo with the camera app into a new file under the app's external Pictures
 * folder, shared through FileProvider, and passes its uri to onPhotoTaken only when the camera
 * reports success. The result launcher is registered in the constructor, so the helper must be
 * created before the fragment reaches STARTED.
 */
package com.alvotro.manager.purchase.list

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 拍照辅助类：拍照结果通过回调返回
 */
class PhotoHelper(
    private val fragment: Fragment,
    private val onPhotoTaken: (Uri) -> Unit
) {
    /**
     * Kept from launch until the result, because the TakePicture result carries only a success
     * flag.
     */
    private var currentPhotoUri: Uri? = null

    private val takePictureLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) {
            currentPhotoUri?.let { onPhotoTaken(it) }
        }
    }

    /** 发起拍照 */
    fun takePhoto() {
        val context = fragment.requireContext()
        val photoFile = createImageFile(context)
        // The authority string has to match a FileProvider declared in the manifest, or
        // getUriForFile throws.
        val photoUri = FileProvider.getUriForFile(
            fragment.requireContext(),
            "com.dalsaren.manager.app.pro.fileprovider",
            photoFile
        )
        currentPhotoUri = photoUri
        takePictureLauncher.launch(photoUri)
    }

    /** 创建图片文件 */
    private fun createImageFile(context: Context): File {
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds random characters after the prefix, so two photos taken in the same
        // second still get separate files.
        return File.createTempFile("JPEG_${timestamp}_", ".jpg", storageDir)
    }
}
