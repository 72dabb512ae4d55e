/*
 * A ViewBinding that only hands back the view it was given.
 */
package com.dalsaren.dsl.list

import android.view.View
import androidx.viewbinding.ViewBinding

class PxmlViewBinding(private val _root: View) : ViewBinding {
    override fun getRoot(): View {
        return _root
    }
}
