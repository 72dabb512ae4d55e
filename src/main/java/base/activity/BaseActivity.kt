/*
 * Base activity whose onCreate inflates the binding, sets its root as the content view, then gets
 * the view model and calls init and observe, in that order.
 */
package base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import base.viewmodel.BaseViewModel

abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var binding: VB
        protected set
    private lateinit var _viewModel: VM
    protected val viewModel: VM get() = _viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = provideViewBinding()
        setContentView(binding.root)
        // Reading viewModel before this line, for example inside provideViewBinding, throws
        // because the lateinit field is still unset.
        _viewModel = provideViewModel()
        init(savedInstanceState)
        observe()
    }

    abstract fun provideViewBinding(): VB
    abstract fun provideViewModel(): VM
    abstract fun init(savedInstanceState: Bundle?)

    open fun observe() {}
}
