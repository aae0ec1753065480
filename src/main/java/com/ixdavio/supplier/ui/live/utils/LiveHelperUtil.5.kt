package com.ixdavio.supplier.ui.live.utils

import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenteno.util.view.KeyboardStateObserver
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.ui.dialog.DialogLiveSendCouponFragment
import com.ixdavio.supplier.utils.view.live.CameraPreviewFrameView
import com.ixdavio.supplier.utils.view.pupuwindow.BeautySetingDilog
import com.ixdavio.supplier.utils.view.pupuwindow.DefinitionSettingDilog
import com.ixdavio.supplier.utils.view.pupuwindow.LiveSettingDilog
import com.ixdavio.supplier.utils.view.viewutil.UserInfoHelper
import com.ixdavio.supplier.view.IClikLiveSetingDilogView
import com.ixdavio.supplier.view.LiveBeautySetingView
import com.ixdavio.supplier.view.LiveLikeSeeListener
import com.ixdavio.supplier.view.TXMessageListener
import com.tencent.rtmp.ui.TXCloudVideoView
import java.util.ArrayList

class LiveHelperUtil : ConstantIntValue, ConstantStringValue {

    /**
     * Must be assigned before either beauty dialog is shown, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var supportFragmentManager: FragmentManager

    // 七牛推流工具
    var qiNiuPushUtil: QiNiuPushUtil? = null

    // 腾讯推流工具
    var txPushUtils: TxPushUtils? = null

    var isMirror: Boolean = false // 是否镜像
    /*直播推流服务*/
    private var mPushServer: Int = 0
    // 设置的list
    lateinit var settingArray: ArrayList<String>

    var txMessageListener: TXMessageListener? = null
    private var mLikeSeeListener: LiveLikeSeeListener? = null

    fun setLikeSeeListener(likeSeeListener: LiveLikeSeeListener) {
        mLikeSeeListener = likeSeeListener
    }


    /*开始直播*/
    /**
     * @param pushServer      直播服务
     * @param pushRtmpUrl     rtmp直播地址
     * @param qiniu_push_view 一个帧视图
     * @param tx_push_view    TXCloudVideoView
     */
    fun setLiveStart(pushServer: Int, pushRtmpUrl: String, qiniu_push_view: CameraPreviewFrameView,
                     tx_push_view: TXCloudVideoView, rootView: ViewGroup) {
        // Recorded before branching so setBeautySeting, showSettingDilog, setMirror and
        // setScreenQuality later dispatch to the same service; any other value leaves both utils
        // null and both views untouched.
        mPushServer = pushServer
        // Exactly one preview view is left visible, matching the service that will push.
        if (pushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
            qiniu_push_view.visibility = View.VISIBLE
            tx_push_view.visibility = View.GONE
            //七牛云
            qiNiuPushUtil = QiNiuPushUtil()
            qiNiuPushUtil!!.setStartLive(activity, qiniu_push_view, pushRtmpUrl)
        } else if (pushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
            tx_push_view.visibility = View.VISIBLE
            qiniu_push_view.visibility = View.GONE
            // 腾讯云推流
            txPushUtils = TxPushUtils(activity)
            txPushUtils = txPushUtils!!
            txPushUtils!!.initPush(pushRtmpUrl, tx_push_view, rootView)
        }
    }

    /**
     * Adopts utils created elsewhere instead of building new ones; the util matching pushServer
     * must be non-null or the !! throws.
     */
    fun setLiveStart(pushServer: Int, qiNiuPushUtil: QiNiuPushUtil?, txPushUtils: TxPushUtils?) {
        mPushServer = pushServer
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
            this.qiNiuPushUtil = qiNiuPushUtil!!
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
            this.txPushUtils = txPushUtils!!
        }
    }

    /*监听软键盘显示与隐藏*/
    fun setkeyCard() {
        KeyboardStateObserver.getKeyboardStateObserver(activity).setKeyboardVisibilityListener(object : KeyboardStateObserver.OnKeyboardVisibilityListener {
            override fun onKeyboardShow() {
                isShowKeyCard = true
            }

            // Hiding the keyboard also tells the listener to hide the edit view.
            override fun onKeyboardHide() {
                isShowKeyCard = false
                txMessageListener?.hintEdtView()
            }
        })
    }

    /*
    *                         美颜		0
        *                         大眼		1
        *                         瘦脸		2
        *                         下巴		3*/
/*==============美颜参数====================*/
    fun setQiNiuBeauty() {
        // Without a Qiniu push util there is no renderer to adjust, so no dialog opens.
        if (qiNiuPushUtil == null) {
            return
        }
        val dialog = BeautySetingDilog()
        dialog.setSeekProgress(object : LiveBeautySetingView {
            override fun onseekProgress(type: Int, progress: Int) {
                if (type == int_ZREO) {
                    // The slider progress is scaled per effect: color level and cheek use 0.01,
                    // eye and chin use 0.02, so progress 50 gives 0.5 and 1.0.
                    qiNiuPushUtil!!.mFURenderer!!.onColorLevelSelected(0.01f * progress)
                } else if (type == int_ONE) {
                    qiNiuPushUtil!!.mFURenderer!!.onEnlargeEyeSelected(0.02f * progress)
                } else if (type == int_TWO) {
                    qiNiuPushUtil!!.mFURenderer!!.onCheekThinSelected(0.01f * progress)
                } else if (type == int_THREE) {
                    qiNiuPushUtil!!.mFURenderer!!.onChinLevelSelected(0.02f * progress)
                }
            }

            override fun onDissDilog() {
                txMessageListener?.hintBeautyView()
            }
        })
        // tag is read before the dialog is added, so it is null here and toString() yields the
        // text "null" as the fragment tag. showNow commits at once, then the beauty view is shown;
        // onDissDilog hides it again.
        dialog.showNow(supportFragmentManager, dialog.tag.toString())
        txMessageListener?.showBeautyView()
    }

    /*美颜*/
    fun setTXBeauty() {
        if (txPushUtils == null) {
            return
        }
        val dialog = BeautySetingDilog()
        dialog.setSeekProgress(object : LiveBeautySetingView {
            override fun onseekProgress(type: Int, progress: Int) {
                if (type == int_ZREO) {
                    txPushUtils!!.mFURenderer!!.onColorLevelSelected(0.01f * progress)
                } else if (type == int_ONE) {
                    txPushUtils!!.mFURenderer!!.onEnlargeEyeSelected(0.02f * progress)
                } else if (type == int_TWO) {
                    txPushUtils!!.mFURenderer!!.onCheekThinSelected(0.01f * progress)
                } else if (type == int_THREE) {
                    txPushUtils!!.mFURenderer!!.onChinLevelSelected(0.02f * progress)
                }
            }

            override fun onDissDilog() {
                txMessageListener?.hintBeautyView()
            }
        })
        dialog.showNow(supportFragmentManager, dialog.tag.toString())
        txMessageListener?.showBeautyView()
    }

    /**
     * Dispatches on the service stored by setLiveStart.
     */
    fun setBeautySeting(type: Int) {
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
            setQiNiuBeauty()
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
        }
    }

    /*直播设置:美颜、镜像、翻转、优惠券*/
    fun showSettingDilog(viewTop: View, tvName: TextView, groupId: String) {
        // Nothing is shown if the util for the selected service is null.
        if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
            if (qiNiuPushUtil == null) {
                return
            }
            //设置按钮
            settingArray = if (UserInfoHelper.instance().is_supplier()) {
                arrayListOf<String>("美颜", "镜像", "翻转","优惠券")
            } else {
                arrayListOf<String>("美颜", "镜像", "翻转")
            }
            val dilog = LiveSettingDilog(activity, settingArray)
            dilog.setIClikSeting(object : IClikLiveSetingDilogView {
                override fun onClik(clikitem: Int) {
                    if (clikitem == int_ZREO) {//美颜
                        setBeautySeting(1)
                    } else if (clikitem == int_ONE) {//镜像
                        setMirror()
                    } else if (clikitem == int_TWO) {
                        switchCamera()
                    } else if (clikitem == int_THREE){
                        // With an empty groupId the coupon click does nothing.
                        if (!TextUtils.isEmpty(groupId)){
                            DialogLiveSendCouponFragment.showDialog(activity, streamId, groupId)
                        }
                    }
                }
            })
            dilog.showUp(viewTop)
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
            if (txPushUtils == null) {
                return
            }
            //设置按钮
            settingArray = if (UserInfoHelper.instance().is_supplier()) {
                arrayListOf<String>("美颜", "镜像", "翻转","优惠券")
            } else {
                arrayListOf<String>("美颜", "镜像", "翻转")
            }
            val dilog = LiveSettingDilog(activity, settingArray)
            dilog.setIClikSeting(object : IClikLiveSetingDilogView {
                override fun onClik(item: Int) {
                    if (item == int_ZREO) {
                        setBeautySeting(1)
                    } else if (item == int_ONE) {
                        setMirror()
                    } else if (item == int_TWO) {
                        switchCamera()
                    } else if (item == int_THREE) {
                        //优惠促销
                        if (!TextUtils.isEmpty(groupId)){
                            DialogLiveSendCouponFragment.showDialog(activity, streamId, groupId)
                        }
                    }
                }

            })
            dilog.showUp(viewTop)
        }
    }

    /*镜像*/
    fun setMirror() {
        if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
            if (txPushUtils != null) {
                txPushUtils!!.setMirrorChange(isMirror)
            }
        } else if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
            if (qiNiuPushUtil != null)
                qiNiuPushUtil!!.setMirrorPro(isMirror)
        }
        // Toggled after the call, so each push util gets the state from before this click: the
        // first call passes false, the next true.
        isMirror = !isMirror//置反
    }

    /*分辨率切换*/
    fun showDefinitionDialog(viewTop: View, tvName: TextView) {
        val dilog = DefinitionSettingDilog(activity)
        dilog.setIClikSeting(object : IClikLiveSetingDilogView {
            override fun onClik(itme: Int) {
                setScreenQuality(itme, tvName)
            }
        })
        dilog.showUp(viewTop)
    }

    /**
     * The matching push util must be non-null. Codes other than the three handled change neither
     * quality nor label.
     */
    fun setScreenQuality(clikitem: Int, tvName: TextView) {
        if (clikitem == ConstansTypeValue.TBB_VIDEO_ENCODING_LOW) {
            if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
                qiNiuPushUtil!!.setCameraResolving(activity, ConstansTypeValue.TBB_VIDEO_ENCODING_LOW)
            } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
                txPushUtils!!.setLiveQuality(ConstansTypeValue.TBB_VIDEO_ENCODING_LOW)
            }
            tvName.text = "标清"
        } else if (clikitem == ConstansTypeValue.TBB_VIDEO_ENCODING_MIDDLE) {
            if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
                qiNiuPushUtil!!.setCameraResolving(activity, ConstansTypeValue.TBB_VIDEO_ENCODING_MIDDLE)
            } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
                txPushUtils!!.setLiveQuality(ConstansTypeValue.TBB_VIDEO_ENCODING_MIDDLE)
            }
            tvName.text = "高清"
        } else if (clikitem == ConstansTypeValue.TBB_VIDEO_ENCODING_HEIGHT) {
            if (mPushServer == ConstansTypeValue.TBB_PUSH_QINIU) {
                qiNiuPushUtil!!.setCameraResolving(activity, ConstansTypeValue.TBB_VIDEO_ENCODING_HEIGHT)
            } else if (mPushServer == ConstansTypeValue.TBB_PUSH_TENCENT) {
                txPushUtils!!.setLiveQuality(ConstansTypeValue.TBB_VIDEO_ENCODING_HEIGHT)
            }
            tvName.text = "超清"
        }
    }


}
