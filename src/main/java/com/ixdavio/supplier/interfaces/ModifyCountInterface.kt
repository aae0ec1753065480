/*
 * Declares the callbacks for changing a child item's count, updating it, and deleting a whole
 * group or a single child.
 */
package com.ixdavio.supplier.interfaces

import android.view.View

interface ModifyCountInterface {
    fun doIncrease(groupPosition: Int, childPosition: Int, showCountView: View?, isChecked: Boolean)
    fun doDecrease(groupPosition: Int, childPosition: Int, showCountView: View?, isChecked: Boolean)
    /**
     * Unlike doIncrease and doDecrease, doUpdate requires a non-null count view.
     */
    fun doUpdate(groupPosition: Int, childPosition: Int, showCountView: View, isChecked: Boolean)
    fun groupDelete(groupPosition: Int)
    fun childDelete(groupPosition: Int, childPosition: Int, rec_id: String)
}
