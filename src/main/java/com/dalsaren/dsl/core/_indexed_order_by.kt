package com.dalsaren.dsl.core

/**
 * 对集合按指定的排序键（SortKey）进行多级排序。
 *
 * 本扩展函数为集合提供了类似 SQL 语句中 `ORDER BY` 的功能，允许开发者通过定义多个排序维度（先按A升序，再按B降序等）来灵活地将数据排序。
 *
 * ### 功能特点
 * 1.  **多级排序**：能够处理无限多级的排序条件。当第一级别相同时，程序会自动进入第二级别进行比较，以此类推。
 * 2.  **灵活的排序方向**：每条排序规则都可以独立指定“升序 (ASC)”或“降序 (DESC)”。
 * 3.  **可复用规则**：排序键 `SortKey` 是独立的对象，可以把常用的排序规则保存在变量中，在多处复用。
 *
 * ### 使用方法
 *
 * 1.  **定义排序规则 (SortKey)**
 *     ```kotlin
 *     // 示例：定义几个常用的排序规则
 *     val byAgeAsc = SortKey<Person>({ it.age }, SortDirection.ASC)
 *     val byIncomeDesc = SortKey<Person>({ it.income }, SortDirection.DESC)
 *     val byNameAsc = SortKey<Person>({ it.name }, SortDirection.ASC)
 *     val byGradeDesc = SortKey<Person>({ it.grade }, SortDirection.DESC)
 *     ```
 *
 * 2.  **执行排序**
 *     将定义好的规则组合起来，传入 `orderBy` 函数。
 *     ```kotlin
 *     val people: List<Person> = ...
 *
 *     // 示例1: 按年龄升序，如果年龄相同，按收入降序排列
 *     val sortedList1 = people.orderBy(byAgeAsc, byIncomeDesc)
 *
 *     // 示例2: 按等级降序，如果等级相同，按姓名升序排列
 *     val sortedList2 = people.orderBy(byGradeDesc, byNameAsc)
 *
 *     // 排序后集合是个新的集合，原集合不变
 *
 *     ```
 */
fun <T> List<T>.orderBy(vararg sortKeys: SortKey<T>): List<T> {
    // The first key seeds the comparator, so an empty key list has nothing to start from.
    if (sortKeys.isEmpty()) {
        throw IllegalArgumentException("orderBy 必须至少提供一个排序键。")
    }

    val firstKey = sortKeys.first()
    var finalComparator: Comparator<T> = if (
        firstKey.direction == SortDirection.ASC
    ) {
        val compareBy = compareBy<T> {
            // A selector value that is not Comparable fails at this cast during sorting. With
            // compareBy, nulls sort first; with compareByDescending, they sort last.
            firstKey.selector(it) as Comparable<*>?
        }

        compareBy
    } else {
        val compareByDescending = compareByDescending<T> {
            firstKey.selector(it) as Comparable<*>?
        }
        compareByDescending
    }

    // Each later key only orders elements that tie on all earlier keys.
    sortKeys.drop(1).forEach { sortKey ->
        if (sortKey.direction == SortDirection.ASC) {
            finalComparator = finalComparator.thenBy {
                sortKey.selector(it) as Comparable<*>?
            }
        } else {
            finalComparator = finalComparator.thenByDescending {
                sortKey.selector(it) as Comparable<*>?
            }
        }
    }

    // sortedWith is stable, so elements equal on every key keep their original relative order.
    return this.sortedWith(finalComparator)
}
