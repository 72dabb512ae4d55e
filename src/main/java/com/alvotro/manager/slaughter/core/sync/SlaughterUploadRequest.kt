/*
 * Gson JSON body pairing one slaughter record DTO with its list of by-product DTOs.
 */
package com.alvotro.manager.slaughter.core.sync

import com.google.gson.annotations.SerializedName

data class SlaughterUploadRequest(
    @SerializedName("record")      val record: SlaughterRecordDto,
    @SerializedName("byProducts")  val byProducts: List<ByProductRecordDto>
)
