/*
 * Hosts a purchase order editor whose detail content lives in a PurchaseDetailFragment. An order
 * id read from the intent switches the title between edit and create, and the same id is handed to
 * the fragment. The save and menu buttons look up whichever fragment is in the container and
 * forward the tap to it. The close button and back press both go through confirmExit, which asks
 * that fragment whether it has unsaved changes before finishing.
 */
package com.alvotro.manager.purchase.detail

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dalsaren.dsl.core._router
import com.dalsaren.dsl.core.onClick
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alvotro.manager.purchase.R
import com.alvotro.manager.purchase.databinding.PurchaseDetailActivityBinding

/**
 * 采购详情页
 */
class PurchaseDetailActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent key for the order id string; leaving it out opens the page in create mode.
         */
        const val EXTRA_ORDER_ID = "extra_order_id"
    }

    private lateinit var binding: PurchaseDetailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PurchaseDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root by the system bar insets so content stays clear of the status and
        // navigation bars; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // A missing extra becomes an empty string, so isEdit is false and the fragment receives
        // the same empty id.
        val orderId = intent.getStringExtra(EXTRA_ORDER_ID) ?: ""
        val isEdit = orderId.isNotEmpty()

        // 设置标题
        binding.tvTitle.text = if (isEdit) "编辑采购单" else "新建采购单"

        // 关闭按钮
        binding.btnClose.onClick { confirmExit() }

        // 保存按钮 - 调用 Fragment 的保存方法
        binding.btnSave.onClick {
            // The safe cast makes the tap a no-op when the container holds no
            // PurchaseDetailFragment.
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? PurchaseDetailFragment
            fragment?.saveOrder()
        }

        // 菜单按钮
        binding.btnMenu.onClick {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? PurchaseDetailFragment
            fragment?.showMenu()
        }

        // 供应商按钮
        binding.btnSupplier.onClick { v ->
            _router.open(this, v, "/app/supplier")
        }

        // 返回键处理
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Because the callback is enabled, back presses never finish directly and always go
            // through the unsaved-changes check.
            override fun handleOnBackPressed() {
                confirmExit()
            }
        })

        // 加载详情 Fragment
        if (savedInstanceState == null) {
            // Runs only on a fresh start: after recreation the fragment manager restores the
            // existing fragment, so replacing it again would discard its state.
            val fragment = PurchaseDetailFragment.newInstance(orderId)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }

    private fun confirmExit() {
        // With no fragment the activity finishes at once, and a clean fragment also finishes
        // without a prompt.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? PurchaseDetailFragment
        fragment?.let {
            if (it.isDirty()) {
                // The neutral button has a null listener, so Cancel just dismisses the dialog and
                // leaves the activity open.
                MaterialAlertDialogBuilder(this)
                    .setTitle("未保存的修改")
                    .setMessage("你有未保存的修改，确定要退出吗？")
                    .setPositiveButton("保存并退出") { _, _ ->
                        it.saveOrder()
                        // finish is called as soon as saveOrder returns.
                        finish()
                    }
                    .setNegativeButton("不保存") { _, _ -> finish() }
                    .setNeutralButton("取消", null)
                    .show()
            } else {
                finish()
            }
        } ?: finish()
    }
}
