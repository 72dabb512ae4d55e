package com.alvotro.manager.customer.detail

/** 单条明细行（不含均价） */
data class LineItemSummaryInput(
    val type: String,
    val gradeOrCategoryName: String,
    val headCount: Double
)
