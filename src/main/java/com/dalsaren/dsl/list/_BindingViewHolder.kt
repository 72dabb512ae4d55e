package com.dalsaren.dsl.list

import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding

/**
 * Holder for rows built from a ViewBinding; the binding is handed to the row's bind callbacks.
 */
class _BindingViewHolder(val binding: ViewBinding, parentLifecycle: Lifecycle?) : _ViewHolder(binding.root, parentLifecycle)
