/*
 * Exposes a binding class and a hook that wires that binding within a scope.
 */
package com.dalsaren.dsl.core

import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope

interface SupportBottomEdit<VB : ViewBinding> {
  val vbClass: Class<VB>
  fun bindToView(binding: VB, scope: CoroutineScope)
}
