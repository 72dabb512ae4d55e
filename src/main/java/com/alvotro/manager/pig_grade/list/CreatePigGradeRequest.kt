/*
 * Body sent when creating a grade; it has no id field.
 */
package com.alvotro.manager.pig_grade.list

data class CreatePigGradeRequest(
    val name: String,
    val sort: Int = 0,
    val remark: String = ""
)
