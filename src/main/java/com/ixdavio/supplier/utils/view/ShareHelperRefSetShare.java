/*
 * Wraps an X5WebView as receiver of a Kotlin mutable property reference to its shareHelper. get
 * returns the view's current helper and set replaces it through the setter, while the name, JVM
 * getter descriptor and owner class describe the property for Kotlin reflection.
 */
package com.ixdavio.supplier.utils.view;

import com.ixdavio.supplier.utils.view.viewutil.BaseShareHelper;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Bound property reference to X5WebView.shareHelper. */
final class ShareHelperRefSetShare extends MutablePropertyReference0 {
    ShareHelperRefSetShare(X5WebView x5WebView) {
        super(x5WebView);
    }

    @Nullable
    public Object get() {
        return ((X5WebView) this.receiver).getShareHelper();
    }

    /**
     * Null passes the BaseShareHelper cast and reaches the setter, but an object of any other type
     * throws ClassCastException.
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
