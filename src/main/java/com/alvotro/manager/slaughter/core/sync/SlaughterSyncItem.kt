/*
 * Pairs one slaughter record with the by-product rows sent alongside it in a sync.
 */
package com.alvotro.manager.slaughter.core.sync

import com.google.gson.annotations.SerializedName

data class SlaughterSyncItem(
    @SerializedName("record") val record: SlaughterRecordDto,
    @SerializedName("byProducts") val byProducts: List<ByProductRecordDto>
)
