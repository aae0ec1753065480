/*
 * Lets code read and replace the shareHelper of one given X5WebView through a Kotlin mutable
 * property reference. get and set call the view's accessors on the stored receiver; getName,
 * getSignature and getOwner return the metadata Kotlin reflection shows for it.
 */
package com.ixdavio.supplier.utils.view;

import com.ixdavio.supplier.utils.view.viewutil.BaseShareHelper;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Bound property reference to X5WebView.shareHelper. */
final class ShareHelperRefOnClick3 extends MutablePropertyReference0 {
    ShareHelperRefOnClick3(X5WebView x5WebView) {
        super(x5WebView);
    }

    @Nullable
    public Object get() {
        return ((X5WebView) this.receiver).getShareHelper();
    }

    /**
     * The value must be a BaseShareHelper or null; any other type throws ClassCastException at
     * this cast.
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
