/*
 * Holds the name, sort and remark for an update, with sort defaulting to 0 and remark to empty.
 */
package com.alvotro.manager.pig_grade.list

data class UpdatePigGradeRequest(
    val name: String,
    val sort: Int = 0,
    val remark: String = ""
)
