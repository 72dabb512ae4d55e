/*
 * Streams a file into the request body in 2048-byte chunks. After each chunk it reports the
 * cumulative percentage written, so progress follows how much of the body has been sent.
 */
package network.upload

import java.io.File
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * 带进度回调的 RequestBody - 用于显示上传进度
 */
class ProgressRequestBody(
    private val file: File,
    private val contentType: MediaType?,
    private val onProgress: (Int) -> Unit
) : RequestBody() {

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 2048
    }

    override fun contentType(): MediaType? = contentType

    override fun contentLength(): Long = file.length()

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val totalSize = file.length()
        var uploadedBytes = 0L
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)

        file.inputStream().use { inputStream ->
            var bytesRead: Int
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                uploadedBytes += bytesRead
                sink.write(buffer, 0, bytesRead)

                // 回调进度
                val progress = (uploadedBytes * 100 / totalSize).toInt()
                onProgress(progress)
            }
        }
    }
}
