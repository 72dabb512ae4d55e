/*
 * Presents an entity list flow as a model list flow by routing its emissions through
 * SalesOrderFlowCollector.
 */
package com.alvotro.manager.sales.list

import com.alvotro.manager.sales.core.db.SalesOrderEntity
import com.alvotro.manager.sales.core.model.SalesOrder
import kotlinx.coroutines.flow.Flow

internal class SalesOrderFlowMap(
    private val upstream: Flow<List<SalesOrderEntity>>,
    private val repository: SalesRepository
) : Flow<List<SalesOrder>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<SalesOrder>>) {
        // Each collect call starts its own upstream collection, so repository lookups rerun per
        // collector.
        upstream.collect(SalesOrderFlowCollector(collector, repository))
    }
}
