/*
 * Injection point; dao must be assigned an Application-to-DAO factory before use.
 */
package com.alvotro.manager.byproduct_category

import android.app.Application
import com.alvotro.manager.byproduct_category.db.ByProductCategoryDao

/**
 * byproduct_category 模块注入点.
 */
object ByproductCategoryCoreContext {
    lateinit var dao: (Application) -> ByProductCategoryDao
}
