package com.dalsaren.dsl.pxml

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView

import com.dalsaren.dsl.core.materialColor
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

/**
 * M3 Expressive Scaffold 基类。
 *
 * 自动构建 Material 3 Expressive 风格页面 UI，含沉浸式状态栏处理。
 * 子类仅需 override buildBody() 填充内容。
 *
 * 沉浸式处理：
 * - root 不使用 fitsSystemWindows
 * - AppBarLayout 带 setOnApplyWindowInsetsListener 处理 top padding
 * - bodyContainer 带 setOnApplyWindowInsetsListener 处理 bottom padding
 *
 * 用法：
 * ```
 * class SettingsUi(ctx: Context) : M3eScaffold(ctx) {
 *     override fun buildTitle(): String = "设置"
 *     override fun buildBody(container: FrameLayout): View {
 *         ...
 *     }
 * }
 * ```
 *
 * @param ctx Context
 */
abstract class M3eScaffold(protected val ctx: Context) {

    /** 页面标题 */
    open fun buildTitle(): String = ""

    /** 在 [buildMenuItems] 为空时自定义 Toolbar 菜单（可选） */
    open fun buildMenu(toolbar: com.google.android.material.appbar.MaterialToolbar) {}

    /**
     * 导航栏动作项。非空时优先使用此列表构建 Toolbar 菜单，
     * 点击菜单项时调用对应的 action。
     *
     * @see [buildMenu] 用于在复杂场景直接操作原生 API
     */
    open fun buildMenuItems(): List<MenuData> = emptyList()

    /** 子类实现：构建主体 View 并返回；若其尚无父布局则自动加入 [container] */
    abstract fun buildBody(container: FrameLayout): View

    /**
     * 是否将 [buildBody] 结果包在 NestedScrollView 中，默认 false。
     */
    open fun scrollableBody(): Boolean = false

    /** 是否显示返回按钮，默认 true */
    @Deprecated("使用 buildNavigationIcon()", ReplaceWith("buildNavigationIcon()"))
    open fun showNavigationBack(): Boolean = true

    /** 导航栏副标题（可选） */
    open fun buildSubtitle(): String = ""

    /**
     * 返回导航图标资源 ID，默认由 [showNavigationBack] 决定。
     * 子类可 override 自定义图标（如汉堡菜单、关闭按钮、搜索等）。
     */
    open fun buildNavigationIcon(): Int? =
        if (showNavigationBack()) R.drawable.ic_arrow_back_24dp else null

    // —— 以下为各 View 的引用 ——
    lateinit var root: androidx.coordinatorlayout.widget.CoordinatorLayout; protected set
    lateinit var toolbar: MaterialToolbar; protected set
    lateinit var bodyContainer: FrameLayout; protected set

    /**
     * 构建 Scaffold View 树。
     */
    fun build(): CoordinatorLayout {
        // ── Root: CoordinatorLayout ──
        root = CoordinatorLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Left false so the root does not turn insets into padding; the two listeners below
            // apply them to chosen edges.
            fitsSystemWindows = false
        }

        // ── AppBarLayout: M3eExpressive Toolbar 容器，手动处理 top inset ──
        val appBarLayout = AppBarLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            fitsSystemWindows = false
            isLiftOnScroll = false
            // 禁用 AppBarLayout 自带的 stateListAnimator，避免 elevation 阴影
            stateListAnimator = null
            setBackgroundColor(materialColor(ctx, com.google.android.material.R.attr.colorSurface))
        }

        // 监听 WindowInsets：手动给 AppBarLayout 加 top padding（适配刘海屏/状态栏）
        ViewCompat.setOnApplyWindowInsetsListener(appBarLayout) { v, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Only the top padding is replaced, by the status bar height; the other sides keep
            // their values.
            v.setPadding(v.paddingLeft, statusBars.top, v.paddingRight, v.paddingBottom)
            // Insets are returned unconsumed so the sibling bodyContainer still receives them.
            insets
        }

        // ── MaterialToolbar（M3 Expressive Surface 风格） ──
        MaterialToolbar(
            ContextThemeWrapper(ctx, com.google.android.material.R.style.Widget_Material3Expressive_Toolbar_Surface)
        ).apply {
            ensureId()
            layoutParams = AppBarLayout.LayoutParams(
                AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT
            ).apply { scrollFlags = 0 }
            setTitle(buildTitle())
            val sub = buildSubtitle()
            if (sub.isNotEmpty()) subtitle = sub
            minimumHeight = 0

            // Surface 默认有多余的 title margin 和 minHeight 撑高，手动压制
            setTitleMargin(titleMarginStart, 0, titleMarginEnd, 0)

            // 导航图标（优先使用 buildNavigationIcon）
            val navIcon = buildNavigationIcon()
            if (navIcon != null) {
                setNavigationIcon(navIcon)
            }
            // The property is set here because appBarLayout.addView(toolbar) below reads it.
            this@M3eScaffold.toolbar = this

            // 彻底去掉 TextView 默认的 minimumHeight 与内边距
            post {
                for (child in 0 until childCount) {
                    val view = getChildAt(child)
                    if (view is TextView) {
                        view.minimumHeight = 0
                        view.setPadding(view.paddingLeft, 0, view.paddingRight, 0)
                        val lp = view.layoutParams
                        // The layout params are assigned back so the height change is applied.
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        view.layoutParams = lp
                        view.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                    }
                }
                requestLayout()
            }

            // 动作项：动态构建 buildMenuItems 或回退到传统 buildMenu
            val items = buildMenuItems()
            // buildMenu is used only when buildMenuItems returns an empty list.
            if (items.isNotEmpty()) {
                items.forEach { item ->
                    item.menuId = android.view.View.generateViewId()
                    menu.add(0, item.menuId, 0, item.title).apply {
                        setIcon(item.icon)
                        setShowAsAction(item.flag.value)
                    }
                }
                setOnMenuItemClickListener { menuItem ->
                    val matched = items.find { it.menuId == menuItem.itemId }
                    // Unmatched items return false, leaving the click unconsumed.
                    if (matched != null) { matched.action(menuItem.itemId); true } else false
                }
            } else {
                buildMenu(this)
            }
        }
        appBarLayout.addView(toolbar)
        root.addView(appBarLayout)

        // ── Content Container ──
        bodyContainer = FrameLayout(ctx).apply {
            id = android.view.View.generateViewId()
            layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT
            ).apply {
                // This behavior lays the body out below the AppBarLayout.
                behavior = AppBarLayout.ScrollingViewBehavior()
            }
        }
        // 监听 WindowInsets：为导航栏添加 bottom padding
        ViewCompat.setOnApplyWindowInsetsListener(bodyContainer) { v, insets ->
            val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the bottom padding changes, set to the navigation bar height, e.g. a 48px bar
            // gives 48px bottom padding.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navBars.bottom)
            insets
        }
        val body = buildBody(bodyContainer)
        // scrollableBody 为 true 时用 NestedScrollView 包裹
        if (scrollableBody() && body.parent == null) {
            bodyContainer.addView(NestedScrollView(ctx).apply {
                layoutParams = android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Short content is stretched to fill the scroll view's height.
                isFillViewport = true
                addView(body)
            })
        } else if (body.parent == null) {
            bodyContainer.addView(body)
        }
        root.addView(bodyContainer)

        return root
    }
}
