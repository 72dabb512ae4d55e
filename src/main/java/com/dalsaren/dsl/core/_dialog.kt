/*
 * Builds Material alert dialogs from a title, a body and up to three described buttons, then
 * applies styling and click behaviour once the dialog is shown. Callers create bodies and buttons
 * with the factory functions. They pass them to dialog, for a ViewBinding body, or to dialog1, for
 * a plain message; confirm wraps dialog1 as a ready-made delete prompt. Buttons go into the
 * builder with only a title. After show, the real Button views are fetched, decorated, and given
 * handlers that pass the host, button, body and dialog to the clicked lambda. The host is reached
 * only through a WeakReference, so each host-dependent callback is skipped once the host has been
 * collected.
 */
package com.dalsaren.dsl.core

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.dalsaren.dsl.core.logger._logger
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object _dialog {


    /**
     * Base for bodies typed by their own subclass through Self, so both decorate lambdas receive
     * the concrete body type. Subclasses implement bind to push their content into the builder.
     * The three Button arguments of decorateAfter come in negative, neutral, positive order and
     * may each be null.
     */
    abstract class Body<Host, Self : Body<Host, Self>>(
        val decorateBefore: ((host: Host, body: Self) -> Unit)?,
        val decorateAfter: ((
            host: Host,
            body: Self,
            negative: Button?,   // Negative
            natural: Button?,    // Neutral
            positive: Button?    // Positive
        ) -> Unit)?
    ) {
        abstract fun bind(dialog: MaterialAlertDialogBuilder)
    }

    /**
     * Message-only body. Host is not stored; it only ties the body to the button and host types
     * that dialog1 expects.
     */
    class TextBody<Host>(val message: String) {
        fun bind(dialog: MaterialAlertDialogBuilder) {
            dialog.setMessage(message)
        }
    }

    /**
     * Body whose binding root becomes the dialog's custom view. dialog calls decorateBefore before
     * the builder exists. It calls decorateAfter inside the activity's lifecycle scope after show,
     * passing whatever getButton returned for each button.
     */
    class DialogBindingBody<T : ViewBinding, Host>(
        val binding: T,
        val decorateBefore: ((host: Host, body: DialogBindingBody<T, Host>) -> Unit)?,
        val decorateAfter: ((
            host: Host,
            scope: CoroutineScope,
            body: DialogBindingBody<T, Host>,
            negative: Button?,   // Negative
            natural: Button?,    // Neutral
            positive: Button?    // Positive
        ) -> Unit)?
    ) {
        fun bind(dialog: MaterialAlertDialogBuilder) {
            dialog.setView(binding.root)
        }
    }

    /**
     * One dialog button: a title, an optional styling lambda run after show, and an optional click
     * lambda. T is the body type handed back as data. The fluent setters overwrite the lambdas on
     * this same instance and return it for chaining.
     */
    data class DialogButton<T, Host>(
        val title: String,
        var decorate: ((host: Host, button: Button) -> Unit)? = null,
        var clicked: ((host: Host, button: Button, data: T, dialog: AlertDialog) -> Unit)? = null
    ) {
        fun decorate(decorate: ((host: Host, button: Button) -> Unit)?): DialogButton<T, Host> {
            this.decorate = decorate
            return this
        }

        fun clicked(clicked: ((host: Host, button: Button, data: T, dialog: AlertDialog) -> Unit)?): DialogButton<T, Host> {
            this.clicked = clicked
            return this
        }
    }


    /**
     * With both lambdas left null, the button shows only its title, gets the dialog's default
     * colours and does nothing on tap, apart from dialog1's negative-button rule.
     */
    fun <T, Host> button(
        title: String,
        decorate: ((host: Host, button: Button) -> Unit)? = null,
        clicked: ((host: Host, button: Button, data: T, dialog: AlertDialog) -> Unit)? = null
    ): DialogButton<T, Host> {
        return DialogButton<T, Host>(
            title = title,
            decorate = decorate,
            clicked = clicked
        )
    }

    /**
     * The host argument is never read; it only lets Host be inferred for the returned body.
     */
    fun <Host> textBody(
        host: Host,
        message: String
    ): TextBody<Host> {
        return TextBody(message = message)
    }

    /**
     * As with textBody, host is not stored and only fixes the Host type of the returned body.
     */
    fun <T : ViewBinding, Host> bindingBody(
        binding: T,
        host: Host,
        decorateBefore: ((host: Host, body: DialogBindingBody<T, Host>) -> Unit)?,
        decorateAfter: ((
            host: Host,
            scope: CoroutineScope,
            body: DialogBindingBody<T, Host>,
            negative: Button?,   // Negative
            natural: Button?,    // Neutral
            positive: Button?    // Positive
        ) -> Unit)?
    ): DialogBindingBody<T, Host> {
        return DialogBindingBody<T, Host>(
            binding = binding,
            decorateBefore = decorateBefore,
            decorateAfter = decorateAfter
        )
    }


    /**
     * Delete confirmation built on dialog1: a 删除 positive button in error-container colours and a
     * 取消 negative button that simply dismisses. A null title or message falls back to the fixed
     * Chinese delete wording. Because no neutral button is passed, dialog1 gives the negative
     * button its plain secondary-colour style.
     */
    fun <Host> confirm(
        context: Context,
        host: Host,
        title: String? = null,
        message: String? = null,
        onConfirm: (host: Host, dialog: AlertDialog) -> Boolean?,
    ) {
        dialog1(
            context = context,
            host = host,
            title = title ?: "确认删除？",
            body = textBody(
                host = host,
                message ?: "该操作无法撤销，是否确定删除？"
            ),
            positive = button(
                "删除",
                decorate = { host, positive ->
                    positive.setBackgroundColor(
                        context.materialColor(com.google.android.material.R.attr.colorErrorContainer)
                    )
                    positive.setTextColor(
                        context.materialColor(com.google.android.material.R.attr.colorOnErrorContainer)
                    )
                },
                clicked = { host, positive, data, dialog ->
                    if (onConfirm(host, dialog) == true) {
                        // Only an explicit true closes the prompt; onConfirm returning false or
                        // null leaves it on screen.
                        dialog.dismiss()
                    }
                }
            ),
            negative = button(
                "取消",
                decorate = null,
                clicked = { host, positive, data, dialog ->
                    dialog.dismiss()
                }
            ),
            neutral = null,
        )
    }



    /**
     * Shows a dialog whose body is a ViewBinding view. decorateBefore runs first, then the view is
     * attached and the titled buttons are added. Everything that needs real Button views happens
     * in the show listener.
     */
    fun <T : ViewBinding, Host> dialog(
        context: Context,
        host: Host,
        title: String,
        body: DialogBindingBody<T, Host>,
        positive: DialogButton<DialogBindingBody<T, Host>, Host>?,
        negative: DialogButton<DialogBindingBody<T, Host>, Host>? = null,
        neutral: DialogButton<DialogBindingBody<T, Host>, Host>? = null
    ) {
        // Held weakly so the dialog and its listeners do not keep the host alive; every later use
        // re-reads it and skips its work if the host is gone.
        val weakHost = WeakReference(host)

        // 可选前置装饰
        weakHost.get()?.let { h -> body.decorateBefore?.invoke(h, body) }

        val builder = MaterialAlertDialogBuilder(context)
            .setTitle(title)

        // 绑定主体内容
        body.bind(builder)

        // native 按钮
        negative?.let { builder.setNegativeButton(it.title, null) }    // Negative -> -2
        neutral?.let { builder.setNeutralButton(it.title, null) }      // Neutral  -> -3
        positive?.let { builder.setPositiveButton(it.title, null) }    // Positive -> -1

        // The buttons above carry titles but no listener; their click handling is installed in the
        // show listener, after the Button views exist.
        val dialog = builder.create()

        // Each button gets the caller's decorate lambda if one was given, otherwise a fixed
        // default: error-container colours for negative, secondary text for neutral, tertiary
        // colours for positive.
        dialog.setOnShowListener { dlgInterface ->
            val d = dlgInterface as? AlertDialog ?: return@setOnShowListener

            // Negative 装饰
            val nButton = d.getButton(DialogInterface.BUTTON_NEGATIVE) // -2
            nButton?.let { btn ->
                if (negative?.decorate != null) {
                    // If a decorate lambda exists but the host has been collected, this button
                    // gets neither that lambda nor the default colours, and keeps the theme's
                    // look.
                    weakHost.get()?.let { h -> negative.decorate?.invoke(h, btn) }
                } else {
                    // 默认样式
                    btn.setBackgroundColor(
                        d.context.materialColor(com.google.android.material.R.attr.colorErrorContainer)
                    )
                    btn.setTextColor(
                        d.context.materialColor(com.google.android.material.R.attr.colorOnErrorContainer)
                    )
                }
            }

            // Neutral 装饰
            val neButton = d.getButton(DialogInterface.BUTTON_NEUTRAL)  // -3
            neButton?.let { btn ->
                if (neutral?.decorate != null) {
                    weakHost.get()?.let { h -> neutral.decorate?.invoke(h, btn) }
                } else {
                    btn.setTextColor(
                        d.context.materialColor(com.google.android.material.R.attr.colorSecondary)
                    )
                }
            }

            // Positive 装饰
            val pButton = d.getButton(DialogInterface.BUTTON_POSITIVE)  // -1
            pButton?.let { btn ->
                if (positive?.decorate != null) {
                    weakHost.get()?.let { h -> positive.decorate?.invoke(h, btn) }
                } else {
                    btn.setBackgroundColor(
                        d.context.materialColor(com.google.android.material.R.attr.colorTertiary)
                    )
                    btn.setTextColor(
                        d.context.materialColor(com.google.android.material.R.attr.colorOnTertiary)
                    )
                }
            }

            // 约束 body 高度（示例 300dp）
            weakHost.get()?.let {
                // Caps the body at 300dp, and only while the host is still alive. The height is
                // read inside post so it reflects a finished layout: a body laid out 450dp tall is
                // set to getDp(300) and laid out again, while one 200dp tall is left alone.
                val root: View = body.binding.root  // ViewBinding 的 root
                root.post {
                    if (root.height > getDp(300)) {
                        root.layoutParams.height = getDp(300)
                        root.requestLayout()
                    }
                }

                // 获取外层 Activity 并在生命周期内跑 decorateAfter
                val activity = d.context.unwrapActivity()
                    ?: throw IllegalArgumentException("Failed requirement.")
                _logger.i(
                    "Dialog 所在的 Activity 名称: ${activity::class.simpleName}"
                )

                // decorateAfter runs in a coroutine of the activity's lifecycleScope, so it is
                // cancelled with the activity and can launch further work from the scope it
                // receives. If unwrapActivity returns null, the listener throws before reaching
                // this point.
                activity.lifecycleScope.launch {
                    body.decorateAfter?.invoke(
                        it, this, body,
                        /* negative= */ nButton,
                        /* natural=  */ neButton,
                        /* positive= */ pButton
                    )
                }
            }

            // 点击事件
            nButton?.let { btn ->
                btn.onClick(this@_dialog) {
                    // These handlers never call dismiss themselves; closing is left to the clicked
                    // lambdas. With the cancel settings below, that is the only way out of this
                    // dialog.
                    weakHost.get()?.let { h ->
                        (it as? Button)?.let { b ->
                            negative?.clicked?.invoke(h, b, body, d)
                        }
                    }
                }
            }

            neButton?.let { btn ->
                btn.onClick(this@_dialog) {
                    weakHost.get()?.let { h ->
                        (it as? Button)?.let { b ->
                            neutral?.clicked?.invoke(h, b, body, d)
                        }
                    }
                }
            }

            pButton?.let { btn ->
                btn.onClick(this@_dialog) {
                    weakHost.get()?.let { h ->
                        (it as? Button)?.let { b ->
                            positive?.clicked?.invoke(h, b, body, d)
                        }
                    }
                }
            }
        }

        // Back presses and outside taps will not close this dialog; only a call to dismiss does.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }



    /**
     * Same flow as dialog for a plain message body, but without decorateBefore or decorateAfter,
     * the height cap or the cancel restrictions, so back presses and outside taps use the platform
     * default. The negative button differs: both its style and its click handling depend on
     * whether a neutral button is showing.
     */
    fun <T: TextBody<Host>, Host> dialog1(
        context: Context,
        host: Host,
        title: String,
        body: T,
        positive: DialogButton<T, Host>?,
        negative: DialogButton<T, Host>? = null,
        neutral: DialogButton<T, Host>? = null
    ) {
        val weakHost = WeakReference<Host>(host)

        val builder = MaterialAlertDialogBuilder(context)
            .setTitle(title)

        // 绑定主体内容
        body.bind(builder)

        // native 按钮
        positive?.let { builder.setPositiveButton(it.title, null) }     // positive -> -1
        negative?.let { builder.setNegativeButton(it.title, null) }     // negative -> -2
        neutral?.let { builder.setNeutralButton(it.title, null) }          // neutral  -> -3

        val dialog = builder.create()

        dialog.setOnShowListener { dlgInterface ->
            val d = dlgInterface as? AlertDialog ?: return@setOnShowListener

            // Negative 装饰
            val nButton = d.getButton(DialogInterface.BUTTON_NEGATIVE) // -2
            nButton?.let { btn ->
                if (negative?.decorate != null) {
                    weakHost.get()?.let { h -> negative.decorate?.invoke(h, btn) }
                } else {
                    // 如果 Neutral 可见，Negative 按钮使用警示样式，否则使用普通样式
                    val neButton = d.getButton(DialogInterface.BUTTON_NEUTRAL) // -3
                    // The check is true when the neutral button or its text is missing, or the
                    // text is blank. So the negative gets plain secondary text unless a visible
                    // neutral with text exists: confirm, which has no neutral, gets secondary
                    // text, while a titled, visible neutral switches the negative to
                    // error-container colours.
                    if (neButton?.text?.isNullOrBlank() != false
                        || neButton.visibility != View.VISIBLE) {
                        btn.setTextColor(
                            d.context.materialColor(com.google.android.material.R.attr.colorSecondary)
                        )
                    } else {
                        // 默认样式
                        btn.setBackgroundColor(
                            d.context.materialColor(com.google.android.material.R.attr.colorErrorContainer)
                        )
                        btn.setTextColor(
                            d.context.materialColor(com.google.android.material.R.attr.colorOnErrorContainer)
                        )
                    }
                }
            }

            // Neutral 装饰
            val neButton = d.getButton(DialogInterface.BUTTON_NEUTRAL)  // -3
            neButton?.let { btn ->
                if (neutral?.decorate != null) {
                    weakHost.get()?.let { h -> neutral.decorate?.invoke(h, btn) }
                } else {
                    btn.setTextColor(
                        d.context.materialColor(com.google.android.material.R.attr.colorSecondary)
                    )
                }
            }

            // Positive 装饰
            val pButton = d.getButton(DialogInterface.BUTTON_POSITIVE)  // -1
            pButton?.let { btn ->
                if (positive?.decorate != null) {
                    weakHost.get()?.let { h -> positive.decorate?.invoke(h, btn) }
                } else {
                    btn.setBackgroundColor(
                        d.context.materialColor(com.google.android.material.R.attr.colorTertiary)
                    )
                    btn.setTextColor(
                        d.context.materialColor(com.google.android.material.R.attr.colorOnTertiary)
                    )
                }
            }

            weakHost.get()

            // 点击事件
            nButton?.onClick(this@_dialog) {
                // The tap goes to negative.clicked when a visible neutral with text exists or a
                // clicked lambda is set; otherwise it just dismisses. With a visible neutral and
                // no clicked lambda, the invoke does nothing and the dialog stays open. If the
                // host is gone, even the dismiss is skipped.
                weakHost.get()?.let { h ->
                    // 无可见 Neutral 且未设置点击回调时，直接关闭
                    if (neButton?.text?.isNullOrBlank() == false
                        && neButton.visibility == View.VISIBLE
                        || negative?.clicked != null) {
                        (it as? Button)?.let { b ->
                            negative?.clicked?.invoke(h, b, body, d)
                        }
                    } else {
                        d.dismiss()
                    }
                }
            }

            neButton?.onClick(this@_dialog) {
                weakHost.get()?.let { h ->
                    (it as? Button)?.let { b ->
                        neutral?.clicked?.invoke(h, b, body, d)
                    }
                }
            }

            // Neutral and positive taps only forward to their clicked lambdas; confirm's dialog
            // closes only through the dismiss calls inside its own lambdas.
            pButton?.onClick(this@_dialog) {
                weakHost.get()?.let { h ->
                    (it as? Button)?.let { b ->
                        positive?.clicked?.invoke(h, b, body, d)
                    }
                }
            }
        }

        dialog.show()
    }


}
