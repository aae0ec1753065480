/*
 * Two checks, one per direction, for whether a view can currently be pulled down or pulled up.
 */
package com.ixdavio.supplier.interfaces;

public interface Pullable {

	boolean canPullDown();

	boolean canPullUp();

}
