package com.dalsaren.dsl.pxml

import androidx.constraintlayout.widget.ConstraintSet
import com.dalsaren.dsl.core.getDp

/** Constraint chaining scope — all dp values forwarded via getDp(). */
class ConstraintScope(private val viewId: Int, private val set: ConstraintSet) {

    // ── Edge connections ──
    fun tt(targetId: Int, margin: Int = 0) =
        set.connect(viewId, ConstraintSet.TOP, targetId, ConstraintSet.TOP, getDp(margin))

    /**
     * Each edge call replaces any earlier anchor on that side of this view. Margins go to getDp as
     * given, with no clamping.
     */
    fun tb(targetId: Int, margin: Int = 0) =
        set.connect(viewId, ConstraintSet.TOP, targetId, ConstraintSet.BOTTOM, getDp(margin))

    fun bb(targetId: Int, margin: Int = 0) =
        set.connect(viewId, ConstraintSet.BOTTOM, targetId, ConstraintSet.BOTTOM, getDp(margin))

    fun bt(targetId: Int, margin: Int = 0) =
        set.connect(viewId, ConstraintSet.BOTTOM, targetId, ConstraintSet.TOP, getDp(margin))

    fun ss(targetId: Int, margin: Int = 0) =
        set.connect(viewId, ConstraintSet.START, targetId, ConstraintSet.START, getDp(margin))

    fun se(targetId: Int, margin: Int = 0) =
        set.connect(viewId, ConstraintSet.START, targetId, ConstraintSet.END, getDp(margin))

    fun ee(targetId: Int, margin: Int = 0) =
        set.connect(viewId, ConstraintSet.END, targetId, ConstraintSet.END, getDp(margin))

    fun es(targetId: Int, margin: Int = 0) =
        set.connect(viewId, ConstraintSet.END, targetId, ConstraintSet.START, getDp(margin))

    // ── Dimensions ──
    fun width(w: Int) {
        // Only positive sizes are dp. Zero and negative values pass through as ConstraintSet
        // constants such as MATCH_CONSTRAINT or WRAP_CONTENT.
        set.constrainWidth(viewId, if (w > 0) getDp(w) else w)
    }

    fun height(h: Int) {
        set.constrainHeight(viewId, if (h > 0) getDp(h) else h)
    }

    /**
     * Takes effect only when at least one dimension is MATCH_CONSTRAINT, e.g. "16:9".
     */
    fun ratio(r: String) = set.setDimensionRatio(viewId, r)

    /** Center horizontally within the target (parent by default). */
    fun cx(targetId: Int = ConstraintSet.PARENT_ID) {
        // Opposing constraints with the default 0.5 bias center the view; biasX shifts it.
        ss(targetId)
        ee(targetId)
    }

    /** Center vertically within the target (parent by default). */
    fun cy(targetId: Int = ConstraintSet.PARENT_ID) {
        tt(targetId)
        bb(targetId)
    }

    /** Center both axes (combines cx + cy). */
    fun center(targetId: Int = ConstraintSet.PARENT_ID) {
        cx(targetId)
        cy(targetId)
    }

    /** Constrain start+end to the target with margins. */
    fun fillX(targetId: Int = ConstraintSet.PARENT_ID, marginH: Int = 0) {
        // Stretches only when width is MATCH_CONSTRAINT; otherwise the view is centered between
        // the margins.
        ss(targetId, marginH)
        ee(targetId, marginH)
    }

    /** Constrain top+bottom to the target with margins. */
    fun fillY(targetId: Int = ConstraintSet.PARENT_ID, marginV: Int = 0) {
        tt(targetId, marginV)
        bb(targetId, marginV)
    }

    /** Constrain all four edges to the target with margins. */
    fun fill(targetId: Int = ConstraintSet.PARENT_ID, margin: Int = 0) {
        fillX(targetId, margin)
        fillY(targetId, margin)
    }

    // ── Biases ──
    fun biasX(bias: Float) = set.setHorizontalBias(viewId, bias)
    fun biasY(bias: Float) = set.setVerticalBias(viewId, bias)

    // ── Weights ──
    fun weightX(w: Float) = set.setHorizontalWeight(viewId, w)
    /**
     * Weights only act on chained views sized MATCH_CONSTRAINT on that axis.
     */
    fun weightY(w: Float) = set.setVerticalWeight(viewId, w)
}
