package com.dalsaren.dsl.pxml

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import base.viewmodel.BaseViewModel

/**
 * Base cho fragment PXML.
 * - Tạo PageLayout với Context của fragment.
 * - Gọi PageLayout.build() để dựng UI.
 * - onReady() sau khi view được tạo và ViewModel đã sẵn sàng.
 */
@Suppress("unused")
abstract class PxmlFragment<VM : BaseViewModel> : Fragment() {
    private var _layout: PageLayout? = null
    /**
     * Throws IllegalStateException outside the onCreateView to onDestroyView window. Use
     * layoutOrNull there.
     */
    protected val layout: PageLayout get() = checkNotNull(_layout)
    protected val layoutOrNull: PageLayout? get() = _layout

    private lateinit var _viewModel: VM
    /**
     * Reading this before the first onViewCreated throws UninitializedPropertyAccessException.
     */
    protected val viewModel: VM get() = _viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val ctx = requireContext()
        _layout = createLayout(ctx)
        // Dựng toàn bộ UI
        return layout.build()
    }

    /**
     * provideViewModel runs on every view creation, including each time the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Khởi tạo ViewModel TRƯỚC onReady
        _viewModel = provideViewModel()

        // Runs only after viewModel is set, so subclasses can read it here.
        onReady(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the layout with the view keeps the fragment from holding the destroyed view
        // tree.
        _layout = null
    }

    /** Tạo PageLayout cụ thể */
    abstract fun createLayout(ctx: Context): PageLayout

    /** Gọi trong onViewCreated sau khi có ViewModel, an toàn để hook side-effects/observer */
    open fun onReady(savedInstanceState: Bundle?) {}

    /** Cấp ViewModel cho Fragment */
    abstract fun provideViewModel(): VM
}
