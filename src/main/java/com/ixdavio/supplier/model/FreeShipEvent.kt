/*
 * Declares an empty class with no fields, constructors or behaviour.
 */
package com.ixdavio.supplier.model

class FreeShipEvent
