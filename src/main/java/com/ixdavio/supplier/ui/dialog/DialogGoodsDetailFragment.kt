/*
 * A full-screen, transparent dialog for editing a goods description, a remark and a set of detail
 * images, then handing the result to a callback. The host creates it with instance(), shows it,
 * and may then call fillView to put existing text and images into the views after a short delay.
 * The commit button gathers the trimmed text and the image map from adgivView, passes them to the
 * listener and dismisses the dialog. Image picker results reach adgivView only if the host
 * forwards them through onActivityResult.
 */
package com.ixdavio.supplier.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstantIntValue
import com.ixdavio.supplier.constans.ConstantStringValue
import com.ixdavio.supplier.model.ItemSpecBean
import com.ixdavio.supplier.model.LiveReturnBean
import com.ixdavio.supplier.presenter.APINewPresenter
import com.ixdavio.supplier.utils.tool.GsonUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.BaseDialog
import com.ixdavio.supplier.view.IReturnHttpListener
import kotlinx.android.synthetic.main.dialog_goods_detail.*

/**
 * 商品详情
 */
class DialogGoodsDetailFragment : BaseDialog(), View.OnClickListener, IReturnHttpListener,
    ConstantIntValue, ConstantStringValue {
    private var mPresenter: APINewPresenter? = null
    private var streamId = ""
    private var dataList = ArrayList<ItemSpecBean>()
    var listener: IDialogClickListener? = null

    private var goodsDes = ""
    private var goodsRemark = ""
    private var goodsDetailImg = ""

    override fun getLayoutId(): Int {
        return R.layout.dialog_goods_detail
    }

    override fun isTransparent(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isEndBack(): Boolean {
        return false
    }

    // Each argument key falls back to an empty string when it is absent. The activity!! call
    // throws if the dialog is not attached to an activity when its views are built.
    override fun initView(view: View?) {
        if (arguments != null) {
            goodsDes = arguments!!.getString("goodsDes", "")
            goodsRemark = arguments!!.getString("goodsRemark", "")
            goodsDetailImg = arguments!!.getString("goodsDetailImg", "")
        }

        tvSpecsDemo.setOnClickListener(this)
        tvSpecsCancle.setOnClickListener(this)
        tvDetailCommit.setOnClickListener(this)

        adgivView.setActivity(activity!!)

        setEditTextInputSpace(etGoodsDes)
        val bean = ItemSpecBean()
        dataList.add(bean)

    }


    override fun loadData(savedInstanceState: Bundle?) {
    }

    // The fill runs 300 ms after the call and is skipped if the dialog has been closed or was
    // never shown by then. An empty image string or the literal "[]" leaves the image view
    // unchanged, so only a non-empty value is parsed into a map.
    fun fillView(goodsDes: String = "", goodsRemark: String = "", goodsDetailImg: String = "") {
        Handler().postDelayed({
            if (dialog == null || !isShowing) return@postDelayed

            etGoodsDes.setText(goodsDes)
            etGoodsBack.setText(goodsRemark)
            // 如果是图片，加载
            if (!TextUtils.isEmpty(goodsDetailImg) && "[]" != goodsDetailImg) {
                val mapImgList = GsonUtil.GsonToMaps(goodsDetailImg)
                adgivView.fillAlerdayExit(mapImgList)
            }
        }, 300)
    }

    // Commit does nothing without a listener, and Cancel just dismisses. dismissAllowingStateLoss
    // avoids the exception a plain dismiss throws once the host's state has been saved.
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tvDetailCommit -> {
                if (listener == null) return
                val strDes = etGoodsDes.text.toString().trim()
                val strRemark = etGoodsBack.text.toString().trim()
                // If the image view returns null, the method stops here: the dialog stays open and
                // the listener is not called.
                val strImages = adgivView.getGoodsImgsMap() ?: return

                this.listener!!.success(strDes, strRemark, strImages)
                dismissAllowingStateLoss()
            }
            R.id.tvSpecsCancle -> dismissAllowingStateLoss()
        }
    }


    // Only item Int_ONE is handled. A reply whose code differs from LIVE_OK_CODE shows a failure
    // toast, and a successful reply does nothing further.
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ONE) {
            val bean = Gson().fromJson<LiveReturnBean>(result, LiveReturnBean::class.java)
            if (bean.code != LIVE_OK_CODE) {
                ToastCommonUtils.showCommonToast(activity!!, "请求失败")
            }
        }
    }

    private fun setEditTextInputSpace(et_text: EditText) {
        // 禁止输入空格
        val filter = object : InputFilter {
            override fun filter(
                source: CharSequence, start: Int, end: Int,
                dest: Spanned, dstart: Int, dend: Int
            ): CharSequence? {
                // Spaces in the input are removed. Null keeps input without spaces as
                // typed.
                val input = source.subSequence(start, end)
                // For example, pasting "a b c" inserts "abc", while typing "x" returns null and
                // the text stays as typed.
                return if (input.contains(' ')) input.toString().replace(" ", "") else null
            }
        }
        et_text.filters = arrayOf(filter)
    }

    // Every failure shows the same toast, whatever the item.
    override fun onFail(item: Int, result: String) {
        ToastCommonUtils.showCommonToast(activity!!, "请求失败")
    }

    // This is not a framework override because it takes no result code, so the host activity must
    // call it itself.
    fun onActivityResult(requestCode: Int, data: Intent?) {
        if (adgivView != null) {
            adgivView.onActivityResult(requestCode, data)
        }
    }

    companion object {
        /**
         * The three strings are stored under the same keys that initView reads back.
         */
        fun instance(
            goodsDes: String = "", goodsRemark: String = "",
            goodsDetailImg: String = ""
        ): DialogGoodsDetailFragment {
            val bundle = Bundle()
            bundle.putString("goodsDes", goodsDes)
            bundle.putString("goodsRemark", goodsRemark)
            bundle.putString("goodsDetailImg", goodsDetailImg)
            val dialogFragment = DialogGoodsDetailFragment()
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

    // Receives the trimmed description, the trimmed remark and the image map from adgivView.
    interface IDialogClickListener {
        fun success(
            goodsDes: String, goodsRemark: String,
            map: HashMap<String, String>
        )
    }

    // Has the same effect as assigning the public listener property directly.
    fun setDialogClickListener(listener: IDialogClickListener) {
        this.listener = listener
    }

}
