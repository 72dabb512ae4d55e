/*
 * Shows one image full screen in a dialog with no title bar, loading it from the given path with
 * Glide. Tapping either the close button or the image dismisses the dialog.
 */
package com.alvotro.manager.widget.camera

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

class ImagePreviewDialog(
    context: Context,
    private val imagePath: String
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    private lateinit var ivPreview: ImageView
    private lateinit var btnClose: ImageButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.image_preview_dialog, null)
        setContentView(view)

        ivPreview = view.findViewById(R.id.ivPreview)
        btnClose = view.findViewById(R.id.btnClose)

        // The views are looked up only after setContentView has attached the inflated layout.
        // Glide then loads the image into ivPreview from the raw path string.
        val builder: RequestBuilder<Drawable> = Glide.with(context)
            .load(imagePath)
        builder.into(ivPreview)

        btnClose.setOnClickListener {
            dismiss()
        }

        // 点击图片也可以关闭
        ivPreview.setOnClickListener {
            dismiss()
        }
    }

}
