/*
 * Recursive-descent parser that turns a formula string into an Expr tree. Whitespace is stripped
 * first, and one cursor, pos, moves forward through the text. parseExpression handles + and -,
 * parseTerm handles * and /, and parseFactor handles parentheses, names, calls, numbers and unary
 * minus. This nesting gives * and / higher precedence and makes each level left-associative. parse
 * throws if any input is left unconsumed.
 */
package com.alvotro.manager.audit.core.formula

// ===============================
// Parser (recursive descent)
// ===============================

internal class Parser(expression: String) {
    /**
     * Stripping all whitespace turns "1 2" into "12", and positions in error messages count
     * characters of the stripped text.
     */
    private val input: String = expression.replace("\\s+".toRegex(), "")
    private var pos = 0

    fun parse(): Expr = parseExpression().also { if (pos < input.length) throw IllegalArgumentException("Unexpected char at pos $pos: '${peek()}'") }

    private fun parseExpression(): Expr {
        var node = parseTerm()
        while (true) {
            when {
                // Each loop pass wraps the previous node on the left, so "a-b-c" becomes (a-b)-c.
                match('+') -> node = Expr.Binary(node, "+", parseTerm())
                match('-') -> node = Expr.Binary(node, "-", parseTerm())
                else -> return node
            }
        }
    }

    private fun parseTerm(): Expr {
        var node = parseFactor()
        while (true) {
            when {
                match('*') -> node = Expr.Binary(node, "*", parseFactor())
                match('/') -> node = Expr.Binary(node, "/", parseFactor())
                else -> return node
            }
        }
    }

    private fun parseFactor(): Expr {
        // parenthesized expression
        if (match('(')) {
            val e = parseExpression()
            expect(')')
            return e
        }

        // function call or variable
        peek()?.let { c ->
            if (c.isLetter()) {
                val name = parseName()
                // A name directly followed by "(" becomes a call; names may hold digits after the
                // first letter, such as "x2".
                if (match('(')) { // function
                    val args = mutableListOf<Expr>()
                    // Checking for ')' first allows empty calls such as max(), which evaluate to
                    // NaN.
                    if (!peekIs(')')) {
                        do {
                            args += parseExpression()
                        } while (match(','))
                    }
                    expect(')')
                    return Expr.FunctionCall(name, args)
                } else {
                    return Expr.Variable(name)
                }
            }
        }

        // number
        peek()?.let { c ->
            if (c.isDigit() || c == '.') return Expr.Number(parseNumber())
        }

        // unary minus
        if (match('-')) return Expr.Binary(Expr.Number(0.0), "-", parseFactor())

        // This is also reached at end of input, where the message shows null.
        throw IllegalArgumentException("Unexpected char at pos $pos: '${peek()}'")
    }

    private fun parseName(): String {
        val start = pos
        while (peek()?.isLetterOrDigit() == true) pos++
        return input.substring(start, pos)
    }

    private fun parseNumber(): Double {
        val start = pos
        while (peek()?.isDigit() == true) pos++
        if (match('.')) {
            while (peek()?.isDigit() == true) pos++
        }
        val s = input.substring(start, pos)
        return s.toDoubleOrNull() ?: throw IllegalArgumentException("Invalid number $s")
    }

    // --- helpers ---
    private fun peek(): Char? = if (pos < input.length) input[pos] else null
    private fun peekIs(c: Char): Boolean = peek() == c
    /**
     * pos advances only on success, so callers can try several characters in turn.
     */
    private fun match(c: Char): Boolean { if (peek() == c) { pos++; return true }; return false }
    private fun expect(c: Char) { if (!match(c)) throw IllegalArgumentException("Expected '$c' at pos $pos") }
}
