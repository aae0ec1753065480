/*
 * Orders strings by String.compareTo, by UTF-16 code units, so "B" sorts before "a".
 */
package com.ixdavio.supplier.utils.tool

import java.util.Comparator

internal object OkhttpInfoStringComparator : Comparator<String> {
 override fun compare(o1: String, o2: String): Int {
  return o1.compareTo(o2)
 }
}
