package com.alvotro.manager.shell.init

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Shows the label above a "(Coming Soon)" line, centred in a TextView built in code with no layout
 * file. The label is kept in the arguments, so a fragment re-created by the system keeps it.
 */
class PlaceholderFragment() : Fragment() {
    constructor(label: String) : this() { arguments = Bundle().apply { putString("label", label) } }
    private val label: String get() = arguments?.getString("label").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(context).apply {
            text = "$label\n(Coming Soon)"
            gravity = android.view.Gravity.CENTER
            textSize = 24f
        }
    }
}
