package com.alvotro.manager.finance.core.model

/** 结算账户 */
data class SettlementAccount(
    val id: String,
    val name: String,           /* 账户名称，如"建行尾号1234" */
    val type: AccountType,      /* 账户类型枚举 */
    val number: String,         /* 卡号或账号 */
    val bankName: String = "",  /* 开户行 */
    val owner: String = "",     /* 持卡人/户主 */
)
