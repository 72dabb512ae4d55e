/*
 * Uploads local images as WebP multipart parts. Each upload call launches a coroutine that
 * compresses the file beside the original and streams it through ProgressRequestBody. It reports
 * progress, success or error to the UploadTask it returns at once. The upload service comes from
 * the Retrofit instance inside RetrofitClient, read by reflection, so its requests pass through
 * that client's interceptors. uploadBatch starts one upload per path in the same scope and counts
 * the finished ones.
 */
package network.upload

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.api.UploadApiService
import network.retrofit.RetrofitClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import retrofit2.Retrofit

/**
 * 图片上传工具|使用 Retrofit + Coroutines，支持 WebP 压缩和进度回调
 */
object ImageUploader {

    private val uploadApi: UploadApiService
        get() = uploadApiDelegate

    // 通过反射复用 RetrofitClient 内部的 Retrofit 实例
    private val uploadApiDelegate by lazy {
        // The lazy block reads the field only once, so later setBaseUrl calls that replace
        // RetrofitClient's instance do not change this service.
        val privateRetrofitField = RetrofitClient::class.java.getDeclaredField("retrofit")
        privateRetrofitField.isAccessible = true
        val retrofit = privateRetrofitField.get(RetrofitClient) as Retrofit
        retrofit.create(UploadApiService::class.java)
    }

    /**
     * 上传单张图片
     *
     * @param filePath 本地文件路径
     * @param coroutineScope 自定义协程作用域
     * @param onProgress 上传进度回调（0-100）
     * @return UploadTask 支持链式回调
     */
    fun upload(
        filePath: String,
        coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
        onProgress: ((Int) -> Unit)? = null
    ): UploadTask {
        val sourceFile = File(filePath)
        // lateinit because the progress, success and error lambdas inside the coroutine refer to a
        // task that is assigned only after launch returns.
        lateinit var task: UploadTask

        val job = coroutineScope.launch {
            var originalFile: File? = null
            var compressedFile: File? = null
            try {
                // 1. WebP 压缩（原文件保留）
                originalFile = sourceFile
                compressedFile = compressToWebP(sourceFile)

                // 2. 构建 MultipartBody
                val uploadFile = if (compressedFile.exists()) compressedFile else originalFile
                val requestBody = ProgressRequestBody(
                    file = uploadFile,
                    contentType = "image/webp".toMediaTypeOrNull(),
                    onProgress = { progress ->
                        task.notifyProgress(progress)
                        onProgress?.invoke(progress)
                    }
                )
                val part = MultipartBody.Part.createFormData(
                    "file",
                    uploadFile.name,
                    requestBody
                )

                // 3. 发起上传请求
                val response = uploadApi.uploadImage(part)

                if (response.isSuccessful) {
                    // A successful status with no body or no url still reports success, with an
                    // empty string.
                    val url = response.body()?.data?.url ?: ""
                    withContext(Dispatchers.Main) {
                        task.notifySuccess(url)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        task.notifyError(Exception("Upload failed: HTTP ${response.code()}"))
                    }
                }
            } catch (error: Exception) {
                // Any exception from compression, the request or writing the body is passed to
                // notifyError on Main.
                withContext(Dispatchers.Main) {
                    task.notifyError(error)
                }
            } finally {
                // 清理压缩后的临时文件（原文件保留）
                if (compressedFile != null && compressedFile != originalFile && compressedFile.exists()) {
                    compressedFile.delete()
                }
            }
        }

        task = UploadTask(job)
        return task
    }

    /**
     * 压缩图片为 WebP 格式（控制在 200KB 以内）
     *
     * 策略：
     * 1. 按 inSampleSize 降采样防止大图 OOM
     * 2. 在 quality 10..90 之间二分查找不超过 targetBytes 的最高质量，找不到时使用 70
     * 3. 所有产物存放在 src.parent（原文件目录）
     */
    private fun compressToWebP(src: File, targetBytes: Int = 200 * 1024): File {
        // 降采样解码，防止大图在反复重试时 OOM
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(src.absolutePath, opts)
        // 较大维度不超过 1920 → sampleSize=1
        val sampleSize = maxOf(1, maxOf(opts.outWidth, opts.outHeight) / 1920)
        opts.apply {
            inJustDecodeBounds = false
            inSampleSize = sampleSize
        }

        val bitmap = BitmapFactory.decodeFile(src.absolutePath, opts)
            ?: return src  // 解码失败返回原文件

        val target = File(src.parent, "compressed_${System.currentTimeMillis()}.webp")

        // 二分法查找最优质量值
        var lo = 10
        var hi = 90
        var bestQuality = 70  // 默认保底质量

        // Each probe rewrites target and measures it. Example at 200 KB: mid 50 gives 150 KB, so
        // lo becomes 51 and the next mid is 70. If that gives 260 KB, hi becomes 69, and the
        // search goes on until lo passes hi. If no probe fits, bestQuality stays 70.
        while (lo <= hi) {
            val mid = (lo + hi) / 2

            FileOutputStream(target).use {
                bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, mid, it)
            }

            val size = target.length()
            if (size <= targetBytes) {
                bestQuality = mid
                lo = mid + 1  // 尝试更高质量
            } else {
                hi = mid - 1  // 质量太高，降低
            }
        }

        // 最终写入最优质量
        FileOutputStream(target).use {
            bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, bestQuality, it)
        }

        bitmap.recycle()
        return target
    }

    /**
     * 多图并发上传（适用于批量任务）
     * 所有产物文件存放在原文件所在目录（File.parent），不复制到系统 cacheDir。
     *
     * @param filePaths 本地文件路径列表
     * @param coroutineScope 协程作用域
     * @param onBatchProgress 批量进度回调（已完成数, 总数）
     * @return List<UploadTask> 每个文件的上传任务
     */
    fun uploadBatch(
        filePaths: List<String>,
        coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
        onBatchProgress: ((Int, Int) -> Unit)? = null
    ): List<UploadTask> {
        val total = filePaths.size
        // 使用单元素数组在闭包内追踪完成计数
        val completedCount = intArrayOf(0)

        // Batch counting hangs on these callbacks. A caller who calls onSuccess or onError on a
        // returned task replaces them, and that file is no longer counted.
        return filePaths.map { filePath ->
            upload(
                filePath = filePath,
                coroutineScope = coroutineScope
            ).onSuccess {
                // Success and failure both count as finished, and the per-file byte progress is
                // not forwarded to onBatchProgress.
                completedCount[0]++
                onBatchProgress?.invoke(completedCount[0], total)
            }.onError {
                completedCount[0]++
                onBatchProgress?.invoke(completedCount[0], total)
            }
        }
    }
}
