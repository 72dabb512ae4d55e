package com.alvotro.manager.partners

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import com.alvotro.manager.shell.db.AppDatabase
import com.dalsaren.dsl.core.BSheetFragment
import com.dalsaren.dsl.core.databinding.BottomSheetTemplateBinding
import network.retrofit.RetrofitClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** What the partner screens' tests share: the app's database, waiting and finding views. */
object PartnersKit {
    val app get() = RuntimeEnvironment.getApplication()

    /** The database the app's start (ContextInit) opened. */
    val db: AppDatabase get() = AppDatabase.getInstance(app)

    /** Starts a stand-in after the app's start and points the app's Retrofit at it. */
    fun start(): Pair<StandInServer, AppDatabase> {
        val server = StandInServer().start().pointAppHere()
        RetrofitClient.setBaseUrl(server.url)
        return server to db
    }

    /** Runs the main looper until [cond] holds (DAO work runs on Room's threads). */
    fun waitUntil(timeoutMs: Long = 5000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

    fun View.texts(): List<String> = all<TextView>().map { it.text.toString() }

    val Activity.root: View get() = window.decorView

    /** Clicks the toolbar item titled [title] as a tap on it would. */
    fun Activity.clickMenu(title: String) {
        val toolbar = root.all<Toolbar>().first()
        val menu = toolbar.menu as MenuBuilder
        menu.performItemAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }, 0)
    }

    /** The bottom sheet _bsheet shows on [fm], with its content view. */
    fun sheet(fm: FragmentManager): BSheetFragment {
        waitUntil { fm.fragments.any { it is BSheetFragment && it.view != null } }
        return fm.fragments.filterIsInstance<BSheetFragment>().last()
    }

    fun BSheetFragment.confirm() = BottomSheetTemplateBinding.bind(requireView()).btnConfirm.performClick()
}
