/*
 * Fills the five view fields of an order-commit row holder from its inflated item view, and sets
 * them back to null on unbind so the holder stops referring to the views.
 */
package com.ixdavio.supplier.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.supplier.R;

public class OrderCommitAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared on unbind; a null value marks the bindings as already
   * cleared.
   */
  private OrderCommitAdapter.ViewHolder target;

  @UiThread
  public OrderCommitAdapter$ViewHolder_ViewBinding(OrderCommitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the view or the view is not of the given type;
    // the quoted text names the field in that error.
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_image, "field 'goodsImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_name, "field 'goodsName'", TextView.class);
    target.goods_size = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_size, "field 'goods_size'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsBuyNum = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_buyNum, "field 'goodsBuyNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommitAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImage = null;
    target.goodsName = null;
    target.goods_size = null;
    target.goodsPrice = null;
    target.goodsBuyNum = null;
  }
}
