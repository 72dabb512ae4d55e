/*
 * Shows a fleet's drivers in a vertical list and lets the user create, edit, delete and enable or
 * disable them by overriding the hooks of FleetMemberListFragment. setupList creates the list
 * view, and observeData turns each emitted filtered driver list into DriverViewData rows and
 * submits them. Search and add clicks go to the shared viewModel. Create and edit share one bottom
 * sheet whose confirm checks the fields before calling the viewModel with a toast callback.
 * observeData calls submitList on the lateinit listView, so setupList must have run first.
 */
package com.alvotro.manager.fleet.list

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast
import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.list.LayoutManagerType
import com.dalsaren.dsl.list._listViewLocal
import com.alvotro.manager.fleet.model.Driver
import com.alvotro.manager.widget.form.PigFormItemTextInput

class DriverListFragment : FleetMemberListFragment<Driver>() {

    /**
     * Built for each view in setupList, which runs after the view exists, because
     * viewLifecycleOwner throws before then.
     */
    private lateinit var listView: _listViewLocal<DriverViewData>
    override val searchHint: String = "搜索司机（姓名/电话）"

    override fun onSearch(query: String) = viewModel.driver_search(query)
    /**
     * Opens the sheet with no driver, so it shows the create title and no delete action, and a
     * valid confirm creates a new driver.
     */
    override fun onAddClick() =
        driver_showEditSheet(onConfirm = {name, phone -> viewModel.driver_create(name, phone) { Toast.makeText(requireContext(), "创建成功", Toast.LENGTH_SHORT).show() } })

    override fun setupList() {
        listView = _listViewLocal(viewLifecycleOwner.lifecycle)
        listView.connect(requireContext(), recyclerView, LayoutManagerType.List.Vertical())
    }

    override fun observeData() {
        // Every emission rebuilds view data for all rows. The toggle sends the opposite of the
        // enabled flag captured at that emission, and update uses the captured driver.id. Delete
        // uses the driver handed to the sheet.
        viewModel.driver_readManyFilteredFlow.reader.bindToLatest(this) { list ->
            list.map { driver ->
                DriverViewData(
                    driver = driver,
                    onClick = {
                        driver_showEditSheet(
                            driver = it,
                            onConfirm = { name, phone -> viewModel.driver_update(driver.id, name, phone) { Toast.makeText(requireContext(), "更新成功", Toast.LENGTH_SHORT).show() } },
                            onDelete = { viewModel.driver_delete(it.id) { Toast.makeText(requireContext(), "删除成功", Toast.LENGTH_SHORT).show() } }
                        )
                    },
                    onToggleStatus = { viewModel.driver_updateStatus(driver.id, !driver.enabled) }
                )
            }.let {
                listView.submitList(it)
            }
        }
    }

    /**
     * A null driver means create mode. The title, the prefilled fields and whether a delete action
     * exists all depend on it. onConfirm only ever receives a trimmed, non-empty name and phone.
     */
    private fun driver_showEditSheet(
        driver: Driver? = null,
        onConfirm: (name: String, phone: String) -> Unit = { _,_-> },
        onDelete: ((Driver) -> Unit)? = null
    ) {
        // contentFactory returns the container together with a Pair of the two inputs. onBind and
        // onConfirm destructure that pair to reach the fields. onDelete is passed only when a
        // driver is being edited.
        _bsheet.show(
            host =  this,
            ctx = driver,
            title = if (driver == null) "新建司机" else "编辑司机",
            contentFactory =  {context ->
                val etName = PigFormItemTextInput(context).apply {
                    this.label = "姓名"
                    this.hint = "请输入司机姓名"
                }
                val etPhone = PigFormItemTextInput(context).apply {
                    this.label = "手机"
                    this.hint = "请输入手机"
                    // Sets a phone keyboard but does not check the format, so any non-blank text
                    // passes the checks below.
                    this.setInputType(android.text.InputType.TYPE_CLASS_PHONE)
                }
                
                val containerLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(etName)
                    addView(etPhone)
                }
                Pair(containerLayout, Pair(etName, etPhone))
            },
            onBind =  {_, item, viewHolder ->
                val (etName, etPhone) = viewHolder
                item?.let {
                    // Prefills the fields only when editing. In create mode item is null and the
                    // fields stay empty.
                    etName.text = it.name
                    etPhone.text = it.phone
                }
            },
            onConfirm = {context, item, viewHolder ->
                val (etName, etPhone) = viewHolder
                val name = etName.text.toString().trim()
                val phone = etPhone.text.toString().trim()

                when {
                    // Name is checked before phone, so if both are blank only the name toast
                    // appears and false is returned.
                    name.isEmpty() -> {
                        Toast.makeText(etName.context, "请输入司机姓名", Toast.LENGTH_SHORT).show()
                        false
                    }
                    phone.isEmpty() -> {
                        Toast.makeText(etPhone.context, "请输入手机", Toast.LENGTH_SHORT).show()
                        false
                    }
                    else -> {
                        // The caller's callback runs only after both checks pass, and true is
                        // returned just in that case.
                        onConfirm(name, phone)
                        true
                    }
                }
            },
            onDelete = if (driver != null) {
                {_, _, _ -> onDelete?.invoke(driver)
                }} else null
        )
    }

    companion object {
        /**
         * Stores the fleet id in the arguments under the "fleet_id" key.
         */
        fun newInstance(fleetId: String) = DriverListFragment().apply {
            arguments = Bundle().apply { putString("fleet_id", fleetId) }
        }
    }
}
