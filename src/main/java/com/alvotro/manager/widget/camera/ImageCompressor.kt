/*
 * Shrinks a captured photo on the IO dispatcher in stages. It reads the EXIF rotation, probes the
 * size without decoding pixels, decodes at a power-of-two sample size, then applies rotation and
 * any remaining downscale in a single createBitmap. The result is written as a JPEG beside the
 * original, the original is deleted, and the new path is returned. The longest side ends up near
 * maxSize, and smaller images are never enlarged; every stage logs its elapsed time.
 */
package com.alvotro.manager.widget.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import com.dalsaren.dsl.core.logger._logger
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片压缩工具
 * 多级压缩：InSampleSize 粗调 + matrix.postScale 精调
 * 旋转与缩放合并到 matrix 中，单次 createBitmap
 */
object ImageCompressor {

    private val LOGGER = _logger.getLogger("ImageCompressor")

    /**
     * 压缩图片
     *
     * @param originalFile 原始文件
     * @param maxSize 最大边长（px）
     * @param quality JPEG 质量（0-100）
     */
    suspend fun compress(
        originalFile: File,
        maxSize: Int = 720,
        quality: Int = 80
    ): String = withContext(Dispatchers.IO) {
        val t0 = System.currentTimeMillis()
        val path = originalFile.absolutePath
        val fileSize = originalFile.length()

        // ① EXIF 旋转角度
        val tExif = System.currentTimeMillis()
        val rotation = readExifRotation(originalFile)
        LOGGER.d("① EXIF 读取: ${System.currentTimeMillis() - tExif}ms, rotation=$rotation")

        // ② inJustDecodeBounds 获取原始尺寸
        val tBounds = System.currentTimeMillis()
        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and allocates no
        // pixels.
        val boundsOpts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, boundsOpts)
        val rawW = boundsOpts.outWidth
        val rawH = boundsOpts.outHeight
        LOGGER.d("② 尺寸探测: ${System.currentTimeMillis() - tBounds}ms, raw=${rawW}x${rawH}, fileSize=${fileSize / 1024}KB")

        // ③ 粗粒度 inSampleSize（2^n 快速降分辨率）
        val maxSide = maxOf(rawW, rawH)
        var inSampleSize = 1
        // The loop keeps the sampled side at or above maxSize, leaving the exact shrink to the
        // matrix. For example, with maxSide 4000 and maxSize 720: 2000 and 1000 pass, 500 fails,
        // so inSampleSize is 4 and the image decodes at about 1000 px.
        while (maxSide / (inSampleSize * 2) >= maxSize) {
            inSampleSize *= 2
        }
        LOGGER.d("③ inSampleSize=$inSampleSize, 预期解码=${rawW / inSampleSize}x${rawH / inSampleSize}")

        // ④ 解码
        val tDecode = System.currentTimeMillis()
        val opts = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            this.inSampleSize = inSampleSize
        }
        val decoded = BitmapFactory.decodeFile(path, opts)
        LOGGER.d("④ 解码: ${System.currentTimeMillis() - tDecode}ms, actual=${decoded.width}x${decoded.height}")

        // ⑤ matrix: rotation + fine-grained resize 合并一次操作
        val tConvert = System.currentTimeMillis()
        val rawDecodedW = decoded.width
        val rawDecodedH = decoded.height
        val rotated = rotation == 90 || rotation == 270
        val dispW = if (rotated) rawDecodedH else rawDecodedW
        val dispH = if (rotated) rawDecodedW else rawDecodedH

        // 显示图已小于 maxSize → matrix 仅旋转；否则 matrix 旋转 + 精细缩放
        val ratio = (maxSize.toFloat() / maxOf(dispW, dispH)).coerceAtMost(1f)
        val needScale = ratio < 1f

        val matrix = Matrix().apply {
            // Rotation is applied first and the uniform scale after it, so the output size depends
            // only on the ratio.
            if (rotation != 0) postRotate(rotation.toFloat())
            if (needScale) postScale(ratio, ratio)
        }

        // Reusing the decoded bitmap avoids allocating a second one when the matrix would be
        // identity.
        val compressed = if (rotation == 0 && !needScale) {
            decoded  // 无旋转无缩放 → 跳过 matrix 创建
        } else {
            // The filter flag smooths the downscale. createBitmap can return its source instance,
            // so the source is recycled only when a new bitmap came back.
            Bitmap.createBitmap(decoded, 0, 0, rawDecodedW, rawDecodedH, matrix, true).also {
                if (it != decoded) decoded.recycle()
            }
        }
        LOGGER.d("⑤ 变换: ${System.currentTimeMillis() - tConvert}ms, scale=$ratio, final=${compressed.width}x${compressed.height}")

        // ⑥ JPEG 写入
        val tSave = System.currentTimeMillis()
        // The output is written to the same directory with a prefix; FileOutputStream overwrites
        // any existing file of that name.
        val outputFile = File(originalFile.parent, "compressed_${originalFile.name}")
        FileOutputStream(outputFile).use { out ->
            compressed.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        LOGGER.d("⑥ JPEG压缩: ${System.currentTimeMillis() - tSave}ms, output=${outputFile.length() / 1024}KB")

        compressed.recycle()
        // The original is deleted only after the output is written, so the caller keeps just the
        // returned path.
        originalFile.delete()

        LOGGER.d("⑦ 总耗时: ${System.currentTimeMillis() - t0}ms")

        outputFile.absolutePath
    }

    /**
     * A missing tag falls back to ORIENTATION_NORMAL. That value and every flip or transpose value
     * map to 0, so only pure rotations are corrected.
     */
    fun readExifRotation(file: File): Int {
        val exif = ExifInterface(file.absolutePath)
        return when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }
}
