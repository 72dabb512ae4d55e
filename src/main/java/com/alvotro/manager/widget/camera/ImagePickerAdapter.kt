/*
 * Backs a RecyclerView that shows image thumbnails, followed by a single add tile while fewer than
 * maxImages images are held. Callers add and remove ImageItem objects and push upload progress and
 * status by item id. Each change raises the matching notify call, so the trailing add tile appears
 * or disappears as the count crosses the limit. Click handlers set through the setters are invoked
 * from the bound views, and only SUCCESS items that have a URL are reported as uploaded.
 */
package com.alvotro.manager.widget.camera

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * 图片选择适配器
 *
 * 功能：
 * - 显示已添加的图片列表
 * - 显示"添加"按钮（+）
 * - 删除功能
 * - 上传进度显示
 */
class ImagePickerAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_IMAGE = 0
        private const val VIEW_TYPE_ADD = 1
    }

    private val items = mutableListOf<ImageItem>()
    private var maxImages = 5
    private var onDeleteClick: ((ImageItem) -> Unit)? = null
    private var onItemClick: ((ImageItem) -> Unit)? = null
    private var onAddClick: (() -> Unit)? = null

    /**
     * 设置最大图片数量
     */
    fun setMaxImages(max: Int) {
        // This call makes no notify call, so the presence of the add tile is not refreshed here.
        maxImages = max
    }

    /**
     * 设置删除点击监听
     */
    fun setOnDeleteClickListener(listener: (ImageItem) -> Unit) {
        onDeleteClick = listener
    }

    /**
     * 设置项目点击监听
     */
    fun setOnItemClickListener(listener: (ImageItem) -> Unit) {
        onItemClick = listener
    }

    /**
     * 设置添加按钮点击监听
     */
    fun setOnAddClickListener(listener: () -> Unit) {
        onAddClick = listener
    }

    /**
     * 添加图片
     */
    fun addImage(item: ImageItem) {
        // Items beyond the limit are silently dropped.
        if (items.size < maxImages) {
            items.add(item)
            notifyItemInserted(items.size - 1)
            // When the list has just reached the limit, the add tile that sat at index items.size
            // is gone. For example, with max 5, adding the fifth item inserts at 4 and removes the
            // tile at 5.
            if (items.size == maxImages) notifyItemRemoved(items.size)
        }
    }

    /**
     * 移除图片
     */
    fun removeImage(item: ImageItem) {
        // indexOf uses data-class equality over all constructor fields, so the first item equal in
        // every field is removed.
        val position = items.indexOf(item)
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
            // Dropping from exactly maxImages to maxImages - 1 brings the add tile back at the
            // end. For example, with max 5, removing one of five items leaves four and inserts the
            // tile at 4.
            if (items.size == maxImages - 1) notifyItemInserted(items.size)
        }
    }

    /**
     * 更新上传进度
     */
    fun updateProgress(itemId: String, progress: Int) {
        // Lookup is by id, so progress reaches the right row even after earlier rows were removed
        // and positions shifted.
        val position = items.indexOfFirst { it.id == itemId }
        if (position >= 0) {
            items[position].uploadProgress = progress
            notifyItemChanged(position)
        }
    }

    /**
     * 更新上传状态
     */
    fun updateStatus(
            itemId: String,
            status: ImageItem.Status,
            imageUrl: String? = null
    ) {
        val position = items.indexOfFirst { it.id == itemId }
        if (position >= 0) {
            items[position].status = status
            // A null URL leaves any previously stored URL in place, which is what happens on the
            // FAILED path.
            if (imageUrl != null) {
                items[position].imageUrl = imageUrl
            }
            notifyItemChanged(position)
        }
    }

    /**
     * 获取所有图片URL
     */
    fun getUploadedUrls(): List<String> {
        // Items still uploading or failed are skipped, as are SUCCESS items without a URL.
        return items.filter { it.status == ImageItem.Status.SUCCESS }
                .mapNotNull { it.imageUrl }
    }

    /**
     * 清空所有图片
     */
    fun clear() {
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
        // If the list was full, the add tile was absent, so it is reinserted at position 0.
        // Otherwise the tile was already present and simply shifts to position 0.
        if (size >= maxImages && maxImages > 0) notifyItemInserted(0)
    }

    override fun getItemCount(): Int {
        // There is one extra slot for the add tile while below the limit. For example, three of
        // five images gives four rows, and five of five gives five.
        return if (items.size < maxImages) items.size + 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the image list can only be the add tile.
        return if (position < items.size) VIEW_TYPE_IMAGE else VIEW_TYPE_ADD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_IMAGE -> {
                val view = inflater.inflate(R.layout.image_picker_item, parent, false)
                ImageViewHolder(view)
            }
            VIEW_TYPE_ADD -> {
                val view = inflater.inflate(R.layout.image_picker_add_item, parent, false)
                AddViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> {
                // The holder type was chosen by getItemViewType, so position is below items.size
                // here.
                val item = items[position]
                holder.bind(item)
            }
            is AddViewHolder -> {
                // The lambda reads onAddClick when clicked, so a listener registered after binding
                // still takes effect.
                holder.itemView.setOnClickListener { onAddClick?.invoke() }
            }
        }
    }

    /**
     * 图片项ViewHolder
     */
    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        private val btnDelete: ImageButton = itemView.findViewById(R.id.btnDelete)

        /**
         * Each notifyItemChanged rebinds through this method, which is how new progress and status
         * reach the screen.
         */
        fun bind(item: ImageItem) {
            // 加载缩略图
            Glide.with(itemView.context)
                    .load(item.filePath)
                    .centerCrop()
                    .into(ivThumbnail)

            // 显示上传进度
            when (item.status) {
                // The bar shows whatever value the last updateProgress stored for this item.
                ImageItem.Status.UPLOADING -> {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = item.uploadProgress
                }
                ImageItem.Status.SUCCESS -> {
                    progressBar.visibility = View.GONE
                }
                // A failure hides the bar and changes nothing else in this holder.
                ImageItem.Status.FAILED -> {
                    progressBar.visibility = View.GONE
                }
            }

            // 删除按钮点击
            btnDelete.setOnClickListener { onDeleteClick?.invoke(item) }

            // 项目点击（预览）
            ivThumbnail.setOnClickListener { onItemClick?.invoke(item) }
        }
    }

    /**
     * 添加按钮ViewHolder
     */
    class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
