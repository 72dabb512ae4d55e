package network.api

/**
 * Only url is required; fileName and size may be absent.
 */
data class UploadImageResponse(
    val url: String,                // 图片 URL
    val fileName: String? = null,   // 文件名
    val size: Long? = null          // 文件大小
)
