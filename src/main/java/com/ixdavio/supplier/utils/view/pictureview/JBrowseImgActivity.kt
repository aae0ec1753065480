/*
 * A full-screen image browser. The companion start packs image URLs, the start index and one
 * JPhotosInfos per thumbnail Rect into an Intent. onCreate reads them in initData, builds a
 * PhotoPreviewAdapter, and initView binds it to the pager. On first resume the current image
 * animates in from its recorded rect, and taps, the back key or a short drag run the exit
 * animation, which finishes without a window transition. Long press requests storage permissions,
 * shows the progress dialog and downloads the image. mCurrentIndex drives the page label and both
 * animations, so it must be a valid index into mInfos.
 */
package com.ixdavio.supplier.utils.view.pictureview

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.support.v4.view.ViewPager
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.CustomProgressDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import java.io.File
import java.io.Serializable

class JBrowseImgActivity: AppCompatActivity(), ViewPager.OnPageChangeListener, View.OnClickListener, PhotoPreviewAdapter.PhotoCallback, OkhttpInfoUtils{

    /**
     * 是否加载图片缓存
     */
    private var bLocal:Boolean = false
    private var mRlRoot: RelativeLayout? = null
    private var mViewPager: ViewPager? = null
    private var tv_page: TextView? = null
    /** 预览的图片list集合  */
    private var mImgs: ArrayList<String>? = null
    private var bFirstResume: Boolean = true
    private var mAdapter: PhotoPreviewAdapter? = null
    private var mCurrentIndex:Int = 0
    private var mActivity: Activity? = null
    var progressDialog: CustomProgressDialog? = null
    companion object {
        /** 图片链接list */
        val PARAMS_IMGS: String = "imgs"

        /** 当前预览图片下标  */
        val PARAMS_INDEX: String = "index"

        /** 图片的位置信息  */
        val PARAMS_IMGS_INFO: String = "imgs_info"

        /**
         * The context must be an Activity, because it is cast to one for
         * overridePendingTransition. rects needs an entry for every index the pager can show,
         * since the animations look up mInfos by the current index.
         */
        fun start(context: Context, imgs: ArrayList<String>, position: Int, rects: List<Rect>) {
            var intent: Intent = Intent(context, JBrowseImgActivity::class.java)
            intent.putExtra(PARAMS_IMGS, imgs)
            intent.putExtra(PARAMS_INDEX, position)
            var mInfos = ArrayList<JPhotosInfos?>()
            for (i in rects.indices) {
                mInfos.add(JPhotosInfos().build(rects.get(i)))
            }
            // The cast to Serializable selects the Serializable putExtra overload for the list.
            intent.putExtra(PARAMS_IMGS_INFO, mInfos as Serializable)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(0, 0)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //去掉信息栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            val winParams = window.attributes
            // Adding FLAG_TRANSLUCENT_STATUS with OR keeps the existing window flags and lets
            // content draw under the status bar.
            val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            winParams.flags = winParams.flags or bits
            window.attributes = winParams
        }

        setContentView(R.layout.fragment_show_img)
        progressDialog = CustomProgressDialog(this)
        // initData must run before initView, because initView reads mImgs and mAdapter.
        initData()
        initView()
    }

    /**
     * A non-empty response is used as the saved file's path, and the scanner broadcast makes it
     * visible to media apps. okitem is not used.
     */
    override fun ShowResponse(response: String, okitem: Int) {
        if(progressDialog!=null){
            if(progressDialog!!.isShowing()){
                progressDialog!!.dismiss()
            }
        }
        if(!StringUtils.isEmpty(response)){
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(response))))
            ToastCommonUtils.showCommonToast(this, "图片已下载")
        }

    }

    /**
     * On error the dialog is only dismissed, and nothing is shown to the user.
     */
    override fun ShowError(response: String, erritem: Int) {
        progressDialog?.dismiss()
    }

    @SuppressWarnings("unchecked")
    fun initData() {
        mActivity = this
        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        mImgs = intent.getStringArrayListExtra(PARAMS_IMGS)
        mCurrentIndex = intent.getIntExtra(PARAMS_INDEX, 0)
        mInfos = intent.getSerializableExtra(PARAMS_IMGS_INFO) as java.util.ArrayList<JPhotosInfos>
        var mPhotoInfos = ArrayList<PhotoInfo?>()
        if (mImgs != null) {
            for (i in mImgs!!.indices) {
                val item = PhotoInfo()
                item.photoPath = mImgs!!.get(i)
                mPhotoInfos.add(item)
            }

        }
        // Passing this as the PhotoCallback routes taps, drags and long presses from the pages
        // back to this activity.
        mAdapter = PhotoPreviewAdapter(mActivity, mPhotoInfos, this)
    }

    fun initView() {
        // An empty or missing list closes the browser before any view is bound, so setPage never
        // shows a count of zero.
        if (mImgs == null || mImgs!!.size == 0) {
            mActivity!!.finish()
            return
        }
        mRlRoot = findViewById<View>(R.id.rl_root) as RelativeLayout
        mViewPager = findViewById<View>(R.id.vp_pager) as GFViewPager
        tv_page = findViewById(R.id.tv_page)
        mViewPager!!.adapter = mAdapter
        // currentItem is set before the listener is added, so no onPageSelected arrives for the
        // start page and setPage is called directly.
        mViewPager!!.currentItem = mCurrentIndex
        mViewPager!!.addOnPageChangeListener(this)
        setPage()
    }

    override fun onResume() {
        super.onResume()
        // The flag keeps the enter animation to the first resume only. Returning from the
        // permission dialog or the background does not replay it.
        if (bFirstResume) {
            startImgAnim()
            bFirstResume = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    //设置页数
    private fun setPage() {
        // For example, with index 2 of 5 images the label reads 3/5.
        tv_page!!.setText((mCurrentIndex + 1).toString() + "/" + mImgs!!.size)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Keeping mCurrentIndex in sync makes the exit animation target the rect of the picture now
     * shown.
     */
    override fun onPageSelected(position: Int) {
        mCurrentIndex=position
        setPage()
    }
    /**
     * 图片缩放信息
     */
    private var mInfos: ArrayList<JPhotosInfos>? = null

    override fun onClick(v: View) {
        when(v.id){

        }
    }


    override fun onPhotoClick() {
        startExitAnim()
    }

    override fun onDrag(x: Float, y: Float) {
        startDrag(x, y)
    }

    override fun longClik(item: String) {
        // The check only requires a non-empty list. item is the string the adapter passes for the
        // pressed page.
        if(mImgs!= null && mImgs!!.size>0){
            Acp.getInstance(this).request(
                    AcpOptions.Builder().setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .build(), object : AcpListener {
                override fun onDenied(permissions: MutableList<String>?) {
                    ToastCommonUtils.showCommonToast(this@JBrowseImgActivity, "需要开启读写权限")
                }
                override fun onGranted() {
                    // handleMessage is called directly rather than posted, so the dialog is shown
                    // synchronously before the download starts.
                    hander.handleMessage(Message())
                    // The name uses the current time in milliseconds. For example, at 1000 it is
                    // ixdavio1000.jpeg.
                    downFile(item, BaseApplication.fileType, "ixdavio"+System.currentTimeMillis()+".jpeg", 0)
                }
            })
        }
    }

    override fun onDragFinish() {
        // Scale is 1 minus the downward drag divided by the window height, so a drag of more than
        // 30% exits. With height 2000, y 700 gives 0.65 and exits, while y 400 gives 0.8 and snaps
        // back. An upward drag never changes scale, so it always snaps back.
        if (mViewPager!!.scaleX > 0.7f) {
            mViewPager!!.translationX = 0f
            mViewPager!!.translationY = 0f
            mViewPager!!.scaleX = 1f
            mViewPager!!.scaleY = 1f
            // Alpha 1 restores the fully opaque black background that the drag had faded.
            mRlRoot!!.setBackgroundColor(Color.parseColor(JStringUtils.getBlackAlphaBg(1f)))
        } else {
            startExitAnim()
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity.
     */
    var hander: Handler = object : Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if(!isFinishing){
                progressDialog?.show()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The dialog is dismissed and cleared only if it is showing. Once it is null, later show
        // and dismiss calls through the safe and null checks do nothing.
        if(progressDialog!=null){
            if(progressDialog!!.isShowing){
                progressDialog!!.dismiss()
                progressDialog=null
            }
        }
    }
    //退出的时候的动画
    fun startExitAnim() {
        // The background turns fully transparent at once, so only the shrinking image stays
        // visible.
        mRlRoot!!.setBackgroundColor(Color.parseColor(JStringUtils.getBlackAlphaBg(0f)))

        JAnimationUtil.startExitViewScaleAnim(this, mViewPager,
                JBitmapUtils.getCurrentPicOriginalScale(this, mInfos!![mCurrentIndex]), mInfos!![mCurrentIndex], object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // The activity finishes only after the scale-back ends, with no transition, so the
            // animation is the only visible exit.
            override fun onAnimationEnd(animation: Animator?) {
                mActivity!!.finish()
                mActivity!!.overridePendingTransition(0, 0)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
    }

    fun startImgAnim(){
        JAnimationUtil.startEnterViewScaleAnim(this, mViewPager,
                JBitmapUtils.getCurrentPicOriginalScale(mActivity, mInfos!![mCurrentIndex]), mInfos!![mCurrentIndex], object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {

            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })

        // The root's alpha animation uses the same original-scale value as the pager's scale
        // animation.
        JAnimationUtil.startEnterViewAlphaAnim(mRlRoot, JBitmapUtils.getCurrentPicOriginalScale(mActivity, mInfos!![mCurrentIndex]))
    }

    /**
     * Translation always follows the finger, but scaling and dimming apply only to downward drags.
     * For example, with height 2000, y 500 gives percent 0.25, so scale 0.75 and background alpha
     * 0.75.
     */
    private fun startDrag(x: Float, y: Float) {
        mViewPager!!.translationX = x
        mViewPager!!.translationY = y
        if (y > 0) {
            // Pivoting at the window centre makes the image shrink toward the middle while it
            // moves.
            mViewPager!!.pivotX = (JWindowUtil.getWindowWidth(this) / 2).toFloat()
            mViewPager!!.pivotY = (JWindowUtil.getWindowHeight(this) / 2).toFloat()
            val percent = Math.abs(y) / JWindowUtil.getWindowHeight(this)
            // The range check keeps the scale strictly between 0 and 1 when the drag passes the
            // window height.
            if (percent < 1 && percent > 0) {
                mViewPager!!.scaleX = 1 - percent
                mViewPager!!.scaleY = 1 - percent
                mRlRoot!!.setBackgroundColor(Color.parseColor(JStringUtils.getBlackAlphaBg(1 - percent)))
            }
        }
    }
    /**
     * The back key is handled on key up so it runs the exit animation instead of finishing at
     * once. Other keys return false and are left unhandled.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                startExitAnim()
                return true
            }
            else -> return false
        }
    }
}
