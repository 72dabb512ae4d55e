/*
 * Process-wide holder for the message module. init stores the DAO, HTTP client, Gson and base URL
 * and starts tracking the resumed activity. It must run before repository or connectWebSocket,
 * whose lateinit fields otherwise throw. connectWebSocket keeps one WebSocketClient and one
 * collecting job at a time and sends each event to onEvent. onEvent stores live or synced messages
 * through a per-user repository, pushes the unread count to UnreadMessageStore and shows a banner
 * for live messages.
 */
package com.alvotro.manager.message.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalsaren.dsl.core._router
import com.dalsaren.dsl.core.logger._logger
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.alvotro.manager.message.core.api.MessageApiService
import com.alvotro.manager.message.core.db.MessageDao
import com.alvotro.manager.message.core.model.Message
import com.alvotro.manager.message.core.network.WebSocketClient
import com.alvotro.manager.message.core.network.WebSocketEvent
import com.alvotro.manager.message.core.repository.IMessageRepository
import com.alvotro.manager.message.core.repository.MessageRepository
import com.alvotro.manager.message.ui.NotificationBanner
import datastore.UnreadMessageStore
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.retrofit.RetrofitClient
import okhttp3.OkHttpClient

/**
 * 消息模块入口：持有 DAO 与连接参数，连接 WebSocket 后把收到的消息写入本地库、
 * 更新未读数，并在前台页面弹出通知横幅。
 */
object MessageCoreContext {

    private val LOGGER = _logger.getLogger("MessageCoreContext")

    private lateinit var messageDao: MessageDao
    private lateinit var okHttp: OkHttpClient
    private lateinit var gson: Gson
    private lateinit var baseUrl: String

    /**
     * The SupervisorJob keeps a failed collector from cancelling the scope that later connections
     * launch in.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var client: WebSocketClient? = null
    private var eventsJob: Job? = null

    /** The resumed activity, for the banner; weak so a finished activity is not kept. */
    private var foreground = WeakReference<Activity>(null)

    fun init(app: Application, messageDao: MessageDao, okHttp: OkHttpClient, gson: Gson, baseUrl: String) {
        this.messageDao = messageDao
        this.okHttp = okHttp
        this.gson = gson
        this.baseUrl = baseUrl
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { foreground = WeakReference(activity) }
            override fun onActivityPaused(activity: Activity) {
                // It is cleared only when the pausing activity is the one recorded. A pause that
                // arrives after the next activity's resume therefore does not wipe the newer
                // entry.
                if (foreground.get() === activity) foreground = WeakReference(null)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The local messages of [userId]. */
    fun repository(userId: Long): IMessageRepository =
        MessageRepository(messageDao, RetrofitClient.createService(MessageApiService::class.java), gson, userId)

    /**
     * Replaces any earlier connection. Events are collected before connecting, since the client
     * does not replay them.
     */
    fun connectWebSocket(userId: Long, token: String, permissions: List<String>) {
        // The old client and its collector are stopped before the fields point at the new ones.
        client?.disconnect()
        eventsJob?.cancel()
        val repo = repository(userId)
        val ws = WebSocketClient(baseUrl, okHttp, gson)
        client = ws
        // UNDISPATCHED runs the body at once on the calling thread until collect suspends. The
        // subscription therefore exists before connect is called below.
        eventsJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            ws.events.collect { event ->
                try {
                    // Each event has its own try, so a bad message is logged and collection goes
                    // on with the next event.
                    onEvent(ws, repo, event)
                } catch (e: Exception) {
                    LOGGER.e(e, "消息处理失败")
                }
            }
        }
        ws.connect(userId, token, permissions)
    }

    /** Tells the server that these messages were read; dropped when not connected. */
    fun notifyRead(msgIds: List<String>) {
        if (msgIds.isNotEmpty()) client?.markAsRead(msgIds)
    }

    private suspend fun onEvent(ws: WebSocketClient, repo: IMessageRepository, event: WebSocketEvent) {
        when (event) {
            // Asks for what arrived since the newest stored message.
            is WebSocketEvent.Connected -> ws.syncMessages(repo.getMessages(1, 1).first.firstOrNull()?.msgId)
            is WebSocketEvent.NewMessage -> {
                // msg_id is not unique in the table, so a message already stored is not stored twice.
                if (messageDao.getMessageByMsgId(event.msgId) != null) return
                // A live message is stored unread. Its data, when present, is turned into a map.
                repo.insertMessage(Message(0, event.msgId, event.type, event.title, event.content,
                    event.data?.let(::toMap), event.createdAt, false, null))
                // The count is read back from storage after the insert rather than incremented.
                UnreadMessageStore.updateUnreadCount(repo.getUnreadCount())
                // The banner is shown on the main thread. foreground is read there, so an activity
                // paused in the meantime gets no banner.
                withContext(Dispatchers.Main) {
                    foreground.get()?.let { activity ->
                        NotificationBanner.show(activity, event.title, event.content) {
                            // Tapping the banner opens the message route from that activity.
                            _router.open(activity, null, "/app/message")
                        }
                    }
                }
            }
            is WebSocketEvent.SyncResponse -> {
                // msg_id, type, title and content must all exist, because a missing key makes get
                // return null and asString throw. The catch above then drops the whole batch. data
                // is used only when it is a JSON object, and a missing created_at becomes the
                // current time.
                val messages = event.messages.map { m ->
                    Message(0, m.get("msg_id").asString, m.get("type").asString, m.get("title").asString,
                        m.get("content").asString, m.get("data")?.takeIf { it.isJsonObject }?.asJsonObject?.let(::toMap),
                        m.get("created_at")?.asLong ?: System.currentTimeMillis(), false, null)
                }.filter { messageDao.getMessageByMsgId(it.msgId) == null }
                // Ids already stored are filtered out first, so an overlapping resync inserts
                // nothing twice.
                if (messages.isNotEmpty()) repo.insertMessages(messages)
                UnreadMessageStore.updateUnreadCount(repo.getUnreadCount())
                // Paging passes the last msg_id of the raw batch, even one filtered as a
                // duplicate. If a batch ends in id X, syncMessages(X) follows. An empty batch
                // stops the loop even while hasMore is true.
                if (event.hasMore && event.messages.isNotEmpty()) ws.syncMessages(event.messages.last().get("msg_id").asString)
            }
            is WebSocketEvent.Disconnected, is WebSocketEvent.Error -> LOGGER.w("WebSocket: $event")
        }
    }

    /**
     * With Any as the value type, Gson yields numbers as Double and nested objects as maps.
     */
    private fun toMap(data: JsonObject): Map<String, Any> =
        gson.fromJson(data, object : TypeToken<Map<String, Any>>() {}.type)
}
