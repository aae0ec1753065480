/*
 * Holds a chosen parent and child category's ids and names, empty by default.
 */
package com.ixdavio.supplier.model.event;

public class CategorySelectEvent {

    public String cat_id = "";
    public String cat_name = "";
    public String cat_id_child = "";
    public String cat_name_child = "";
}
