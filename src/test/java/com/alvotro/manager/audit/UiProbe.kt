package com.alvotro.manager.audit

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.appcompat.app.AppCompatActivity
import com.alvotro.manager.shell.db.AppDatabase
import com.alvotro.manager.shell.init.ContextInit
import com.dalsaren.dsl.core.BSheetFragment
import com.dalsaren.dsl.core.R as DslR
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sync.SyncProvider

/** Small view-tree helpers for the audit, account and overview screen tests. */
internal object UiProbe {
    /**
     * Runs the app's start (ContextInit) again on a fresh database: the database singleton outlives
     * each test's app, and Room's change tracking stops with the app it was opened under.
     */
    fun freshStart(): AppDatabase {
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        ContextInit.init(app, app as SyncProvider)
        return AppDatabase.getInstance(app)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper (frames too) until [cond] holds, background work included; at most ~5 s. */
    fun await(cond: () -> Boolean) {
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); if (cond()) return; Thread.sleep(50) }
        assertTrue("condition not met", cond())
    }

    fun <T : View> findAll(v: View, cls: Class<T>): List<T> =
        (if (cls.isInstance(v)) listOf(cls.cast(v)!!) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findAll(g.getChildAt(it), cls) } } ?: emptyList())

    fun texts(v: View) = findAll(v, TextView::class.java).map { it.text.toString() }

    fun textView(v: View, text: String) = findAll(v, TextView::class.java).first { it.text.toString() == text }

    /** The ancestor of the view showing [text] whose parent is a [P] (a row of a list or table). */
    fun <P : ViewGroup> rowOf(root: View, text: String, parent: Class<P>): View {
        var v: View = textView(root, text)
        while (!parent.isInstance(v.parent)) v = v.parent as View
        return v
    }

    /** Clicks the nearest clickable ancestor (or itself) of the view showing [text]. */
    fun click(root: View, text: String) {
        var v: View = textView(root, text)
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** The bottom sheet on top of [activity]. */
    fun sheet(activity: AppCompatActivity): View {
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<BSheetFragment>().last().requireView()
    }

    fun confirm(sheet: View) {
        sheet.findViewById<View>(DslR.id.btnConfirm).performClick(); idle()
    }
}
