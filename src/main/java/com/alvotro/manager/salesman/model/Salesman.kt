/*
 * Holds one salesman's details; remark defaults to blank and enabled to true.
 */
package com.alvotro.manager.salesman.model

data class Salesman(
    val id: String,
    val name: String,
    val phone: String,
    val remark: String = "",
    val enabled: Boolean = true
)
