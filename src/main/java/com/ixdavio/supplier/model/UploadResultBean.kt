/*
 * Groups the upload result: MainData pairs a Data holding a url with a Status.
 */
package com.ixdavio.supplier.model

class UploadResultBean {

    data class MainData(val data : Data,val status : Status)

    data class Data(val url : String)

    data class Status(val succeed : Int,val user_version : String , val error_desc : String)

}
