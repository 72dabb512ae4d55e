package com.alvotro.manager.purchase.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.dalsaren.dsl.core.materialColor
import com.google.android.material.R
import com.alvotro.manager.purchase.core.model.PriceTrendPoint

/**
 * Draws a line chart of avgPrice values: setPoints stores the list and invalidates, and onDraw
 * maps each price into the area inside fixed pixel padding, with the lowest price at the bottom
 * and the highest at the top. It draws a dashed line at the mean price, the polyline through all
 * points in list order, and a ring marking the last point. Colours are read from the theme on
 * every draw. With fewer than two points nothing is drawn.
 */
class PriceTrendChartView(context: Context) : View(context) {

    private var points: List<PriceTrendPoint> = emptyList()
    private val linePath = Path()

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val guideLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
    }

    fun setPoints(newPoints: List<PriceTrendPoint>) {
        points = newPoints
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Also guards the x step, whose divisor points.size - 1 would be zero for a single point.
        if (points.size < 2) return

        val w = width.toFloat()
        val h = height.toFloat()
        val paddingLeft = 64f
        val paddingRight = 64f
        val paddingTop = 48f
        val paddingBottom = 48f

        val usableWidth = w - paddingLeft - paddingRight
        val usableHeight = h - paddingTop - paddingBottom

        val prices = points.map { it.avgPrice }
        val minPrice = prices.min()
        val maxPrice = prices.max()
        // Keeps a flat series from dividing by zero: if every price is 10.0 the range becomes 1
        // and all points sit on the bottom edge of the plot area.
        val priceRange = (maxPrice - minPrice).coerceAtLeast(1.0)

        // 计算平均值
        val avgPrice = prices.average()
        guideLinePaint.color = materialColor(R.attr.colorOutlineVariant)

        // 绘制平均值虚线
        val avgY = paddingTop + usableHeight - (avgPrice - minPrice).toFloat() * usableHeight / priceRange.toFloat()
        // avgY uses the same mapping as the points; with min 10, max 20 and usable height 200, an
        // average of 15 lands 100 px above the bottom.
        canvas.drawLine(paddingLeft, avgY, w - paddingRight, avgY, guideLinePaint)

        linePaint.color = materialColor(androidx.appcompat.R.attr.colorPrimary)
        // The path object is reused across draws, so old segments must be cleared first.
        linePath.reset()

        // 绘制路径
        points.forEachIndexed { index, point ->
            val x = paddingLeft + usableWidth * index / (points.size - 1)
            // x spaces points evenly by index, not by time; 3 points over a usable width of 400
            // get x at 64, 264 and 464. y subtracts from the bottom because canvas y grows
            // downward.
            val y = paddingTop + usableHeight - (point.avgPrice - minPrice).toFloat() * usableHeight / priceRange.toFloat()

            if (index == 0) {
                linePath.moveTo(x, y)
            } else {
                linePath.lineTo(x, y)
            }
        }
        canvas.drawPath(linePath, linePaint)

        // 绘制末尾点
        val lastY = paddingTop + usableHeight - usableHeight * (points.last().avgPrice - minPrice).toFloat() / priceRange.toFloat()
        pointPaint.color = materialColor(androidx.appcompat.R.attr.colorPrimary)
        // w - paddingRight equals the last point's x; a 12 px primary disc under a 6 px on-primary
        // disc forms the ring.
        canvas.drawCircle(w - paddingRight, lastY, 12f, pointPaint)
        pointPaint.color = materialColor(R.attr.colorOnPrimary)
        canvas.drawCircle(w - paddingRight, lastY, 6f, pointPaint)
    }
}
