/*
 * Keeps the fleet list as observable state and sends list, create, update and delete requests to
 * the repository through the inherited executeRequest. A list read writes its non-null result into
 * fleet_readManyFlow. Each write, when its result holds a non-null value, runs the list query
 * again and then calls the caller's callback. Create and update check their input first and report
 * a blank field through _error without sending any request.
 */
package com.alvotro.manager.fleet.list

import base.viewmodel.BaseViewModel

import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.fleet.model.Fleet

/**
 * FleetListViewModel
 *
 * 管理 fleet 级信息：列表查询、创建、编辑、删除。
 *
 * Manages fleet-level data: list query, create, edit, and delete.
 *
 * ## 状态字段 / State fields
 *
 * - [fleet_readManyFlow]：车队列表。是 [fleet_readMany] 成功后的更新目标。
 *   Fleet list. The update target after [fleet_readMany] succeeds.
 *
 * 写操作（create/update/delete）在成功后调用 [fleet_readMany] 刷新 [fleet_readManyFlow]。
 * Write operations refresh [fleet_readManyFlow] via [fleet_readMany] on success.
 */
class FleetListViewModel(
    private val repository: IFleetRepository
) : BaseViewModel() {

    /**
     * Starts as an empty list. A failed or null read leaves the previous list in place.
     */
    val fleet_readManyFlow = StateFlowRW<List<Fleet>>(emptyList())

    // ─── Query ───────────────────────────────────────────────────────────────

    fun fleet_readMany() {
        executeRequest(
            request = { repository.fleet_readMany() },
            onSuccess = { result ->
                result.getOrNull()?.let { fleet_readManyFlow.value = it }
            }
        )
    }

    // ─── Create ──────────────────────────────────────────────────────────────

    fun fleet_create(name: String, manager: String, onSuccess: () -> Unit = {}) {
        // isBlank also rejects names made only of whitespace. Setting _error and returning means
        // the repository is never called.
        if (name.isBlank()) { _error.value = "车队名称不能为空"; return }
        if (manager.isBlank()) { _error.value = "负责人不能为空"; return }
        // The refresh is started before the caller's onSuccess, and it runs as a separate request
        // that may finish later.
        executeRequest(
            request = { repository.fleet_create(name, manager) },
            onSuccess = { result ->
                if (result.getOrNull() != null) { fleet_readMany(); onSuccess() }
            }
        )
    }

    // ─── Update ──────────────────────────────────────────────────────────────

    fun fleet_update(id: String, name: String, manager: String, onSuccess: () -> Unit = {}) {
        if (name.isBlank()) { _error.value = "车队名称不能为空"; return }
        if (manager.isBlank()) { _error.value = "负责人不能为空"; return }
        // Only name and manager are checked here. The id goes to the repository unchanged.
        executeRequest(
            request = { repository.fleet_update(id, name, manager) },
            onSuccess = { result ->
                if (result.getOrNull() != null) { fleet_readMany(); onSuccess() }
            }
        )
    }

    // ─── Delete ──────────────────────────────────────────────────────────────

    fun fleet_delete(id: String, onSuccess: () -> Unit = {}) {
        // Delete has no local check and relies on the repository result alone.
        executeRequest(
            request = { repository.fleet_delete(id) },
            onSuccess = { result ->
                if (result.getOrNull() != null) { fleet_readMany(); onSuccess() }
            }
        )
    }
}
