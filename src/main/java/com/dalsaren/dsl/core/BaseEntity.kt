/*
 * Contract for entities with an id, creation and update timestamps and typed content.
 */
package com.dalsaren.dsl.core

interface BaseEntity<Self, Content> {
    val id: Long
    val createAt: Long
    val updateAt: Long
    val content: Content

    /**
     * Compares content by equals only; id and timestamps are ignored.
     */
    fun isSameContent(other: BaseEntity<Self, Content>) = content == other.content
}
