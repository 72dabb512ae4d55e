package com.alvotro.manager.sales.detail

import android.widget.ImageView
import android.widget.TextView
import com.alvotro.manager.widget.form.PigTableSection

/**
 * ViewHolder — 持有 PigTableSection 及其关联的 trailer 视图引用。
 */
internal class VH(
    val section: PigTableSection,
    val trailerCount: TextView,
    val trailerWeight: TextView,
    val trailerAmount: TextView,
    val trailerPaid: TextView,
    val trailerOwed: TextView,
    val iconOwed: ImageView,
)
