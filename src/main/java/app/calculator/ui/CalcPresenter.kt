/*
 * Turns calculator key presses into a list of tokens and evaluates it as exact decimal arithmetic
 * with precedence. input and execute edit the tokens, and each edit ends in update, which sends
 * the view the formula text and a running result; that result comes from a Parser run over a
 * trimmed copy of the tokens. equal parses the full list and keeps the result text in finalResult.
 * The next key then goes through continueFrom first, which clears the tokens and carries the
 * result forward only for an operator. Parser reports failures as CalcException, whose message
 * becomes the shown result on "=" and an empty running result otherwise.
 */
package app.calculator.ui

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

/**
 * The calculator engine of both pages. Keys come in as tokens through [input]; the expression is
 * kept as a list of tokens and computed with operator precedence in exact decimals. The [View]
 * hears the formula and the running result as keys come in, and the final result on "=".
 */
class CalcPresenter {

    interface View {
        fun showFormula(formula: String?)
        fun showResult(result: String?)
        /**
         * Called only from equal, after showFormula and showResult, with either the formatted
         * value or an error message.
         */
        fun showFinal(result: String?)
        fun onDetailRequest()
    }

    /**
     * These are commands for execute, not keys for input.
     */
    val clearCommand = "clear"
    val eraseCommand = "erase"
    /**
     * These keys switch the angle mode; they change no token but still reach update, so the
     * running trig result is recomputed.
     */
    val degrees = "角度制"
    val radians = "弧度制"

    private var view: View? = null
    /**
     * The expression as tokens, for example 12, ×, (, -3.5, sin; a number is held as text and may
     * end in a point while it is being typed.
     */
    private val tokens = ArrayList<String>()
    /**
     * True means trig arguments are read as degrees and inverse trig results are given in degrees;
     * it starts true.
     */
    private var inDegrees = true
    /** The last final result, while no key has been pressed since "=". */
    private var finalResult: String? = null

    fun setView(view: View) {
        this.view = view
    }

    /**
     * "=" and the detail key return early without update, since equal sends its own formula and
     * result.
     */
    fun input(key: String) {
        when (key) {
            "=" -> {
                equal()
                return
            }
            "大写" -> {
                view?.onDetailRequest()
                return
            }
            // A mode key skips continueFrom, so finalResult is kept and the next ordinary key
            // still starts from it.
            degrees, radians -> inDegrees = key == degrees
            else -> {
                // continueFrom must run before add, so that add sees the tokens already cleared or
                // carried over.
                continueFrom(key)
                add(key)
            }
        }
        update()
    }

    fun execute(command: String) {
        // Any command drops the kept result, so a key pressed after clear or erase does not start
        // from it.
        finalResult = null
        if (command == clearCommand) {
            tokens.clear()
        } else if (command == eraseCommand && tokens.isNotEmpty()) {
            // Erase removes the last token whole, unless it is a number longer than one character,
            // which only loses its last character: 12. becomes 12. A bare minus left over is
            // dropped as well, so -5 erased leaves nothing.
            val last = tokens.removeAt(tokens.size - 1)
            if (isNumber(last) && last.length > 1) {
                val rest = last.dropLast(1)
                if (rest != "-") tokens.add(rest)
            }
        }
        update()
    }

    /** After "=", an operator goes on from the result, anything else starts a new expression. */
    private fun continueFrom(key: String) {
        // Only the first key after "=" does anything here; clearing finalResult makes later keys
        // skip it.
        val result = finalResult ?: return
        finalResult = null
        tokens.clear()
        // After 7 =, pressing + gives [7, +] while pressing 3 gives [3]. An error message is not a
        // number, so it is not carried over.
        val goesOn = key in BINARY || key in POSTFIX || key == "+/-"
        if (goesOn && isNumber(result)) tokens.add(result)
    }

    private fun add(key: String) {
        val last = tokens.lastOrNull()
        // afterOperand is true when the last token ends a value (a number, ")", a postfix operator
        // or a constant); that is where an implicit × goes in.
        val afterOperand = last != null && endsOperand(last)
        // A key that matches none of these cases leaves the tokens unchanged.
        when {
            key.length == 1 && key[0].isDigit() -> when {
                // A digit extends the number being typed, and a lone 0 or -0 is replaced so no
                // leading zero builds up: 0 then 5 gives 5, and -0 then 5 gives -5.
                last != null && isNumber(last) -> tokens[tokens.size - 1] = when (last) {
                    "0" -> key
                    "-0" -> "-$key"
                    else -> last + key
                }
                else -> {
                    // A digit after ")", a constant or a postfix operator inserts ×: π then 2
                    // gives [π, ×, 2].
                    if (afterOperand) tokens.add("×")
                    tokens.add(key)
                }
            }
            key == "." -> when {
                // A second point in the same number is ignored; a point with no number to extend
                // starts the number 0.
                last != null && isNumber(last) -> if (!last.contains(".")) tokens[tokens.size - 1] = "$last."
                else -> {
                    if (afterOperand) tokens.add("×")
                    tokens.add("0.")
                }
            }
            // +/- flips the sign of the number at the end only; with anything else last, it does
            // nothing.
            key == "+/-" -> if (last != null && isNumber(last)) {
                tokens[tokens.size - 1] = if (last.startsWith("-")) last.substring(1) else "-$last"
            }
            key == "-" -> when {
                // A minus after + or - replaces it. Anywhere else it is appended, even at the
                // start or after × or (, where the parser reads it as a unary minus.
                last == "+" || last == "-" -> tokens[tokens.size - 1] = key
                else -> tokens.add(key)
            }
            key in BINARY -> {
                // a second operator replaces the first (and a unary minus after it)
                while (!afterOperand && tokens.isNotEmpty() && tokens.last() in BINARY) tokens.removeAt(tokens.size - 1)
                // An operator is kept only after an operand, so one at the start or after ( is
                // dropped. Trace: [5, ×, -] then ÷ removes - and ×, leaving [5, ÷].
                if (tokens.isNotEmpty() && endsOperand(tokens.last())) tokens.add(key)
            }
            // √ goes in with no ×, even after an operand, because the parser reads a√b as the a-th
            // root of b.
            key == "√" -> tokens.add(key)
            // A postfix operator needs an operand before it; otherwise the key is ignored.
            key in POSTFIX -> if (afterOperand) tokens.add(key)
            // The bracket key closes a bracket when an operand ends the list and a bracket is
            // open. Otherwise it opens one, with a × after an operand: 2 then ( gives [2, ×, (].
            key == "(" -> if (afterOperand && openBrackets() > 0) {
                tokens.add(")")
            } else {
                if (afterOperand) tokens.add("×")
                tokens.add("(")
            }
            key == ")" -> if (afterOperand && openBrackets() > 0) tokens.add(")")
            // Functions and constants after an operand also get an implicit ×: 2 then sin gives
            // [2, ×, sin].
            key in PREFIX || key in CONSTANTS -> {
                if (afterOperand) tokens.add("×")
                tokens.add(key)
            }
        }
    }

    private fun update() {
        view?.showFormula(formula())
        view?.showResult(runningResult())
    }

    private fun equal() {
        // With no tokens, "=" does nothing: finalResult and the shown text stay as they are.
        if (tokens.isEmpty()) return
        val result = try {
            // An error's message becomes the result and is also kept in finalResult; continueFrom
            // then starts over, since the message is not a number.
            format(Parser(tokens).parseAll())
        } catch (e: CalcException) {
            e.message
        }
        view?.showFormula(formula())
        view?.showResult(result)
        finalResult = result
        view?.showFinal(result)
    }

    /** The value of what is typed so far: a trailing operator is left out and open brackets closed. */
    private fun runningResult(): String {
        val part = ArrayList(tokens)
        // Trailing tokens that do not end a value are trimmed first, so [2, +, 3, ×] shows 5 while
        // it is being typed.
        while (part.isNotEmpty() && !endsOperand(part.last())) part.removeAt(part.size - 1)
        if (part.isEmpty()) return ""
        // Each open bracket is closed on the copy only: [2, ×, (, 3] computes as 2 × (3) = 6.
        repeat(part.count { it == "(" } - part.count { it == ")" }) { part.add(")") }
        // Any evaluation error leaves the running result blank rather than showing a message.
        return try {
            format(Parser(part).parseAll())
        } catch (e: CalcException) {
            ""
        }
    }

    private fun formula(): String {
        val text = StringBuilder()
        for (i in tokens.indices) {
            val token = tokens[i]
            // A negative number after the first token is shown in brackets, so [5, -, -3] reads
            // 5-(-3). SHOWN swaps names such as x2 for their symbols.
            text.append(if (i > 0 && token.startsWith("-") && isNumber(token)) "($token)" else SHOWN[token] ?: token)
        }
        return text.toString()
    }

    /**
     * This is the count of ( minus the count of ), with no regard to their order.
     */
    private fun openBrackets() = tokens.count { it == "(" } - tokens.count { it == ")" }

    private fun endsOperand(token: String) =
        isNumber(token) || token == ")" || token in POSTFIX || token in CONSTANTS

    /**
     * A number is an optional leading minus followed by digits and points only, so "-" alone is
     * not a number but "3." is.
     */
    private fun isNumber(token: String) = token.removePrefix("-").let { it.isNotEmpty() && it.all { c -> c.isDigit() || c == '.' } }

    private fun format(value: BigDecimal): String {
        // Only a value with a fraction and more than 15 significant digits is rounded, so whole
        // numbers keep every digit: 1/3 shows as fifteen 3s after the point, and 2^60 shows in
        // full.
        val shown = if (value.scale() > 0 && value.precision() > DIGITS) value.round(MathContext(DIGITS)) else value
        // toPlainString avoids exponent form: 2.50 shows as 2.5, and 100 still shows as 100.
        return shown.stripTrailingZeros().toPlainString()
    }

    private class CalcException(message: String) : Exception(message)

    /** Recursive descent over the tokens: + - below × ÷ mod, below ^ and √, below prefix functions. */
    private inner class Parser(private val list: List<String>) {
        /**
         * This is the index of the next token; each level consumes tokens by advancing it.
         */
        private var pos = 0

        fun parseAll(): BigDecimal {
            val value = sum()
            // Tokens left over after a complete sum, such as an unmatched ")", are reported as a
            // bracket error.
            if (pos < list.size) throw CalcException(BRACKETS_ERROR)
            return value
        }

        private fun peek() = list.getOrNull(pos)

        private fun sum(): BigDecimal {
            var value = product()
            while (peek() == "+" || peek() == "-") {
                // The loop works left to right, so 8 - 3 - 2 is 3.
                value = if (list[pos++] == "+") value.add(product()) else value.subtract(product())
            }
            return value
        }

        private fun product(): BigDecimal {
            var value = power()
            while (peek() == "×" || peek() == "÷" || peek() == "mod") {
                val op = list[pos++]
                val right = power()
                value = when (op) {
                    "×" -> value.multiply(right)
                    else -> {
                        // ÷ and mod by zero are errors; × is not checked.
                        if (right.signum() == 0) throw CalcException(ZERO_ERROR)
                        // Division keeps 34 significant digits, and format later cuts the result
                        // to 15.
                        if (op == "÷") value.divide(right, MathContext.DECIMAL128) else value.remainder(right)
                    }
                }
            }
            return value
        }

        private fun power(): BigDecimal {
            val base = unary()
            return when (peek()) {
                "^" -> {
                    // The right side is parsed by power again, so ^ groups from the right: 2^3^2
                    // is 2^9 = 512.
                    pos++
                    raise(base, power())
                }
                "√" -> {
                    pos++
                    if (base.signum() == 0) throw CalcException(INVALID_ERROR)
                    // a√b is b raised to 1/a, and a zero index is refused. 3√8 raises 8 to a
                    // non-whole exponent, so it goes through Math.pow.
                    raise(power(), BigDecimal.ONE.divide(base, MathContext.DECIMAL128))
                }
                else -> base
            }
        }

        private fun unary(): BigDecimal {
            // Running out of tokens where a value is needed counts as invalid input.
            val token = peek() ?: throw CalcException(INVALID_ERROR)
            return when {
                token == "-" -> {
                    pos++
                    unary().negate()
                }
                token == "√" || token in PREFIX -> {
                    pos++
                    function(if (token == "√") "2√" else token, unary())
                }
                else -> postfix()
            }
        }

        private fun postfix(): BigDecimal {
            var value = primary()
            while (peek() in POSTFIX) {
                value = when (list[pos++]) {
                    "%" -> value.divide(BigDecimal(100))
                    "x2" -> value.multiply(value)
                    "x3" -> value.multiply(value).multiply(value)
                    else -> factorial(value)
                }
            }
            return value
        }

        private fun primary(): BigDecimal {
            val token = list.getOrNull(pos++) ?: throw CalcException(INVALID_ERROR)
            return when {
                token == "(" -> {
                    val value = sum()
                    // Each ( must be followed by its own ) right after the inner sum.
                    if (list.getOrNull(pos++) != ")") throw CalcException(BRACKETS_ERROR)
                    value
                }
                // π and e come from doubles, so they carry binary digits that format rounds off.
                token == "π" -> BigDecimal(Math.PI)
                token == "e" -> BigDecimal(Math.E)
                // A trailing point is dropped before parsing, so "3." is 3.
                isNumber(token) -> BigDecimal(token.removeSuffix("."))
                token == ")" -> throw CalcException(BRACKETS_ERROR)
                else -> throw CalcException(INVALID_ERROR)
            }
        }

        private fun raise(base: BigDecimal, exponent: BigDecimal): BigDecimal {
            val whole = exponent.stripTrailingZeros()
            // Whole exponents of size up to 999 are exact: 2^-2 is 1/4 = 0.25. Other exponents,
            // such as 0.5, go through Math.pow with 15 digits.
            if (whole.scale() <= 0 && whole.abs() <= BigDecimal(999)) {
                val n = whole.toInt()
                if (n >= 0) return base.pow(n)
                if (base.signum() == 0) throw CalcException(ZERO_ERROR)
                return BigDecimal.ONE.divide(base.pow(-n), MathContext.DECIMAL128)
            }
            return fromDouble(Math.pow(base.toDouble(), exponent.toDouble()))
        }

        private fun factorial(value: BigDecimal): BigDecimal {
            val whole = value.stripTrailingZeros()
            if (whole.signum() < 0 || whole.scale() > 0) throw CalcException(INVALID_ERROR)
            // Integers above 1000 are refused before the loop; 0! and 1! are 1, since the loop is
            // then empty.
            if (whole > BigDecimal(MAX_FACTORIAL)) throw CalcException(TOO_BIG_ERROR)
            var result = BigDecimal.ONE
            for (i in 2..whole.toInt()) result = result.multiply(BigDecimal(i))
            return result
        }

        private fun function(name: String, arg: BigDecimal): BigDecimal {
            val x = arg.toDouble()
            // Only sin, cos, tan and cot read the converted angle. Inverse functions convert their
            // result with toAngle instead, and lg, ln and the roots use x as it is.
            val angle = if (inDegrees) Math.toRadians(x) else x
            val result = when (name) {
                "sin" -> Math.sin(angle)
                "cos" -> Math.cos(angle)
                "tan" -> Math.tan(angle)
                "cot" -> 1 / Math.tan(angle)
                "sin-1" -> toAngle(Math.asin(x))
                "cos-1" -> toAngle(Math.acos(x))
                "tan-1" -> toAngle(Math.atan(x))
                "cot-1" -> toAngle(Math.atan(1 / x))
                "lg" -> Math.log10(x)
                "ln" -> Math.log(x)
                "2√" -> Math.sqrt(x)
                else -> Math.cbrt(x)
            }
            // sin 180 or cos 90 leave a rest of binary rounding: it is zero
            if (name in TRIG && Math.abs(result) < 1e-12) return BigDecimal.ZERO
            // A huge value near a pole, such as tan 90 in degrees, is reported as invalid input.
            if (name in TRIG && Math.abs(result) > 1e12) throw CalcException(INVALID_ERROR)
            return fromDouble(result)
        }

        private fun toAngle(radiansValue: Double) = if (inDegrees) Math.toDegrees(radiansValue) else radiansValue

        private fun fromDouble(value: Double): BigDecimal {
            // NaN and infinity, such as ln of a negative number or lg 0, become the invalid input
            // error.
            if (value.isNaN() || value.isInfinite()) throw CalcException(INVALID_ERROR)
            // The value is rounded half up to 15 significant digits.
            return BigDecimal(value).round(MathContext(DIGITS, RoundingMode.HALF_UP))
        }
    }

    companion object {
        /** Significant digits of a result that has a fraction. */
        private const val DIGITS = 15
        /**
         * This is the largest n that factorial accepts.
         */
        private const val MAX_FACTORIAL = 1000
        /**
         * These texts are shown as the result when evaluation fails.
         */
        const val ZERO_ERROR = "除数不能为零"
        const val BRACKETS_ERROR = "括号不匹配"
        const val INVALID_ERROR = "无效输入"
        const val TOO_BIG_ERROR = "数值太大"

        /**
         * "-" is in this set too, but add handles it in its own branch before reaching the BINARY
         * case.
         */
        private val BINARY = setOf("+", "-", "×", "÷", "^", "mod")
        private val POSTFIX = setOf("%", "!", "x2", "x3")
        private val CONSTANTS = setOf("π", "e")
        private val TRIG = setOf("sin", "cos", "tan", "cot")
        /**
         * These are the keys add accepts as functions; 2√ is the square root and 3√ falls to the
         * cube root in function.
         */
        private val PREFIX = setOf(
            "sin", "cos", "tan", "cot", "sin-1", "cos-1", "tan-1", "cot-1", "lg", "ln", "2√", "3√"
        )
        /**
         * Display text for tokens whose stored name differs; any other token is shown as it is.
         */
        private val SHOWN = mapOf(
            "x2" to "²", "x3" to "³", "2√" to "√", "3√" to "∛",
            "sin-1" to "sin⁻¹", "cos-1" to "cos⁻¹", "tan-1" to "tan⁻¹", "cot-1" to "cot⁻¹"
        )
    }
}
