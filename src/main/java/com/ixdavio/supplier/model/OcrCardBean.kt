/*
 * Mutable nested classes with default values let fastjson fill a response holding a name and a
 * status.
 */
package com.ixdavio.supplier.model

import com.alibaba.fastjson.annotation.JSONField

class OcrCardBean {
    class MainData(){
        var data:Data = Data()
        var status:Status = Status()
    }

    class Data{
        var name:String =""
    }
    class Status{
        var succeed:Int = 0
        /**
         * fastjson reads the JSON key user_version into this camel-case property.
         */
        @JSONField(name = "user_version")
        var userVersion:String = ""
    }
}
