/*
 * Exposes one X5WebView's itemClik property as a Kotlin mutable property reference: get and set
 * call the view's getter and setter on the receiver passed to the constructor. getName,
 * getSignature and getOwner supply the name, getter descriptor and owning class that Kotlin
 * reflection reports.
 */
package com.ixdavio.supplier.utils.view;

import com.ixdavio.supplier.view.ItemClikView;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Bound property reference to X5WebView.itemClik. */
final class ItemClikRefAfterSale extends MutablePropertyReference0 {
    ItemClikRefAfterSale(X5WebView x5WebView) {
        super(x5WebView);
    }

    @Nullable
    public Object get() {
        return ((X5WebView) this.receiver).getItemClik();
    }

    /**
     * The cast makes a non-ItemClikView value fail with ClassCastException, while null passes
     * through to the setter.
     */
    public void set(@Nullable Object obj) {
        ((X5WebView) this.receiver).setItemClik((ItemClikView) obj);
    }

    @NotNull
    public String getSignature() {
        return "getItemClik()Lcom/ixdavio/supplier/view/ItemClikView;";
    }

    @NotNull
    public String getName() {
        return "itemClik";
    }

    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(X5WebView.class);
    }
}
