/*
 * Shows a bottom sheet from a Fragment or an AppCompatActivity by packing the title, a context
 * object, the content source and the callbacks into a params object. Each show overload follows
 * the same order: build the params, register them with DataTransferRegistry, then switch to the UI
 * thread and call showInternal with the host's fragment manager. Only the returned id string
 * reaches the new BSheetFragment, through its arguments. Whenever the sheet cannot be shown,
 * because there is no activity or the state is already saved, the id is consumed at once, since no
 * fragment will receive it.
 */
package com.dalsaren.dsl.core

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.dalsaren.dsl.core.logger._logger
import java.lang.ref.WeakReference
import kotlin.reflect.KClass

/**
 * BottomSheet 入口 — 统一创建和显示 BSheet。
 *
 * 提供 4 组 show 重载，组合维度：
 * - 宿主：Fragment / AppCompatActivity
 * - 内容：绑定 ViewBinding / 代码创建的 View（contentFactory）
 *
 * 所有重载使用相同的三个回调：
 * - [onBind] — 数据绑定 → 展示到视图
 * - [onConfirm] — 确认回调，返回 Boolean
 * - [onDelete] — 可选，可传 null
 *
 * 参数通过 [DataTransferRegistry] 注册后以 ID 字符串传入 Fragment.arguments。
 */
object _bsheet {
    /**
     * Logger used to report each path where the sheet is not shown.
     */
    private val LOGGER = _logger.getLogger("_bsheet")
    /**
     * Bundle key under which showInternal stores the registry id; this is the only entry in the
     * fragment's arguments.
     */
    private const val ARG_PARAMS_ID = "bsheet_params_id"

    // ==================== Fragment 宿主 ====================

    fun <VB : ViewBinding, CTX> show(
        host: Fragment,
        ctx: CTX,
        bindingClass: KClass<VB>,
        title: String,
        onBind: (BSheetEnv, CTX, VB) -> Unit,
        onConfirm: (BSheetEnv, CTX, VB) -> Boolean,
        onDelete: ((BSheetEnv, CTX, VB) -> Unit)? = null,
    ) {
        // The host is held weakly, so the params kept in the registry do not hold the Fragment
        // strongly.
        val params = BSheetParams(
            hostRef = WeakReference(host),
            ctx = ctx,
            bindingClass = bindingClass.java,
            title = title,
            onBind = onBind,
            onConfirm = onConfirm,
            onDelete = onDelete
        )

        // Registration happens before the activity check, so the else branch below has an id to
        // consume even though nothing is shown.
        val paramsId = DataTransferRegistry.register(params)

        val activity = host.activity
        if (activity != null) {
            // runOnUiThread runs the block at once on the main thread and posts it otherwise; the
            // sheet goes into the host's parent fragment manager, alongside the host.
            activity.runOnUiThread { showInternal(host.parentFragmentManager, paramsId) }
        } else {
            LOGGER.e("show: 宿主 Activity 为空")
            DataTransferRegistry.consume<Any>(paramsId)
        }
    }

    fun <C, CTX> show(
        host: Fragment,
        ctx: CTX,
        title: String,
        contentFactory: (Context) -> Pair<View, C>,
        onBind: (BSheetEnv, CTX, C) -> Unit,
        onConfirm: (BSheetEnv, CTX, C) -> Boolean,
        onDelete: ((BSheetEnv, CTX, C) -> Unit)? = null,
    ) {
        // Same flow as the ViewBinding overload, but the content view and its companion object C
        // come from contentFactory instead of a binding class.
        val params = BSheetCodeParams(
            hostRef = WeakReference(host),
            ctx = ctx,
            contentFactory = contentFactory,
            title = title,
            onBind = onBind,
            onConfirm = onConfirm,
            onDelete = onDelete
        )

        val paramsId = DataTransferRegistry.register(params)

        val activity = host.activity
        if (activity != null) {
            activity.runOnUiThread { showInternal(host.parentFragmentManager, paramsId) }
        } else {
            LOGGER.e("show: 宿主 Activity 为空")
            DataTransferRegistry.consume<Any>(paramsId)
        }
    }

    // ==================== Activity 宿主 ====================

    fun <VB : ViewBinding, CTX> show(
        host: AppCompatActivity,
        ctx: CTX,
        bindingClass: KClass<VB>,
        title: String,
        onBind: (BSheetEnv, CTX, VB) -> Unit,
        onConfirm: (BSheetEnv, CTX, VB) -> Boolean,
        onDelete: ((BSheetEnv, CTX, VB) -> Unit)? = null,
    ) {
        // Activity hosts store no host reference: the WeakReference is created empty, so its get()
        // returns null.
        val params = BSheetParams(
            hostRef = WeakReference(null),
            ctx = ctx,
            bindingClass = bindingClass.java,
            title = title,
            onBind = onBind,
            onConfirm = onConfirm,
            onDelete = onDelete
        )

        val paramsId = DataTransferRegistry.register(params)

        // No null check is needed: the activity supplies both the thread and its
        // supportFragmentManager.
        host.runOnUiThread { showInternal(host.supportFragmentManager, paramsId) }
    }

    fun <C, CTX> show(
        host: AppCompatActivity,
        ctx: CTX,
        title: String,
        contentFactory: (Context) -> Pair<View, C>,
        onBind: (BSheetEnv, CTX, C) -> Unit,
        onConfirm: (BSheetEnv, CTX, C) -> Boolean,
        onDelete: ((BSheetEnv, CTX, C) -> Unit)? = null,
    ) {
        val params = BSheetCodeParams(
            hostRef = WeakReference(null),
            ctx = ctx,
            contentFactory = contentFactory,
            title = title,
            onBind = onBind,
            onConfirm = onConfirm,
            onDelete = onDelete
        )

        val paramsId = DataTransferRegistry.register(params)

        host.runOnUiThread { showInternal(host.supportFragmentManager, paramsId) }
    }

    // ==================== 内部 ====================

    private fun showInternal(fm: FragmentManager, paramsId: String) {
        // 状态已保存时无法提交事务，取消显示并释放已注册的参数。
        if (fm.isStateSaved) {
            LOGGER.e("show: 事务取消，状态已保存")
            DataTransferRegistry.consume<Any>(paramsId)
            return
        }
        // The fragment gets only the id, and its tag is built from it; for example, id abc gives
        // tag bsheet_abc.
        val fragment = BSheetFragment()
        fragment.arguments = Bundle().apply {
            putString(ARG_PARAMS_ID, paramsId)
        }
        fragment.show(fm, "bsheet_$paramsId")
    }
}
