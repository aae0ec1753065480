package com.ixdavio.supplier.utils.view.helperUtils

import android.app.Activity

/**
 * @描述：七鱼客服
 * The QiYu customer-service SDK cannot be had here, so the helper only keeps the screen that
 * asked for it and opens no service window.
 */
class QiYuHelper(val activity: Activity)
