/*
 * A holder whose item view is the given TextView, which it also keeps as a property.
 */
package com.dalsaren.dsl.list

import android.widget.TextView

class _TextViewHolder(val textView: TextView) : _ViewHolder(textView, null)
