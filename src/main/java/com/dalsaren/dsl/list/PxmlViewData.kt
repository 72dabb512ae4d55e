/*
 * Base class for list items whose view comes from a createView lambda instead of a generated
 * binding class. viewFactory wraps that view in a PxmlViewBinding. firstBindAny and bindAny unwrap
 * its root and pass it to the optional firstBind and the required bind lambdas, with the item
 * itself cast to T. View type ids come from the same buffer that ViewData uses.
 */
package com.dalsaren.dsl.list

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dalsaren.dsl.core.ViewHolderStorage
import java.util.concurrent.ConcurrentHashMap

abstract class PxmlViewData<T : PxmlViewData<T>>(
    viewType1: Any,
    private val createView: (parent: ViewGroup) -> View,
    private val firstBind: (
        (
            data: T,
            itemView: View,
            vhStorage: ViewHolderStorage,
        ) -> Unit
    )? = null,
    val bind: (
        (
            data: T,
            itemView: View,
            launcher: LifecycleLaunch,
            vhStorage: ViewHolderStorage
        ) -> Unit
    )
) : AnyViewData {

    companion object {
        private val pxmlViewTypesBuffer = ViewData.viewTypesBuffer

        /**
         * Keyed by the item's class, so the first instance of a subclass decides the createView
         * used for every later instance of that subclass.
         */
        private val pxmlFactoryCache = ConcurrentHashMap<Class<*>, (parent: ViewGroup) -> ViewBinding>()
    }

    /**
     * An Int key is used as the view type directly; any other key gets a generated id from the
     * buffer that ViewData uses too, so no two keys of either kind get the same generated id.
     */
    override val viewType: Int by lazy {
        viewType1 as? Int ?: pxmlViewTypesBuffer.getOrCreate(viewType1)
    }

    override fun viewFactory(): (parent: ViewGroup) -> ViewBinding {
        val key = this::class.java
        return pxmlFactoryCache.getOrPut(key) {
            { parent ->
                val itemView = createView(parent)
                PxmlViewBinding(itemView)
            }
        }
    }

    override fun firstBindAny(
        baseBinding: Any,
        payloads: Any?,
        vhStorage: ViewHolderStorage
    ) {
        // When firstBind is null, the safe cast gives null and nothing runs; payloads is not
        // passed on here.
        @Suppress("UNCHECKED_CAST")
        (firstBind as? ((T, View, ViewHolderStorage) -> Unit))?.invoke(
            this as T, (baseBinding as PxmlViewBinding).root,
            vhStorage
        )
    }

    override fun bindAny(
        baseBinding: Any,
        payloads: Any?,
        launcher: LifecycleLaunch,
        vhStorage: ViewHolderStorage
    ) {
        @Suppress("UNCHECKED_CAST")
        (bind as (T, View, LifecycleLaunch, ViewHolderStorage) -> Unit).invoke(
            this as T,
            (baseBinding as PxmlViewBinding).root, launcher, vhStorage
        )
    }

}
