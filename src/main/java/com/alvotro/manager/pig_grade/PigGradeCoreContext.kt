/*
 * Holds a settable factory that yields the pig grade DAO for an Application; it must be assigned
 * before its first read.
 */
package com.alvotro.manager.pig_grade

import android.app.Application
import com.alvotro.manager.pig_grade.db.PigGradeDao

object PigGradeCoreContext {
    lateinit var dao: (Application) -> PigGradeDao
}
