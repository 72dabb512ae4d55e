package com.alvotro.manager.sales.core.model

/**
 * 销售单明细行类型
 */
enum class LineItemType {
    /** 生猪肉：一行 = 一头猪（县内现货） */
    CARCASS,
    /** 副产品：一行 = 一类产品（直售/县外合并，白块虚拟空头） */
    BYPRODUCT,
    /** 副产品代销：一行 = 一头猪下的一类产品（代卖价×斤数） */
    BYPRODUCT_AGENT,
}
