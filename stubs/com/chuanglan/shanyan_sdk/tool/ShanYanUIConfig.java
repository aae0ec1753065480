// Stand-in for ShanYan one-key login (com.chuanglan.shanyan_sdk), not the SDK: the operator
// authentication can't be had here. The look of the authorisation page, kept as given; the
// stand-in never shows that page.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
    private final Builder builder;

    private ShanYanUIConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private int navColor;
        private String navText;
        private int navTextColor;
        private Drawable navReturnImg;
        private boolean authNavHidden;
        private boolean authNavTransparent;
        private Drawable authBgImg;
        private boolean logoHidden;
        private int numberColor;
        private int numFieldOffsetY;
        private int numberSize;
        private String logBtnText;
        private int logBtnTextColor;
        private Drawable logBtnImg;
        private int logBtnOffsetY;
        private String privacyOneName;
        private String privacyOneUrl;
        private int privacyBaseColor;
        private int privacyColor;
        private int privacyOffsetBottomY;
        private Drawable uncheckedImg;
        private Drawable checkedImg;
        private int sloganTextColor;
        private int sloganOffsetY;
        private final List<View> customViews = new ArrayList<>();

        public Builder setNavColor(int navColor) {
            this.navColor = navColor;
            return this;
        }

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setNavTextColor(int navTextColor) {
            this.navTextColor = navTextColor;
            return this;
        }

        public Builder setNavReturnImgPath(Drawable navReturnImg) {
            this.navReturnImg = navReturnImg;
            return this;
        }

        public Builder setAuthNavHidden(boolean authNavHidden) {
            this.authNavHidden = authNavHidden;
            return this;
        }

        public Builder setAuthNavTransparent(boolean authNavTransparent) {
            this.authNavTransparent = authNavTransparent;
            return this;
        }

        public Builder setAuthBGImgPath(Drawable authBgImg) {
            this.authBgImg = authBgImg;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            this.logoHidden = logoHidden;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            this.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            this.numberSize = numberSize;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            this.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnTextColor(int logBtnTextColor) {
            this.logBtnTextColor = logBtnTextColor;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable logBtnImg) {
            this.logBtnImg = logBtnImg;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            this.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            this.privacyOneName = name;
            this.privacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int color) {
            this.privacyBaseColor = baseColor;
            this.privacyColor = color;
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int privacyOffsetBottomY) {
            this.privacyOffsetBottomY = privacyOffsetBottomY;
            return this;
        }

        public Builder setUncheckedImgPath(Drawable uncheckedImg) {
            this.uncheckedImg = uncheckedImg;
            return this;
        }

        public Builder setCheckedImgPath(Drawable checkedImg) {
            this.checkedImg = checkedImg;
            return this;
        }

        public Builder setSloganTextColor(int sloganTextColor) {
            this.sloganTextColor = sloganTextColor;
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            this.sloganOffsetY = sloganOffsetY;
            return this;
        }

        /**
         * In this stub finishAuthPage, inNavBar and listener are ignored and the view is only kept
         * in a list; the SDK adds the view to its authorisation page with these settings.
         */
        public Builder addCustomView(View view, boolean finishAuthPage, boolean inNavBar, ShanYanCustomInterface listener) {
            if (view != null) {
                customViews.add(view);
            }
            return this;
        }

        /**
         * build only wraps the builder, and no stored value is read again in this stub, whereas
         * the SDK applies them when it draws the authorisation page.
         */
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
