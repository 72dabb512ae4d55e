/*
 * A form field that collects images in a horizontal strip, up to a configured limit, takes photos
 * through a registered camera result launcher, compresses and uploads each one, and reports the
 * uploaded URLs. init(activity) must be called first: it registers the launcher and keeps a weak
 * reference to the host, whose lifecycleScope runs compression and all upload callbacks. Each
 * image is identified by its path string rather than its adapter position, so late callbacks look
 * the index up again with indexOfImage and drop updates for images already removed. Upload tasks
 * are kept by that path so deleting and clearing can cancel them, and deletions, clears, setImages
 * and finished uploads pass the uploaded URLs to the listener.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvotro.manager.widget.camera.CameraConfig
import com.alvotro.manager.widget.camera.CameraResult
import com.alvotro.manager.widget.camera.CameraXActivity
import com.alvotro.manager.widget.camera.ImageCompressor
import com.alvotro.manager.widget.camera.ImagePreviewDialog
import com.alvotro.manager.widget.form.databinding.PigFormImageBinding
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.upload.ImageUploader
import network.upload.UploadTask

/**
 * 图片上传表单项
 */
class PigFormItemImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PigFormItem(context, attrs, defStyleAttr) {

    /**
     * Inflated into the base item's container in initContent and must exist before
     * setupRecyclerView runs.
     */
    private lateinit var contentBinding: PigFormImageBinding
    private lateinit var adapter: ImageUploadAdapter

    // Runs after initContent, so it takes the limit the adapter was built with there.
    private var maxImages = adapter.maxImages
    // Keyed by the image's local path, which stays with the image when positions shift.
    private val uploadTasks = mutableMapOf<String?, UploadTask>()

    // 用于获取协程作用域
    private var hostRef: WeakReference<ComponentActivity>? = null

    /**
     * Returns null before init or once the host activity has been collected; callers then skip
     * their work, so compression, progress and result updates are dropped.
     */
    private fun getHostScope(): LifecycleCoroutineScope? {
        val host = hostRef?.get()
        return if (host != null) {
            host.lifecycleScope
        } else {
            null
        }
    }

    override fun initContent(context: Context, attrs: AttributeSet?) {
        // 加载内容布局到外部容器
        contentBinding = PigFormImageBinding.inflate(
            LayoutInflater.from(context),
            binding.flContentContainer,
            true
        )

        // 读取配置
        // The field initializer has not run yet, so the default is set here for the adapter.
        maxImages = 5
        // With no attributes the default of 5 stays; otherwise the styled value overrides it, also
        // falling back to 5 when the attribute is absent.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.PigFormItem)
            maxImages = ta.getInt(R.styleable.PigFormItem_pig_maxImages, 5)
            ta.recycle()
        }

        // The adapter is built with the maxImages value resolved just above.
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // onAddClick opens the camera only when onImageClick is null, because invoke returns a
        // non-null Unit and the elvis branch is never reached when a handler is set.
        adapter = ImageUploadAdapter(
            maxImages = maxImages,
            onAddClick = {
                onImageClick?.invoke(-1) ?: openCamera()
            },
            onDeleteClick = { position ->
                deleteImage(position)
            },
            onImageClick = { position ->
                val imagePath = adapter.getImagePath(position)
                if (imagePath != null) {
                    ImagePreviewDialog(context, imagePath).show()
                }
            }
        )

        contentBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@PigFormItemImage.adapter
        }
    }

    /**
     * 🔥 初始化方法 - 必须由 Activity 调用时注册 Launcher
     */
    fun init(activity: ComponentActivity) {
        // Repeated calls are ignored while a launcher is registered, so the first activity is
        // kept; the registry key includes this view's identity hash so several image items in one
        // activity do not collide.
        if (cameraLauncher != null) return

        hostRef = WeakReference(activity)

        // 使用 Contract 注册 ActivityResultLauncher
        cameraLauncher = activity.activityResultRegistry.register(
            "pig_camera_${System.identityHashCode(this)}",
            CameraXActivity.Contract()
        ) { result: CameraResult? ->
            if (result != null) {
                val startTime = System.currentTimeMillis()
                Log.d(TAG, "▶ 相机回调开始")

                // 显示缩略图
                val actualPath = result.compressedUri ?: result.originalUri
                // The thumbnail appears at once, preferring the compressed uri; it is appended, so
                // it sits at index imageCount - 1.
                adapter.addImage(actualPath)
                val index = adapter.imageCount - 1
                // The path is kept as the image's identity, because the user can delete earlier
                // images while compression is running.
                val addedPath = adapter.getImagePath(index)
                Log.d(TAG, "▶ 缩略图添加: ${System.currentTimeMillis() - startTime}ms")

                // 获取协程作用域
                val scope = getHostScope()
                // If the host is gone the thumbnail stays but is never compressed or uploaded.
                if (scope != null) {
                    scope.launch {
                        Log.d(TAG, "▶ 协程启动: ${System.currentTimeMillis() - startTime}ms")

                        val compressed = ImageCompressor.compress(File(result.filePath))
                        Log.d(TAG, "▶ 压缩完成: ${System.currentTimeMillis() - startTime}ms")

                        // Re-resolved after the suspension: an image added at index 2 is found at
                        // 1 if index 0 was deleted meanwhile, and at -1 if it was deleted itself,
                        // in which case nothing is uploaded.
                        val current = indexOfImage(addedPath)
                        if (current >= 0) {
                            // uploadImage reads the path after updateUri, so its task key and
                            // callback lookups use the path as it stands after this update.
                            adapter.updateUri(current, Uri.fromFile(File(compressed)))
                            uploadImage(compressed, current)
                        }
                        Log.d(TAG, "▶ 上传启动: ${System.currentTimeMillis() - startTime}ms")
                    }
                }
            }
        }
    }

    /**
     * 🔥 注销注册
     */
    fun unregister() {
        cameraLauncher?.unregister()
        cameraLauncher = null
    }

    /**
     * Null until init and again after unregister; openCamera relies on this to detect a missing
     * init.
     */
    private var cameraLauncher: ActivityResultLauncher<CameraConfig?>? = null

    /**
     * 打开相机界面
     */
    private fun openCamera() {
        if (cameraLauncher == null) {
            Toast.makeText(context, "请先调用 init() 初始化", Toast.LENGTH_SHORT).show()
            return
        }

        // The limit is checked only here, before launching; the camera callback adds its result
        // without checking again.
        if (adapter.imageCount >= maxImages) {
            Toast.makeText(context, "最多上传 $maxImages 张图片", Toast.LENGTH_SHORT).show()
            return
        }

        val config = CameraConfig(
            maxImageSize = 720,
            compressQuality = 80,
        )

        cameraLauncher?.launch(config)
    }

    /**
     * 上传图片
     */
    private fun uploadImage(filePath: String, position: Int) {
        // Captured once so the task map key and every callback look the image up by the same path.
        val imagePath = adapter.getImagePath(position)
        // Progress arrives through the upload callback and is applied on the main dispatcher, only
        // while the host is alive and the image is still present.
        val uploadTask = ImageUploader.upload(filePath, onProgress = { progress ->
            getHostScope()?.launch(Dispatchers.Main) {
                val current = indexOfImage(imagePath)
                if (current >= 0) {
                    adapter.updateProgress(current, progress)
                }
            }
        })

        uploadTask.onSuccess { networkPath ->
            getHostScope()?.launch(Dispatchers.Main) {
                val current = indexOfImage(imagePath)
                if (current < 0) return@launch
                adapter.uploadSuccess(current, networkPath)
                // 通知表单项上传结果
                notifyImagesChanged()
            }
        }

        // Cancelled tasks come from deleteImage or clear, so their errors are ignored and no
        // failure toast is shown for removed images.
        uploadTask.onError { error ->
            if (uploadTask.isCancelled()) {
                return@onError
            }
            getHostScope()?.launch(Dispatchers.Main) {
                Toast.makeText(context, "上传失败: ${error.message}", Toast.LENGTH_SHORT).show()
                val current = indexOfImage(imagePath)
                if (current < 0) return@launch
                adapter.uploadFailed(current)
                // 通知表单项上传结果
                notifyImagesChanged()
            }
        }

        // Stored so deleteImage and clear can find and cancel the task by the image's path.
        uploadTasks[imagePath] = uploadTask
    }

    /**
     * Linear scan returning the first matching position, or -1 for a null or missing path.
     */
    private fun indexOfImage(path: String?): Int {
        if (path == null) return -1
        for (i in 0 until adapter.imageCount) {
            if (adapter.getImagePath(i) == path) return i
        }
        return -1
    }

    /**
     * 删除图片
     */
    private fun deleteImage(position: Int) {
        // Images added through setImages() have no upload task, so only cancel when a task exists
        // for this image.
        uploadTasks.remove(adapter.getImagePath(position))?.cancel()
        // The path is read for the task lookup before removal, since removing first would shift
        // positions and the wrong image's task could be cancelled.
        adapter.removeImage(position)
        // 通知表单项上传结果
        notifyImagesChanged()
    }

    /**
     * 获取已上传的图片URL列表
     */
    fun getUploadedUrls(): List<String> = adapter.uploadedUrls

    /** Property form of getUploadedUrls; the JVM name keeps it apart from that function. */
    val uploadedUrls: List<String>
        @JvmName("getUploadedUrlsProperty") get() = getUploadedUrls()

    /**
     * 当前是否包含上传中的图片
     */
    fun hasUploadingImage(): Boolean {
        return adapter.hasUploadingImage()
    }

    /**
     * 清空所有图片
     */
    fun clear() {
        // Tasks are cancelled before the rows go, so their error callbacks return early.
        uploadTasks.values.forEach { it.cancel() }
        uploadTasks.clear()
        val count = adapter.imageCount
        // Removing from the end keeps the remaining indices valid: with 3 images it removes 2,
        // then 1, then 0.
        for (i in count - 1 downTo 0) {
            adapter.removeImage(i)
        }
        // 通知表单项上传结果
        notifyImagesChanged()
    }

    /**
     * 手动设置图片列表（用于回显）
     */
    fun setImages(urls: List<String>) {
        // clear already notifies with an empty list, so the listener fires twice: once empty, then
        // with the given URLs.
        clear()
        urls.forEach { url ->
            adapter.addUploadedImage(url)
        }
        // 通知表单项上传结果
        notifyImagesChanged()
    }

    /**
     * 添加图片并手动上传（用于外部手动触发）
     */
    fun addImageAndUpload(uri: Uri, filePath: String) {
        // Same limit as openCamera; the new image is appended, so its position is the last index
        // when the upload starts.
        if (adapter.imageCount >= maxImages) {
            Toast.makeText(context, "最多上传 $maxImages 张图片", Toast.LENGTH_SHORT).show()
            return
        }
        adapter.addImage(uri)
        val position = adapter.imageCount - 1
        uploadImage(filePath, position)
    }

    // ==================== 图片变更监听器 ====================

    private var onImagesChangedListener: ((List<String>) -> Unit)? = null

    /**
     * 设置图片变更监听器
     */
    fun setOnImagesChangedListener(listener: (List<String>) -> Unit) {
        // Only one listener is kept; setting another replaces it.
        this.onImagesChangedListener = listener
    }

    /**
     * 通知图片列表变更
     */
    private fun notifyImagesChanged() {
        onImagesChangedListener?.invoke(getUploadedUrls())
    }

    /**
     * When set, it takes over the add button, receiving -1 instead of the camera opening; taps on
     * existing images still open the preview.
     */
    var onImageClick: ((Int) -> Unit)? = null

    companion object {
        private const val TAG = "PigFormItemImage"
    }
}
