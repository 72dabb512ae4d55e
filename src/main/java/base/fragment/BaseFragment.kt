/*
 * Base fragment that creates its binding in onCreateView, gets the view model in onViewCreated
 * before calling init and observe, and drops the binding in onDestroyView, so the binding is valid
 * only between those callbacks.
 */
package base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import base.viewmodel.BaseViewModel

abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    protected var _binding: VB? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, since
     * _binding is null then.
     */
    val binding: VB get() = _binding!!
    private lateinit var _viewModel: VM
    val viewModel: VM get() = _viewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = provideViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewModel = provideViewModel()
        init(savedInstanceState)
        observe()
    }

    abstract fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    abstract fun provideViewModel(): VM
    abstract fun init(savedInstanceState: Bundle?)
    open fun observe() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps the fragment from holding on to a destroyed view hierarchy.
        _binding = null
    }
}
