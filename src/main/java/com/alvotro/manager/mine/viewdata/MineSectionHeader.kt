/*
 * Renders a plain text section header in the list. Its id and hash both come from the title, so
 * two headers with the same title share one id.
 */
package com.alvotro.manager.mine.viewdata

import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.mine.databinding.MineSectionItemBinding

class MineSectionHeader(
    private val title: String
) : ViewData<MineSectionHeader, MineSectionItemBinding>(
    viewType1 = "MineSectionHeader",
    vbClass = MineSectionItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
        binding.tvSectionTitle.text = title
    }
) {
    override val uniqueId: String = "section_$title"
    override val contentHash: Int = title.hashCode()
}
