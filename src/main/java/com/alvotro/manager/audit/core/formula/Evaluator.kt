/*
 * Turns a formula string into a number: Formula.eval parses the text with Parser into an Expr
 * tree, then a fresh Evaluator walks that tree against the variable map. The vararg overload first
 * folds alternating name and value arguments into that map. tryEval wraps the whole path and
 * returns null for null, blank or failing input. Evaluation is recursive, so operands and function
 * arguments are computed before their operator or function is applied.
 */
package com.alvotro.manager.audit.core.formula

import com.dalsaren.dsl.core.logger._logger
import java.util.Locale

// ===============================
// Evaluator
// ===============================

class Evaluator(private val variables: Map<String, Double>) {
    /**
     * Division follows Double rules, so dividing by zero gives Infinity or NaN instead of
     * throwing.
     */
    private val operators: Map<String, (Double, Double) -> Double> = mapOf(
        "+" to { a: Double, b: Double -> a + b },
        "-" to { a: Double, b: Double -> a - b },
        "*" to { a: Double, b: Double -> a * b },
        "/" to { a: Double, b: Double -> a / b }
    )

    /**
     * max and min called with no arguments give NaN; r delegates to op_range, which rejects any
     * count other than 2 or 3.
     */
    private val functions: Map<String, (List<Double>) -> Double> = mapOf(
        "max" to { args: List<Double> -> args.maxOrNull() ?: Double.NaN },
        "min" to { args: List<Double> -> args.minOrNull() ?: Double.NaN },
        "r" to op_range
    )

    fun eval(expr: Expr): Double = when (expr) {
        is Expr.Number -> expr.value
        is Expr.Variable -> variables[expr.name] ?: throw IllegalArgumentException("Unknown variable ${expr.name}")
        is Expr.Binary -> {
            val left = eval(expr.left)
            val right = eval(expr.right)
            val operator = operators[expr.op] ?: throw IllegalArgumentException("Unsupported operator ${expr.op}")
            operator(left, right)
        }
        is Expr.FunctionCall -> {
            // function names are matched case-insensitively
            val function = functions[expr.name.lowercase(Locale.ROOT)]
                ?: throw IllegalArgumentException("Unknown function ${expr.name}")
            // Function names are looked up lowercased, so MAX(a,b) and max(a,b) both resolve here.
            function(expr.args.map { eval(it) })
        }
    }
}

// ===============================
// Main engine
// ===============================

object Formula {
    class InvalidParameterException(message: String) : IllegalArgumentException(message)

    /**
     * Evaluate with a Map of variables
     */
    fun eval(expression: String, variables: Map<String, Double>): Double {
        val expr = Parser(expression).parse()
        return Evaluator(variables).eval(expr)
    }

    fun eval(expression: String, vararg variables: Any): Double {
        // An odd count means a name without a value, so eval("s*25", "s") is rejected before
        // parsing.
        if (variables.size % 2 != 0) throw InvalidParameterException("Parameters must be in pairs: key and value")
        val map = mutableMapOf<String, Double>()
        var i = 0
        while (i < variables.size) {
            val key = variables[i]
            val value = variables[i + 1]
            // Any Number subtype is widened to Double, and a repeated key keeps its last value;
            // eval("s*25", "s", 40) builds {s=40.0} and returns 1000.0.
            if (key !is String || value !is Number) throw InvalidParameterException("Key must be String and value must be Number")
            map[key] = value.toDouble()
            i += 2
        }
        return eval(expression, map)
    }
    fun tryEval(expression: String?, vararg variables: Any): Double? {
        try {
            if (expression == null) return null
            if(expression.isBlank()) return null
            return eval(expression, *variables)
        } catch (e: Exception) {
            // Unknown variables, parse errors and bad pairs all land here, are logged, and become
            // null.
            LOGGER.e(e, "")
            return null
        }
    }

    internal val LOGGER = _logger.getLogger(Formula::class.java)
}
