/*
 * Gives access to one X5WebView's shareHelper property through a Kotlin mutable property reference
 * held on that view. get and set call the matching getter and setter on the stored receiver, and
 * the name, descriptor and owner methods describe the property to Kotlin reflection.
 */
package com.ixdavio.supplier.utils.view;

import com.ixdavio.supplier.utils.view.viewutil.BaseShareHelper;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Bound property reference to X5WebView.shareHelper. */
final class ShareHelperRefOnClick1 extends MutablePropertyReference0 {
    ShareHelperRefOnClick1(X5WebView x5WebView) {
        super(x5WebView);
    }

    @Nullable
    public Object get() {
        return ((X5WebView) this.receiver).getShareHelper();
    }

    /**
     * A value that is not a BaseShareHelper fails the cast with ClassCastException; null reaches
     * the setter unchanged.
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
