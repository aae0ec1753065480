/*
 * Mutable holder for an x/y anchor coordinate, both starting at zero.
 */
package com.ixdavio.supplier.utils.widget

class AnchorPoint {
    var anchorX = 0f
    var anchorY = 0f
}
