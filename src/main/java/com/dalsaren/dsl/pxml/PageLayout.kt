package com.dalsaren.dsl.pxml

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.appbar.MaterialToolbar

/**
 * Contract để tạo page layout code-only:
 * - Parent: ConstraintLayout (width=MATCH_PARENT, height=MATCH_PARENT)
 * - Toolbar: luôn neo top (nếu có)
 * - Body child: neo giữa [top, bottom] với width/height=0dp (ConstraintSet), chiếm hết phần còn lại
 * - Footer: luôn neo bottom (nếu có)
 */
abstract class PageLayout(protected val ctx: Context) {
    /**
     * Assigned only in build(); reading it before build() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var root: ConstraintLayout
        protected set
    var toolbar: MaterialToolbar? = null
        protected set

    /** Body bắt buộc mỗi trang tạo */
    abstract fun buildContent(parent: ConstraintLayout): View

    /** Footer tùy chọn, neo bottom */
    open fun buildFooter(parent: ConstraintLayout): View? = null
    open fun buildToolbar(parent: ConstraintLayout): MaterialToolbar? = null
    open fun build(): ConstraintLayout {
        // 1) Tạo root
        root = ConstraintLayout(ctx).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // 2) Tạo views
        toolbar = buildToolbar(root)
        // The body is required and never null. It fills the space left between the toolbar and
        // footer anchors.
        val content = buildContent(root)
        val footer = buildFooter(root)

        // 3) Đảm bảo id các view
        toolbar?.ensureId()
        // Constraints address views by id, so every view needs one first. Ids already set are
        // kept.
        content.ensureId()
        footer?.ensureId()

        // 4) Thêm vào tree trước khi clone ConstraintSet
        toolbar?.let { if (it.parent == null) root.addView(it) }
        // Builders may attach their view to root themselves. A second addView on a view that
        // already has a parent throws, hence the check.
        if (content.parent == null) root.addView(content)
        footer?.let { if (it.parent == null) root.addView(it) }

        // 5) Constraints (ConstraintSet + DSL)
        ConstraintSet().also { cs ->
            cs.clone(root)
            constraints(cs) {
                // toolbar: luôn neo top
                toolbar?.let { bar ->
                    bar.ensureId().ref().apply {
                        fillX()
                        tt(ConstraintSet.PARENT_ID)
                    }
                }
                // MATCH_CONSTRAINT (0dp) on both axes stretches the body between its anchors
                // instead of wrapping its content.
                content.ensureId().ref().apply {
                    fillX()
                    width(ConstraintSet.MATCH_CONSTRAINT)
                    height(ConstraintSet.MATCH_CONSTRAINT)
                    // nếu có toolbar thì tb=toolbar; nếu không thì tt=PARENT
                    if (toolbar != null) tb(toolbar!!.id) else tt(ConstraintSet.PARENT_ID)
                    // nếu có footer thì bt=footer; không thì bb=PARENT
                    if (footer != null) bt(footer.id) else bb(ConstraintSet.PARENT_ID)
                }
                footer?.let {
                    it.ensureId().ref().apply {
                        fillX()
                        bb(ConstraintSet.PARENT_ID)
                    }
                }
            }
            // Only here do the collected constraints reach the children's layout params; without
            // it the set has no effect.
            cs.applyTo(root)
        }

        // Each call creates a new root and new views and overwrites toolbar.
        return root
    }

}
