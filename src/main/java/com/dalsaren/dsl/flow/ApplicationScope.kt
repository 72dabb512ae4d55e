/*
 * Holds one process-wide scope on the IO dispatcher; its SupervisorJob keeps one failing child
 * from cancelling the others.
 */
package com.dalsaren.dsl.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ApplicationScope {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
