/*
 * Click-listener setters for View: one binds a host as the action's receiver, one takes a plain
 * lambda, one takes a nullable HostOnClickListener.
 */
@file:JvmName("_viewKt")

package com.dalsaren.dsl.core

import android.view.View

fun <H> View.onClick(
    host: H,
    action: H.(View) -> Unit
) {
    setOnClickListener(HostOnClickListener(host, action))
}

fun View.onClick(
    action: (v: View) -> Unit
) = setOnClickListener(action)

fun <H : Any> View.onClick(
    action: HostOnClickListener<H>?
) {
    // A null listener leaves any existing click listener in place.
    if (action == null) return
    setOnClickListener(action)
}
