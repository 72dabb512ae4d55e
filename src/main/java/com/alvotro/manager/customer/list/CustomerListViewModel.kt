/*
 * Keeps the customer list for a screen in customer_readManyFlow and sends load, create, update,
 * delete and status changes to ICustomerRepository through executeRequest from BaseViewModel.
 * After a change goes through, customer_load refills the whole flow from the repository instead of
 * editing the list in place, and then the caller's callback runs.
 */
package com.alvotro.manager.customer.list

import base.viewmodel.BaseViewModel

import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.customer.model.Customer

class CustomerListViewModel(private val repository: ICustomerRepository) : BaseViewModel() {

    /**
     * Starts empty and is replaced whole by customer_load; a read whose result holds no value
     * leaves the previous list in place.
     */
    val customer_readManyFlow = StateFlowRW<List<Customer>>(emptyList())

    fun customer_load() {
        executeRequest(
            request = { repository.customer_readMany() },
            onSuccess = { result ->
                result.getOrNull()?.let { customer_readManyFlow.value = it }
            }
        )
    }

    fun customer_create(name: String, phone: String, region: String, remark: String, onSuccess: () -> Unit = {}) {
        // The checks run in order, so when name and phone are both blank only the name message is
        // set, and nothing reaches the repository.
        if (name.isBlank()) { _error.value = "客户名称不能为空"; return }
        if (phone.isBlank()) { _error.value = "手机不能为空"; return }
        executeRequest(
            request = { repository.customer_create(name, phone, region, remark) },
            onSuccess = { result ->
                if (result.getOrNull() != null) { customer_load(); onSuccess() }
            }
        )
    }

    fun customer_update(id: String, name: String, phone: String, region: String, remark: String, onSuccess: () -> Unit = {}) {
        if (name.isBlank()) { _error.value = "客户名称不能为空"; return }
        if (phone.isBlank()) { _error.value = "手机不能为空"; return }
        executeRequest(
            request = { repository.customer_update(id, name, phone, region, remark) },
            onSuccess = { result ->
                if (result.getOrNull() != null) { customer_load(); onSuccess() }
            }
        )
    }

    /**
     * Like create and update, the reload and callback run only when the result holds a value.
     */
    fun customer_delete(id: String, onSuccess: () -> Unit = {}) {
        executeRequest(
            request = { repository.customer_delete(id) },
            onSuccess = { result ->
                if (result.getOrNull() != null) { customer_load(); onSuccess() }
            }
        )
    }

    fun customer_toggleStatus(customer: Customer) {
        // Sends the opposite of the current enabled flag, so enabled true is sent as false; the
        // reload runs without checking the result for a value, unlike the other writes.
        executeRequest(
            request = { repository.customer_updateStatus(customer.id, !customer.enabled) },
            onSuccess = { customer_load() }
        )
    }
}
