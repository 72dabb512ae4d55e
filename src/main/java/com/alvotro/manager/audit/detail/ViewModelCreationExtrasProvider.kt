/*
 * Supplies creation extras when a view model is created.
 */
package com.alvotro.manager.audit.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val extrasProducer : (() -> CreationExtras)?,
    private val activity: ComponentActivity
    ) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Uses the given producer if there is one. Otherwise it falls back to the activity's
        // default extras.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
