/*
 * Declares an empty class with no fields or nested types.
 */
package com.ixdavio.supplier.model

class LiveStartBean {

}
