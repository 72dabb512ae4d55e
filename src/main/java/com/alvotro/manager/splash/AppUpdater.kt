/*
 * Checks a release server for a newer APK, downloads it through the system DownloadManager and
 * hands the finished file to the package installer. update_checkLatest yields a LatestRelease only
 * when the server version compares higher. update_download enqueues that release and returns an id
 * that update_queryProgress can poll, while a receiver keyed to the same id starts installation on
 * completion. The file name is stripped of directories, so the download and the later install
 * lookup resolve to one file in the app's external Downloads directory.
 */
package com.alvotro.manager.splash

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.dalsaren.dsl.core.logger._logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.File

/**
 * APK 自更新引擎。
 */
object AppUpdater {
    // region 日志

    private val LOGGER = _logger.Companion.getLogger("AppUpdater")

    // endregion

    // region 公开类型

    data class LatestRelease(
        val version: String,
        val filename: String,
        val size: Long,
        val sizeText: String,
        val downloadUrl: String
    )

    // endregion

    // region 公开 API

    /**
     * 检查最新版本，仅当服务器版本大于当前版本时返回发布信息。
     */
    suspend fun update_checkLatest(baseUrl: String, currentVersion: String): LatestRelease? = withContext(Dispatchers.IO) {
        try {
            val client = OkHttpClient.Builder().build()
            // A failed call, missing body or malformed JSON all end in null through the catch
            // below, so callers cannot tell "no update" from "check failed".
            val resp = client.newCall(Request.Builder().url("$baseUrl/api/releases/latest").get().build()).execute().body?.string() ?: return@withContext null
            val data = JSONObject(resp).optJSONObject("data") ?: return@withContext null
            val sv = data.getString("version")
            LOGGER.i("版本检查: 当前=$currentVersion, 服务器=$sv")
            // getString and getLong throw when a field is absent, which the catch also turns into
            // null.
            if (update_isNewer(sv, currentVersion)) LatestRelease(sv, data.getString("filename"), data.getLong("size"), data.getString("size_text"), data.getString("download_url")) else null
        } catch (e: Exception) { LOGGER.e(e, "检查更新失败"); null }
    }

    /**
     * 开始下载新版本 APK，注册 BroadcastReceiver 监听完成事件。
     */
    fun update_download(context: Context, baseUrl: String, release: LatestRelease): Long {
        // A relative path such as "/files/app.apk" is appended to baseUrl, and a value starting
        // with "http" is used unchanged.
        val url = if (release.downloadUrl.startsWith("http")) release.downloadUrl else "$baseUrl${release.downloadUrl}"
        val fileName = update_fileName(release.filename)
        LOGGER.i("开始下载: $url")
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setTitle("猪管理系统更新")
            setDescription("正在下载 ${release.version}")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName)
            setMimeType("application/vnd.android.package-archive")
        }
        val id = manager.enqueue(request)
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                val did = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                // ACTION_DOWNLOAD_COMPLETE arrives for every download, so only the matching id
                // unregisters this receiver and installs. The receiver stays registered until
                // then.
                if (did == id) {
                    ctx.unregisterReceiver(this)
                    // Rebuilds the same directory and fileName given to
                    // setDestinationInExternalFilesDir.
                    val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
                    if (file.exists()) update_install(ctx, file)
                }
            }
        }, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED)
        return id
    }

    fun update_queryProgress(context: Context, downloadId: Long): Triple<Long, Long, Int> {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val cursor = manager.query(DownloadManager.Query().setFilterById(downloadId))
        // Returns bytes so far, total bytes and DownloadManager status. An unknown id reports
        // zeros with STATUS_FAILED.
        return if (cursor != null && cursor.moveToFirst()) {
            val dl = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            val total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            cursor.close(); Triple(dl, total, status)
        } else { cursor?.close(); Triple(0L, 0L, DownloadManager.STATUS_FAILED) }
    }

    // endregion

    // region 内部

    /**
     * 按数字逐段比较版本号（1.10.0 高于 1.9.0），缺少的段按 0 计。
     */
    private fun update_isNewer(server: String, current: String): Boolean {
        // Each segment keeps only its leading digits, so "3-beta" counts as 3 and "v2" as 0.
        val s = server.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        val c = current.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(s.size, c.size)) {
            // For 1.10.0 against 1.9, index 1 gives 10 - 9 = 1, so the result is true. 1.0 against
            // 1.0.0 never differs and returns false.
            val d = s.getOrElse(i) { 0 } - c.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }

    /**
     * 取出不含目录部分的文件名，保证下载文件位于下载目录内。
     */
    private fun update_fileName(filename: String): String {
        // "../x/app.apk" becomes "app.apk". An empty, "." or ".." name throws
        // IllegalArgumentException out of update_download.
        val name = File(filename).name
        require(name.isNotEmpty() && name != "." && name != "..") { "无效的文件名: $filename" }
        return name
    }

    /**
     * 安装 APK（委托系统安装器）。
     */
    private fun update_install(context: Context, file: File) {
        LOGGER.i("安装 APK: ${file.absolutePath}")
        // The authority must match a FileProvider in the manifest whose paths cover this file, or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.update.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // NEW_TASK is needed because the context may be the receiver's rather than an
            // Activity. The read grant lets the installer open the content URI.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        context.startActivity(intent)
    }

    // endregion
}
