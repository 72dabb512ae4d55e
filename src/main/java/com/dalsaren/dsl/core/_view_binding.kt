package com.dalsaren.dsl.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

object _view_binding {

    // Calls the static inflate(LayoutInflater, ViewGroup, boolean) generated on the binding class
    fun <VB : ViewBinding> inflate(
        vbClass: Class<VB>,
        parent: ViewGroup,
        attachToParent: Boolean = false
    ): VB {
        // Boolean::class.java is the primitive boolean, matching the generated signature. The
        // receiver is null because the method is static. Failures propagate here, unlike bind.
        return vbClass.cast(
            vbClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(
                null, LayoutInflater.from(parent.context),
                parent,
                attachToParent
            )
        )
    }

    // Calls the static bind(View) generated on the binding class; null if that fails
    fun <VB : ViewBinding> bind(vbClass: Class<VB>, view: View): VB? {
        return try {
            vbClass.cast(vbClass.getMethod("bind", View::class.java).invoke(null, view))
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from the lookup or from bind itself ends here.
            null
        }
    }
}
