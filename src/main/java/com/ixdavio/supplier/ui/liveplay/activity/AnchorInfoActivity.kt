/*
 * Opens a screen showing anchor info. start() packs an owner id and owner object into the intent
 * extras, launches the screen and posts a UI event carrying this class's simple name. Each
 * instance registers with the event bus in onCreate, unregisters in onDestroy, and finishes itself
 * on the main thread when an event names its class. initView hosts AnchorInfoFragment and hands it
 * the same extras bundle.
 */
package com.ixdavio.supplier.ui.liveplay.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.manage.EventBusManager
import com.ixdavio.supplier.model.UserIntoLiveBean
import com.ixdavio.supplier.model.event.UISingleEvent
import com.ixdavio.supplier.ui.liveplay.fragment.AnchorInfoFragment
import com.ixdavio.supplier.utils.view.ApplictionUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnHttpListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnchorInfoActivity : BaseActivity() ,IReturnHttpListener{
    override fun onClick(view: View?) {

    }

    companion object : ConstantStringValue {
        /**
         * Both extra keys come from ConstantStringValue, which the companion implements.
         */
        fun start(context: Context, id: String, owner: UserIntoLiveBean.Owner) {
            val intent = Intent(context, AnchorInfoActivity::class.java).apply {
                val bundle=Bundle().apply {
                    putString(STR_OWNER_ID, id)
                    putParcelable(STR_OWNER_INFO, owner)
                }
                putExtras(bundle)

            }
            context.startActivity(intent)
            // closes any AnchorInfoActivity that is already open
            EventBusManager.postUISingleEvent(AnchorInfoActivity::class.java.simpleName)
        }

    }

    override fun getMContentLayoutResoureId() = R.layout.activity_anchor_info

    override fun onMsgResult(item: Int, result: String) {

    }

    override fun onFail(item: Int, result: String) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An instance only receives events posted while it is registered, so one posted before it
        // registers does not finish it.
        EventBusManager.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUISingleEvent(event: UISingleEvent){
        // Events are matched by simple class name alone, so one matching event finishes every
        // registered instance.
        if (event.className==javaClass.simpleName){
            finish()
        }
    }

    override fun isScreenTopTransparent() = true

   override fun initView() {
       if (intent.extras.getString(STR_OWNER_ID)==null){
           ToastCommonUtils.showCommonToast("id为空")
           finish()
       }

       window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
       ApplictionUtil().setStatusBar(window)
       setWH()

       var transaction = supportFragmentManager.beginTransaction()
       // The fragment gets the activity's whole extras bundle, holding the keys start() wrote.
       transaction.add(R.id.realtabcontent, AnchorInfoFragment.newInstance(intent.extras))
       // This commit goes ahead even after state is saved, but the transaction can be lost if that
       // state is restored.
       transaction.commitAllowingStateLoss()

    }

}
