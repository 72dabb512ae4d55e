/*
 * Holds one picked image: its local file path, its remote URL once uploaded, its upload progress,
 * the running upload task and its status.
 */
package com.alvotro.manager.widget.camera

import java.util.UUID
import network.upload.UploadTask

    /**
     * 图片项数据类
     */
data class ImageItem(
        val id: String = UUID.randomUUID().toString(),
        val filePath: String,
        var imageUrl: String? = null,
        var uploadProgress: Int = 0,
        var uploadTask: UploadTask? = null,
        var status: Status = Status.UPLOADING
) {
    enum class Status {
        UPLOADING, SUCCESS, FAILED
    }
}
