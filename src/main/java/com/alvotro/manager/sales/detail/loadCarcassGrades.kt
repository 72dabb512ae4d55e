package com.alvotro.manager.sales.detail

import com.alvotro.manager.carcass_grade.db.CarcassGradeDao

/**
 * Collector for carcass grades
 * Updates the carcassGrade_readManyFlow when grades are loaded
 */
context(dao: CarcassGradeDao, model: SalesDetailViewModel)
suspend fun loadCarcassGrades() {
    // Suspends until this flow ends or the calling coroutine is cancelled.
    dao.carcassGrade_readManyFlow().collect {
        model.carcassGrade_readManyFlow.value = it
    }
}
