/*
 * Builds a tappable menu row that shows an icon and a title. The title feeds into the view type,
 * the id and the content hash, so each distinct title becomes its own row type.
 */
package com.alvotro.manager.mine.viewdata

import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.mine.databinding.MineMenuItemBinding

class MineMenuItem(
    private val iconRes: Int,
    private val title: String,
    private val onItemClick: () -> Unit
) : ViewData<MineMenuItem, MineMenuItemBinding>(
    viewType1 = "MineMenuItem_$title",
    vbClass = MineMenuItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
        binding.ivIcon.setImageResource(iconRes)
        binding.tvTitle.text = title
        binding.root.onClick { onItemClick() }
    }
) {
    override val uniqueId: String = "menu_$title"
    // Adds the title hash to the resource id. Int addition wraps silently on overflow.
    override val contentHash: Int = title.hashCode() + iconRes
}
