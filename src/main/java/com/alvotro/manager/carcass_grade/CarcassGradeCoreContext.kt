/*
 * Holds a factory giving the carcass grade DAO; reading it before assignment throws.
 */
package com.alvotro.manager.carcass_grade

import android.app.Application
import com.alvotro.manager.carcass_grade.db.CarcassGradeDao

object CarcassGradeCoreContext {
    lateinit var dao: (Application) -> CarcassGradeDao
}
