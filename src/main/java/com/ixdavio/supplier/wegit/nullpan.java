/*
 * Empty class with no members or behavior.
 */
package com.ixdavio.supplier.wegit;

public class nullpan {
}
