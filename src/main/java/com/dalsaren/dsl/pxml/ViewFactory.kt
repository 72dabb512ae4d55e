/*
 * Builds Android and Material views in code. Most factories construct a view from a Context, call
 * ensureId on it, and then run the caller's init block, so the block works on a view that has
 * already been through ensureId. The Context extensions suit code with a Context receiver. The _w
 * object offers the same builders with the Context passed as an argument, and adds TabLayout,
 * ViewPager2 and AppBarLayout. The money and weight variants take no init and set their text once
 * from fmtMoney or the _unit.Kg formatters. The reified v builders reach any View class by
 * reflection on its public one-argument Context constructor, which Java reflection rejects with
 * NoSuchMethodException if that constructor is absent.
 */
package com.dalsaren.dsl.pxml

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView

import androidx.recyclerview.widget.RecyclerView

import com.dalsaren.dsl.core._unit
import com.dalsaren.dsl.core.fmtMoney
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

/**
 * 标准 View 工厂函数 —— 集中创建 + ensureId + 配置所有 M3 控件/系统 View。
 */

/** Call form of [View.ensureId]. */
fun ensureId(view: View): Int = view.ensureId()

// ── M3 文本与按钮 ─────────────────────────────────────────────────────────────

fun Context.txt(init: MaterialTextView.() -> Unit): MaterialTextView =
    MaterialTextView(this).apply { ensureId(this); init() }

/** 生成展示金额的 M3 文本视图 */
fun Context.moneyTxt(fen: Long, prefix: String = "", suffix: String = ""): MaterialTextView =
    MaterialTextView(this).apply { ensureId(this); text = fmtMoney(fen, prefix, suffix) }

/** 生成展示金额的 M3 文本视图 */
fun Context.moneyTxt(yuan: Double, prefix: String = "", suffix: String = "", negative: String = ""): MaterialTextView =
    MaterialTextView(this).apply { ensureId(this); text = fmtMoney(yuan, negative + prefix, suffix) }

/** 生成展示重量的 M3 文本视图 */
fun Context.weightTxt(g: Long, suffix: String = " kg"): MaterialTextView =
    MaterialTextView(this).apply { ensureId(this); text = _unit.Kg.strFromG(g) + suffix }

/** 生成展示重量的 M3 文本视图 */
fun Context.weightTxt(kg: Double, suffix: String = " kg"): MaterialTextView =
    MaterialTextView(this).apply { ensureId(this); text = _unit.Kg.weightFormatter.format(kg) + suffix }

/**
 * As in every builder here, ensureId comes before init, so an init block that reads or replaces
 * the id acts on the value ensureId left.
 */
fun Context.btn(init: MaterialButton.() -> Unit): MaterialButton =
    MaterialButton(this).apply { ensureId(this); init() }

fun Context.img(init: ImageView.() -> Unit): ImageView =
    ImageView(this).apply { ensureId(this); init() }

/**
 * The TextInputEditText child is added before init, so init can already reach it through editText
 * or the et accessor. It is built from the layout's own context rather than the caller's, so it
 * shares any theme the layout resolved. TextInputLayout holds only one EditText, so init should
 * configure this child rather than add another.
 */
fun Context.input(init: TextInputLayout.() -> Unit): TextInputLayout =
    TextInputLayout(this).apply { ensureId(this); addView(TextInputEditText(context)); init() }

/** 安全获取 TextInputLayout 内部的 TextInputEditText */
val TextInputLayout.et: TextInputEditText?
    get() = editText as? TextInputEditText

// ── M3 进阶组件 ───────────────────────────────────────────────────────────────

fun Context.card(init: MaterialCardView.() -> Unit): MaterialCardView =
    MaterialCardView(this).apply { ensureId(this); init() }

fun Context.chip(init: Chip.() -> Unit): Chip =
    Chip(this).apply { ensureId(this); init() }

fun Context.fab(init: FloatingActionButton.() -> Unit): FloatingActionButton =
    FloatingActionButton(this).apply { ensureId(this); init() }

fun Context.switch_(init: MaterialSwitch.() -> Unit): MaterialSwitch =
    MaterialSwitch(this).apply { ensureId(this); init() }

fun Context.recycler(init: RecyclerView.() -> Unit): RecyclerView =
    RecyclerView(this).apply { ensureId(this); init() }

fun Context.progress(init: ProgressBar.() -> Unit): ProgressBar =
    ProgressBar(this).apply { ensureId(this); init() }

// ── 系统基础 View ─────────────────────────────────────────────────────────────

fun Context.scrollView(init: ScrollView.() -> Unit): ScrollView =
    ScrollView(this).apply { ensureId(this); init() }

/** 通用分割线（默认宽度，高度 1） */
fun Context.divider(init: View.() -> Unit = {}): View =
    View(this).apply { ensureId(this); lp(height = 1); init() }

/** 常用于层叠布局定位的空容器 FrameLayout */
fun Context.frame(init: FrameLayout.() -> Unit): FrameLayout =
    FrameLayout(this).apply { ensureId(this); init() }

/** 泛型 View 工厂 */
inline fun <reified V : View> Context.v(init: V.() -> Unit): V =
    V::class.java.getConstructor(Context::class.java)
        .newInstance(this)
        .apply { ensureId(this); init() }

/**
 * Mirrors the Context builders, but takes the Context as an argument and uses also with it.init(),
 * which has the same effect as apply in the extensions.
 */
object _w {

    /**
     * The fully qualified constructor is needed because inside _w an unqualified
     * MaterialTextView(ctx) resolves to the member function below. That function calls label
     * again, so the call would recurse without end.
     */
    fun label(ctx: Context, init: MaterialTextView.() -> Unit): MaterialTextView =
        com.google.android.material.textview.MaterialTextView(ctx).also { it.ensureId(); it.init() }

    /**
     * This is an alias with the same result as label.
     */
    fun materialTextView(context: Context, init: MaterialTextView.() -> Unit): MaterialTextView = label(context, init)

    /**
     * Shadows the MaterialTextView constructor for code inside _w, giving a label with an empty
     * init.
     */
    fun MaterialTextView(ctx: Context): MaterialTextView = label(ctx) {}

    fun btn(ctx: Context, init: MaterialButton.() -> Unit): MaterialButton =
        MaterialButton(ctx).also { it.ensureId(); it.init() }

    fun img(ctx: Context, init: ImageView.() -> Unit): ImageView =
        ImageView(ctx).also { it.ensureId(); it.init() }

    /**
     * This builder keeps the same order as the Context input builder: ensureId runs first, then
     * the edit text child is attached, and then init runs and can configure that child.
     */
    fun input(ctx: Context, init: TextInputLayout.() -> Unit): TextInputLayout =
        TextInputLayout(ctx).also {
            it.ensureId()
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

    /**
     * The name is fully qualified for the same reason as in label. An unqualified
     * RecyclerView(ctx) here would resolve to the member function below, which calls recycler, so
     * the two would recurse.
     */
    fun recycler(ctx: Context, init: RecyclerView.() -> Unit): RecyclerView =
        androidx.recyclerview.widget.RecyclerView(ctx).also { it.ensureId(); it.init() }

    /**
     * Shadows the RecyclerView constructor inside _w and returns a recycler with an empty init.
     */
    fun RecyclerView(ctx: Context): RecyclerView = recycler(ctx) {}

    fun progress(ctx: Context, init: ProgressBar.() -> Unit): ProgressBar =
        ProgressBar(ctx).also { it.ensureId(); it.init() }

    /**
     * TabLayout, ViewPager2 and AppBarLayout have builders only in _w, with no Context extension
     * counterparts above.
     */
    fun tabLayout(ctx: Context, init: TabLayout.() -> Unit): TabLayout =
        TabLayout(ctx).also { it.ensureId(); it.init() }

    fun pager2(ctx: Context, init: ViewPager2.() -> Unit): ViewPager2 =
        ViewPager2(ctx).also { it.ensureId(); it.init() }

    fun appBar(ctx: Context, init: AppBarLayout.() -> Unit): AppBarLayout =
        AppBarLayout(ctx).also { it.ensureId(); it.init() }

    /**
     * The height of 1 is set through lp before init runs, so an init block can still change it.
     * With the default empty init, the divider keeps that height.
     */
    fun divider(ctx: Context, init: View.() -> Unit = {}): View =
        View(ctx).also { it.ensureId(); it.lp(height = 1); it.init() }

    /** fallback：任意 View */
    inline fun <reified V : View> v(ctx: Context, init: V.() -> Unit): V =
        V::class.java.getConstructor(Context::class.java)
            .newInstance(ctx)
            .also { it.ensureId() }
            .also { it.init() }
}
