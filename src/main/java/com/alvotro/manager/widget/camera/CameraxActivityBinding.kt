/*
 * Inflates the camera layout once and looks up the preview, the two inset-padded bars, the back
 * and capture buttons and the progress indicator by id. The activity then reaches these views as
 * typed properties.
 */
package com.alvotro.manager.widget.camera

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.PreviewView

/**
 * CameraXActivity 视图绑定封装
 */
internal class CameraxActivityBinding(activity: AppCompatActivity) {
    /**
     * Inflated with no parent, so the root's XML layout parameters are not applied until
     * setContentView attaches it.
     */
    val rootView: View = activity.layoutInflater.inflate(R.layout.camerax_activity, null, false)
    val previewView: PreviewView = rootView.findViewById(R.id.previewView)
    val topToolbar: View = rootView.findViewById(R.id.topToolbar)
    val bottomControls: View = rootView.findViewById(R.id.bottomControls)
    val btnBack: View = rootView.findViewById(R.id.btnBack)
    val btnCapture: View = rootView.findViewById(R.id.btnCapture)
    val progressBar: View = rootView.findViewById(R.id.progressBar)
}
