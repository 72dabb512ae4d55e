package com.dalsaren.dsl.pxml

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

/**
 * Every builder creates the view with the given Context, calls ensureId, then runs init, so any id
 * or layout that init sets is applied last and wins.
 */
object _w {

    fun label(ctx: Context, init: MaterialTextView.() -> Unit): MaterialTextView =
        com.google.android.material.textview.MaterialTextView(ctx).also { it.ensureId(); it.init() }

    fun materialTextView(context: Context, init: MaterialTextView.() -> Unit): MaterialTextView = label(context, init)

    fun MaterialTextView(ctx: Context): MaterialTextView = label(ctx) {}

    fun btn(ctx: Context, init: MaterialButton.() -> Unit): MaterialButton =
        MaterialButton(ctx).also { it.ensureId(); it.init() }

    fun img(ctx: Context, init: ImageView.() -> Unit): ImageView =
        ImageView(ctx).also { it.ensureId(); it.init() }

    fun input(ctx: Context, init: TextInputLayout.() -> Unit): TextInputLayout =
        TextInputLayout(ctx).also {
            it.ensureId()
            // The inner TextInputEditText is added before init, so init can already reach and
            // configure it through editText.
            it.addView(TextInputEditText(it.context))
            it.init()
        }

    fun card(ctx: Context, init: MaterialCardView.() -> Unit): MaterialCardView =
        MaterialCardView(ctx).also { it.ensureId(); it.init() }

    fun chip(ctx: Context, init: Chip.() -> Unit): Chip =
        Chip(ctx).also { it.ensureId(); it.init() }

    fun fab(ctx: Context, init: FloatingActionButton.() -> Unit): FloatingActionButton =
        FloatingActionButton(ctx).also { it.ensureId(); it.init() }

    fun switch_(ctx: Context, init: MaterialSwitch.() -> Unit): MaterialSwitch =
        MaterialSwitch(ctx).also { it.ensureId(); it.init() }

    fun recycler(ctx: Context, init: RecyclerView.() -> Unit): RecyclerView =
        androidx.recyclerview.widget.RecyclerView(ctx).also { it.ensureId(); it.init() }

    fun RecyclerView(ctx: Context): RecyclerView = recycler(ctx) {}

    fun progress(ctx: Context, init: ProgressBar.() -> Unit): ProgressBar =
        ProgressBar(ctx).also { it.ensureId(); it.init() }

    fun tabLayout(ctx: Context, init: TabLayout.() -> Unit): TabLayout =
        TabLayout(ctx).also { it.ensureId(); it.init() }

    fun pager2(ctx: Context, init: ViewPager2.() -> Unit): ViewPager2 =
        ViewPager2(ctx).also { it.ensureId(); it.init() }

    fun appBar(ctx: Context, init: AppBarLayout.() -> Unit): AppBarLayout =
        AppBarLayout(ctx).also { it.ensureId(); it.init() }

    /**
     * Height 1 is set before init, so a caller can still override it; init defaults to doing
     * nothing.
     */
    fun divider(ctx: Context, init: View.() -> Unit = {}): View =
        View(ctx).also { it.ensureId(); it.lp(height = 1); it.init() }

    /** fallback：任意 View */
    inline fun <reified V : View> v(ctx: Context, init: V.() -> Unit): V =
        V::class.java.getConstructor(Context::class.java)
            .newInstance(ctx)
            .also { (it as View).ensureId() }
            .also { it.init() }
}
