/*
 * Shows the training teacher's name, avatar and a second image, fetched once by TeacherPresenter
 * at setup and drawn with rounded corners. That image's URL is kept in teacherImage so the save
 * button can download it to external storage through downFile. The outcome of the download is
 * reported by ShowResponse or ShowError as a toast.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.content.Intent
import android.os.Environment
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.TeacherBean
import com.ixdavio.supplier.presenter.TeacherPresenter
import com.ixdavio.supplier.ui.mine.activity.AboutUsNewActivity
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.view.IReturnItemView

import kotlinx.android.synthetic.main.activity_teacher.*

class TeacherActivity : BaseActivity(), IReturnItemView, OkhttpInfoUtils {
    // Stays empty until a response has a non-empty wxmp, so the save button toasts instead of
    // downloading.
    var teacherImage = ""
    var presenter: TeacherPresenter? = null
    // Assigned before doHttp is called, so onMsgResult can apply it with !!.
    var requestOptins: RequestOptions? = null
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_teacher
    }

    override fun initView() {
        requestOptins = RequestOptions.bitmapTransform(RoundedCorners(22))
        presenter = TeacherPresenter(this, this)
        presenter!!.doHttp(this)
        titleBar_titleId.text = "培训老师"
        titleBar_rightTvRelativeId.visibility = View.VISIBLE
        titleBar_rightTvId.text = "帮助"
    }

    override fun onClick(view: View?) {
        if (view!!.id == R.id.titleBar_blackId) {
            finish()
        } else if (view!!.id == R.id.teacher_saveBtn) {
            if (!StringUtils.isEmpty(teacherImage)) {
                downFile(
                    teacherImage,
                    Environment.getExternalStorageDirectory().toString() + "/",
                    System.currentTimeMillis().toString() + ".jpg",
                    Int_OK
                )
            } else {
                ToastCommonUtils.showCommonToast(this, "暂无下载码")
            }
        } else if (view.id == R.id.titleBar_rightTvRelativeId) {
            val intent = Intent(this, AboutUsNewActivity::class.java)
            intent.putExtra(STR_FLAG, Int_FOUR)
            startActivity(intent)
        }
    }


    override fun onMsgResult(item: Int, result: String) {
        // Each field is applied only when non-empty, so a missing value keeps the layout's
        // default.
        val beans = gson!!.fromJson(result, TeacherBean.MainData::class.java)
        if (!StringUtils.isEmpty(beans.data.name)) {
            tv_username.text = beans.data.name
        }
        if (!StringUtils.isEmpty(beans.data.headimg)) {
            Glide.with(this).load(beans.data.headimg).apply(requestOptins!!).into(iv_user)
        }
        if (!StringUtils.isEmpty(beans.data.wxmp)) {
            teacherImage = beans.data.wxmp
            Glide.with(this).load(beans.data.wxmp).apply(requestOptins!!).into(teacher_img)
        }
    }

    // Both download callbacks ignore the response text and item.
    override fun ShowError(response: String, erritem: Int) {
        ToastCommonUtils.showCommonToast(this, "保存失败")
    }

    override fun ShowResponse(response: String, okitem: Int) {
        ToastCommonUtils.showCommonToast(this, "保存成功")
    }

}
