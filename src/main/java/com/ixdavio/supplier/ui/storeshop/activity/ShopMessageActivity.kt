/*
 * Shows and edits a store's profile. The screen loads the store record once through
 * ShopMessagePresenter and fills in the name, description, three images and a supplier entry from
 * it. The name and description are edited in ShopNameActivity and come back through
 * onActivityResult under two request codes. Images are picked through ImageVideoHelper, come back
 * under code 188 and are uploaded with postFile. The mutable field flag ties the image steps
 * together: onClick sets it, and onActivityResult, setImage and ShowResponse all read it to know
 * which image is in flight, while isUpdate records any edit so onDestroy can post
 * UserEnum.ShopChange over EventBus.
 */
package com.ixdavio.supplier.ui.storeshop.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.fenteno.easyglide.EasyGlide
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.R
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.model.ShopManagerBean
import com.ixdavio.supplier.model.event.UserEnum
import com.ixdavio.supplier.presenter.ShopMessagePresenter
import com.ixdavio.supplier.ui.supplier.activity.NoTitleHtmlActivity
import com.ixdavio.supplier.utils.tool.OkhttpInfoUtils
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.ImageVideoHelper
import com.ixdavio.supplier.view.IReturnHttpListener

import java.io.File

import kotlinx.android.synthetic.main.activity_shop_message.*
import org.greenrobot.eventbus.EventBus

/**
 * 店铺信息页面
 */
class ShopMessageActivity : BaseActivity(), IReturnHttpListener, OkhttpInfoUtils {
    /**
     * 店铺ID
     */
    var shop_id: String? = null

    /**
     * 店铺逻辑
     */
    var presenter: ShopMessagePresenter? = null

    /**
     * 是否修改过店铺数据
     */
    var isUpdate: Boolean = false

    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_shop_message
    }

    override fun initView() {
        // shop_id comes only from the launching intent under STR_SHOP_ID; setImage asserts it is
        // non-null, so an upload made without this extra throws.
        shop_id = intent.getStringExtra(STR_SHOP_ID)
        titleBar_titleId.text = "店铺信息"
        titleBar_rightTvRelativeId.visibility = View.VISIBLE
        titleBar_rightTvId.text = "预览"
        presenter = ShopMessagePresenter(this, this)
        // The item Int_ZREO passed here is the one onMsgResult checks before parsing the store
        // record; it ignores other items.
        presenter!!.doHttp(this, HashMap(), Int_ZREO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or editor returns here, so neither the text views nor the image
        // fields change.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {

            // Request codes Int_ZREO and Int_ONE match the ones onClick uses to open
            // ShopNameActivity for the name and the description. This screen only copies the
            // returned STR_DATA text into the view, and data is asserted non-null once RESULT_OK
            // is seen.
            Int_ZREO -> {
                //店铺名称
                shopMsg_nameTv.text = data!!.getStringExtra(STR_DATA)
            }


            Int_ONE -> {

                //店铺简介
                shopMsg_introduceTv.text = data!!.getStringExtra(STR_DATA)
            }

            //图片选择返回
            188 -> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                // Only the first selected item is used, and only when the picker marked it
                // compressed; an uncompressed result is neither stored nor uploaded.
                if (selectList.size > Int_ZREO) {
                    //如果当前返回的是裁剪过得
                    if (selectList[Int_ZREO].isCompressed) {
                        // flag was set in onClick before the picker opened. For example, after a
                        // tap on shopMsg_attractLinear flag is Int_TWO, so the compressed path
                        // lands in bgImage and setImage uploads it.
                        if (flag == Int_ONE) {
                            headImage = selectList[Int_ZREO].compressPath
                        } else if (flag == Int_TWO) {
                            bgImage = selectList[Int_ZREO].compressPath

                        } else if (flag == Int_THREE) {
                            chat_qrcode = selectList[Int_ZREO].compressPath
                        }

                        setImage(selectList[Int_ZREO].compressPath)
                    }

                }
            }
        }
    }

    /**
     * 当前上传的图片标识,1=头像，2=广告图,3二维码
      */
    var flag = Int_ZREO

    /**
     * 上传图片
     */
    fun setImage(file: String) {
        // Chooses the multipart field name from flag: the head image goes under STR_SHOP_IMG, the
        // ad image under STR_SHOP_HEADIMG and the QR code under STR_QRCODEIMG, matching how
        // onMsgResult reads shop_img and shop_headimg back.
        var STR = ""
        if (flag == Int_ONE) {
            STR = STR_SHOP_IMG
        } else if (flag == Int_TWO) {
            STR = STR_SHOP_HEADIMG
        } else if (flag == Int_THREE) {
            STR = STR_QRCODEIMG
        }

        val parama = HashMap<String, String>()
        parama.put(STR_SHOP_ID, shop_id!!)
        val map = HashMap<String, File>()

        val tmpFile = File(file)
        map.put(STR, tmpFile)
        // The file map holds a single entry and the form map holds only the store ID. flag is
        // passed as the request item, but ShowResponse reads the flag field itself, not okitem.
        postFile(UrlUtil.UrlHandInfo + UrlUtil.STR_VUSER_V_SHOP_UPLOADSHOP_IMG, map, parama, flag)
    }

    /**
     * 照片插件工具类
     */
    var userHelper = ImageVideoHelper()

    /**
     * 头像
     */
    var headImage: String? = null

    /**
     * 广告图
     */
    var bgImage: String? = null

    /**
     * 微信二维码
     */
    var chat_qrcode: String? = null

    /**
     * 一些操作
     */
    override fun onClick(p0: View?) {
        // Each branch returns right after its action, and ids not listed here do nothing. p0 is
        // asserted non-null.
        when (p0!!.id) {


        //更换头像
            R.id.shopMsg_headLinear -> {
                // isUpdate is set when the row is tapped, before any result arrives, so a
                // cancelled pick or edit still triggers the ShopChange event in onDestroy.
                isUpdate = true
                flag = Int_ONE
                // Each image row opens a different ImageVideoHelper picker; all three come back
                // through onActivityResult, where flag decides the target field.
                userHelper.setUserHead(this)
                return
            }

        //广告图
            R.id.shopMsg_attractLinear -> {
                isUpdate = true
                flag = Int_TWO
                userHelper.getImagePickerSquareH(this)
                return
            }//微信二维码
            R.id.shopMsg_bussinessCardLinear -> {
                isUpdate = true
                flag = Int_THREE
                userHelper.getImagePickerQcode(this)
                return
            }

        //店铺名称
            R.id.shopMsg_nameLinear -> {
                isUpdate = true
                val intent = Intent(this, ShopNameActivity::class.java)
                intent.putExtra(STR_FLAG, Int_ONE)
                startActivityForResult(intent, Int_ZREO)
                return
            }
        //店铺简介
            R.id.shopMsg_introduceLinear -> {
                isUpdate = true
                val intent = Intent(this, ShopNameActivity::class.java)
                intent.putExtra(STR_FLAG, Int_TWO)
                startActivityForResult(intent, Int_ONE)
                return
            }
            //预览
            R.id.titleBar_rightTvId -> {
                // Preview opens ShopManagerActivity with the same shop_id and does not set
                // isUpdate.
                val intent = Intent(this, ShopManagerActivity::class.java)
                intent.putExtra(STR_SHOP_ID, shop_id)
                startActivity(intent)
                return
            }
            //返回
            R.id.titleBar_back -> {
                finish()
                return
            }
            R.id.supplier_url -> {
                // supplier_url starts empty and is filled only by a store load in onMsgResult, so
                // taps made before that open nothing.
                if (!strUtils.isEmpty(supplier_url)){
                    var intent = Intent(this,NoTitleHtmlActivity::class.java)
                    intent.putExtra(STR_LINK,supplier_url)
                    startActivity(intent)
                }
                return
            }
        }
    }

    override fun ShowResponse(response: String, okitem: Int) {
        val resultEntity = gson!!.fromJson<ReturnBean.MainData>(response, ReturnBean.MainData::class.java)
        // Success means status.succeed equals Int_ONE; otherwise no toast is shown and no image is
        // refreshed. The preview is drawn from the local path stored in onActivityResult, not from
        // anything in the response.
        if (resultEntity.status.succeed == Int_ONE) {
            //显示提示信息
            ToastCommonUtils.showCommonToast(this, "上传成功")
            if (flag == Int_ONE) {
                EasyGlide.loadCircleImage(this, headImage, shopMsg_headImg, R.mipmap.head_default)
            } else if (flag == Int_TWO) {
                shopMsg_attractTv.visibility = View.GONE
                shopMsg_attractImg.visibility = View.VISIBLE
                Glide.with(this).load(bgImage).into(shopMsg_attractImg)
            } else if (flag == Int_THREE) {
                val imgPath = chat_qrcode
                shopMsg_cardImg.visibility = View.VISIBLE
                shopMsg_bussinessCardTv.visibility = View.GONE
                Glide.with(this).load(imgPath).into(shopMsg_cardImg)
            }
        }
    }

    override fun ShowError(response: String, erritem: Int) {

    }


    override fun onMsgResult(item: Int, result: String) {

        if (item == Int_ZREO) {
            // Fields are read only when data is present; a null data leaves every view as laid
            // out.
            val resultEntity = gson!!.fromJson<ShopManagerBean.MainData>(result, ShopManagerBean.MainData::class.java)
            val storeEntity = resultEntity.data
            if (storeEntity != null) {
                shopMsg_nameTv.text = storeEntity.storeInfo.shop_name
                shopMsg_introduceTv.text = storeEntity.storeInfo.shop_desc
                EasyGlide.loadCircleImage(this, storeEntity.storeInfo.shop_img, shopMsg_headImg, R.mipmap.head_default_grey)

                // For the ad image, each branch shows exactly one of the placeholder text and the
                // image view.
                if (!TextUtils.isEmpty(storeEntity.storeInfo.shop_headimg)) {
                    shopMsg_attractTv.visibility = View.GONE
                    shopMsg_attractImg.visibility = View.VISIBLE
                    Glide.with(this).load(storeEntity.storeInfo.shop_headimg).into(shopMsg_attractImg)
                } else {
                    shopMsg_attractTv.visibility = View.VISIBLE
                    shopMsg_attractImg.visibility = View.GONE
                }

                // The card image is made visible here and loaded with qrcodeimg.
                if (!strUtils.isEmpty(storeEntity.storeInfo.qrcodeimg)) {
                    // Unlike the ad image above, there is no else branch, so an empty qrcodeimg
                    // leaves both card views with the visibility they already have.
                    shopMsg_bussinessCardTv.visibility = View.GONE
                    shopMsg_cardImg.visibility = View.VISIBLE
                    Glide.with(this).load(storeEntity.storeInfo.qrcodeimg).into(shopMsg_cardImg)
                }


                if (!strUtils.isEmpty(storeEntity.is_supplier)) {
                    // is_supplier is compared as text with the string forms of Int_ZREO and
                    // Int_ONE; any other non-empty value leaves layout_applyForAStore and
                    // tv_supplier unchanged.
                    if (storeEntity.is_supplier == Int_ZREO.toString()) {
                        layout_applyForAStore.visibility = View.VISIBLE
                        tv_supplier.text = "申请成为供应商"
                    } else if (storeEntity.is_supplier == Int_ONE.toString()) {
                        layout_applyForAStore.visibility = View.VISIBLE
                        tv_supplier.text = "已经是供应商"
                    }
                }

                // Kept for the supplier_url click branch, which opens it in NoTitleHtmlActivity.
                supplier_url = storeEntity.supplier_url

            }
        }

    }

    override fun onFail(item: Int, result: String) {
        TODO("not implemented")
    }

    /**
     * 供应商链接
     */
    var supplier_url=""

    override fun onDestroy() {

        // Posted once per screen before super.onDestroy, however many edits were made.
        if (isUpdate)
            EventBus.getDefault().post(UserEnum.ShopChange)
        super.onDestroy()
    }
}
