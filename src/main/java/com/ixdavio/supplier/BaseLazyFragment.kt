/*
 * A base Fragment that postpones data loading until its view exists and the user can see it, and
 * blocks repeated activity launches. onViewCreated runs the appbar setup and initView once, then
 * sets isPrepared. setUserVisibleHint, also fired again from onResume, records visibility, unlocks
 * clicks and calls lazyLoad. lazyLoad runs initData only the first time both flags are true.
 * Helpers show or dismiss a progress dialog tied to the host activity and pass calls to a host
 * that must be a BaseActivity.
 */
package com.ixdavio.supplier

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.BannerAd
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.CustomProgressDialog

abstract class BaseLazyFragment : Fragment(), ConstantIntValue, View.OnClickListener,
    ConstantStringValue {
    var gson: Gson = Gson()
    var strUtils =StringUtils()
    protected var mRootView: View? = null
    /**
     * 标志位，标志已经初始化完成。
     */
    private var isPrepared: Boolean = false
    /**
     * 当前是否对用户可见
     */
    protected var isVisibleO = false
    protected var mContext: Context? = null
    var myProgressDialog: CustomProgressDialog? = null
    private var isFirst = true
    /**
     * Cleared by startActivityForResult and set again on each visible hint, so only one launch
     * gets through per visible period.
     */
    private var clickable = true

    abstract fun getMContentLayoutResoureId(): Int

    /** The view made in onCreateView; asked for before there is one, it throws. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView")
    abstract fun initView()
    protected abstract fun initData()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view is kept across view recreation, so setup must not run on the same views
        // twice.
        if (!isPrepared) {
            adapterAppbar()
            initView()
            isPrepared = true
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            dealVisiable()
            isVisibleO = true
            clickable = true
            lazyLoad()
        } else {
            isVisibleO = false
            onInvisible()
        }
    }

    open fun dealVisiable() {

    }

    override fun onResume() {
        super.onResume()
        // 可见时重新触发可见逻辑
        if (userVisibleHint) {
            setUserVisibleHint(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity!!
    }

    /**
     * 设置显示加载框.
     */
    fun setShowProgress() {
        if (activity!!.isFinishing) {
            return
        }
        if (activity!!.isDestroyed) {
            return
        }
        // The dialog is created lazily on first use and reused, so repeated calls never stack
        // dialogs.
        if (this.myProgressDialog == null) {
            this.myProgressDialog = CustomProgressDialog(activity)
            this.myProgressDialog!!.show()
        } else if (!this.myProgressDialog!!.isShowing) {
            this.myProgressDialog!!.show()
        }
    }

    /**
     * 设置移除加载框.
     */
    fun setDissProgress() {
        // Returns quietly once the fragment is detached or the host is destroyed.
        if (activity == null) {
            return
        }
        if (activity!!.isDestroyed) {
            return
        }
        if (this.myProgressDialog != null && this.myProgressDialog!!.isShowing) {
            this.myProgressDialog!!.dismiss()
        }
    }

    // fragment 变为不可见时调用
    protected abstract fun onInvisible()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflated only once and returned again on later calls, so view state and the isPrepared
        // setup carry over.
        if (mRootView == null) {
            mRootView = inflater.inflate(getMContentLayoutResoureId(), null)
        }
        return mRootView
    }

    /**
     * 用户可见时执行的操作
     */
    protected fun lazyLoad() {
        // isFirst makes initData run at most once per fragment instance, however often it becomes
        // visible.
        if (isPrepared && isVisibleO) {// 如果当前用户可见&&是第一次加载
            if (isFirst) {
                initData()
                isFirst = false
            }
        }
    }


    /**
     * Relies on mRootView being set, which onCreateView does before onViewCreated, and on the host
     * being a BaseActivity.
     */
    private fun adapterAppbar() {
        //获取到appbar
        val appbar = mRootView!!.findViewById<TextView>(R.id.view_appbar)
        val appbar2 = mRootView!!.findViewById<TextView>(R.id.view_appbar_two)
        //设置到基类之中
        (activity as BaseActivity).setTopBarHeight(appbar)
        (activity as BaseActivity).setTopBarHeight(appbar2)
    }

    fun setChooseClass(bean: BannerAd) {
        (activity as BaseActivity).setChooseClass(bean)
    }

    /*-------------------------放控件传递的重复点击---------------------*/
    protected val isClickable get() = clickable

    protected fun lockClick() {
        clickable = false
    }

    /**
     * A second launch before the next visible hint is dropped without an error.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        if (isClickable) {
            lockClick()
            super.startActivityForResult(intent, requestCode, options)
        }

    }
}
