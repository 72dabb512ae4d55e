/*
 * Shows the signed-in user's profile card and a sectioned menu list, and keeps both in step with
 * the token store's phone, user code and role flows. Once the view exists, the store and list view
 * are set up, and then loadUserInfo combines the three flows; each emission refills the card and
 * resubmits the whole menu. A menu tap is routed by its label text to a router path, an update
 * check or a toast. The logout item asks for confirmation before it clears stored state and hands
 * off to the login screen.
 */
package com.alvotro.manager.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.dalsaren.dsl.core._router
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.list.AnyViewData
import com.dalsaren.dsl.list._listViewLocal
import com.alvotro.manager.mine.databinding.MineFragmentBinding
import com.alvotro.manager.mine.viewdata.MineLogoutItem
import com.alvotro.manager.mine.viewdata.MineMenuItem
import com.alvotro.manager.mine.viewdata.MineSectionHeader

import datastore.TokenDataStore
import datastore.UnreadMessageStore

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class MineFragment : Fragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; it is null outside that
     * window.
     */
    private var _binding: MineFragmentBinding? = null
    /**
     * Throws if read while _binding is null, so only code that runs while the view exists may use
     * it.
     */
    private val binding get() = _binding!!

    private lateinit var listView: _listViewLocal<AnyViewData>
    private lateinit var tokenDataStore: TokenDataStore

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = MineFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tokenDataStore = TokenDataStore(requireContext())
        setupListView()
        loadUserInfo()
    }

    private fun setupListView() {
        // The list view is tied to the view's lifecycle rather than the fragment's, so it is
        // rebuilt on each new view and never outlives rvMine.
        listView = _listViewLocal(viewLifecycleOwner.lifecycle)
        listView.connect(requireContext(), binding.rvMine)
    }

    private fun loadUserInfo() {
        // combine emits only after all three flows have emitted at least once, then again on any
        // change; a null value is replaced by placeholder text, so the collector always gets
        // non-null strings.
        val flow = combine(
            tokenDataStore.phoneFlow,
            tokenDataStore.userCodeFlow,
            tokenDataStore.roleFlow,
        ) { phone, userCode, role ->
            Triple(phone ?: "未登录", userCode ?: "---", role ?: "用户")
        }
        // Collection is bound to viewLifecycleOwner, the same owner whose teardown nulls _binding
        // in onDestroyView.
        flow.bindToLatest(viewLifecycleOwner) { (phone, userCode, role) ->
            LOGGER.i("loadUserInfo: phone=$phone, userCode=$userCode, role=$role")
            bindHeroCard(phone, userCode, role)
            // The menu does not depend on the user values, so each emission submits an identical
            // list.
            val list = buildList()
            listView.submitList(list)
        }
    }

    private fun bindHeroCard(phone: String, userCode: String, role: String) {
        binding.tvPhone.text = maskPhone(phone)
        binding.tvRole.text = role
        binding.tvUserCode.text = "工号 / 编号：$userCode"
    }

    /** 脱敏手机号：138****1234 */
    private fun maskPhone(phone: String): String {
        // Only 11-character values are masked; anything else, such as the placeholder shown when
        // no phone is stored, is returned unchanged.
        if (phone.length != 11) return phone
        // For example, "13812345678" gives take(3) = "138" plus substring(7) = "5678", which
        // yields "138****5678".
        return "${phone.take(3)}****${phone.substring(7)}"
    }

    private fun buildList(): List<AnyViewData> {
        return listOf(
            // 资金管理
            MineSectionHeader("资金管理"),
            MineMenuItem(R.drawable.mine_wallet_ic, "结算账户") { onMenuClick("结算账户") },

            // 数据维护
            MineSectionHeader("数据维护"),
            MineMenuItem(R.drawable.mine_quarantine_ic, "检疫记录") { onMenuClick("检疫记录") },
            MineMenuItem(R.drawable.mine_pig_grade_ic, "生猪等级") { onMenuClick("生猪等级") },
            MineMenuItem(R.drawable.mine_meat_grade_ic, "白条等级") { onMenuClick("白条等级") },
            MineMenuItem(R.drawable.mine_byproduct_ic, "副产种类") { onMenuClick("副产种类") },

            // 关系维护
            MineSectionHeader("关系维护"),
            MineMenuItem(R.drawable.mine_supplier_ic, "供货商") { onMenuClick("供货商") },
            MineMenuItem(R.drawable.mine_customer_ic, "销售客户") { onMenuClick("销售客户") },
            MineMenuItem(R.drawable.mine_salesman_ic, "销售人员") { onMenuClick("销售人员") },
            MineMenuItem(R.drawable.mine_fleet_ic, "车队") { onMenuClick("车队") },

            // 系统设置
            MineSectionHeader("系统设置"),
            MineMenuItem(R.drawable.mine_notifications_ic, "消息通知") { onMenuClick("消息通知") },
            MineMenuItem(R.drawable.mine_update_ic, "检查更新") { onMenuClick("检查更新") },
            MineMenuItem(R.drawable.mine_info_ic, "关于") { onMenuClick("关于") },

            // 退出登录
            MineLogoutItem(onLogoutClick = { showLogoutDialog() }),
        )
    }

    /**
     * Dispatch matches the exact label strings passed from buildList, so renaming a label there
     * without changing it here sends that item to the toast branch.
     */
    private fun onMenuClick(menuName: String) {
        when (menuName) {
            "结算账户" -> navigateToAccountList()
            "生猪等级" -> navigateToPigGradeList()
            "白条等级" -> navigateToCarcassGradeList()
            "副产种类" -> navigateToByProductCategoryList()
            "消息通知" -> navigateToMessageList()
            "车队" -> navigateToFleetManagement()
            "销售人员" -> navigateToSalesmanManagement()
            "供货商" -> navigateToSupplierManagement()
            "销售客户" -> navigateToCustomerManagement()
            "检疫记录" -> navigateToQuarantineList()
            "检查更新" -> update_check()
            else -> Toast.makeText(context, "$menuName - 功能开发中", Toast.LENGTH_SHORT).show()
        }
    }

    private fun navigateToAccountList() {
        // Every navigate helper opens a fixed router path with the fragment's context and a null
        // second argument, and differs only in the path.
        _router.open(requireContext(), null, "/app/account")
    }

    private fun navigateToPigGradeList() {
        _router.open(requireContext(), null, "/app/pig_grade")
    }

    private fun navigateToCarcassGradeList() {
        _router.open(requireContext(), null, "/app/carcass_grade")
    }

    private fun navigateToByProductCategoryList() {
        _router.open(requireContext(), null, "/app/byproduct_category")
    }

    private fun navigateToMessageList() {
        _router.open(requireContext(), null, "/app/message")
    }

    private fun navigateToFleetManagement() {
        _router.open(requireContext(), null, "/app/fleet")
    }

    private fun navigateToSupplierManagement() {
        _router.open(requireContext(), null, "/app/supplier")
    }

    private fun navigateToCustomerManagement() {
        _router.open(requireContext(), null, "/app/customer")
    }

    private fun navigateToSalesmanManagement() {
        _router.open(requireContext(), null, "/app/salesman")
    }

    private fun navigateToQuarantineList() {
        _router.open(requireContext(), null, "/app/quarantine")
    }

    companion object {
        private val LOGGER = _logger.getLogger("MineFragment")
    }

    private fun update_check() {
        // Runs on lifecycleScope, so the check and the dialog it may show are dropped if the
        // fragment is destroyed first.
        lifecycleScope.launch {
            Toast.makeText(context, "正在检查更新...", Toast.LENGTH_SHORT).show()
            try {
                val result = MineCoreContext.checkUpdate.invoke(requireContext())
                // A null result means no update is available; a non-null result carries the
                // version, size text and the doUpdate action used below.
                if (result != null) {
                    // 有更新：展示更新弹窗
                    androidx.appcompat.app.AlertDialog.Builder(requireContext())
                        .setTitle("发现新版本")
                        .setMessage("版本 ${result.version}\n大小 ${result.sizeText}\n\n是否立即更新？")
                        .setPositiveButton("更新") { _, _ ->
                            update_startDownload(result)
                        }
                        .setNegativeButton("取消", null)
                        .show()
                } else {
                    Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                LOGGER.e(e, "检查更新失败")
                Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun update_startDownload(result: MineCoreContext.UpdateResult) {
        val ctx = requireContext()
        // The id returned by doUpdate is the key that queryProgress is polled with below.
        val downloadId = result.doUpdate.invoke(ctx)

        // 进度弹窗
        val progressLayout = android.widget.LinearLayout(ctx).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setPadding(64, 32, 64, 16)
        }
        val progressBar = android.widget.ProgressBar(
            ctx, null, android.R.attr.progressBarStyleHorizontal
        ).apply {
            max = 100
        }
        val textView = android.widget.TextView(ctx).apply {
            setPadding(0, 16, 0, 0)
            text = "准备下载..."
        }
        progressLayout.addView(progressBar)
        progressLayout.addView(textView)

        val dialog = androidx.appcompat.app.AlertDialog.Builder(ctx)
            .setTitle("正在下载更新")
            .setView(progressLayout)
            .setCancelable(false)
            .setNegativeButton("后台下载", null)
            .create()
        dialog.show()

        // 轮询下载进度
        lifecycleScope.launch {
            // Polls every 500 ms for as long as the dialog is visible, so dismissing it from any
            // path stops the loop.
            while (dialog.isShowing) {
                kotlinx.coroutines.delay(500)
                val (downloaded, total, status) =
                    MineCoreContext.queryProgress?.invoke(ctx, downloadId) ?: Triple(0L, 0L, 16)

                // Any status other than the four listed leaves the dialog and text unchanged until
                // the next poll.
                when (status) {
                    android.app.DownloadManager.STATUS_SUCCESSFUL -> {
                        dialog.dismiss()
                    }
                    android.app.DownloadManager.STATUS_FAILED -> {
                        dialog.dismiss()
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show()
                    }
                    android.app.DownloadManager.STATUS_PENDING,
                    android.app.DownloadManager.STATUS_RUNNING -> {
                        // Skips the update while total is unknown (0), which also avoids dividing
                        // by zero.
                        if (total > 0) {
                            // Multiplying before dividing keeps Long precision. For example,
                            // 512000 * 100 / 2048000 = 25, which shows as "500KB / 2000KB (25%)".
                            val progress = (downloaded * 100 / total).toInt()
                            progressBar.progress = progress
                            textView.text = "${downloaded / 1024}KB / ${total / 1024}KB ($progress%)"
                        }
                    }
                }
            }
        }
    }

    private fun showLogoutDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("退出登录")
            .setMessage("确定要退出登录吗？")
            .setPositiveButton("确定") { _, _ -> performLogout() }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun performLogout() {
        // Clears the token, then the unread count, then navigates, in that order, so the login
        // screen opens only after the stored state is gone.
        lifecycleScope.launch {
            tokenDataStore.clearToken()
            // 清除未读消息计数
            UnreadMessageStore.reset()
            // 跳转到登录页
            val activity = activity
            // activity is null if the fragment was detached before this coroutine ran, and then no
            // navigation happens.
            if (activity != null) {
                MineCoreContext.navigateToLogin.invoke(activity)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }
}
