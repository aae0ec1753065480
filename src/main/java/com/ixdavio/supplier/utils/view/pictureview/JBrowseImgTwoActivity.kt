/*
 * Full-screen image browser: a list of image paths and a start index arrive as intent extras,
 * become PhotoInfo items for a PhotoPreviewAdapter, and are paged in a ViewPager with a
 * "current/total" counter. Adapter callbacks drive the gestures: a drag moves and shrinks the
 * pager, and on release it either snaps back or closes. A tap or Back closes with no transition,
 * and a long press opens a batch-save popup. initData must run before initView, because initView
 * reads mImgs and mAdapter. Download results come back through ShowResponse and ShowError, which
 * dismiss the progress dialog that the handler shows.
 */
package com.ixdavio.supplier.utils.view.pictureview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.CustomProgressDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.widget.BatchSaveImgPopwindow

class JBrowseImgTwoActivity : AppCompatActivity(), ViewPager.OnPageChangeListener, View.OnClickListener, PhotoPreviewAdapter.PhotoCallback, OkhttpInfoUtils {
    private var mImgs: ArrayList<String>? = null
    private var mCurrentIndex: Int = 0

    private var mViewPager: ViewPager? = null
    private var mRlRoot: RelativeLayout? = null
    private var mAdapter: PhotoPreviewAdapter? = null
    private var mActivity: Activity? = null
    private var tv_page: TextView? = null
    private var bLocal = false
    var progressDialog: CustomProgressDialog? = null
    var stringUtils = StringUtils()

    // Shows the progress dialog when a message arrives, unless the activity is finishing
    var hander: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (!isFinishing) {
                progressDialog!!.show()
            }
        }
    }

    companion object {
        val PARAMS_IMGS = "imgs"
        val PARAMS_INDEX = "index"

        /**
         * The cast means context must be an Activity; otherwise a ClassCastException is thrown
         * after startActivity has already run.
         */
        fun start(context: Context, imgs: ArrayList<String>, position: Int) {
            val intent = Intent(context, JBrowseImgTwoActivity::class.java)
            intent.putExtra(PARAMS_IMGS, imgs)
            intent.putExtra(PARAMS_INDEX, position)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent status flag is set only on API 19 and above, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            val attributes = window.attributes
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            window.attributes = attributes
        }
        setContentView(R.layout.fragment_show_img)
        this.progressDialog = CustomProgressDialog(this)
        initData()
        initView()
    }

    fun initData() {
        mActivity = this
        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        mImgs = intent.getStringArrayListExtra(PARAMS_IMGS)
        // A missing index falls back to the first page.
        mCurrentIndex = intent.getIntExtra(PARAMS_INDEX, 0)
        val photoInfos = ArrayList<PhotoInfo>()
        if (mImgs != null) {
            val size = mImgs!!.size
            // An empty or null list produces no PhotoInfo items, and initView then closes the
            // screen.
            for (i in 0..size - 1) {
                val photoInfo = PhotoInfo()
                photoInfo.photoPath=mImgs!![i]
                photoInfos.add(photoInfo)
            }
        }

        mAdapter = PhotoPreviewAdapter(mActivity, photoInfos, this)
    }

    fun initView() {
        // This check is also reached after initData finished for a missing intent, since mImgs is
        // still null in that case.
        if (mImgs == null || mImgs!!.size == 0) {
            mActivity!!.finish()
            return
        }
        mRlRoot = findViewById(R.id.rl_root) as RelativeLayout
        mViewPager = findViewById(R.id.vp_pager) as ViewPager
        tv_page = findViewById(R.id.tv_page) as TextView
        mViewPager!!.adapter = mAdapter
        // The page listener is added after the initial item is set, so setPage is called directly
        // to show the first counter.
        mViewPager!!.currentItem = mCurrentIndex
        mViewPager!!.addOnPageChangeListener(this)
        setPage()
    }

    /**
     * Limits the opaque background to the first resume, so a later resume does not overwrite the
     * alpha left by a drag.
     */
    private var bFirstResume = true

    override fun onResume() {
        super.onResume()
        if (bFirstResume) {
            mRlRoot!!.setBackgroundColor(Color.parseColor(JStringUtils.getBlackAlphaBg(1f)))
            bFirstResume = false
        }
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    private fun setPage() {
        // For example, index 2 of five images shows "3/5".
        tv_page!!.text = (mCurrentIndex + 1).toString() + "/" + mImgs!!.size
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        mCurrentIndex = position
        setPage()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {

        }
    }

    override fun onPhotoClick() {
        startExitAnim()
    }

    override fun onDrag(x: Float, y: Float) {
        startDrag(x, y)
    }

    override fun longClik(item: String) {
        if (mImgs != null && mImgs!!.size > 0) {
            // The popup receives the pressed item plus a copy of every URL, not the activity's own
            // list.
            val urls = ArrayList(mImgs!!)
            val popWindowSaveImgs = BatchSaveImgPopwindow(this, item, urls)
            popWindowSaveImgs.showPop(mViewPager!!)
        }
    }


    override fun onDragFinish() {
        // Scale is 1 minus the drag distance over the window height, so this keeps drags shorter
        // than 30% of the height. With a height of 2000, y=500 gives 0.75 and snaps back, while
        // y=700 gives 0.65 and exits. Upward drags never change the scale, so they always snap
        // back.
        if (mViewPager!!.scaleX > 0.7f) {
            mViewPager!!.translationX = 0F
            mViewPager!!.translationY = 0F
            mViewPager!!.scaleX = 1f
            mViewPager!!.scaleY = 1f
            mRlRoot!!.setBackgroundColor(Color.parseColor(JStringUtils.getBlackAlphaBg(1f)))
        } else {
            startExitAnim()
        }
    }

    override fun onStop() {
        super.onStop()
        // The dialog is dismissed and dropped when the screen is no longer visible; the handler
        // and ShowResponse then see null.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }

    // Moves the pager with the finger; dragging downward shrinks it and fades the background
    private fun startDrag(x: Float, y: Float) {
        mViewPager!!.translationX = x
        mViewPager!!.translationY = y
        // Only a downward drag scales; an upward drag only translates the pager.
        if (y > 0) {
            mViewPager!!.pivotX = (JWindowUtil.getWindowWidth(this) / 2).toFloat()
            mViewPager!!.pivotY = (JWindowUtil.getWindowHeight(this) / 2).toFloat()
            // With y=400 and a height of 2000, scale is 0.2, so the pager is drawn at 0.8 and the
            // background alpha is 0.8.
            val scale = Math.abs(y) / JWindowUtil.getWindowHeight(this)
            // A drag of the full height or more leaves the last scale and alpha unchanged.
            if (scale < 1f && scale > 0f) {
                mViewPager!!.scaleX = 1f - scale
                mViewPager!!.scaleY = 1f - scale
                mRlRoot!!.setBackgroundColor(Color.parseColor(JStringUtils.getBlackAlphaBg(1f - scale)))
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed and routed to the same exit as a tap; other keys return false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startExitAnim()
            return true
        }
        return false
    }

    fun startExitAnim() {

        finish()
        // A zero transition after finish removes the closing animation, matching how start opens
        // the screen.
        mActivity!!.overridePendingTransition(0, 0)

    }

    override fun ShowResponse(response: String, okitem: Int) {
        if (progressDialog != null)
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        // The media scan and toast happen only for a non-empty response; the dialog is dismissed
        // either way.
        if (!StringUtils.isEmpty(response)) {
            stringUtils.scanImage(this, BaseApplication.fileType)
            ToastCommonUtils.showCommonToast(this, "图片已下载")
        }
    }

    override fun ShowError(response: String, erritem: Int) {
        // An error only hides the dialog, and the safe call tolerates the null that onStop leaves
        // behind.
        progressDialog?.dismiss()
    }
}
