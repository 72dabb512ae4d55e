/*
 * An immutable value that carries content plus the time of its last change, where copy builds the
 * updated instance.
 */
package com.dalsaren.dsl.core

interface HasContent0<Self, Content : Any> {
  val updateAt: Long
  val content: Content
  fun copy(updateAt: Long, content: Content): Self

  fun copyContent(action: (content: Content) -> Content): Self {
    val newContent = action(this.content)
    return this.copy(
      updateAt = if (newContent != content) {
        System.currentTimeMillis()
      } else {
        updateAt
      },
      content = action(this.content)
    )
  }

  fun isSameContent(other: HasContent0<Self, Content>): Boolean {
    return this.content == other.content
  }
}
