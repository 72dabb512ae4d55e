/*
 * Shows the messages for the user id read from TokenDataStore, in a screen built entirely in code:
 * a toolbar, an empty-state label and a RecyclerView stacked vertically. onCreate gets the
 * repository inside a coroutine, then collects observeMessages while the screen is at least
 * started, replacing the adapter on each emission. Tapping an unread row marks it read in the
 * repository, notifies MessageCoreContext and refreshes UnreadMessageStore; the toolbar action
 * does the same for all unread messages. Both actions depend on repository having been assigned by
 * that coroutine.
 */
package com.alvotro.manager.message.ui

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.message.core.MessageCoreContext
import com.alvotro.manager.message.core.model.Message
import com.alvotro.manager.message.core.repository.IMessageRepository
import datastore.TokenDataStore
import datastore.UnreadMessageStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

// ============================================================
// 消息通知列表（pxml 直建，无 XML）：点一条标为已读，菜单"全部已读"
// ============================================================
class MessageListActivity : AppCompatActivity() {

    /**
     * Assigned only inside the coroutine in onCreate, so it stays unset until getUserId returns.
     * markAllRead checks for that case, and markRead is reached only from rows, which exist only
     * after the repository has emitted.
     */
    private lateinit var repository: IMessageRepository
    /**
     * Holds the latest list from the flow so markAllRead can tell which of the shown messages are
     * still unread.
     */
    private var messages: List<Message> = emptyList()
    private lateinit var recycler: RecyclerView
    private lateinit var emptyLabel: MaterialTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = MaterialToolbar(this).apply {
            lp(MATCH_PARENT)
            title = "消息通知"
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener { finish() }
            // SHOW_AS_ACTION_ALWAYS keeps this item as a visible toolbar button. The click
            // listener below does not check which item was tapped because it is the only one.
            menu.add("全部已读").setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener { markAllRead(); true }
        }
        recycler = RecyclerView(this).apply {
            ensureId()
            lp(MATCH_PARENT, MATCH_PARENT)
            layoutManager = LinearLayoutManager(this@MessageListActivity)
        }
        emptyLabel = MaterialTextView(this).apply {
            ensureId()
            text = "暂无消息"
            gravity = Gravity.CENTER
            pad(0, 48, 0, 0)
            setTextColor(materialColor(R.attr.colorOnSurfaceVariant))
        }
        LinearLayout(this).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            lp(MATCH_PARENT, MATCH_PARENT)
            setBackgroundColor(materialColor(R.attr.colorSurface))
            addView(toolbar)
            // The label sits above the recycler and is shown or hidden on each emission; the
            // recycler stays in the layout either way.
            addView(emptyLabel, _lp.linear(MATCH_PARENT))
            addView(recycler)
        }.also { setContentView(it) }

        lifecycleScope.launch {
            repository = MessageCoreContext.repository(TokenDataStore(application).getUserId())
            // repeatOnLifecycle cancels collection when the activity stops and starts it again on
            // each return to STARTED, while the repository lookup above runs once per launch of
            // this coroutine.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                repository.observeMessages(1, PAGE_SIZE).collect { list ->
                    messages = list
                    emptyLabel.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                    // A new Adapter on each emission rebinds every row, so read dots change as
                    // soon as the flow reports a database change.
                    recycler.adapter = Adapter(list)
                }
            }
        }
    }

    /**
     * Already-read messages return early, so no repeat write or notification is sent. The unread
     * count is queried only after markAsRead finishes, so the new count includes this message.
     */
    private fun markRead(message: Message) {
        if (message.isRead) return
        lifecycleScope.launch {
            repository.markAsRead(listOf(message.msgId))
            MessageCoreContext.notifyRead(listOf(message.msgId))
            UnreadMessageStore.updateUnreadCount(repository.getUnreadCount())
        }
    }

    private fun markAllRead() {
        if (!::repository.isInitialized) return
        // The server is told about the unread messages on screen; locally every unread one is marked.
        val unread = messages.filter { !it.isRead }.map { it.msgId }
        // The unread list is captured before launching, from the list on screen at tap time. The
        // stored count is then set to 0 directly rather than queried again.
        lifecycleScope.launch {
            repository.markAllAsRead()
            MessageCoreContext.notifyRead(unread)
            UnreadMessageStore.updateUnreadCount(0)
        }
    }

    /**
     * Carries the vh built in onCreateViewHolder, so binding reaches the row's views without
     * searching for them.
     */
    private class Holder(root: View, val vh: VH) : RecyclerView.ViewHolder(root)

    private inner class Adapter(private val items: List<Message>) : RecyclerView.Adapter<Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val ctx = parent.context
            val dot = View(ctx).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(materialColor(androidx.appcompat.R.attr.colorError))
                }
            }
            val title = MaterialTextView(ctx).apply {
                ensureId()
                textSize = 16f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(materialColor(R.attr.colorOnSurface))
            }
            val content = MaterialTextView(ctx).apply {
                ensureId()
                textSize = 14f
                setTextColor(materialColor(R.attr.colorOnSurfaceVariant))
            }
            val time = MaterialTextView(ctx).apply {
                ensureId()
                textSize = 12f
                setTextColor(materialColor(R.attr.colorOnSurfaceVariant))
            }
            val texts = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                addView(title)
                addView(content)
                addView(time)
            }
            val root = LinearLayout(ctx).apply {
                ensureId()
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                lp(MATCH_PARENT)
                pad(16, 12, 16, 12)
                // The dot is a fixed square with a margin before the text column, and the column
                // takes the remaining width through weight 1.
                addView(dot, _lp.linear(8, 8).apply { marginEnd = 12.dp })
                addView(texts, _lp.linear(0, weight = 1f))
            }
            return Holder(root, VH(dot, title, content, time))
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = items[position]
            val vh = holder.vh
            // INVISIBLE rather than GONE keeps the dot's space, so the text of read and unread
            // rows starts at the same position.
            vh.dotUnread.visibility = if (message.isRead) View.INVISIBLE else View.VISIBLE
            vh.tvTitle.text = message.title
            vh.tvContent.text = message.content
            vh.tvTime.text = TIME_FORMAT.format(Date(message.createdAt))
            // The listener is set on every bind, so a recycled row always marks the message it
            // currently shows.
            holder.itemView.onClick { markRead(message) }
        }
    }

    companion object {
        private const val PAGE_SIZE = 100
        /**
         * Built once with the default locale when the class loads; it is used only in
         * onBindViewHolder, which RecyclerView calls on the main thread.
         */
        private val TIME_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    }
}
