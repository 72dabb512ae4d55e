/*
 * Shows one fleet's vehicles in a searchable list and edits them through a bottom sheet. setupList
 * creates listView for the current view. observeData then maps each filtered list from the view
 * model into VehicleViewData rows and submits it. Because listView is lateinit, setupList has to
 * run before the first emission reaches observeData. Every change goes through the view model, and
 * a toast is shown from its success callback.
 */
package com.alvotro.manager.fleet.list

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast
import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.list.LayoutManagerType
import com.dalsaren.dsl.list._listViewLocal
import com.alvotro.manager.fleet.model.Vehicle
import com.alvotro.manager.widget.form.PigFormItemTextInput

class VehicleListFragment : FleetMemberListFragment<Vehicle>() {

    override val searchHint = "搜索车辆（车牌号）"

    companion object {
        /**
         * The fleet id is stored under the "fleet_id" argument key, so the fragment can be
         * recreated from its arguments.
         */
        fun newInstance(fleetId: String) = VehicleListFragment().apply {
            arguments = Bundle().apply { putString("fleet_id", fleetId) }
        }
    }

    /**
     * Built for each view in setupList, because viewLifecycleOwner is only available while the view
     * exists.
     */
    private lateinit var listView: _listViewLocal<VehicleViewData>

    override fun onSearch(query: String) {
        // The view model does the filtering, and the result arrives through
        // vehicle_readManyFilteredFlow in observeData.
        viewModel.vehicle_search(query)
    }

    /**
     * Passing null opens the sheet in create mode, which means no prefill, the "新建车辆" title and no
     * delete action.
     */
    override fun onAddClick() = vehicle_showEditSheet(null, onConfirm = { m, p ->
        viewModel.vehicle_create(m, p) {
            Toast.makeText(requireContext(), "创建成功", Toast.LENGTH_SHORT).show()
        }
    })

    override fun setupList() {
        listView = _listViewLocal(viewLifecycleOwner.lifecycle)
        listView.connect(
            requireContext(),
            recyclerView,
            LayoutManagerType.List.Vertical(null)
        )
    }

    override fun observeData() {
        // Every emission replaces the whole list. The rows are rebuilt with fresh callbacks, and
        // the list view diffs them by uniqueId and contentHash.
        viewModel.vehicle_readManyFilteredFlow.reader.bindToLatest(this) { list ->
            listView.submitList(list.map { v ->
                VehicleViewData(v,
                    onClick = { vehicle_showEditSheet(it,
                        onConfirm = { m, p ->
                            viewModel.vehicle_update(it.id, m, p) {
                                Toast.makeText(requireContext(), "更新成功", Toast.LENGTH_SHORT).show()
                            }
                        },
                        onDelete = { viewModel.vehicle_delete(it.id) {
                            Toast.makeText(requireContext(), "删除成功", Toast.LENGTH_SHORT).show()
                        }}
                    )},
                    onToggleStatus = { viewModel.vehicle_updateStatus(it.id, !it.enabled) }
                )
            })
        }
    }

    /**
     * 显示车辆编辑 BottomSheet（新建/编辑共用）
     */
    private fun vehicle_showEditSheet(
        vehicle: Vehicle? = null,
        onConfirm: (model: String, plateNumber: String) -> Unit = { _, _ -> },
        onDelete: ((Vehicle) -> Unit)? = null,
    ) {
        // The content factory returns the root view together with the two inputs. onBind and
        // onConfirm take that pair apart again, and ctx carries the vehicle being edited, or null.
        _bsheet.show<Pair<PigFormItemTextInput, PigFormItemTextInput>, Vehicle?>(
            host = this@VehicleListFragment,
            ctx = vehicle,
            title = if (vehicle == null) "新建车辆" else "编辑车辆",
            contentFactory = { ctx ->
                val etModel = PigFormItemTextInput(ctx).apply {
                    label = "车型"
                    hint = "请输入车型"
                }
                val etPlate = PigFormItemTextInput(ctx).apply {
                    label = "车牌号"
                    hint = "请输入车牌号"
                }
                val root = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(etModel)
                    addView(etPlate)
                }
                root to (etModel to etPlate)
            },
            onBind = { _, v, (etModel, etPlate) ->
                if (v != null) {
                    etModel.setText(v.model)
                    etPlate.setText(v.plateNumber)
                }
            },
            onConfirm = { _, v, (etModel, etPlate) ->
                val m = etModel.getText().trim()
                val p = etPlate.getText().trim()
                when {
                    m.isNullOrEmpty() -> { Toast.makeText(etModel.context, "请输入车型", Toast.LENGTH_SHORT).show(); false }
                    p.isNullOrEmpty() -> { Toast.makeText(etModel.context, "请输入车牌号", Toast.LENGTH_SHORT).show(); false }
                    else -> {
                        onConfirm(m, p)
                        true
                    }
                }
            },
            onDelete = if (vehicle != null) { _, v, _ -> onDelete?.invoke(vehicle) } else null,
        )
    }
}
