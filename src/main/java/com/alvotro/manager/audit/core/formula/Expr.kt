/*
 * Node types of a parsed formula tree: literals, named variables, binary operators kept as symbol
 * strings, and calls with ordered arguments.
 */
package com.alvotro.manager.audit.core.formula

sealed class Expr {
    data class Number(val value: Double) : Expr()
    data class Variable(val name: String) : Expr()
    data class Binary(
        val left: Expr, val op: String, val right: Expr
    ) : Expr()

    data class FunctionCall(
        val name: String, val args: List<Expr>
    ) : Expr()
}
