/*
 * Shows a bottom-sheet dialog whose content and behaviour come from a params object looked up by
 * an id in the arguments, so the lambdas themselves never go into the Bundle. onCreateView
 * inflates the template, fills its container from either an inflated binding or a factory-built
 * view, and builds the callbacks. onViewCreated then wraps scope, child fragment manager and
 * dismiss into an env and wires the title, delete, confirm and bind steps. onStart configures the
 * window and sheet behaviour and caps the sheet height. Per-view state is cleared in
 * onDestroyView.
 */
package com.dalsaren.dsl.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dalsaren.dsl.core.databinding.BottomSheetTemplateBinding
import com.dalsaren.dsl.core.logger._logger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * 底部弹出 Sheet 模板 Fragment。
 *
 * 参数传输通过 [DataTransferRegistry] 完成，params_id 走 Bundle，
 * onBind/onConfirm/onDelete 等 lambda 永远不进入 Bundle。
 */
class BSheetFragment : BottomSheetDialogFragment() {

    /** 自定义顶部预留距离（dp），可按需调整 */
    private val topMarginDp: Int = 100

    /**
     * Set only between onCreateView and onDestroyView; onViewCreated returns early when the
     * binding or the callbacks are missing.
     */
    private var _rootBinding: BottomSheetTemplateBinding? = null
    private var _env: BSheetEnv? = null
    private var _callbacks: BSheetCallbacks? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _rootBinding = BottomSheetTemplateBinding.inflate(inflater, container, false)
        val binding = _rootBinding!!

        // 统一从 arguments 拿到 paramsId，然后从内存注册表取参数
        val paramsId = requireArguments().getString("bsheet_params_id")!!
        // When no params come back for the id, the sheet shows only the bare template, with no
        // title and no button handlers.
        val params = DataTransferRegistry.consume<Any>(paramsId)
        if (params == null) {
            LOGGER.e("onCreateView: 参数丢失，paramsId=$paramsId")
            return binding.root
        }

        // 创建内容视图并获取 content 对象（ViewBinding 或 Code API Content）
        val content: Any? = when (params) {
            is BSheetParams<*, *> -> {
                // The result is attached to the container and becomes the content that the
                // callbacks receive.
                _view_binding.inflate(params.bindingClass, binding.container, true)
            }
            is BSheetCodeParams<*, *> -> {
                val (view, content) = params.contentFactory(requireContext())
                binding.container.addView(view)
                content
            }
            else -> null
        }

        // 用工厂方法创建回调
        if (content != null) {
            _callbacks = BSheetCallbacks.create(params, content)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _rootBinding ?: return
        val callbacks = _callbacks ?: return

        // 创建 BSheetEnv，注入 scope + childFragmentManager + dismiss（scope 使用 viewLifecycleOwner.lifecycleScope）
        _env = BSheetEnv(
            scope = viewLifecycleOwner.lifecycleScope,
            childFragmentManager = childFragmentManager,
            dismiss = { dismiss() },
        )
        val env = _env!!

        // 绑定标题
        binding.tvTitle.text = callbacks.title

        // 删除按钮
        if (callbacks.onDelete != null) {
            // The delete button appears only when a delete callback exists, and it always asks for
            // confirmation first.
            binding.btnDelete.isVisible = true
            binding.btnDelete.setOnClickListener {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle("确认删除")
                    .setMessage("确定要删除吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除") { _, _ ->
                        try {
                            // dismiss runs only if onDelete returns normally; an exception is
                            // logged and the sheet stays open.
                            callbacks.onDelete.invoke(env)
                            dismiss()
                        } catch (e: Exception) {
                            LOGGER.e(e, "onDelete 执行异常")
                        }
                    }
                    .show()
            }
        }

        // 确认按钮
        binding.btnConfirm.setOnClickListener {
            try {
                // The return value of onConfirm decides whether the sheet closes; false keeps it
                // open.
                if (callbacks.onConfirm(env)) {
                    dismiss()
                }
            } catch (e: Exception) {
                LOGGER.e(e, "onConfirm 执行异常")
            }
        }

        // 执行绑定回调
        try {
            // Failures in onBind are only logged, and the sheet stays visible in whatever state
            // binding reached.
            callbacks.onBind(env)
        } catch (e: Exception) {
            LOGGER.e(e, "onBind 执行异常")
        }
        setupKeyboardInsets(view)
    }

    private fun setupKeyboardInsets(rootView: View) {
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as? BottomSheetDialog ?: return
        val window = dialog.window

        // 键盘：ADJUST_RESIZE 调整窗口大小，并默认显示软键盘
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )

        // 行为：不可拖拽、直接上拉、禁止半展开
        val behavior = dialog.behavior
        // Dragging is off, and the sheet opens fully expanded with the collapsed state skipped, so
        // it never rests half open.
        behavior.isDraggable = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        // 顶部留白：高度超过上限时封顶
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        sheet?.let { frame ->
            val maxHeight = resources.displayMetrics.heightPixels -
                    (topMarginDp * resources.displayMetrics.density).toInt()
            // Height starts as wrap content, and the listener caps it once layout reveals the real
            // height. With heightPixels 2400 and density 3.0, maxHeight is 2400 - 300 = 2100, so a
            // 2300 px sheet is clamped to 2100.
            val lp = frame.layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            frame.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
                val currentHeight = bottom - top
                // The height is clamped only when it exceeds the limit, so shorter sheets keep
                // wrap content. After clamping, the next layout measures exactly maxHeight and the
                // condition is false.
                if (currentHeight > maxHeight) {
                    frame.layoutParams.height = maxHeight
                    frame.requestLayout()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these drops references to the destroyed views and to the content captured by
        // the callbacks while the fragment instance lives on.
        _rootBinding = null
        _callbacks = null
        _env = null
    }

    companion object {
        private val LOGGER = _logger.getLogger("BSheetFragment")
    }
}
