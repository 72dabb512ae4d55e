/*
 * Renders the logout button as a list entry, and tapping it calls the supplied callback. The fixed
 * id and zero hash make it a single item whose content never changes.
 */
package com.alvotro.manager.mine.viewdata

import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.mine.databinding.MineLogoutItemBinding

class MineLogoutItem(
    private val onLogoutClick: () -> Unit
) : ViewData<MineLogoutItem, MineLogoutItemBinding>(
    viewType1 = "MineLogoutItem",
    vbClass = MineLogoutItemBinding::class.java,
    bind = { holder, binding, _, _, _ ->
        binding.btnLogout.onClick {
            onLogoutClick()
        }
    }
) {
    override val uniqueId: String = "logout"
    override val contentHash: Int = 0
}
