/*
 * Gives `_dialog` two builders for Material alert dialogs with up to three buttons, each described
 * by a `DialogButton` with a title, an optional `decorate` hook and an optional `clicked` hook.
 * `action` shows a `ViewBinding` as the dialog body and runs `decorateBefore`/`decorateAfter`
 * hooks. `action1` shows a plain message instead. Both register buttons by title only, then style
 * and wire them inside a show listener, since the buttons are reachable only once the dialog is
 * shown. Every hook that runs after showing gets the host through a weak reference and is skipped
 * once the host has been collected.
 */
package com.dalsaren.dsl.core

import android.content.Context
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import com.dalsaren.dsl.core._dialog.DialogButton
import com.google.android.material.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.lang.ref.WeakReference

/**
 * 对话框三个按钮都有独特的语义
 * positive 正面意义，或肯定 ，或积极
 * negative 否定，反对拒绝
 * neutral 中立 ? no ， either one or the other
 *
 */
fun <T : ViewBinding , Host> _dialog.action(context: Context, host:Host, title: String, body:T,
                                                      decorateBefore: (Host, T) -> Unit,
                                                      decorateAfter: (Host, T,Button?, Button?, Button?) -> Unit,
                                                      positive: DialogButton<T,Host>?,
                                                      negative: DialogButton<T,Host>? = null,
                                                      neutral: DialogButton<T,Host>? = null) {
    // Only this weak reference is read inside the show and click lambdas, so a long-lived dialog
    // does not keep the host alive.
    val weakRef = WeakReference(host)
    // Runs synchronously with the strong host before `body.root` is handed to the builder, so the
    // binding's views are prepared before the dialog lays them out.
    decorateBefore(host,body)
    lateinit var dialog: AlertDialog
    val builder = MaterialAlertDialogBuilder(context)
        .setTitle(title)
        .setView(body.root)
    // A button is added only when its spec is non-null, and with a null listener; its click
    // behaviour is attached later, in the show listener.
    if (negative !=null ) {
        builder.setNegativeButton(negative.title, null)
    }
    if (neutral !=null ) {
        builder.setNeutralButton(neutral.title, null)
    }
    if (positive !=null ) {
        builder.setPositiveButton(positive.title, null)
    }
    dialog = builder.create()

    // Must be set before `show()` below, because the buttons only exist once the dialog is shown.
    dialog.setOnShowListener { di ->// 当对话框显示时执行的操作
        // 当对话框显示时，找到按钮并应用样式
        val alertDialog = di as? AlertDialog
        alertDialog?.let { d ->
            // negative
            val negativeButton = d.getButton(AlertDialog.BUTTON_NEGATIVE)
            if (negativeButton != null) {
                // A custom `decorate` fully replaces the default colours; if the host has already
                // been collected, the button gets neither.
                if (negative?.decorate!=null) {
                    weakRef.get()?.let { negative?.decorate?.invoke(it, negativeButton) }
                } else {
                    // Default negative look: error-container background with its matching
                    // on-colour text.
                    negativeButton.let { it.setBackgroundColor(d.context.materialColor(R.attr.colorErrorContainer))
                        it.setTextColor(d.context.materialColor(R.attr.colorOnErrorContainer))
                    }
                }
            }
            // neutral
            val neutralButton = d.getButton(AlertDialog.BUTTON_NEUTRAL)
            if (neutralButton != null) {
                if (neutral?.decorate!=null) {
                    weakRef.get()?.let { neutral?.decorate?.invoke(it, neutralButton) }
                } else {
                    // Default neutral look changes only the text colour and keeps the background.
                    neutralButton.setTextColor(d.context.materialColor(R.attr.colorSecondary))
                }
            }
            // positive
            val positiveButton = d.getButton(AlertDialog.BUTTON_POSITIVE)
            if (positiveButton != null) {
                if (positive?.decorate!=null) {
                    weakRef.get()?.let { positive?.decorate?.invoke(it, positiveButton) }
                } else {
                    // Default positive look: tertiary background with on-tertiary text.
                    positiveButton.let { it.setBackgroundColor(d.context.materialColor(R.attr.colorTertiary))
                        it.setTextColor(d.context.materialColor(R.attr.colorOnTertiary))
                    }
                }
            }
            // Runs after all three buttons have their custom or default look, so it can override
            // either; any of the three buttons may be null.
            weakRef.get()?.let { decorateAfter(it, body,negativeButton, neutralButton, positiveButton) }
            // click
            negativeButton?.onClick(this) {
                weakRef.get()?.let { host ->
                    if (it is Button && negative != null) {
                        negative.clicked?.invoke(host,it,body,d)
                    }
                }
            }
            neutralButton?.onClick(this) {
                weakRef.get()?.let { host ->
                    if (it is Button && neutral != null) {
                        neutral.clicked?.invoke(host,it,body,d)
                    }
                }
            }
            positiveButton?.onClick(this) {
                weakRef.get()?.let { host ->
                    if (it is Button && positive != null) {
                        positive.clicked?.invoke(host,it,body,d)
                    }
                }
            }

        }
    }
    dialog.show()
}

/**
 * 1 对话框三个按钮都有独特的语义
 * positive 正面意义，或肯定 ，或积极
 * negative 否定，反对拒绝
 * neutral 中立 ? no ， either one or the other
 *
 */
fun <Host> _dialog.action1(context: Context, host:Host, title: String, body:String,
                                                      positive: DialogButton<String,Host>?,
                                                      negative: DialogButton<String,Host>? = null,
                                                      neutral: DialogButton<String,Host>? = null) {
    // Same flow as `action`, but the body is a message string and there are no
    // `decorateBefore`/`decorateAfter` hooks.
    val weakRef = WeakReference(host)
    lateinit var dialog: AlertDialog
    val builder = MaterialAlertDialogBuilder(context)
        .setTitle(title)
        .setMessage(body)
    if (negative !=null ) {
        builder.setNegativeButton(negative.title, null)
    }
    if (neutral !=null ) {
        builder.setNeutralButton(neutral.title, null)
    }
    if (positive !=null ) {
        builder.setPositiveButton(positive.title, null)
    }
    dialog = builder.create()

    dialog.setOnShowListener { di ->// 当对话框显示时执行的操作
        // 当对话框显示时，找到按钮并应用样式
        val alertDialog = di as? AlertDialog
        alertDialog?.let { d ->
            // negative
            val negativeButton = d.getButton(AlertDialog.BUTTON_NEGATIVE)
            if (negativeButton != null) {
                if (negative?.decorate!=null) {
                    weakRef.get()?.let { negative?.decorate?.invoke(it, negativeButton) }
                } else {
                    // Unlike `action`, the default negative look uses the plain error colours
                    // rather than the error-container pair.
                    negativeButton.let { it.setBackgroundColor(d.context.materialColor(android.R.attr.colorError))
                        it.setTextColor(d.context.materialColor(R.attr.colorOnError))
                    }
                }
            }
            // neutral
            val neutralButton = d.getButton(AlertDialog.BUTTON_NEUTRAL)
            if (neutralButton != null) {
                if (neutral?.decorate!=null) {
                    weakRef.get()?.let { neutral?.decorate?.invoke(it, neutralButton) }
                } else {
                    neutralButton.setTextColor(d.context.materialColor(R.attr.colorSecondary))
                }
            }
            // positive
            val positiveButton = d.getButton(AlertDialog.BUTTON_POSITIVE)
            if (positiveButton != null) {
                if (positive?.decorate!=null) {
                    weakRef.get()?.let { positive?.decorate?.invoke(it, positiveButton) }
                } else {
                    positiveButton.let { it.setBackgroundColor(d.context.materialColor(R.attr.colorTertiary))
                        it.setTextColor(d.context.materialColor(R.attr.colorOnTertiary))
                    }
                }
            }

            // click
            negativeButton?.onClick(this) {
                weakRef.get()?.let { host ->
                    if (it is Button && negative != null) {
                        negative.clicked?.invoke(host,it,body,d)
                    }
                }
            }
            neutralButton?.onClick(this) {
                weakRef.get()?.let { host ->
                    if (it is Button && neutral != null) {
                        neutral.clicked?.invoke(host,it,body,d)
                    }
                }
            }
            positiveButton?.onClick(this) {
                weakRef.get()?.let { host ->
                    if (it is Button && positive != null) {
                        positive.clicked?.invoke(host,it,body,d)
                    }
                }
            }

        }
    }
    dialog.show()
}
