/*
 * Schedules a one-off WorkManager job per domain that runs only while the network is connected.
 * When it runs, doWork reads the domain from the input data, logs it and reports success without
 * calling any plugin.
 */
package sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dalsaren.dsl.core.logger._logger

/**
 * 同步任务 Worker
 * 通过 WorkManager 调度，执行时仅记录被触发的领域
 */
class SyncWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // Returns null when the key is absent, which then logs as "null".
        val domain = inputData.getString("domain")
        _logger.getLogger("SyncWorker").d("WorkManager triggering sync for: $domain")
        
        return Result.success()
    }

    companion object {
        fun enqueue(context: Context, domain: String) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setConstraints(constraints)
                .setInputData(Data.Builder().putString("domain", domain).build())
                .addTag("sync_$domain")
                .build()

            // The unique name is per domain, so REPLACE cancels any pending or running job for the
            // same domain, while jobs for different domains run independently.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "sync_$domain",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
    }
}
