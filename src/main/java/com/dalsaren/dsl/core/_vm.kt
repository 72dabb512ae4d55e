/*
 * Builds a ViewModel factory from a creator lambda and uses it to fetch the ViewModel from an
 * owner's store.
 */
package com.dalsaren.dsl.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

object _vm {

    inline fun <reified VM : ViewModel> factory(noinline creator: () -> VM): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Only a requested class that VM equals or extends passes, which keeps the
                // unchecked cast below sound.
                require(modelClass.isAssignableFrom(VM::class.java)) { "Unknown ViewModel class: $modelClass" }
                return creator() as T
            }
        }
    }

    inline fun <reified VM : ViewModel> viewModel(
        owner: ViewModelStoreOwner,
        noinline creator: () -> VM
    ): VM {
        // The provider calls the factory only when the owner's store holds no VM under its default
        // key, so creator does not run on later lookups.
        return ViewModelProvider(owner, factory(creator))[VM::class.java]
    }
}
