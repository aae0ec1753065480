/*
 * Holds one time entry whose four String properties can be reassigned after construction.
 */
package com.ixdavio.supplier.model

class TimeBean(var cat_id:String, var name: String, var desc: String, var url: String)
