/*
 * Combines a horizontal image list with camera capture and upload. The view inflates its layout,
 * reads maxImages from XML (default 5) and wires an ImagePickerAdapter whose add, delete and item
 * clicks lead to openCamera, deleteImage and previewImage. init(activity) must be called before
 * the add tile can launch the camera. Each captured file is added as an UPLOADING item and handed
 * to ImageUploader, whose callbacks update the adapter by item id on the UI thread. The
 * images-changed listener receives the list of uploaded URLs after a success, a delete or a clear.
 */
package com.alvotro.manager.widget.camera

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import network.upload.ImageUploader

/**
 * 图片选择器组件
 *
 * 功能：
 * - 显示已添加的图片列表
 * - 点击"添加"按钮打开相机
 * - 支持多张图片
 * - 显示上传进度
 * - 支持删除图片
 *
 * 使用示例：
 * ```xml
 * <ImagePickerView
 * android:id="@+id/imagePickerView"
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"
 * app:maxImages="5" />
 * ```
 */
class ImagePickerView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val recyclerView: RecyclerView
    private val adapter: ImagePickerAdapter
    private var maxImages = 5
    private var onImagesChanged: ((List<String>) -> Unit)? = null
    // Stays null until init runs; until then openCamera does nothing.
    private var cameraLauncher: ActivityResultLauncher<CameraConfig?>? = null

    init {
        // With attachToRoot true, inflate returns this view, so findViewById searches the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.image_picker_view, this, true).apply {
            recyclerView = findViewById(R.id.rvImages)
        }

        // 读取自定义属性
        context.obtainStyledAttributes(attrs, R.styleable.ImagePickerView).apply {
            // A missing attribute gives 5, the same as the field default.
            maxImages = getInt(R.styleable.ImagePickerView_maxImages, 5)
            // The TypedArray must not be read after recycle.
            recycle()
        }

        // 初始化Adapter
        adapter =
                ImagePickerAdapter().apply {
                    setMaxImages(maxImages)
                    // These lambdas call this view's private methods, so adapter events are routed
                    // back here.
                    setOnAddClickListener { openCamera() }
                    setOnDeleteClickListener { item -> deleteImage(item) }
                    setOnItemClickListener { item -> previewImage(item) }
                }

        // 配置RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    /**
     * 初始化必须调用此方法，注册Activity Result
     */
    fun init(activity: androidx.activity.ComponentActivity) {
        // 注册相机Activity结果
        cameraLauncher =
                activity.registerForActivityResult(CameraXActivity.Contract()) { result ->
                    result?.let { uploadImage(activity, it.filePath) }
                }
    }

    /**
     * 设置最大图片数量
     */
    fun setMaxImages(max: Int) {
        // Both copies are kept in step, and the adapter's copy governs the add tile.
        maxImages = max
        adapter.setMaxImages(max)
    }

    /**
     * 设置图片变化监听
     */
    fun setOnImagesChangedListener(listener: (List<String>) -> Unit) {
        onImagesChanged = listener
    }

    /**
     * 获取已上传的图片URL列表
     */
    fun getUploadedUrls(): List<String> {
        return adapter.getUploadedUrls()
    }

    /**
     * 清空所有图片
     */
    fun clear() {
        adapter.clear()
        // The listener receives an empty list, since no items remain.
        notifyImagesChanged()
    }

    /**
     * 打开相机
     */
    private fun openCamera() {
        // The safe call makes the add tile do nothing before init.
        cameraLauncher?.launch(CameraConfig())
    }

    /**
     * 上传图片
     */
    private fun uploadImage(activity: androidx.activity.ComponentActivity, filePath: String) {
        // 创建图片项并添加到列表
        val item = ImageItem(filePath = filePath, status = ImageItem.Status.UPLOADING)
        // The item is added before the upload starts, so its row exists when progress arrives.
        adapter.addImage(item)

        // 开始上传
        val uploadTask =
                ImageUploader.upload(
                        filePath = filePath,
                        coroutineScope = activity.lifecycleScope,
                        onProgress = { progress ->
                            activity.runOnUiThread { adapter.updateProgress(item.id, progress) }
                        }
                )

        // Stored on the item so deleteImage can cancel an upload still in progress.
        item.uploadTask = uploadTask

        // Both callbacks switch to the UI thread because adapter notify calls must run there.
        uploadTask
                .onSuccess { imageUrl ->
                    activity.runOnUiThread {
                        adapter.updateStatus(item.id, ImageItem.Status.SUCCESS, imageUrl)
                        // The listener sees the new URL list, including this image's URL.
                        notifyImagesChanged()
                    }
                }
                .onError { error ->
                    activity.runOnUiThread {
                        // No URL is stored and no change is reported, since failed items never
                        // count as uploaded.
                        adapter.updateStatus(item.id, ImageItem.Status.FAILED)
                    }
                }
    }

    /**
     * 删除图片
     */
    private fun deleteImage(item: ImageItem) {
        // 如果正在上传，取消任务
        item.uploadTask?.cancel()

        // 从列表移除
        adapter.removeImage(item)
        // This is reported even if the item had not finished uploading, in which case the URL list
        // is unchanged.
        notifyImagesChanged()
    }

    /**
     * 预览图片
     */
    private fun previewImage(item: ImageItem) {
        // 显示图片预览对话框
        ImagePreviewDialog(context, item.filePath).show()
    }

    /**
     * 通知图片变化
     */
    private fun notifyImagesChanged() {
        // Only URLs of SUCCESS items are passed, never local file paths.
        onImagesChanged?.invoke(adapter.getUploadedUrls())
    }
}
