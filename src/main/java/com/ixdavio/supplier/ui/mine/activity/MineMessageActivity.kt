/*
 * Shows and edits the user's profile: it asks MineMessagePresenter for the profile data and fills
 * the avatar, nickname and WeChat QR image from the reply. Tapping the avatar or QR row sets
 * photoInt and opens a picker through ImageVideoHelper. onActivityResult takes the first
 * compressed pick, keeps its path in userHeadImage and uploads it through the OkhttpInfoUtils
 * postFile defaults. ShowResponse handles each upload reply by the int tag passed to postFile,
 * updates the QR views or posts UserEnum.UserChange on EventBus, and reloads the profile. The
 * nickname row opens NicknameActivity instead and copies the returned name into the view.
 */
package com.ixdavio.supplier.ui.mine.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.tools.PictureFileUtils
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.constans.ConstansTypeValue
import com.ixdavio.supplier.model.MineBean
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.model.StatusBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.MineMessagePresenter
import com.ixdavio.supplier.presenter.doPresenter.HttpItemPresenter
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.StringUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.ImageVideoHelper
import com.ixdavio.supplier.view.IReturnItemView
import com.zhy.http.okhttp.callback.FileCallBack

import java.io.File
import java.util.HashMap

import kankan.wheel.widget.OnWheelChangedListener
import kankan.wheel.widget.WheelView

import org.greenrobot.eventbus.EventBus

class MineMessageActivity : BaseActivity(), IReturnItemView, OnWheelChangedListener, OkhttpInfoUtils {
    override fun ShowError(response: String, erritem: Int) {
    }

    /**
     * Each of these overrides passes its arguments unchanged to the OkhttpInfoUtils default body;
     * the trailing int tags the request, and ShowResponse branches on that same tag.
     */
    override fun downFile(fileUrl: String, fileCallBack: FileCallBack) {
        super<OkhttpInfoUtils>.downFile(fileUrl, fileCallBack)
    }

    override fun downFile(fileUrl: String, destfile: String, typefile: String, i: Int) {
        super<OkhttpInfoUtils>.downFile(fileUrl, destfile, typefile, i)
    }

    override fun getJson(url: String, map: Map<String, String>, isreturn: Boolean, i: Int) {
        super<OkhttpInfoUtils>.getJson(url, map, isreturn, i)
    }

    override fun postFile(url: String, fileMap: HashMap<String, File>, i: Int) {
        super<OkhttpInfoUtils>.postFile(url, fileMap, i)
    }

    override fun postFile(url: String, fileMap: HashMap<String, File>, map: HashMap<String, String>, i: Int) {
        super<OkhttpInfoUtils>.postFile(url, fileMap, map, i)
    }

    override fun postJson(url: String, map: HashMap<String, String>, isreturn: Boolean, i: Int) {
        super<OkhttpInfoUtils>.postJson(url, map, isreturn, i)
    }

    override fun getMContentLayoutResoureId(): Int = R.layout.activity_mine_message

    /**
     * Created in initView; getUserInfo dereferences it with !!, so no profile request may run
     * before initView.
     */
    var presenter: HttpItemPresenter? = null

    /**
     * Handles postFile replies by tag: Int_ZREO comes from setWechat and Int_TWO from setHttp; any
     * other tag is ignored.
     */
    override fun ShowResponse(response: String, okitem: Int) {

        if (okitem == Int_ZREO) {
            // The QR upload reply is read as ReturnBean; on success the view shows the local
            // compressed file in userHeadImage rather than a server URL, and the profile is not
            // reloaded.
            val data = gson!!.fromJson(response, ReturnBean.MainData::class.java)
            if (data.status.succeed == Int_ONE) {
                Glide.with(this).load(File(userHeadImage)).into(findViewById<ImageView>(R.id.mineMsg_wxmpImg))
                findViewById<ImageView>(R.id.mineMsg_wxmpImg).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mineMsg_wxmpTv).visibility = View.GONE
            }
        } else if (okitem == Int_TWO) {
            // The picker's cache files are cleared before the status check, so they are deleted
            // whether or not the upload succeeded.
            PictureFileUtils.deleteCacheDirFile(this)
            val data = gson!!.fromJson(response, StatusBean.MainData::class.java)
            if (data.status.succeed == Int_ONE) {
                // photoInt still holds the flow chosen in onClick; after an avatar change, other
                // listeners are told through UserChange.
                if (photoInt == Int_ZREO) {
                    EventBus.getDefault().post(UserEnum.UserChange)
                } else if (photoInt == Int_ONE) {

                    findViewById<ImageView>(R.id.mineMsg_wxmpImg).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mineMsg_wxmpTv).visibility = View.GONE
                }
                // Reload the profile so setData shows the values now stored on the server.
                getUserInfo()
            } else {
                ToastCommonUtils.showCommonToast(this, data.status.error_desc)
            }
        }

    }

    /**
     * Replies from presenter.doHttp; only tag Int_ONE, sent by getUserInfo, is acted on: it is
     * parsed as MineBean and passed to setData.
     */
    override fun onMsgResult(item: Int, result: String) {
        if (item == Int_ONE) {
            val data = gson!!.fromJson(result, MineBean.MainData::class.java)
            setData(data.data)
        } else if (item == Int_TWO) {

        } else if (item == Int_THREE) {

        }
    }

    var userHelper = ImageVideoHelper()
    var arrayList: String = ""
    override fun initView() {
        findViewById<TextView>(R.id.titleBar_titleId).text = "个人资料"
        presenter = MineMessagePresenter(this, this)
        arrayList = mPreferenceDelegates.preference(this, ADRESSARRLIST, "").toString()
        getUserInfo()
    }


    fun getUserInfo() {
        val maps: MutableMap<String, String> = mutableMapOf()
        maps[STR_ACT] = STR_PERSONAL_INFO
        presenter!!.doHttp(this, maps, Int_ONE)
    }

    /**
     * Returns early once the activity is finishing, because the reply arrives asynchronously and
     * Glide.with on a destroyed activity throws. An empty avatar or name leaves the layout's
     * existing content in place; an empty wxmp hides the image and shows the placeholder text
     * instead.
     */
    @SuppressLint("SetTextI18n")
    fun setData(dataBean: MineBean.Data) {

        if (isFinishing) {
            return
        }
        if (!StringUtils.isEmpty(dataBean.headimg)) {
            EasyGlide.loadCircleImage(this, dataBean.headimg, findViewById<ImageView>(R.id.mineMsg_headImg))
        }
        if (!StringUtils.isEmpty(dataBean.name)) {
            findViewById<TextView>(R.id.mineMsg_nicknameTv).text = dataBean.name
            // A present name also switches the text to the grey colour, so the layout's own colour
            // shows only when the name is empty.
            findViewById<TextView>(R.id.mineMsg_nicknameTv).setTextColor(resources.getColor(R.color.textShouAdver_grey))
        }

        if (!StringUtils.isEmpty(dataBean.wxmp)) {
            Glide.with(this).load(dataBean.wxmp).into(findViewById<ImageView>(R.id.mineMsg_wxmpImg))
            findViewById<ImageView>(R.id.mineMsg_wxmpImg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mineMsg_wxmpTv).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.mineMsg_wxmpTv).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.mineMsg_wxmpImg).visibility = View.GONE
        }
    }

    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.titleBar_backImgId -> finish()
            R.id.mineMsg_headLinear -> {
                // photoInt records which image is being picked, so that onActivityResult and
                // ShowResponse can route the result; Int_ZREO means the avatar.
                photoInt = Int_ZREO
                userHelper.setUserHead(this)
            }

            R.id.mineMsg_nickLinear -> {//修改昵称
                val intent = Intent(this, NicknameActivity::class.java)
                // Request code Int_ZREO is matched in onActivityResult to read the new nickname.
                startActivityForResult(intent, Int_ZREO)
            }

            R.id.mineMsg_weixinLinear -> {//修改微信二维码
                // Int_ONE marks the QR-code flow.
                photoInt = Int_ONE
                userHelper.getImagePickerQcode(this)
            }

        }
    }

    override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 188: image picker request
            if (requestCode == 188) {
                // Only the first selection is used, and only when it was compressed; an
                // uncompressed pick is dropped without any message.
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.size > Int_ZREO) {
                    if (selectList[Int_ZREO].isCompressed) {
                        userHeadImage = selectList[Int_ZREO].compressPath
                        if (photoInt == Int_ZREO) {
                            // The avatar upload goes out with tag Int_TWO and the QR upload with
                            // tag Int_ZREO.
                            setHttp(userHeadImage)
                        } else if (photoInt == Int_ONE) {
                            userHeadImage = selectList[Int_ZREO].compressPath
                            setWechat(userHeadImage)
                        }
                    }

                }
            } else if (requestCode == Int_ZREO) {//更新昵称
                // The new name arrives in STR_NICK_NAME; it is shown directly and UserChange is
                // posted without reloading the profile.
                findViewById<TextView>(R.id.mineMsg_nicknameTv).text = data!!.getStringExtra(STR_NICK_NAME)
                EventBus.getDefault().post(UserEnum.UserChange)
            }
        }
    }

    /**
     * Path of the last compressed pick; ShowResponse loads it into the QR image after a successful
     * QR upload.
     */
    var userHeadImage: String = ""

    /**
     *  用户头像
     */
    fun setHttp(filestr: String) {
        // The file part and the act parameter share the STR_HEADIMG key. Store keepers post to
        // STR_USERINFO and other users to STR_AUTOEDT; both replies come back under tag Int_TWO.
        val fileMap = HashMap<String, File>()
        fileMap[STR_HEADIMG] = File(filestr)

        val paramsMap = HashMap<String, String>()
        paramsMap[STR_ACT] = STR_HEADIMG
        if (ConstansTypeValue.isStoreKeeper()) {
            postFile(UrlUtil.UrlHandInfo + UrlUtil.STR_USERINFO, fileMap, paramsMap, Int_TWO)
        } else {
            postFile(UrlUtil.UrlHandInfo + UrlUtil.STR_AUTOEDT, fileMap, paramsMap, Int_TWO)
        }

    }

    /**
     * Set in onClick before a picker opens and read when the pick and its upload reply come back;
     * it keeps its last value between flows.
     */
    var photoInt = Int_ZREO
    fun setWechat(fileinfo: String) {
        val paramsMap = HashMap<String, String>()
        paramsMap[STR_ACT] = STR_WXMP

        val fileMap = HashMap<String, File>()
        fileMap[STR_WXMP] = File(fileinfo)

        // Posts to STR_USERINFO for every role, with tag Int_ZREO, so ShowResponse treats the
        // reply as a QR upload.
        postFile(UrlUtil.UrlHandInfo + UrlUtil.STR_USERINFO, fileMap, paramsMap, Int_ZREO)
    }

}
