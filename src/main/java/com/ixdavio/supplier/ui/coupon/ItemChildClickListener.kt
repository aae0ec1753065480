/*
 * Handles taps on the add-number and delete buttons inside rows of the published-coupon list, and
 * acts only when the row's item is a CouponSupplierBean.Coupon. The add-number button opens a
 * dialog for that coupon. When the dialog reports success, the new count is added to the row's
 * shenyu_num and that row is redrawn. The delete button sends an edit request through the
 * fragment's presenter with an is-delete value of "1". Both paths force-unwrap fragment.activity,
 * so the fragment must be attached when a tap arrives.
 */
package com.ixdavio.supplier.ui.coupon

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.CouponSupplierBean
import com.ixdavio.supplier.ui.dialog.DialogAddCouponNumberFragment
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils

class ItemChildClickListener(private val fragment: PublishCouponListFragment) : BaseQuickAdapter.OnItemChildClickListener {
      override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
            when (view.id) {
                  R.id.tv_add_num -> {
                        adapter.data[position]?.apply {
                              if (this is CouponSupplierBean.Coupon) {
                                    // The dialog gets the coupon's id, current bonus_num, name and
                                    // amount as text, and reports back only through the listener
                                    // set below.
                                    DialogAddCouponNumberFragment.showDialog(fragment.activity!!, this.type_id, this.bonus_num, this.type_name, this.type_money.toString())
                                          .setAddSuccessListener(
                                                object : DialogAddCouponNumberFragment.AddSuccessListener {
                                                      // The row is read again from adapter.data by
                                                      // position when the callback runs, not from the
                                                      // captured item, so that position must still hold
                                                      // the same coupon. For example, a shenyu_num of 5
                                                      // plus a numNew of 3 becomes 8.
                                                      override fun addSuccess(numNew: Int) {
                                                            (adapter.data[position] as CouponSupplierBean.Coupon).shenyu_num = (adapter.data[position] as CouponSupplierBean.Coupon).shenyu_num + (numNew)
                                                            // The row is redrawn through the fragment's own
                                                            // mAdapter, and only at this position.
                                                            fragment.mAdapter.notifyItemChanged(position)
                                                            ToastCommonUtils.showCommonToast("增加成功")
                                                      }
                                                })
                              }

                        }
                  }
                  R.id.tv_right_delete -> {
                        adapter.data[position]?.apply {
                              if (this is CouponSupplierBean.Coupon) {
                                    val map = HashMap<String, String>()
                                    map[fragment.STR_TYPE_ID] = this.type_id
                                    map[fragment.STR_IS_DELETE] = "1"
                                    // The request is tagged with the fragment's INT_HTTP_THREE
                                    // code, and the list data is not changed here.
                                    fragment.mPresenter.doHttp(fragment.activity!!, UrlUtil.SUP_BONUS_EDIT_BONUS, map, fragment.INT_HTTP_THREE)
                              }

                        }
                  }
            }
      }
}
