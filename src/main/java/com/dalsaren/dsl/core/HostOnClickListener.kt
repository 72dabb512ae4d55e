/*
 * A click listener that holds its host only weakly, so the view keeping this listener does not
 * keep the host alive; clicks after the host is collected are logged and ignored.
 */
package com.dalsaren.dsl.core

import android.view.View
import com.dalsaren.dsl.core.logger._logger
import java.lang.ref.WeakReference

class HostOnClickListener<H>(
  host: H,
  val action: (host: H, v: View) -> Unit
) : View.OnClickListener {
  val hostRef: WeakReference<H> = WeakReference(host)
  val thisRef: WeakReference<HostOnClickListener<H>> = WeakReference(this)
  override fun onClick(v: View?) {
    val listener = thisRef.get() ?: return
    val host = hostRef.get()
    if (host == null) {
      _logger.w("not host found")
      return
    }
    v ?: return
    listener.action(host, v)
  }
}
