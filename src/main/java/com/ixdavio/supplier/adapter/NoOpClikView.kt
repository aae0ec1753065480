/*
 * An IClikView implementation whose onClik callback does nothing at all.
 */
package com.ixdavio.supplier.adapter

import com.ixdavio.supplier.view.IClikView

class NoOpClikView: IClikView{
    override fun onClik() {

    }
}
