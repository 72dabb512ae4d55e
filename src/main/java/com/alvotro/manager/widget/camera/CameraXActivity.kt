/*
 * Hosts a full-screen photo capture screen. onCreate reads an optional config from the launching
 * intent, falling back to a default. It builds the helper, draws edge-to-edge with padding taken
 * from the system bar insets, and starts the preview once camera permission is held. A capture tap
 * shows progress and locks the button; success returns the result to the caller and finishes,
 * failure unlocks the button and shows the error. The nested Contract writes the config and reads
 * the result under the same extra keys the activity uses, and onDestroy releases the helper.
 */
package com.alvotro.manager.widget.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * CameraX 拍照 Activity
 */
class CameraXActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener or callback that reads it can run.
     */
    private lateinit var binding: CameraxActivityBinding
    private lateinit var cameraHelper: CameraHelper
    /**
     * Used only to log how long the capture took.
     */
    private var captureStartTime = 0L

    /**
     * Registered as a field initializer so the launcher exists before the activity is started. A
     * denial closes the screen without calling setResult, so Contract.parseResult sees a cancelled
     * code and returns null.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) startCameraPreview()
        else {
            Toast.makeText(this, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraxActivityBinding(this)
        setContentView(binding.rootView)

        // A missing extra, or one of another type, makes the safe cast yield null, so a default
        // CameraConfig is used.
        val config = intent.getSerializableExtra(EXTRA_CONFIG) as? CameraConfig ?: CameraConfig()
        cameraHelper = CameraHelper(this, config)

        // Lets content draw behind the status and navigation bars; the two inset listeners below
        // then add back only the padding each bar region needs.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 用 WindowInsets 设置工具栏/控制区域的 padding，避免被系统栏遮挡
        ViewCompat.setOnApplyWindowInsetsListener(binding.topToolbar) { v, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.updatePadding(top = top)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomControls) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.updatePadding(bottom = bottom)
            insets
        }

        // Buttons are wired before the permission check, so back works even while the permission
        // dialog is showing.
        setupViews()
        checkPermissionAndStartCamera()
    }

    private fun setupViews() {
        // 返回按钮
        binding.btnBack.setOnClickListener { finish() }

        // 拍照按钮
        binding.btnCapture.setOnClickListener { capturePhoto() }
    }

    private fun checkPermissionAndStartCamera() {
        // If permission is already granted, the preview starts at once; otherwise it starts from
        // the permissionLauncher callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) startCameraPreview()
        else permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun startCameraPreview() {
        // Any startup error from the helper is shown and closes the screen with no result.
        cameraHelper.startCamera(this, binding.previewView) { error ->
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun capturePhoto() {
        binding.progressBar.visibility = View.VISIBLE
        // Disabling the button blocks a second capture while one is pending; only the error path
        // enables it again, because success finishes the activity.
        binding.btnCapture.isEnabled = false
        captureStartTime = System.currentTimeMillis()
        Log.d("CameraXActivity", "▶ loading 开始")

        cameraHelper.takePicture(
            { result ->
                binding.progressBar.visibility = View.GONE
                val elapsed = System.currentTimeMillis() - captureStartTime
                Log.d("CameraXActivity", "▶ loading 结束: ${elapsed}ms")
                // EXTRA_RESULT is the key Contract.parseResult reads back.
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, result))
                finish()
            },
            { error ->
                binding.progressBar.visibility = View.GONE
                binding.btnCapture.isEnabled = true
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraHelper.release()
    }

    companion object {
        private const val EXTRA_CONFIG = "extra_config"
        private const val EXTRA_RESULT = "extra_result"
    }

    // ActivityResultContract（外部 startForResult 使用）
    class Contract : ActivityResultContract<CameraConfig?, CameraResult?>() {
        /**
         * A null input puts no extra, so onCreate falls back to the default config.
         */
        override fun createIntent(context: Context, input: CameraConfig?): Intent {
            return Intent(context, CameraXActivity::class.java).apply {
                input?.let { putExtra(EXTRA_CONFIG, it) }
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): CameraResult? {
            // Any code other than RESULT_OK, including a back press or a denied permission, yields
            // null.
            return if (resultCode == Activity.RESULT_OK) {
                // From API 33 the typed getParcelableExtra overload is used; older levels use the
                // deprecated untyped one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent?.getParcelableExtra(EXTRA_RESULT, CameraResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent?.getParcelableExtra(EXTRA_RESULT)
                }
            } else null
        }
    }
}
