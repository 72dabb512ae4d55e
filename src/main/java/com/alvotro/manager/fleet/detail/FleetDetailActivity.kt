/*
 * Shows one fleet's detail page, keyed by the fleet id in the launch Intent. That id picks the tab
 * fragments, builds the FleetDetailViewModel and feeds the info card through an observed flow. The
 * toolbar menu opens an edit dialog that sends name and manager to the view model, or a confirm
 * dialog that deletes the fleet and closes the page. Both dialogs read the view model, which
 * onCreate assigns only after the id check passes.
 */
package com.alvotro.manager.fleet.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.flow.bindToLatest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alvotro.manager.fleet.R
import com.alvotro.manager.fleet.databinding.FleetFormDialogBinding
import com.alvotro.manager.fleet.db.DriverDao
import com.alvotro.manager.fleet.db.FleetDao
import com.alvotro.manager.fleet.db.VehicleDao
import com.alvotro.manager.fleet.list.DriverListFragment
import com.alvotro.manager.fleet.list.FleetRepository
import com.alvotro.manager.fleet.list.VehicleListFragment
import com.alvotro.manager.sales.core.db.SalesFleetDao
import com.alvotro.manager.widget.partner.PartnerDetailActivity
import com.alvotro.manager.widget.partner.PartnerMenuItem
import database.DaoProviderRegistry

class FleetDetailActivity : PartnerDetailActivity() {

    companion object {
        private val LOGGER = _logger.getLogger("FleetDetailActivity")
        /**
         * Intent extra keys; start writes them, and onCreate, partnerId and createTabs read them.
         */
        private const val EXTRA_FLEET_ID = "extra_fleet_id"
        private const val EXTRA_INITIAL_TAB = "extra_initial_tab"

        /** 未付运费 Tab 索引 */
        const val TAB_UNPAID_FREIGHT = 0

        /** 所有订单 Tab 索引 */
        const val TAB_ALL_ORDERS = 1


        /**
         * 启动 FleetDetailActivity
         * @param initialTab 初始选中的 Tab 索引（默认 [TAB_UNPAID_FREIGHT]）
         */
        fun start(context: Context, fleetId: Long, initialTab: Int = 0) {
            context.startActivity(Intent(context, FleetDetailActivity::class.java).apply {
                putExtra(EXTRA_FLEET_ID, fleetId)
                // A tab of 0 is not written because every read defaults a missing extra to 0, so
                // both cases open the first tab.
                if (initialTab > 0) putExtra(EXTRA_INITIAL_TAB, initialTab)
            })
        }
    }

    /**
     * Assigned in onCreate after the id check; left unset when the page finishes for a missing id.
     */
    private lateinit var viewModel: FleetDetailViewModel

    override val toolbarTitle: String = "车队详情"

    /**
     * Read from the Intent on each access, not from the view model; a missing id gives "0".
     */
    override val partnerId: String
        get() = intent.getLongExtra(EXTRA_FLEET_ID, 0L).toString()

    /**
     * List order sets the tab indexes: 0 pending orders (TAB_UNPAID_FREIGHT), 1 all orders
     * (TAB_ALL_ORDERS), then trend, drivers, vehicles.
     */
    override fun createTabs(): List<Pair<String, Fragment>> {
        val fleetId = intent.getLongExtra(EXTRA_FLEET_ID, 0L)
        return listOf(
            "未付运费" to FleetOrderListFragment.newInstance("pending"),
            "所有订单" to FleetOrderListFragment.newInstance("all"),
            "历史趋势" to FleetTrendFragment.newInstance(),
            "司机" to DriverListFragment.newInstance(fleetId.toString()),
            "车辆" to VehicleListFragment.newInstance(fleetId.toString()),
        )
    }

    override fun createMenuItems(): List<PartnerMenuItem> {
        return listOf(
            PartnerMenuItem("编辑", R.drawable.ic_edit_24dp),
            PartnerMenuItem("删除", R.drawable.ic_delete_24dp),
        )
    }

    // ═══════════ 菜单点击 ═══════════

    override fun onMenuItemClick(title: String): Boolean {
        // Matches the exact titles from createMenuItems, so a rename must change both; unknown
        // titles return false.
        return when (title) {
            "编辑" -> {
                showEditDialog()
                true
            }

            "删除" -> {
                showDeleteConfirmDialog()
                true
            }

            else -> false
        }
    }

    // ═══════════ 编辑车队对话框 ═══════════

    private fun showEditDialog() {
        // Returns without a dialog while the fleet entity has not loaded (value null).
        val fleet = viewModel.fleet_entityFlow.value ?: return

        val dialogBinding = FleetFormDialogBinding.inflate(LayoutInflater.from(this))
        dialogBinding.tvDialogTitle.text = "编辑车队"
        dialogBinding.itemFleetName.setText(fleet.name)
        dialogBinding.itemManager.setText(fleet.manager)

        val dialog = MaterialAlertDialogBuilder(this)
            .setView(dialogBinding.root)
            .create()

        dialogBinding.btnCancel.onClick {
            dialog.dismiss()
        }

        dialogBinding.btnConfirm.onClick {
            // Text is trimmed before sending; the dialog closes and the toast shows only inside
            // the update callback.
            val name = dialogBinding.itemFleetName.text.trim().toString()
            val manager = dialogBinding.itemManager.text.trim().toString()
            viewModel.fleet_update(name, manager) {
                dialog.dismiss()
                Toast.makeText(this, "车队已更新", Toast.LENGTH_SHORT).show()
            }
        }

        dialog.show()
    }

    // ═══════════ 删除确认 ═══════════

    private fun showDeleteConfirmDialog() {
        val partnerInfo = viewModel.fleet_infoFlow.value
        // Falls back to a generic name when the info flow has no value yet; the dialog still
        // shows.
        val fleetName = partnerInfo?.name ?: "该车队"

        MaterialAlertDialogBuilder(this)
            .setTitle("删除车队")
            .setMessage("确定要删除车队「$fleetName」吗？\n删除后该车队下的司机和车辆也会被删除。")
            .setNegativeButton("取消", null)
            .setPositiveButton("删除") { _, _ ->
                viewModel.fleet_delete {
                    Toast.makeText(
                        this,
                        "车队已删除",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            }
            .show()
    }

    // ═══════════ 生命周期 ═══════════

    override fun onCreate(savedInstanceState: Bundle?) {
        val fleetId = intent.getLongExtra(EXTRA_FLEET_ID, 0L)
        // A missing id reads as 0; super.onCreate is still called before finish because Android
        // throws if an Activity's onCreate skips it.
        if (fleetId == 0L) {
            LOGGER.e("缺少 fleetId，关闭页面")
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        super.onCreate(savedInstanceState)

        // 初始化 ViewModel
        val fleetDao = DaoProviderRegistry.getDao(FleetDao::class.java)
        val driverDao = DaoProviderRegistry.getDao(DriverDao::class.java)
        val vehicleDao = DaoProviderRegistry.getDao(VehicleDao::class.java)
        val salesFleetDao = DaoProviderRegistry.getDao(SalesFleetDao::class.java)
        // The repository comes from a shared getInstance; the sales fleet DAO goes only to the
        // view model.
        val repository = FleetRepository.getInstance(
            fleetDao,
            driverDao,
            vehicleDao
        )
        val factory = FleetDetailViewModelFactory(
            repository = repository,
            fleetDao = fleetDao,
            salesFleetDao = salesFleetDao,
            fleetId = fleetId
        )
        // The factory runs only when this Activity holds no FleetDetailViewModel yet; otherwise
        // the existing instance is returned.
        viewModel = ViewModelProvider(this, factory)[FleetDetailViewModel::class.java]

        observeData()

        // 自动切换到指定 Tab
        val initialTab = intent.getIntExtra(EXTRA_INITIAL_TAB, 0)
        // Index 0 is already shown, so only later tabs need selecting.
        if (initialTab > 0) {
            selectTab(initialTab)
        }
    }

    /**
     * 观察 ViewModel 数据
     */
    private fun observeData() {
        // 信息卡片 — 使用 PartnerInfoData
        viewModel.fleet_infoFlow.reader.bindToLatest(this) { partnerInfo ->
            partnerInfo?.let {
                // Null info is skipped, so the card keeps its last content.
                bindInfoCard(it)
            }
        }
    }
}
