/*
 * Shows the user's card with a masked phone number, the role and the user code. The bind step
 * reads the constructor values and masks the phone through the companion helper.
 */
package com.alvotro.manager.mine.viewdata

import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.mine.databinding.MineUserCardItemBinding

class MineUserCard(
    private val phone: String,
    private val role: String,
    private val userCode: String
) : ViewData<MineUserCard, MineUserCardItemBinding>(
    viewType1 = "MineUserCard",
    vbClass = MineUserCardItemBinding::class.java,
    bind = { holder, binding, _, _, _ ->
        binding.tvPhone.text = maskPhone(phone)
        binding.tvRole.text = role
        binding.tvUserCode.text = "工号 / 编号：$userCode"
    }
) {
    override val uniqueId: String = "user_card"
    override val contentHash: Int = phone.hashCode() + role.hashCode() + userCode.hashCode()

    companion object {
        // 脱敏处理手机号：11 位号码保留前 3 位和后 4 位
        private fun maskPhone(phone: String): String =
            if (phone.length == 11) {
                "${phone.take(3)}****${phone.substring(7)}"
            } else {
                // A phone number of any other length, including an empty one, is shown unmasked.
                phone
            }
    }
}
