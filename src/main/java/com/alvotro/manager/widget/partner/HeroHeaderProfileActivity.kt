package com.alvotro.manager.widget.partner

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.M3eScaffold
import com.dalsaren.dsl.pxml.lp
import com.google.android.material.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 统一框架壳的 Profile 类界面基类
 *
 * 职责：
 * - onCreate 中调用 buildHeroSection() 获取子类头部视图
 * - 将头部视图注入 M3eScaffold 的 body 区域
 * - 管理头部下方的分组导航
 * - 处理 menu 回调
 * - 提供 selectTab(index) 方法用于外部跳转指定分组
 *
 * 使用方式：
 * ```kotlin
 * class PartnerDetailActivity : HeroHeaderProfileActivity() {
 *     override fun buildHeroSection(ctx: Context, headerColor: Int): View {
 *         return PartnerInfoCardView(ctx) // 或其他自定义头部
 *     }
 *
 *     override fun createTabs(): List<Pair<String, Fragment>> {
 *         return listOf("概览" to OverviewFragment(), "联系" to ContactFragment())
 *     }
 *
 *     override fun onMenuItemClick(title: String): Boolean {
 *         return when (title) {
 *             "编辑" -> { startActivity(Intent(this, EditPartnerActivity::class.java)); true }
 *             else -> false
 *         }
 *     }
 * }
 * ```
 */
abstract class HeroHeaderProfileActivity : AppCompatActivity() {

    companion object {
        private val LOGGER = _logger.getLogger("HeroHeaderProfileActivity")
    }

    /** M3eScaffold 实例 */
    private lateinit var _scaffold: M3eScaffold

    /**
     * Reads a lateinit field, so it throws until onCreate has built the scaffold.
     */
    protected val scaffold: M3eScaffold
        get() = _scaffold

    /** 分组导航 TabLayout（位于头部下方） */
    private lateinit var tabLayout: TabLayout

    /** ViewPager2 用于管理分组内容 */
    private lateinit var viewPager: ViewPager2

    /**
     * 构建头部视图
     * 子类实现：返回一个 View 作为 toolbar 下方的头部区域
     *
     * @param ctx Context
     * @param headerColor 头部背景色
     * @return 头部 View
     */
    abstract fun buildHeroSection(ctx: Context, headerColor: Int): View

    /**
     * 创建分组 Tab 列表
     *
     * @return List<Pair<String, Fragment>> 分组名称到 Fragment 的映射
     */
    abstract fun createTabs(): List<Pair<String, Fragment>>

    /**
     * 创建 toolbar menu 项列表
     * 子类可覆盖
     *
     * @return List<PartnerMenuItem> menu 项列表
     */
    open fun createMenuItems(): List<PartnerMenuItem> = emptyList()

    /**
     * Menu 项点击回调
     * 子类覆盖此方法处理菜单点击
     *
     * @param title menu 项标题
     * @return true 表示已处理，false 表示未处理
     */
    open fun onMenuItemClick(title: String): Boolean = false

    /**
     * 获取 toolbar 标题
     * 子类实现
     *
     * @return 标题文本
     */
    abstract val toolbarTitle: String

    /** 头部渐变起始色，用于沉浸式状态栏和 toolbar 背景 */
    private var heroGradientStart: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LOGGER.d("onCreate ${this::class.simpleName}")

        _scaffold = object : M3eScaffold(this) {
            override fun buildTitle(): String {
                return toolbarTitle
            }

            override fun buildMenu(toolbar: MaterialToolbar) {
                val menuItems = createMenuItems()
                menuItems.forEach { item ->
                    toolbar.menu.add(item.title).apply {
                        setIcon(item.iconRes)
                        setShowAsAction(item.showAsAction)
                    }
                }
                // Items are matched by title only, so two items with the same title cannot be told
                // apart; a null title arrives as an empty string.
                toolbar.setOnMenuItemClickListener { menuItem ->
                    onMenuItemClick(menuItem.title?.toString() ?: "")
                }
            }

            override fun buildBody(container: FrameLayout): View {
                // Body 区域背景色
                val bodyBgColor = container.materialColor(
                    com.google.android.material.R.attr.colorSurfaceContainerLow
                )

                // 构建 body 容器：LinearLayout 纵向
                val bodyLayout = LinearLayout(ctx).apply {
                    // 根布局（LinearLayout）用 MATCH_PARENT 铺满
                    lp(-1, -1)
                    orientation = LinearLayout.VERTICAL
                }

                // 1. 头部区域（子类提供）

                // 获取 MaterialColors primary 作为渐变起始色
                heroGradientStart = container.materialColor(
                    androidx.appcompat.R.attr.colorPrimary
                )
                // A ratio of 0.8 keeps 20% of the body colour and 80% of primary, so the gradient
                // ends slightly muted towards the body.
                val heroGradientEnd = ColorUtils.blendARGB(bodyBgColor, heroGradientStart, 0.8f)

                // 头部使用 FrameLayout，背景为渐变色
                val heroContainer = FrameLayout(ctx).apply {
                    lp(-1, -2)
                    background = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(heroGradientStart, heroGradientEnd)
                    )
                }
                // 头部内容：直接添加
                val heroSection = buildHeroSection(ctx, 0)
                // buildHeroSection is always passed 0 here, which is fully transparent in ARGB, so
                // a header that paints with it lets this gradient show through.
                heroContainer.addView(heroSection)
                bodyLayout.addView(heroContainer)

                // 2. 分组 Tabs（固定背景色）
                tabLayout = TabLayout(ctx).apply {
                    lp(-1, -2)
                    // Tabs stay left-aligned and scroll sideways once they are wider than the
                    // screen.
                    tabMode = TabLayout.MODE_SCROLLABLE
                    tabGravity = TabLayout.GRAVITY_START
                    isTabIndicatorFullWidth = false
                    tabIndicatorAnimationMode = TabLayout.INDICATOR_ANIMATION_MODE_ELASTIC
                    // The tab strip sits on heroGradientEnd, so text and indicator stay white
                    // whatever the theme. 179 of 255 is about 70% opacity.
                    setSelectedTabIndicatorColor(Color.WHITE)  // 固定白色指示器
                    // 固定文本颜色：选中白色，未选中半透明白色
                    setTabTextColors(
                        Color.argb(179, 255, 255, 255),  // 未选中：白色 70% 不透明度
                        Color.WHITE                       // 选中：纯白色
                    )
                    // Matching the gradient's end colour lets the header flow into the tab strip
                    // without a visible seam.
                    setBackgroundColor(heroGradientEnd)  // 固定背景色
                }
                bodyLayout.addView(tabLayout)

                // 3. 分割线
                val divider = MaterialDivider(ctx).apply {
                    lp(-1, -2)
                }
                bodyLayout.addView(divider)

                // 4. ViewPager2（内容区域）
                viewPager = ViewPager2(ctx).apply {
                    // Height 0 with weight 1 gives the pager whatever height the header, tabs and
                    // divider leave.
                    layoutParams = _lp.linear(-1, 0, 1f)
                }
                bodyLayout.addView(viewPager)

                return bodyLayout
            }
        }

        // heroGradientStart, tabLayout and viewPager are assigned inside buildBody, and the code
        // below reads them, so it must stay after the scaffold is built. Until then
        // heroGradientStart is still 0.
        setContentView(_scaffold.build())

        // === 沉浸式状态栏：颜色与 heroGradientStart 相同 ===
        val statusBarColor = heroGradientStart
        val heroBgColorStateList = ColorStateList.valueOf(heroGradientStart)

        // 1. 设置 StatusBar 颜色
        window.statusBarColor = statusBarColor

        // 2. 直接设置 root 背景色，让 StatusBar 区域显示正确颜色
        _scaffold.root.setBackgroundColor(statusBarColor)

        // 3. 设置 toolbar 父容器背景
        (_scaffold.toolbar.parent as? ViewGroup)?.backgroundTintList = heroBgColorStateList
        // Root, toolbar parent and toolbar all get the same colour, so the status bar area and
        // toolbar read as one band above the gradient.
        _scaffold.toolbar.setBackgroundColor(statusBarColor)

        // === body 区域独立背景 ===
        val bodyContainer = _scaffold.bodyContainer
        // body 使用 surface 背景，StatusBar 不受影响
        bodyContainer.setBackgroundColor(_scaffold.toolbar.materialColor(R.attr.colorSurface))

        // 4. 文本/图标使用 onPrimary 颜色
        val headerColor = _scaffold.toolbar.materialColor(R.attr.colorOnPrimary)
        // onPrimary is the colour meant for content drawn on primary, which is the toolbar colour
        // here.
        _scaffold.toolbar.setTitleTextColor(headerColor)
        _scaffold.toolbar.setNavigationIconTint(headerColor)

        // 5. 强制所有图标着色（包括溢出菜单）
        _scaffold.toolbar.post {
            // 移除所有子 View 可能存在的背景色
            for (i in 0 until _scaffold.toolbar.childCount) {
                // This block is posted, so it runs after onCreate returns, once the toolbar's
                // child views and menu icons exist. Clearing child backgrounds leaves only the
                // toolbar's own colour visible.
                val child = _scaffold.toolbar.getChildAt(i)
                child.background = null
            }

            // 遍历 menu items 着色
            val menu = _scaffold.toolbar.menu
            if (menu != null) {
                for (i in 0 until menu.size()) {
                    // Items without an icon are skipped.
                    menu.getItem(i).icon?.setTint(headerColor)
                }
            }

            // 溢出菜单图标着色
            _scaffold.toolbar.overflowIcon?.setTint(headerColor)
        }

        // 设置 Toolbar 返回按钮
        _scaffold.toolbar.setNavigationOnClickListener {
            // The navigation icon closes this screen.
            finish()
        }

        // 设置 ViewPager2 和 Tab 联动
        setupViewPager()
    }

    /**
     * 设置 ViewPager2 和 TabLayout 联动
     */
    private fun setupViewPager() {
        val tabs = createTabs()
        // With no tabs the pager gets no adapter and the tab strip stays empty but is still shown.
        if (tabs.isEmpty()) return

        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size
            override fun createFragment(position: Int): Fragment = createTabs()[position].second
        }

        viewPager.adapter = adapter

        // Labels come from each pair's first element in list order, so tab positions match pager
        // positions.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabs[position].first
        }.attach()
    }

    /**
     * 选择指定分组（可供外部跳转）
     *
     * @param index 分组索引
     */
    protected fun selectTab(index: Int) {
        // Posted so the jump happens after the pager has been laid out. false moves straight to
        // the page without scrolling through those in between.
        viewPager.post {
            viewPager.setCurrentItem(index, false)
        }
    }

    /**
     * 更新 toolbar 标题
     *
     * @param title 新标题
     */
    fun updateToolbarTitle(title: String) {
        // Call only after onCreate. Before that the scaffold is not built and this throws.
        _scaffold.toolbar.title = title
    }
}
