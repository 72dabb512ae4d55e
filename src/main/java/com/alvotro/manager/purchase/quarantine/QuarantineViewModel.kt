/*
 * Holds the quarantine screen's state in three flows (one selected record, all records, expiring
 * records) and fills them through executeRequest calls to the repository. Each method starts one
 * request, and results arrive later in the flows rather than as return values.
 */
package com.alvotro.manager.purchase.quarantine

import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.purchase.core.model.QuarantineRecord
import com.alvotro.manager.purchase.core.repository.IPurchaseRepository

class QuarantineViewModel(
    private val repository: IPurchaseRepository
) : BaseViewModel() {
    companion object { private val LOGGER = _logger.getLogger("QuarantineViewModel") }

    val quarantineRecord_flow = StateFlowRW<QuarantineRecord?>(null)
    val quarantineList_flow  = StateFlowRW<List<QuarantineRecord>>(emptyList())
    val quarantineExpiring_flow = StateFlowRW<List<QuarantineRecord>>(emptyList())

    fun quarantine_load(orderId: String) {
        executeRequest(
            request = { repository.quarantine_read(orderId) },
            onSuccess = { record -> quarantineRecord_flow.update(record.getOrNull()) }
        )
    }

    fun quarantine_save(record: QuarantineRecord, onSuccess: () -> Unit = {}, onError: (String) -> Unit = {}) {
        executeRequest(
            request = { repository.quarantine_save(record).getOrThrow() },
            onSuccess = { quarantineRecord_flow.update(record); onSuccess() },
            onError = onError
        )
    }

    fun quarantineList_load() {
        executeRequest(
            request = { repository.quarantine_readAll() },
            onSuccess = { list -> list.getOrNull()?.let { quarantineList_flow.update(it) } }
        )
    }

    fun quarantine_loadExpiringSoon() {
        executeRequest(
            request = { repository.quarantine_readExpiringSoon() },
            onSuccess = { list -> list.getOrNull()?.let { quarantineExpiring_flow.update(it) } }
        )
    }
}
