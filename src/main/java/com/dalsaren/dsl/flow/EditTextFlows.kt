/*
 * Adds watchers that reformat an EditText as money, weight or phone text after every edit, and
 * reads back a phone number as digits only. The money and weight watchers remove themselves around
 * their own setText. The phone watcher uses an isEditing flag for the same purpose.
 */
package com.dalsaren.dsl.flow

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Locale

// 金额格式化
fun EditText.watchMoneyFormat() {
    addTextChangedListener(object : android.text.TextWatcher {
        private var current = ""
        override fun afterTextChanged(s: Editable?) {
            // Skips the change caused by this watcher's own setText, whose text equals the stored
            // result.
            if (s.toString() == current) return

            this@watchMoneyFormat.removeTextChangedListener(this)
            val cleanString = s.toString().replace(",", "")

            // Grouping commas are stripped before parsing; text that is not a number, such as an
            // empty field, gives null and is left unchanged.
            val parsed = cleanString.toDoubleOrNull()
            if (parsed != null) {
                // Locale.CHINA groups with commas and uses a point for decimals, so "1234.5"
                // becomes "1,234.50".
                val formatted = String.format(Locale.CHINA, "%,.2f", parsed)
                current = formatted
                setText(formatted)
                // The cursor always goes before the decimal point, wherever the edit was made.
                setSelection(formatted.indexOf('.').let { if (it < 0) formatted.length else it })
            }
            this@watchMoneyFormat.addTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

// 精度格式化
fun EditText.watchWeightFormat() {
    addTextChangedListener(object : android.text.TextWatcher {
        private var current = ""
        override fun afterTextChanged(s: Editable?) {
            if (s.toString() == current) return

            this@watchWeightFormat.removeTextChangedListener(this)
            val cleanString = s.toString().replace(",", "")

            val parsed = cleanString.toDoubleOrNull()
            if (parsed != null) {
                // Same flow as the money watcher with three decimals, so "1234.5" becomes
                // "1,234.500".
                val formatted = String.format(Locale.CHINA, "%,.3f", parsed)
                current = formatted
                setText(formatted)
                // Puts the cursor before the decimal point, or at the end when there is none.
                setSelection(formatted.indexOf('.').let { if (it < 0) formatted.length else it })
            }
            this@watchWeightFormat.addTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

fun EditText.watchPhoneFormat(separator: String = "-") {
    addTextChangedListener(object : TextWatcher {
        private var isEditing = false
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (isEditing || s == null) return
            isEditing = true

            // Keeps only the first 11 digits; any other characters and extra digits are dropped.
            val cleanText = s.toString().filter { it.isDigit() }.take(11)
            val formatted = buildString {
                for (i in cleanText.indices) {
                    append(cleanText[i])
                    // Puts separators after the third and seventh digits, but never after the last
                    // digit, so "13812345678" becomes "138-1234-5678" and "138" stays "138".
                    if ((i == 2 || i == 6) && i != cleanText.lastIndex) append(separator)
                }
            }

            val cursorPos = selectionStart
            // Counts the digits before the old cursor so the cursor can follow them past any added
            // or removed separators.
            val rawBeforeCursor = s.subSequence(0, cursorPos.coerceAtMost(s.length)).toString().filter { it.isDigit() }
            val newCursorPos = run {
                if (rawBeforeCursor.isEmpty()) return@run 0
                var digits = 0
                var pos = 0
                // Stops just past the matching digit; if the old text had more digits than were
                // kept, pos ends at the formatted length.
                for (char in formatted) {
                    pos++
                    if (char.isDigit()) digits++
                    if (digits == rawBeforeCursor.length) break
                }
                pos
            }

            setText(formatted)
            setSelection(newCursorPos.coerceAtMost(formatted.length))
            isEditing = false
        }
    })
}

/**
 * Digits only, with separators and other characters removed; a null text gives an empty string.
 */
val EditText.phoneNumber: String
    get() = this.text?.toString()?.filter { it.isDigit() }.orEmpty()

/** Call form of [phoneNumber]. */
@JvmName("phoneNumberOf")
fun getPhoneNumber(editText: EditText): String = editText.phoneNumber
