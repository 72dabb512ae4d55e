/*
 * Keeps the salesman list in salesman_readManyFlow and routes every read and write through the
 * injected repository via executeRequest. Create, update and delete reload the list with
 * salesman_readMany after a non-null result, and only then call the caller's onSuccess callback.
 * updateStatus reloads from its success handler without checking the result. Create and update
 * reject blank names before any repository call.
 */
package com.alvotro.manager.salesman.list

import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.salesman.model.Salesman
import com.alvotro.manager.salesman.repository.ISalesmanRepository

/**
 * 销售人员列表 ViewModel
 *
 * 持有 Salesman 列表状态，通过注入的 Repository 接口完成数据操作。
 */
class SalesmanListViewModel(
    private val repository: ISalesmanRepository
) : BaseViewModel() {

    /** 销售人员列表，默认空列表 */
    val salesman_readManyFlow = StateFlowRW<List<Salesman>>(emptyList())

    // ─── 读取 ────────────────────────────────────────────────────────────────

    fun salesman_readMany() {
        // A result whose getOrNull() is null leaves the flow unchanged, so the previous list
        // (initially empty) stays in place.
        executeRequest(
            request = { repository.salesman_readMany() },
            onSuccess = { result ->
                result.getOrNull()?.let { salesman_readManyFlow.value = it }
            }
        )
    }

    // ─── 新增 ────────────────────────────────────────────────────────────────

    fun salesman_create(name: String, phone: String, remark: String, onSuccess: () -> Unit = {}) {
        // Blank covers both empty and whitespace-only names such as "  "; the error is set, and
        // neither the repository nor onSuccess is called.
        if (name.isBlank()) {
            _error.value = "销售人员姓名不能为空"
            return
        }
        executeRequest(
            request = { repository.salesman_create(name, phone, remark) },
            onSuccess = { result ->
                if (result.getOrNull() != null) {
                    // The list is reloaded from the repository rather than patched locally, so it
                    // shows whatever the repository returns after the create.
                    salesman_readMany()
                    onSuccess()
                }
            }
        )
    }

    // ─── 编辑 ────────────────────────────────────────────────────────────────

    fun salesman_update(id: String, name: String, phone: String, remark: String, onSuccess: () -> Unit = {}) {
        // This is the same blank-name guard as in create; the id itself is not checked.
        if (name.isBlank()) {
            _error.value = "销售人员姓名不能为空"
            return
        }
        executeRequest(
            request = { repository.salesman_update(id, name, phone, remark) },
            onSuccess = { result ->
                if (result.getOrNull() != null) {
                    salesman_readMany()
                    onSuccess()
                }
            }
        )
    }

    // ─── 删除 ────────────────────────────────────────────────────────────────

    fun salesman_delete(id: String, onSuccess: () -> Unit = {}) {
        // The reload and onSuccess run only when the result holds a non-null value.
        executeRequest(
            request = { repository.salesman_delete(id) },
            onSuccess = { result ->
                if (result.getOrNull() != null) {
                    salesman_readMany()
                    onSuccess()
                }
            }
        )
    }

    // ─── 启用/停用 ───────────────────────────────────────────────────────────

    fun salesman_updateStatus(id: String, enabled: Boolean) {
        // Unlike the other writes, this reloads without inspecting the result and takes no caller
        // callback.
        executeRequest(
            request = { repository.salesman_updateStatus(id, enabled) },
            onSuccess = { salesman_readMany() }
        )
    }
}
