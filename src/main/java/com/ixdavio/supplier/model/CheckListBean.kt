/*
 * A checkable list entry with text, checked flag and integer value, made Parcelable through
 * @Parcelize.
 */
package com.ixdavio.supplier.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CheckListBean (var text:String,var isCheck:Boolean,var value:Int):Parcelable
