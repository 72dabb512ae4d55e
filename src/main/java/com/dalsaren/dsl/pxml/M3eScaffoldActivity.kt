/*
 * An abstract activity that hands its screen layout to an M3eScaffold. In onCreate it builds an
 * anonymous M3eScaffold whose hooks all call back into this activity's open and abstract build
 * methods, so a subclass customises the screen by overriding those methods. It then sets the
 * scaffold's built view as the content and routes toolbar navigation clicks to onNavigationBack.
 * Subclasses must supply buildBody; every other hook has a default.
 */
package com.dalsaren.dsl.pxml

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

/**
 * 基于 M3eScaffold 的 Activity 基类
 * 使用 lambda 构建器模式建立结构
 */
abstract class M3eScaffoldActivity : AppCompatActivity() {

    // region Properties

    val toolbar get() = scaffold.toolbar
    /**
     * Both getters read the lateinit scaffold, so touching them before onCreate has assigned it
     * throws UninitializedPropertyAccessException.
     */
    val bodyContainer get() = scaffold.bodyContainer

    // endregion

    // region 配置界面组件的方法 - 子类可以重写以自定义 UI

    /**
     * 设置标题，子类可以重写
     */
    open fun buildTitle(): String = ""

    /**
     * 设置副标题
     */
    open fun buildSubtitle(): String = ""

    /**
     * 构建主体界面容器
     */
    abstract fun buildBody(container: FrameLayout): android.view.View

    /**
     * 构建菜单
     * 子类可以重写此方法来添加菜单项
     */
    open fun buildMenu(toolbar: com.google.android.material.appbar.MaterialToolbar) {
        // 默认实现：什么也不做
    }

    /**
     * 构建菜单项
     */
    open fun buildMenuItems(): List<MenuData> = emptyList()

    /**
     * 构建导航图标
     * 子类可以重写此方法来自定义导航图标
     */
    open fun buildNavigationIcon(): Int? = if (showNavigationBack()) R.drawable.ic_arrow_back_24dp else null

    /**
     * 设置是否显示导航返回按钮
     */
    @Deprecated("使用 buildNavigationIcon()", ReplaceWith("buildNavigationIcon()"))
    open fun showNavigationBack(): Boolean = true

    /**
     * 处理导航返回
     * 子类可以重写此方法来自定义返回行为
     */
    open fun onNavigationBack() {
        // By default the navigation icon simply closes this activity.
        finish()
    }

    /**
     * 设置是否可滚动
     */
    open fun scrollableBody(): Boolean = false

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // 创建 M3eScaffold 实例，使用统一的配置
        scaffold = object : M3eScaffold(this) {
            // Each override forwards to this activity's method of the same name, so overrides in a
            // subclass reach the scaffold when build() runs.
            override fun buildTitle() = this@M3eScaffoldActivity.buildTitle()
            override fun buildSubtitle() = this@M3eScaffoldActivity.buildSubtitle()
            override fun buildMenu(toolbar: com.google.android.material.appbar.MaterialToolbar) {
                this@M3eScaffoldActivity.buildMenu(toolbar)
            }
            override fun buildMenuItems() = this@M3eScaffoldActivity.buildMenuItems()
            override fun buildBody(container: FrameLayout) = this@M3eScaffoldActivity.buildBody(container)
            override fun buildNavigationIcon() = this@M3eScaffoldActivity.buildNavigationIcon()
            override fun scrollableBody() = this@M3eScaffoldActivity.scrollableBody()
            override fun showNavigationBack() = this@M3eScaffoldActivity.showNavigationBack()
        }

        // 设置脚手架为内容视图
        setContentView(scaffold.build())

        // 设置导航点击监听
        scaffold.toolbar.setNavigationOnClickListener {
            // This listener is set after build(). Without an override of onNavigationBack, a click
            // on the navigation icon finishes the activity.
            onNavigationBack()
        }
    }

    /**
     * This is assigned once in onCreate and holds the scaffold whose view becomes the content.
     */
    private lateinit var scaffold: M3eScaffold

    // endregion

}
