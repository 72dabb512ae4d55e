package com.alvotro.manager.sales.detail

import com.alvotro.manager.byproduct_category.db.ByProductCategoryDao

/**
 * Collector for byproduct categories
 * Updates the byproductCategory_readManyFlow when categories are loaded
 */
context(dao: ByProductCategoryDao, model: SalesDetailViewModel)
suspend fun loadByproductCategories() {
    // Only enabled categories are stored; each emitted list replaces the previous one.
    dao.byproductCategory_readEnabledManyFlow().collect {
        model.byproductCategory_readManyFlow.value = it
    }
}
