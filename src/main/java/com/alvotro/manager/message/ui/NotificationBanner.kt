/*
 * Shows a short-lived banner at the top of an activity's window. show builds a rounded card with a
 * one-line title and a one-line content text, adds it to the decor view below the status bar and
 * slides it in. It then schedules dismissBanner after DISPLAY_DURATION. dismissBanner slides and
 * fades the card out, and removes it from its parent when the animation ends. Each new call finds
 * the previous banner by BANNER_TAG and removes it before adding the new one.
 */
package com.alvotro.manager.message.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.R
import com.google.android.material.textview.MaterialTextView

object NotificationBanner {

    private const val DISPLAY_DURATION = 3000L
    private const val ANIM_DURATION = 300L
    private const val BANNER_TAG = "notification_banner"

    fun show(
        activity: Activity,
        title: String,
        content: String,
        onClick: (() -> Unit)? = null
    ) {
        // If the decor view is not a ViewGroup, the call returns without showing anything.
        val decorView = activity.window.decorView as? ViewGroup ?: return

        // 移除旧的 banner
        decorView.findViewWithTag<View>(BANNER_TAG)?.let { decorView.removeView(it) }

        // 标题
        val titleView = MaterialTextView(activity).apply {
            ensureId()
            text = title
            setTextAppearance(R.style.TextAppearance_Material3_TitleSmall)
            setTextColor(materialColor(R.attr.colorOnPrimaryContainer))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }

        // 内容
        val contentView = MaterialTextView(activity).apply {
            ensureId()
            text = content
            setTextAppearance(R.style.TextAppearance_Material3_BodySmall)
            setTextColor(materialColor(R.attr.colorOnPrimaryContainer))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            alpha = 0.8f
        }

        val textContainer = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            lp(-1, -2)
            pad(16, 12, 16, 12)
            addView(titleView)
            addView(contentView, _lp.linear(-1).apply {
                topMargin = 2.dp
            })
        }

        val banner = FrameLayout(activity)
        // This tag is how the next call to show finds and removes this banner.
        banner.tag = BANNER_TAG
        val background = GradientDrawable()
        background.setColor(banner.materialColor(R.attr.colorPrimaryContainer))
        background.cornerRadius = 12.dp.toFloat()
        banner.background = background
        banner.elevation = 8.dp.toFloat()
        banner.addView(textContainer)

        // 状态栏高度
        val statusBarHeight = getStatusBarHeight(activity)

        // 添加到 decorView 顶部
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP
            // The margin keeps the card clear of the status bar; with a 24dp status bar, the top
            // margin is 32dp.
            topMargin = statusBarHeight + 8.dp
            marginStart = 16.dp
            marginEnd = 16.dp
        }

        decorView.addView(banner, params)

        // 入场动画：从上方滑入
        banner.translationY = -200f
        banner.animate()
            .translationY(0f)
            .setDuration(ANIM_DURATION)
            .start()

        // A tap starts the dismiss animation first and then runs the optional callback.
        banner.onClick {
            dismissBanner(banner, decorView)
            onClick?.invoke()
        }

        // 3 秒后消失
        banner.postDelayed({ dismissBanner(banner, decorView) }, DISPLAY_DURATION)
    }

    private fun dismissBanner(banner: View, parent: ViewGroup) {
        banner.animate()
            .translationY(-200f)
            .alpha(0f)
            .setDuration(ANIM_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                // Removal waits for the animation to end so the slide-out stays visible.
                override fun onAnimationEnd(animation: Animator) {
                    parent.removeView(banner)
                }
            })
            .start()
    }

    private fun getStatusBarHeight(activity: Activity): Int {
        // getIdentifier returns 0 when the platform dimension is absent, and the code then falls
        // back to 24dp.
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            activity.resources.getDimensionPixelSize(resourceId)
        } else {
            24.dp
        }
    }
}
