/*
 * Starts an Activity with a shared-element transition from a given view. The name paired with the
 * view must match the transitionName of the target layout's element, and VIEW_NAME_HEADER_IMAGE
 * fixes that name for both sides.
 */
package com.ixdavio.supplier.utils.tool;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

/**
 * 共享元素的跳转动画效果
 * 目标页面布局中通过android:transitionName="detail:header:image"指定要产生动画效果的元素
 */

public class VidoImageUtil {


    public static final String VIEW_NAME_HEADER_IMAGE = "detail:header:image";

    /**
     * 用于fragment和Activity之间页面跳转的动画效果
     * @param mActivity
     * @param mIntent
     */
    public static void ShowVidoImageMove(Activity mActivity,Intent mIntent,View view){
        // The pair links this view to the shared name, and the started Activity uses the same name
        // to find its own view and finish the animation.
        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation
                (mActivity,new Pair<View, String>(view, VIEW_NAME_HEADER_IMAGE));
        ActivityCompat.startActivity(mActivity, mIntent, activityOptions.toBundle());
    }
}
