/*
 * Shows a red-packet lucky-draw dialog: the packet slides onto the screen, and tapping it sends a
 * draw request through the presenter. The parsed response switches the layout to an "opened" state
 * and unlocks the confirm and share buttons. showDialog must create the fragment so that initView
 * can read the draw count from its arguments. Results come back through onMsgResult or onFail,
 * because the presenter is given this fragment as its listener.
 */
package com.ixdavio.supplier.ui.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.fenteno.easytext.widget.EasyTextView
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.RedPacketBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.ScreenUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.cliktwo.DensityUtil
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener

class DialogRedPacketFragment : BaseDialog(), View.OnClickListener, ConstantIntValue, IReturnHttpListener {
    lateinit var mPresenter: APINewPresenter
    /**
     * Stays false until showOpenDialog runs, so tv_sure and tv_share do nothing before a draw
     * result arrives. This also keeps the share path from reading redPacketBean before it is
     * assigned.
     */
    var isShowNow = false
    /**
     * Assigned only in onMsgResult from the draw response.
     */
    lateinit var redPacketBean: RedPacketBean.MainData

    override fun getLayoutId(): Int {
        return R.layout.dialog_red_packet
    }

    /**
     * Optional, and every call uses a safe call, so a null listener just skips notifications. It
     * can be set after showDialog, since it is read only on a click or a result.
     */
    var mRedPacketListener: RedPacketListener? = null

    override fun isCancelable(): Boolean {
        return true
    }

    override fun initView(view: View?) {
        // Passing this as the listener routes responses to onMsgResult and onFail.
        mPresenter = APINewPresenter(this, activity!!)
        // Throws if the fragment was created without arguments, so it must be built through
        // showDialog.
        val luckyNum = arguments!!.getInt(STR_LUCKY_COUNT)
        // Outside taps do not dismiss the dialog.
        setCanceledOnTouchOutside(false)
        this.view!!.findViewById<LinearLayout>(R.id.ll_red_packet).setOnClickListener(this)
        this.view!!.findViewById<EasyTextView>(R.id.tv_sure).setOnClickListener(this)
        this.view!!.findViewById<EasyTextView>(R.id.tv_share).setOnClickListener(this)
        // The count fills the icon slot, with fixed text set to its left and right.
        this.view!!.findViewById<EasyTextView>(R.id.tv_lucky_num).icon(luckyNum.toString() + "次")
        this.view!!.findViewById<EasyTextView>(R.id.tv_lucky_num).setTextLeft("您有")
        this.view!!.findViewById<EasyTextView>(R.id.tv_lucky_num).setTextRight("抽奖机会")
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_red_packet -> {
                // INT_HTTP_ONE is the request code that onMsgResult matches to recognise this
                // response. No request parameters are sent.
                mPresenter.doHttp(activity!!, UrlUtil.URL_LV_GIFT_SEND_LUCK_DRAW, null, INT_HTTP_ONE)
            }
            R.id.tv_sure -> {
                if (isShowNow) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                }

            }
            R.id.tv_share -> {
                if (isShowNow) {
                    // Passes the is_share flag taken from the parsed response.
                    mRedPacketListener?.share(redPacketBean.data.is_share)
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                }
            }
        }
    }

    override fun loadData(bundle: Bundle?) {
    }

    companion object : ConstantStringValue {
        /**
         * Puts the count in the arguments before show, then returns the fragment so the caller can
         * attach a RedPacketListener.
         */
        fun showDialog(activity: FragmentActivity, luckyCount: Int): DialogRedPacketFragment {
            val bundle = Bundle()
            bundle.putInt(STR_LUCKY_COUNT, luckyCount)
            val fragment = DialogRedPacketFragment()
            fragment.arguments = bundle
            fragment.show(activity, javaClass.simpleName)
            return fragment
        }
    }

    override fun isTransparent(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onFail(item: Int, result: String) {
        // Any failed request closes the dialog, whatever the request code.
        dialog!!.dismiss()
    }

    override fun onMsgResult(item: Int, result: String) {
        when (item) {
            INT_HTTP_ONE -> {
                // The whole response body is parsed into MainData, and its nested data supplies
                // the money and remaining count.
                redPacketBean = Gson().fromJson<RedPacketBean.MainData>(result, RedPacketBean.MainData::class.java)
                if (this::redPacketBean.isInitialized)
                    showOpenDialog(redPacketBean)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the entry animation replays each time the fragment resumes.
        initAnimator()
    }

    // Moves the red packet from above the top-right corner along a curve to the screen center
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun initAnimator() {
        val path = Path()
        val sceenInfo = ScreenUtil.getScreenInfo(activity as Context?)
        val endPoint = Point()
        // View.X and View.Y position the top-left corner, so subtracting the 330x214 dp box and
        // halving centers it. For example, on a 1080x1920 screen where dp2px gives 990 and 642,
        // endPoint is (45, 639).
        endPoint.y = (sceenInfo.height - DensityUtil.dp2px(214f)) / 2
        endPoint.x = (sceenInfo.width - DensityUtil.dp2px(330f)) / 2
        // The animation starts at the right screen edge, 300 dp above the top, which is off
        // screen.
        path.moveTo(sceenInfo.width.toFloat(), (-DensityUtil.dp2px(300f)).toFloat())
        // The first control point repeats the start and the second sits at (0,0), so the curve
        // bows toward the top-left before landing at endPoint.
        path.cubicTo(sceenInfo.width.toFloat(), (-DensityUtil.dp2px(300f)).toFloat(), 0f, 0f, endPoint.x.toFloat(), endPoint.y.toFloat())
        val objectAnimator = ObjectAnimator.ofFloat(view!!.findViewById<LinearLayout>(R.id.ll_red_packet), View.X, View.Y, path)
        objectAnimator.duration = 1200
        objectAnimator.start()
        // The listener is added after start, but the animation runs on later frames, so it still
        // receives the end callback.
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // Safe calls cover the case where the view is gone before the animation ends.
                view?.findViewById<TextView>(R.id.tv_top_tip)?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }

    private fun showOpenDialog(redPacketBean: RedPacketBean.MainData) {
        // Set first so the confirm and share buttons respond once the opened state is shown.
        isShowNow = true
        val data = redPacketBean.data
        view!!.findViewById<EasyTextView>(R.id.tv_share).visibility = View.VISIBLE
        view!!.findViewById<EasyTextView>(R.id.tv_sure).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_money_tip).visibility = View.VISIBLE
        view!!.findViewById<EasyTextView>(R.id.tv_money).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_top_tip).text = "恭喜您抢到红包"
        view!!.findViewById<EasyTextView>(R.id.tv_money).icon(data.money.toString())
        view!!.findViewById<EasyTextView>(R.id.tv_money).setTextLeft("¥")
        view!!.findViewById<EasyTextView>(R.id.tv_lucky_num).icon(data.luck_left_count.toString() + "次")
        view!!.findViewById<EasyTextView>(R.id.tv_lucky_num).setTextLeft("您还有")
        view!!.findViewById<EasyTextView>(R.id.tv_lucky_num).setTextRight("抽奖机会")
        // Replaces the background with the opened-packet image.
        view!!.findViewById<ConstraintLayout>(R.id.view_red_packet).setBackgroundResource(R.mipmap.ic_big_red_packet)

        // Reports the remaining draw count to the host.
        mRedPacketListener?.getRedSuccess(data.luck_left_count)
    }

    fun setRedPacketListener(listener: RedPacketListener) {
        mRedPacketListener = listener
    }

    interface RedPacketListener {
        fun share(isShare: Boolean)
        fun getRedSuccess(luckLeftCount: Int)
    }
}
