/*
 * A form that is edited inside a dialog. Implementations create the view binding, fill it from an
 * existing value, wire it up with a coroutine scope, and read back both a value and the fields to
 * check. edit passes bind and setup to the dialog body as hooks. On save it validates the fields,
 * converts the form to a value and passes that value to finished.
 */
package com.dalsaren.dsl.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

interface PopupEditProtocol<Value : Any, VB : ViewBinding> {
  val title: String
  fun binding(layoutInflater: LayoutInflater): VB
  fun bind(binding: VB, exist: Value?)
  fun setup(binding: VB, exist: Value?, scope: CoroutineScope)
  fun toValue(binding: VB): Value?
  fun toList(binding: VB): List<SupportValid>

  fun <Host> edit(
    context: Context?,
    host: Host,
    exist: Value?,
    finished: (host: Host, pathView: View, new: Value) -> Boolean
  ) {
    context ?: return
    // If the host is gone when save is pressed, the dialog closes without calling finished.
    val hostRef: WeakReference<Host> = WeakReference(host)
    val bindingValue = binding(LayoutInflater.from(context))
    val bodyDialog = _dialog.bindingBody(
      bindingValue,
      this,
      decorateBefore = { protocol, body ->
        protocol.bind(body.binding, exist)
      },
      decorateAfter = { protocol, scope, body, _, _, _ ->
        protocol.setup(body.binding, exist, scope)
      }
    )
    _dialog.dialog(
      context,
      this,
      title = "${if (exist == null) "添加" else "编辑"}${title}",
      body = bodyDialog,
      _dialog.button(
        title = "保存",
        clicked = { protocol, _, body, dialog ->
          val succ = protocol.toList(body.binding).map { it.validate(true) }._allSuccess()
          if (!succ) {
            return@button
          }
          val newTag = protocol.toValue(body.binding)
          if (newTag == null) {
            return@button
          }
          val host = hostRef.get()
          if (host == null) {
            dialog.dismiss()
            return@button
          }
          if (finished(host, bodyDialog.binding.root, newTag)) {
            dialog.dismiss()
          }
        }
      ),
      _dialog.button("取消") { _, _, _, dialog ->
        dialog.dismiss()
      }
    )
  }

}
