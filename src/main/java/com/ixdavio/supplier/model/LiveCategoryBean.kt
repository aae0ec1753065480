/*
 * Models a category list response with a code and message, and maps a Category to a CheckListBean.
 */
package com.ixdavio.supplier.model

class LiveCategoryBean
{
    data class MainData(
        val data:ArrayList<Category>
        ,val code: Int
        ,val message: String)

    data class Category(
        val id: Int
        ,val name: String
        ,val sort: Int
        ,val is_delete: Int)

    companion object {

        fun toCheckList(data: Category): CheckListBean {
            // The new entry always starts unchecked and keeps the category id.
            return CheckListBean(data.name,false,data.id)
        }
    }
}
