/*
 * Contract for a list item that carries its own view type, binding logic and view factory, with
 * defaults for span size and item offsets.
 */
package com.dalsaren.dsl.list

import android.graphics.Rect
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dalsaren.dsl.core.ViewHolderStorage

interface AnyViewData : SupportDiff {
    val viewType: Int
    val uniqueId: String
    val contentHash: Int

    fun bindAny(baseBinding: Any, payloads: Any?, launcher: LifecycleLaunch, vhStorage: ViewHolderStorage)
    fun firstBindAny(baseBinding: Any, payloads: Any?, vhStorage: ViewHolderStorage)
    fun viewFactory(): (viewGroup: ViewGroup) -> ViewBinding

    fun getSpanSize(spanCount: Int): Int = 1
    fun itemOffsets(outRect: Rect, position: Int, itemCount: Int) {}
    fun stickyKey(): String = ""
    /**
     * Against anything that is not an AnyViewData, the safe cast yields null, so both diff checks
     * return false.
     */
    override fun isSameItem(other: SupportDiff): Boolean = uniqueId == (other as? AnyViewData)?.uniqueId
    override fun isSameContent(other: SupportDiff): Boolean = contentHash == (other as? AnyViewData)?.contentHash
}
