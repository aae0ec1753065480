/*
 * Routes push broadcasts from JPush when the user taps a notification. onReceive keeps only the
 * notification-opened action and hands the extras bundle to openNotification. That method looks
 * for an "id=" marker in the JSON extra: without it the main supplier screen opens; with it the
 * room id is cut out and, after an Acp permission request, the live player starts, or the main
 * screen opens on denial. mContext and roomId are set per opened notification and read later by
 * callbacks.
 */
package com.ixdavio.supplier.utils.receiver

import android.Manifest
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.jpush.android.api.JPushInterface
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.ui.liveplay.activity.PlayerNewActivity
import com.ixdavio.supplier.ui.supplier.activity.SupplierMainActivity
import com.ixdavio.supplier.utils.view.viewutil.doubleClick.NoQuikClick
import com.ixdavio.supplier.view.IReturnHttpListener

class MyReceiver : BroadcastReceiver(), IReturnHttpListener, ConstantIntValue, ConstantStringValue {

    private var nm: NotificationManager? = null
    private var mContext: Context? = null
    lateinit var roomId:String
    /**
     * A null context or intent throws here through the !! operators, since both are dereferenced
     * without a check.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (nm == null) {
            nm = context!!
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        val bundle = intent!!.extras

        val action:String? = intent.getAction()

        // Custom messages fall into an empty branch, so only a tapped notification leads to any
        // navigation.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED == action) {
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED == action) {
            //打开自定义的Activity
            openNotification(context!!, bundle)
        }
    }

    private fun openNotification(
        context: Context,
        bundle: Bundle
    ) {
        // Resetting roomId first means the lateinit field is initialized even when the main-screen
        // path is taken.
        roomId = ""
        // Kept so onFail, which gets no context argument, can still start an activity.
        mContext = context
        // 点击通知栏信息
        val extra = bundle.getString(JPushInterface.EXTRA_EXTRA)
        // Becomes -1 both when the extra is null and when it has no "id=" marker, and both cases
        // take the main-screen path.
        val id = extra?.indexOf("id=") ?: -1
        if (id == -1) {
            val intent = Intent(context, SupplierMainActivity::class.java)
            // The new-task flag is needed because a receiver's context is not an Activity.
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            // The id is read from just after "id=" up to the last two characters, e.g. extra
            // {"k":"id=42"} gives index 6, substring(9, 11), so "42".
            roomId = extra!!.substring(id + 3, extra.length - 2)
            // The player is started only from the listener callbacks, after the permission result
            // arrives.
            Acp.getInstance(context)
                .request(
                    AcpOptions.Builder()
                        .setPermissions(
                            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                            ,Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .build(), object : AcpListener {
                        override fun onGranted() {
                            if(NoQuikClick.isQuikClick()){
                                return
                            }
                            PlayerNewActivity.start(context, roomId, "")
                        }

                        // Any denied permission sends the user to the main screen instead of the
                        // player.
                        override fun onDenied(permissions: MutableList<String>?) {
                            toMainActivity(context)
                        }
                    })
        }
    }

    private fun toMainActivity(context: Context) {
        val intent = Intent(context, SupplierMainActivity::class.java)
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun onMsgResult(item: Int, result: String) {

    }

    /**
     * Depends on mContext having been set by openNotification before this is called.
     */
    override fun onFail(item: Int, result: String) {
        val intent = Intent(mContext, SupplierMainActivity::class.java)
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
        mContext!!.startActivity(intent)
    }
}
