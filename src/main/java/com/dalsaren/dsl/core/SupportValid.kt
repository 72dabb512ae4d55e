package com.dalsaren.dsl.core

/**
 * 校验能力接口 — 校验文本是否有效。
 *
 * 使用方式：
 * - 正则校验：设置 [validRegex] = "\\d{6}" 等正则表达式
 * - 自定义逻辑：设置 [validFunction] = { it.length >= 6 }
 * - 自定义错误提示：设置 [validPrompt] = "长度不足"
 * - 允许空值：[validAllowEmpty] = true 时，空输入不触发正则校验失败
 *
 * validFunction 优先于 validRegex。
 */
interface SupportValid {

    /** 正则表达式 — 设置后使用正则校验 */
    var validRegex: String?

    /** 自定义校验逻辑 — 设置后优先于 validRegex */
    var validFunction: ((text: String) -> Boolean)?

    /** 校验失败的自定义提示文本 */
    var validPrompt: String?

    /** 是否允许空输入跳过正则校验 */
    var validAllowEmpty: Boolean

    /** 当前错误提示 */
    var errorText: String?

    /** 获取当前文本内容 — 由子类提供 */
    val validateText: String

    /**
     * 执行校验并返回结果。
     *
     * [showError] 为 true 时将错误提示写入 [errorText]；为 false 时静默校验。
     */
    fun validate(showError: Boolean): Boolean {
        val text = validateText
        val invalidPrompt = "输入不符合要求"

        // A non-null validFunction decides alone: validRegex and validAllowEmpty are never
        // consulted on this path.
        validFunction?.let { fn ->
            val isValid = fn(text)
            if (!isValid && showError) {
                errorText = validPrompt ?: invalidPrompt
            }
            if (isValid) errorText = null
            return isValid
        }

        // With neither a function nor a regex, any text is valid and errorText is left as it was.
        val pattern = validRegex ?: return true
        if (validAllowEmpty && text.isEmpty()) {
            errorText = null
            return true
        }
        val matches = pattern.toRegex().matches(text)
        if (!matches && showError) {
            errorText = validPrompt ?: invalidPrompt
        }
        // A match clears errorText even when showError is false, so silent checks can still remove
        // a shown error.
        if (matches) errorText = null
        return matches
    }
}
