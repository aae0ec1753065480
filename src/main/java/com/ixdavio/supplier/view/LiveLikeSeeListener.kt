/*
 * Single callback reporting member_num and praise_count together as two integers.
 */
package com.ixdavio.supplier.view

interface LiveLikeSeeListener {

    fun returnLikeSee(member_num: Int, praise_count: Int)

}
