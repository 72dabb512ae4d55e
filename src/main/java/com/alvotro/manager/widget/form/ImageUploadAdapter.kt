/*
 * Keeps an ordered list of image entries for a RecyclerView and adds one "add" tile after them
 * while fewer than maxImages entries exist. Callers drive each upload by adapter position:
 * addImage appends an entry marked as uploading, updateProgress and updateUri change it,
 * uploadSuccess swaps the local URI for the server URL, and uploadFailed or removeImage drop it.
 * Every change replaces the entry with a copy and calls notifyDataSetChanged, so all visible tiles
 * bind again with fresh data and positions. uploadedUrls, imageCount and hasUploadingImage read
 * the same list when the form is submitted.
 */
package com.alvotro.manager.widget.form

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alvotro.manager.R

/**
 * 图片上传适配器
 * 支持添加、删除、预览、上传进度显示
 */
class ImageUploadAdapter(
    val maxImages: Int,
    private val onAddClick: () -> Unit,
    private val onDeleteClick: (Int) -> Unit,
    private val onImageClick: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions inside the items list use TYPE_IMAGE, and the single extra position after the last
     * image uses TYPE_ADD.
     */
    companion object {
        private const val TYPE_IMAGE = 1
        private const val TYPE_ADD = 2
    }

    /**
     * A tile shows uri when it is set and url otherwise; uploadSuccess clears uri so the tile
     * switches to the uploaded URL.
     */
    data class ImageItem(
        val uri: Uri? = null,           // 本地URI（待上传）
        val url: String? = null,        // 已上传的URL
        val uploadProgress: Int = 0,    // 上传进度 0-100
        val isUploading: Boolean = false // 是否正在上传
    )

    /**
     * An index in this list equals the adapter position, because the add tile only ever comes
     * after the last image.
     */
    private val items = mutableListOf<ImageItem>()

    override fun getItemViewType(position: Int): Int {
        /**
         * Example: maxImages 9 with 3 items gives positions 0 to 2 as images and position 3 as the
         * add tile.
         */
        return if (position < items.size) TYPE_IMAGE else TYPE_ADD
    }

    override fun getItemCount(): Int {
        // Once the list holds maxImages entries the add tile is dropped, so 9 of 9 gives a count
        // of 9.
        return if (items.size < maxImages) items.size + 1 else items.size
    }

    /**
     * Both view types inflate the same layout, and each holder decides which of its views to show.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = R.layout.image_upload_item
        val view = if (viewType == TYPE_IMAGE) {
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        }
        return if (viewType == TYPE_IMAGE) {
            ImageViewHolder(view)
        } else {
            AddButtonViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            // Indexing here stays in range because only positions below items.size get the image
            // holder.
            val item = items[position]
            holder.bind(item, position)
        } else if (holder is AddButtonViewHolder) {
            holder.bind()
        }
    }

    /**
     * 添加图片
     */
    fun addImage(uri: Uri) {
        // A new entry starts as uploading with progress 0, so its delete button stays hidden until
        // the upload finishes or fails.
        items.add(ImageItem(uri = uri, isUploading = true))
        notifyDataSetChanged()
    }

    /**
     * 更新上传进度
     */
    fun updateProgress(position: Int, progress: Int) {
        // Positions at or beyond the list size are ignored without error.
        if (position < items.size) {
            items[position] = items[position].copy(uploadProgress = progress)
            notifyDataSetChanged()
        }
    }

    /**
     * 上传成功
     */
    fun uploadSuccess(position: Int, url: String) {
        if (position < items.size) {
            // Clearing uri makes the holder load url through Glide, and setting isUploading to
            // false hides the overlay and shows the delete button.
            items[position] = items[position].copy(
                uri = null,
                url = url,
                isUploading = false,
                uploadProgress = 100
            )
            notifyDataSetChanged()
        }
    }

    /**
     * 更新本地URI
     */
    fun updateUri(position: Int, uri: Uri) {
        if (position < items.size) {
            items[position] = items[position].copy(uri = uri)
            notifyDataSetChanged()
        }
    }

    /**
     * 上传失败
     */
    fun uploadFailed(position: Int) {
        if (position < items.size) {
            // The entry is removed outright, so every later image moves down one position and
            // callers must shift any positions they still hold.
            items.removeAt(position)
            notifyDataSetChanged()
        }
    }

    /**
     * 删除图片
     */
    fun removeImage(position: Int) {
        if (position < items.size) {
            items.removeAt(position)
            notifyDataSetChanged()
        }
    }

    /**
     * 获取已上传的URL列表
     */
    val uploadedUrls: List<String> get() {
        // Entries still uploading have no url and are left out; e.g. two uploaded images and one
        // pending give two URLs.
        return items.mapNotNull { it.url }
    }

    /**
     * 获取图片数量
     */
    val imageCount: Int get() = items.size

    /**
     * 检查是否有正在上传的图片
     */
    fun hasUploadingImage(): Boolean {
        return items.any { it.isUploading }
    }

    /**
     * 获取图片路径（优先使用已上传的URL，否则使用本地URI）
     */
    fun getImagePath(position: Int): String? {
        if (position >= items.size) {
            return null
        }
        val item = items[position]
        // During an upload url is null, so the local URI string is returned; after uploadSuccess
        // uri is null, so the URL is returned.
        return item.url ?: item.uri?.toString()
    }

    /**
     * 添加已上传的图片
     */
    fun addUploadedImage(url: String) {
        // Prefilled images enter as already complete, so they show the delete button and count
        // toward uploadedUrls at once.
        items.add(ImageItem(url = url, uploadProgress = 100, isUploading = false))
        notifyDataSetChanged()
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        private val flProgress: FrameLayout = itemView.findViewById(R.id.flProgress)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        private val tvProgress: TextView = itemView.findViewById(R.id.tvProgress)
        private val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)

        fun bind(item: ImageItem, position: Int) {
            // 加载图片（优先使用本地URI）
            if (item.uri != null) {
                // The local URI is shown straight away without a network load while the upload
                // runs.
                ivImage.setImageURI(item.uri)
                ivImage.scaleType = ImageView.ScaleType.CENTER_CROP
            } else if (!item.url.isNullOrEmpty()) {
                ivImage.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(ivImage).load(item.url).into(ivImage)
            }

            // 显示上传进度
            if (item.isUploading) {
                // Example: progress 45 fills the bar to 45 and shows "45%".
                flProgress.visibility = View.VISIBLE
                progressBar.progress = item.uploadProgress
                tvProgress.text = "${item.uploadProgress}%"
                ivDelete.visibility = View.GONE
            } else {
                flProgress.visibility = View.GONE
                ivDelete.visibility = View.VISIBLE
            }

            // The listeners capture position and item at bind time, and stay current because every
            // list change calls notifyDataSetChanged.
            ivImage.setOnClickListener {
                // Taps on an image still uploading are ignored.
                if (!item.isUploading) {
                    onImageClick?.invoke(position)
                }
            }

            ivDelete.setOnClickListener {
                onDeleteClick(position)
            }
        }
    }

    inner class AddButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        private val flProgress: FrameLayout = itemView.findViewById(R.id.flProgress)
        private val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)

        fun bind() {
            // The add tile reuses the image layout, with a centred placeholder and the progress
            // and delete views hidden.
            ivImage.setImageResource(R.drawable.ic_image_placeholder)
            ivImage.scaleType = ImageView.ScaleType.CENTER
            flProgress.visibility = View.GONE
            ivDelete.visibility = View.GONE

            itemView.setOnClickListener {
                onAddClick()
            }
        }
    }
}
