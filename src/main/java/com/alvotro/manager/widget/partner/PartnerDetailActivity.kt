package com.alvotro.manager.widget.partner

import android.content.Context
import android.view.View
import com.dalsaren.dsl.pxml.lp
import com.alvotro.manager.R

/**
 * 伙伴详情页基类
 *
 * 使用统一框架壳 M3eScaffold：
 * - toolbar: 标题 + 编辑/隐藏 menu
 * - body: PartnerInfoCardView 作为 body 内第一个 Header View
 * - 分组导航: TabLayout（由子类提供的分组）
 * - 内容区: ViewPager2 + Fragment
 *
 * 使用方式：
 * ```kotlin
 * class ReceptionerDetailActivity : PartnerDetailActivity() {
 *     override fun createTabs(): List<Pair<String, Fragment>> {
 *         return listOf(
 *             "概览" to ReceptionerOverviewFragment(),
 *             "联系" to ReceptionerContactFragment(),
 *             "评分" to ReceptionerRatingFragment()
 *         )
 *     }
 * }
 * ```
 */
abstract class PartnerDetailActivity : HeroHeaderProfileActivity() {

    /** 伙伴信息卡片 View（构建时创建，数据通过 bindInfoCard 绑定） */
    private lateinit var infoCard: PartnerInfoCardView

    /**
     * 构建头部区域：伙伴信息卡片
     */
    override fun buildHeroSection(ctx: Context, headerColor: Int): View {
        // Assigned only when the base class builds the body, so bindInfoCard before onCreate
        // throws. headerColor from the base class is always 0, fully transparent, so the card
        // shows the gradient behind it.
        infoCard = PartnerInfoCardView(ctx)
        infoCard.apply {
            // 宽度铺满，高度自适应
            lp(-1, -2)
            // 无边框、无圆角，直接 body 嵌入背景
            cardElevation = 0f
            strokeWidth = 0
            radius = 0f
            // 背景色使用传入的头部颜色
            setCardBackgroundColor(headerColor)
            setOnPrimaryColors()
        }
        return infoCard
    }

    /**
     * 创建 toolbar menu 项
     * 编辑 | 隐藏
     */
    override fun createMenuItems(): List<PartnerMenuItem> {
        // onMenuItemClick receives these titles, so subclasses must match on exactly these
        // strings.
        return listOf(
            PartnerMenuItem("编辑", R.drawable.ic_edit_24dp),
            PartnerMenuItem("隐藏", R.drawable.ic_hide_24dp),
        )
    }


    /**
     * 更新伙伴信息卡片数据
     *
     * @param data 伙伴数据
     */
    fun bindInfoCard(data: PartnerInfoData) {
        infoCard.bind(data)
    }

    /**
     * 获取伙伴ID
     *
     * @return 伙伴ID
     */
    abstract val partnerId: String
}
