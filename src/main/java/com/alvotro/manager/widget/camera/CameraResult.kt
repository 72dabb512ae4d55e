package com.alvotro.manager.widget.camera

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * 拍照结果
 *
 * filePath is the saved JPEG, originalUri its FileProvider uri. compressedUri stays null when no
 * compressed copy was made.
 */
data class CameraResult(
    val filePath: String,
    val originalUri: Uri,
    val compressedUri: Uri? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        Uri.CREATOR.createFromParcel(parcel),
        Uri.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filePath)
        // Uri.writeToParcel also writes a null uri, which CREATOR reads back as null.
        Uri.writeToParcel(dest, originalUri)
        Uri.writeToParcel(dest, compressedUri)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CameraResult> {
        override fun createFromParcel(parcel: Parcel): CameraResult = CameraResult(parcel)
        override fun newArray(size: Int): Array<CameraResult?> = arrayOfNulls(size)
    }
}
