/*
 * Formats an EditText as the user types and keeps the cursor beside the same typed characters. The
 * host and the view are both held weakly. On each change, afterTextChanged runs the clean and
 * format callbacks through the host. When the result differs from what was typed, it writes the
 * result back, moves the cursor and passes the final text to newText. The isEditing flag and the
 * current field stop the watcher's own setText from starting a second pass.
 */
package com.dalsaren.dsl.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.dalsaren.dsl.core.logger._logger
import java.lang.ref.WeakReference

class ApplyFormatTextWatcher<H>(
    host: H,
    editText: EditText,
    private val clean: (H, String) -> String,
    private val format: (H, String) -> String,
    private val isDelimiter: (Char) -> Boolean,
    private val newText: (H, String) -> Unit,
) : TextWatcher {
    /**
     * Held weakly so the watcher does not keep the view alive; afterTextChanged does nothing once
     * the view is gone.
     */
    private val ref = WeakReference(editText)

    private val hostRef = WeakReference(host)

    companion object {
        val LOGGER = _logger.getLogger(ApplyFormatTextWatcher::class.java)
    }


    private var wasEmpty = false
    private var beforeCursor: Int = editText.text.length
    private var isEditing = false

    var firstChange = true
    /**
     * Last text this watcher wrote or accepted; a change that reproduces it is ignored.
     */
    private var current = ""

    // 在文本即将改变之前调用
    // 这里不需要实现逻辑
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing.
    }

    // 在文本已经改变之后调用。这里可以获取到改变后的输入内容
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing.
    }

    // 在文本改变完成后调用
    override fun afterTextChanged(s: Editable?) {
        val editText = ref.get() ?: return

        // 防止循环编辑
        if (isEditing) return
        // 获取当前 EditText 文本
        val fullText = s.toString()
        // Text equal to the last formatted result needs no further work, so no second callback
        // reaches newText.
        if (fullText == current) return

        // Must be set before setText below, because setText calls afterTextChanged again at once
        // and this flag makes that inner call return.
        isEditing = true
        // 获取文本中光标的位置
        val selectionState = editText.selectionStart

        // 获取回调的文本
        val cleanString = (hostRef.get()?.let { clean(it, fullText) }) ?: ""
        // 回调文本 格式化
        val formatString = (hostRef.get()?.let { format(it,fullText) }) ?: ""
        // 如果格式化的结果和原本输入的文本相同,表示已经格式化完成
        if (formatString == fullText) {
            // nothing to fix.
            current = formatString
            hostRef.get()?.let { newText.invoke(it, formatString) }
            isEditing = false
        } else {
                current = formatString

                editText.setText(formatString)
                // Counts the non-delimiter characters before the cursor in the text as typed.
                var postition = 0
                for (i in 0..<selectionState) {
                    if (!isDelimiter(fullText[i])) {
                        postition++
                    }
                }
                var index = 0
                var count = 0
                // Finds the formatted position just past the same number of non-delimiters. For
                // example, with a space as delimiter, four characters before the cursor and "123
                // 456" as the result, count reaches 4 at i = 4, so the cursor lands at 5, after
                // the "4".
                for (i in formatString.indices) {
                    if (!isDelimiter(formatString[i])) {
                        count += 1
                    }
                    if (count == postition) {
                        index = i + 1
                        break
                    }
                }
                // A cursor past every cleaned character goes to the very end, so trailing
                // delimiters do not hold it back; an empty cleaned text puts it at 0.
                if (postition == cleanString.length && !cleanString.isEmpty()) {
                    index = formatString.length
                } else if (cleanString.isEmpty()) {
                    index = 0
                }

                editText.setSelection(index.coerceIn(0, formatString.length))

                hostRef.get()?.let { newText.invoke(it, formatString) }
                isEditing = false
            }
    }
}
