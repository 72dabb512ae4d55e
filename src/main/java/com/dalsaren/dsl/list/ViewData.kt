/*
 * Base class for list items backed by a generated ViewBinding class. viewFactory builds views by
 * inflating vbClass through _view_binding and caches one factory per binding class. firstBindAny
 * and bindAny cast the item to T and the binding to VB, then hand both, with payloads, to the
 * firstBind and bind lambdas.
 */
package com.dalsaren.dsl.list

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dalsaren.dsl.core.ViewHolderStorage
import com.dalsaren.dsl.core._view_binding
import java.util.LinkedHashMap

abstract class ViewData<T : ViewData<T, VB>, VB : ViewBinding>(
    viewType1: Any,
    private val vbClass: Class<VB>,
    private val firstBind: ((data: T, itemBinding: VB, payloads: Any?, vhStorage: ViewHolderStorage) -> Unit)? = null,
    val bind: ((data: T, itemBinding: VB, payloads: Any?, launcher: LifecycleLaunch, vhStorage: ViewHolderStorage) -> Unit)
) : AnyViewData {

    companion object {
        internal val viewTypesBuffer = ViewTypesBuffer()

        /**
         * A plain LinkedHashMap keyed by binding class, so subclasses that share one VB also share
         * one factory.
         */
        private val factoryCache = LinkedHashMap<Class<*>, (parent: ViewGroup) -> ViewBinding>()
    }

    /**
     * An Int key is used directly; other keys map through a buffer shared by all ViewData and
     * PxmlViewData classes.
     */
    override val viewType: Int by lazy {
        viewType1 as? Int ?: viewTypesBuffer.getOrCreate(viewType1)
    }

    override fun firstBindAny(
        baseBinding: Any,
        payloads: Any?,
        vhStorage: ViewHolderStorage
    ) {
        // Unlike in PxmlViewData, payloads reach firstBind here; a null firstBind is skipped.
        @Suppress("UNCHECKED_CAST")
        (firstBind as? ((T, VB, Any?, ViewHolderStorage) -> Unit))?.invoke(
            this as T, baseBinding as VB, payloads, vhStorage
        )
    }

    override fun bindAny(
        baseBinding: Any,
        payloads: Any?,
        launcher: LifecycleLaunch,
        vhStorage: ViewHolderStorage
    ) {
        @Suppress("UNCHECKED_CAST")
        (bind as (T, VB, Any?, LifecycleLaunch, ViewHolderStorage) -> Unit).invoke(
            this as T,
            baseBinding as VB,
            payloads,
            launcher,
            vhStorage
        )
    }

    override fun viewFactory(): (parent: ViewGroup) -> ViewBinding {
        return factoryCache.getOrPut(vbClass) { { _view_binding.inflate(vbClass, it, false) as ViewBinding } }
    }
}
