/*
 * Builds a partner summary card entirely in code: name with a colored grade pill, a tappable phone
 * number, cooperation details, three metric columns and up to three dimension scores. The
 * constructor creates every child view once and keeps references to them, and bind fills them from
 * a PartnerInfoData and shows or hides the optional rows, so one card can be rebound many times.
 * setOnPrimaryColors sets a flag that cannot be cleared; bind and bindScoreColumn check it to
 * choose fixed colors instead of theme attributes. Call it before bind, or the score and
 * outstanding colors keep the old scheme until the next bind.
 */
package com.alvotro.manager.widget.partner

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

// ============================================================================
// PartnerInfoCardView — 合作方信息卡片
// 显示姓名、等级、电话、合作信息、业务数据与最多三项维度评分
// ============================================================================
class PartnerInfoCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * These views are created once in init and only have their text, color and visibility changed
     * by bind, so rebinding never rebuilds the view tree.
     */
    private val tvName: TextView
    private val tvGrade: TextView
    private val tvPhone: TextView
    private val tvMetaInfo: TextView
    private val tvBusinessVolume: TextView
    private val tvTotalAmount: TextView
    private val tvOutstandingAmount: TextView
    private val tvOutstandingLabel: TextView
    private val layoutScores: LinearLayout
    /**
     * Once true it stays true: no method resets it, and every later bind uses the fixed palette.
     */
    private var onPrimaryMode = false

    /**
     * These three lists always hold exactly three entries at matching indexes, one per score
     * column built by the repeat(3) loop in init.
     */
    private val scoreGrades = mutableListOf<TextView>()
    private val scoreLabels = mutableListOf<TextView>()
    private val scoreColumns = mutableListOf<LinearLayout>()
    /**
     * Collects every caption-style text view: phone, meta info, the outstanding label, the metric
     * labels added by metricColumn, and the score labels. setOnPrimaryColors can then dim them all
     * in one pass. tvGrade is not in this list, so its pill colors survive that pass.
     */
    private val secondaryTextViews = mutableListOf<TextView>()

    /**
     * The order of the addView calls sets the top-to-bottom order: header, phone, meta info, data
     * row, scores.
     */
    init {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(20.dp, 8.dp, 20.dp, 8.dp)
        }

        // 头部: 姓名 + 等级
        val header = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = _lp.linear(MATCH_PARENT, WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
        }
        tvName = MaterialTextView(context).apply {
            ensureId()
            // Zero width with weight 1 gives the name all the space the grade pill leaves, so a
            // long name is ellipsized rather than pushing the pill off the card.
            layoutParams = _lp.linear(0, WRAP_CONTENT, 1f)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleLarge)
            setTextColor(materialColor(com.google.android.material.R.attr.colorOnSurface))
            setTypeface(typeface, Typeface.BOLD)
        }
        tvGrade = MaterialTextView(context).apply {
            ensureId()
            layoutParams = _lp.linear(WRAP_CONTENT, WRAP_CONTENT).apply {
                marginStart = 8.dp
            }
            setPadding(10.dp, 2.dp, 10.dp, 2.dp)
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_LabelSmall)
            background = createGradePillBackground()
        }
        header.addView(tvName)
        header.addView(tvGrade)
        content.addView(header)

        tvPhone = MaterialTextView(context).apply {
            ensureId()
            layoutParams = _lp.linear(WRAP_CONTENT, WRAP_CONTENT).apply {
                topMargin = 4.dp
            }
            compoundDrawablePadding = 4.dp
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium)
            setTextColor(materialColor(com.google.android.material.R.attr.colorOnSurfaceVariant))
            secondaryTextViews.add(this)
        }
        content.addView(tvPhone)

        tvMetaInfo = MaterialTextView(context).apply {
            ensureId()
            layoutParams = _lp.linear(WRAP_CONTENT, WRAP_CONTENT).apply {
                topMargin = 4.dp
            }
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodySmall)
            setTextColor(materialColor(com.google.android.material.R.attr.colorOnSurfaceVariant))
            secondaryTextViews.add(this)
        }
        content.addView(tvMetaInfo)

        val dataRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = _lp.linear(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = 10.dp
            }
            // Baseline alignment is turned off so the vertical metric columns line up by their
            // tops, not by the baseline of their first text.
            isBaselineAligned = false
        }
        tvBusinessVolume = MaterialTextView(context).apply {
            ensureId()
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium)
            setTextColor(materialColor(com.google.android.material.R.attr.colorOnSurface))
            setTypeface(typeface, Typeface.BOLD)
        }
        // Each metricColumn, and the outstanding column below it, has width 0 and weight 1, so the
        // three columns split the row into equal thirds.
        dataRow.addView(metricColumn(context, tvBusinessVolume, "累计业务"))
        tvTotalAmount = MaterialTextView(context).apply {
            ensureId()
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium)
            setTextColor(materialColor(com.google.android.material.R.attr.colorOnSurface))
            setTypeface(typeface, Typeface.BOLD)
        }
        dataRow.addView(metricColumn(context, tvTotalAmount, "总金额"))

        tvOutstandingAmount = MaterialTextView(context).apply {
            ensureId()
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium)
            setTextColor(materialColor(com.google.android.material.R.attr.colorOnSurface))
            setTypeface(typeface, Typeface.BOLD)
        }
        tvOutstandingLabel = MaterialTextView(context).apply {
            ensureId()
            layoutParams = _lp.linear(WRAP_CONTENT, WRAP_CONTENT).apply {
                topMargin = 2.dp
            }
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_LabelSmall)
            setTextColor(materialColor(com.google.android.material.R.attr.colorOnSurfaceVariant))
            secondaryTextViews.add(this)
        }
        // This column is built inline instead of through metricColumn because its label text
        // changes with each bind (outstandingLabel) instead of being fixed.
        val outstandingCol = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = _lp.linear(0, WRAP_CONTENT, 1f)
            addView(tvOutstandingAmount)
            addView(tvOutstandingLabel)
        }
        dataRow.addView(outstandingCol)
        content.addView(dataRow)

        // The score row starts hidden and is shown only when bind receives at least one score.
        layoutScores = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = _lp.linear(MATCH_PARENT, WRAP_CONTENT).apply {
                topMargin = 6.dp
            }
            isBaselineAligned = false
            visibility = View.GONE
        }
        // Three columns are built up front, the most bind will ever display. Unused ones are
        // hidden, never removed.
        repeat(3) {
            val col = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = _lp.linear(0, WRAP_CONTENT, 1f)
            }
            val vGrade = MaterialTextView(context).apply {
                ensureId()
                setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium)
                setTypeface(typeface, Typeface.BOLD)
            }
            val vLabel = MaterialTextView(context).apply {
                ensureId()
                layoutParams = _lp.linear(WRAP_CONTENT, WRAP_CONTENT).apply {
                    topMargin = 2.dp
                }
                setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_LabelSmall)
                setTextColor(materialColor(com.google.android.material.R.attr.colorOnSurfaceVariant))
                secondaryTextViews.add(this)
            }
            col.addView(vGrade)
            col.addView(vLabel)
            layoutScores.addView(col)
            scoreGrades.add(vGrade)
            scoreLabels.add(vLabel)
            scoreColumns.add(col)
        }
        content.addView(layoutScores)
        addView(content, MATCH_PARENT, WRAP_CONTENT)
    }

    /**
     * Only the text views listed here and secondaryTextViews are recolored now. The total amount
     * keeps -0x1 because bind skips colorPrimary in this mode. The outstanding amount and the
     * score grades are recolored only on the next bind.
     */
    fun setOnPrimaryColors() {
        onPrimaryMode = true
        // Alpha 179 of 255 is about 70% opacity, so captions look dimmer than the main values.
        val c = Color.argb(179, 255, 255, 255)
        tvName.setTextColor(-0x1); tvBusinessVolume.setTextColor(-0x1)
        tvTotalAmount.setTextColor(-0x1); tvOutstandingAmount.setTextColor(-0x1)
        secondaryTextViews.forEach { it.setTextColor(c) }
    }

    /**
     * Every optional part is either set or hidden on each call, so leftovers from an earlier
     * partner do not show.
     */
    fun bind(data: PartnerInfoData) {
        tvName.text = data.name
        tvGrade.text = "${data.grade.name} 级"
        updateGradeStyle(data.grade)
        // The listener captures this bind's phone. When the phone is blank the old listener stays
        // attached, but the view is GONE and cannot be tapped. ACTION_DIAL opens the dialer with
        // the number filled in; it does not place the call.
        if (!data.phone.isNullOrBlank()) {
            tvPhone.visibility = View.VISIBLE; tvPhone.text = data.phone
            tvPhone.setOnClickListener { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${data.phone}"))) }
        } else tvPhone.visibility = View.GONE
        // These two fields are compared against literal placeholder strings; a field equal to its
        // placeholder counts as missing.
        val hasCoop = data.cooperationDuration != "合作时长未知"
        val hasJoin = data.joinDate != "未知"
        if (!hasCoop && !hasJoin) tvMetaInfo.visibility = View.GONE
        else {
            tvMetaInfo.visibility = View.VISIBLE
            // If the duration is "X" and the join date is "Y", the text is "X · 加入 Y". If only one
            // is known, it appears alone with no separator. If neither is known, the whole line is
            // hidden.
            tvMetaInfo.text = buildList {
                if (hasCoop) add(data.cooperationDuration)
                if (hasJoin) add("加入 ${data.joinDate}")
            }.joinToString(" · ")
        }
        tvBusinessVolume.text = data.businessVolume
        tvTotalAmount.text = data.totalAmount
        // In primary mode, setOnPrimaryColors has already set this color, so bind leaves it alone.
        if (!onPrimaryMode) tvTotalAmount.setTextColor(materialColor(androidx.appcompat.R.attr.colorPrimary))
        tvOutstandingLabel.text = data.outstandingLabel
        tvOutstandingAmount.text = data.outstandingAmount
        // Without an outstanding amount the value keeps its normal color, dimmed to half opacity.
        if (data.hasOutstanding) {
            // In both branches alpha is set explicitly, which undoes the 0.5 dimming a previous
            // bind may have applied.
            if (onPrimaryMode) tvOutstandingAmount.setTextColor(-0x7580)
            else tvOutstandingAmount.setTextColor(materialColor(androidx.appcompat.R.attr.colorError))
            tvOutstandingAmount.alpha = 1f
        } else {
            tvOutstandingAmount.setTextColor(if (onPrimaryMode) -0x1 else materialColor(com.google.android.material.R.attr.colorOnSurface))
            tvOutstandingAmount.alpha = 0.5f
        }
        // An empty score list hides the row, and the columns' own visibility is left as it was.
        if (data.scores.isEmpty()) layoutScores.visibility = View.GONE
        else {
            layoutScores.visibility = View.VISIBLE
            // Scores after the third are ignored. Example: with 5 scores, indexes 0 to 2 are bound
            // and 3 and 4 are skipped.
            data.scores.forEachIndexed { i, ds -> if (i < 3) { scoreColumns[i].visibility = View.VISIBLE; bindScoreColumn(scoreGrades[i], scoreLabels[i], ds) } }
            // This hides columns that have no score. With 2 scores, column 2 becomes GONE. With 3
            // or more the range is empty and nothing is hidden.
            for (i in data.scores.size until 3) scoreColumns[i].visibility = View.GONE
        }
    }

    /**
     * Maps a numeric score to one of four grade words and colors. The thresholds are checked from
     * the top down, so the first match wins. Example: 85 gives 优, 70 gives 良, 69 gives 中, 49 gives
     * 差.
     */
    private fun bindScoreColumn(gradeView: TextView, labelView: TextView, ds: DimensionScore) {
        // The thresholds compare the toInt() value, not the raw score.
        val score = ds.score.toInt()
        if (onPrimaryMode) {
            val (text, color) = when {
                score >= 85 -> "优" to -1
                score >= 70 -> "良" to -0x1F1F20
                score >= 50 -> "中" to -0x2AB1
                else -> "差" to -0x7580
            }
            gradeView.text = text; gradeView.setTextColor(color)
        } else {
            val (text, colorAttr) = when {
                score >= 85 -> "优" to androidx.appcompat.R.attr.colorPrimary
                score >= 70 -> "良" to com.google.android.material.R.attr.colorTertiary
                score >= 50 -> "中" to com.google.android.material.R.attr.colorSecondary
                else -> "差" to androidx.appcompat.R.attr.colorError
            }
            gradeView.text = text; gradeView.setTextColor(materialColor(colorAttr))
        }
        labelView.text = ds.label
    }

    private fun updateGradeStyle(grade: PartnerGrade) {
        val (bg, fg) = when (grade) {
            // The when has one branch for each of A, B, C and D with no else. Every branch uses
            // -0x1 for the text, so only the pill fill changes between grades.
            PartnerGrade.A -> -0xD182CE to -0x1; PartnerGrade.B -> -0xEA9A40 to -0x1
            PartnerGrade.C -> -0x19AF00 to -0x1; PartnerGrade.D -> -0x39D7D8 to -0x1
        }
        (tvGrade.background as? GradientDrawable)?.setColor(bg)
        tvGrade.setTextColor(fg)
    }

    private fun createGradePillBackground(): GradientDrawable {
        // 20 is multiplied by the display density to turn dp into pixels. A radius this large
        // makes a short, single-line label look like a rounded pill.
        return GradientDrawable().apply { shape = GradientDrawable.RECTANGLE; cornerRadius = 20f * resources.displayMetrics.density }
    }

    /**
     * This must run during init, before any setOnPrimaryColors call, because it registers its
     * label in secondaryTextViews so that call can recolor it.
     */
    private fun metricColumn(ctx: Context, valueView: TextView, labelText: String): LinearLayout {
        val col = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; layoutParams = _lp.linear(0, WRAP_CONTENT, 1f) }
        col.addView(valueView)
        val label = MaterialTextView(ctx).apply {
            ensureId(); text = labelText
            layoutParams = _lp.linear(WRAP_CONTENT, WRAP_CONTENT).apply { topMargin = 2.dp }
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_LabelSmall)
            setTextColor(materialColor(com.google.android.material.R.attr.colorOnSurfaceVariant))
            secondaryTextViews.add(this)
        }
        col.addView(label)
        return col
    }
}
