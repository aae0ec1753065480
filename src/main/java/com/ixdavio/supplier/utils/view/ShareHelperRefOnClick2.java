/*
 * Binds a Kotlin mutable property reference to a single X5WebView and its shareHelper property.
 * Reads and writes go through the view's getter and setter on the receiver given at construction,
 * while the name, getter descriptor and owner class let Kotlin reflection describe the property.
 */
package com.ixdavio.supplier.utils.view;

import com.ixdavio.supplier.utils.view.viewutil.BaseShareHelper;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Bound property reference to X5WebView.shareHelper. */
final class ShareHelperRefOnClick2 extends MutablePropertyReference0 {
    ShareHelperRefOnClick2(X5WebView x5WebView) {
        super(x5WebView);
    }

    @Nullable
    public Object get() {
        return ((X5WebView) this.receiver).getShareHelper();
    }

    /**
     * Casting to BaseShareHelper means a wrong type throws ClassCastException, while null is
     * handed to the setter.
     */
    public void set(@Nullable Object obj) {
        ((X5WebView) this.receiver).setShareHelper((BaseShareHelper) obj);
    }

    @NotNull
    public String getSignature() {
        return "getShareHelper()Lcom/ixdavio/supplier/utils/view/viewutil/BaseShareHelper;";
    }

    @NotNull
    public String getName() {
        return "shareHelper";
    }

    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(X5WebView.class);
    }
}
