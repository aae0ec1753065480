/*
 * Fills and clears the img field of ShopSortAdapter's view holder. The constructor finds
 * itemShopSort_img in the row view and assigns it, and unbind drops both the target and that
 * field.
 */
package com.ixdavio.supplier.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.supplier.R;

public class ShopSortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopSortAdapter.ViewHolder target;

  @UiThread
  public ShopSortAdapter$ViewHolder_ViewBinding(ShopSortAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming field 'img', if the id is missing from the row view or
    // is not an ImageView.
    target.img = Utils.findRequiredViewAsType(source, R.id.itemShopSort_img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSortAdapter.ViewHolder target = this.target;
    // Because the first unbind sets target to null, a second call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
