/*
 * Declares an empty class with no properties, constructor parameters or members.
 */
package com.ixdavio.supplier.model

class AdressDeleteBean
