/*
 * Lets a user write a text post with either up to nine pictures or one video, and uploads it as a
 * multipart form. The post goes up as goods material or, when the launching Intent sets
 * STR_ISTOPIC, as a topic post under a group. Picker results collect in arrlistImage, which the
 * grid adapter shows and the release click checks. setVideoLaw transcodes an mp4 first item
 * through setVideoChane before the upload; otherwise setHttpMaterial or publishTopic posts the
 * pictures directly. Upload callbacks restore the button and dialog, and success returns
 * RESULT_OK; onStop cancels a running transcode and tagged requests.
 */
package com.ixdavio.supplier.ui.find.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.lzy.imagepicker.bean.ImageItem
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener
import com.ixdavio.supplier.BaseActivity
import com.ixdavio.supplier.BaseApplication
import com.ixdavio.supplier.R
import com.ixdavio.supplier.adapter.ImagePickerAdapter
import com.ixdavio.supplier.model.ReturnBean
import com.ixdavio.supplier.model.TopicAddGoodSerchBean
import com.ixdavio.supplier.utils.http.HttpMethods
import com.ixdavio.supplier.utils.tool.MDFiveUtil
import com.ixdavio.supplier.utils.tool.UrlUtil
import com.ixdavio.supplier.utils.view.CustomProgressDialog
import com.ixdavio.supplier.utils.view.PictureChooseDialog
import com.ixdavio.supplier.utils.view.ToastCommonUtils
import com.ixdavio.supplier.utils.view.viewutil.ImageVideoHelper
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.PostFormBuilder
import com.zhy.http.okhttp.callback.StringCallback

import java.io.File

import kotlinx.android.synthetic.main.activity_material_add.*
import okhttp3.Call

class MaterialAddActivity : BaseActivity() {
    /**
     * Comes from the Intent and is replaced by the goods picked in the search screen. Material
     * posts force-unwrap it; topic posts send it only when it is non-empty.
     */
    private var goods_id: String ?=null
    private var group_id: String ?=null
    private var group_name: String ?=null
    /**
     * Read once in initView. It chooses the visible goods views, the required fields and which
     * upload method and endpoint are used.
     */
    private var isTopic=false
    /**
     * Used as both the read and the write timeout of every upload request.
     */
    val update_send_time= (1000000).toLong()
    var adpter: ImagePickerAdapter? =null
    val maxImgCount = 9//最大支持9张图片
    val REQUEST_CODE_SELECT_VIDEO = 102
    val REQUEST_CODE_SELECT_PICTURE = 103
    val IMAGE_ITEM_ADD = -1
    var requestOptins: RequestOptions = RequestOptions()
    /**
     * Holds the selected media. Picture results are appended and a video result replaces the whole
     * list. The first entry's mimeType decides whether an upload is handled as video.
     */
    var arrlistImage = ArrayList<ImageItem>()
    var addimage = ImageVideoHelper()//相册帮助类
    var listName= ArrayList<String>()
    /**
     * setVideoChane uses index 5, which is 2000 * 1000 = 2,000,000, as the transcode bitrate.
     */
    var ENCODING_BITRATE_LEVEL_ARRAY= arrayListOf(500 * 1000, 800 * 1000, 1000 * 1000, 1200 * 1000, 1600 * 1000, 2000 * 1000, 2500 * 1000, 4000 * 1000, 8000 * 1000)
    var mShortVideoTranscoder: PLShortVideoTranscoder? =null
    /**
     * Holds the builder of the latest upload; onStop cancels tagged requests only when this is
     * non-null.
     */
    var okHttpUtils: PostFormBuilder? =null
    /**
     * Set from the goods search result; supplies goods_id, the thumbnail and the title shown under
     * the post.
     */
    var recommendBean: TopicAddGoodSerchBean.Data?=null
    companion object {
        var IMAGE_ITEM_ADD=-1
    }
    override fun getMContentLayoutResoureId(): Int {
        return R.layout.activity_material_add
    }
    override fun initView() {
        // Created before any upload, because setVideoLaw and the callbacks force-unwrap
        // progressDialog.
        progressDialog = CustomProgressDialog(this,"正在上传..")
        goods_id=intent.getStringExtra(STR_GOODS_ID)
        isTopic=intent.getBooleanExtra(STR_ISTOPIC,false)
        if(isTopic){
            group_id=intent.getStringExtra(STR_GROUP_ID)
            group_name=intent.getStringExtra(STR_GROUP_NAME)
        }
        setEdtInput()
        requestOptins.placeholder(R.mipmap.goods_null_img)
        requestOptins.error(R.mipmap.goods_null_img)
        showGoodChooseView()
        // The adapter receives arrlistImage and the cap of 9, so picker results added to that list
        // can be pushed back into the adapter.
        adpter= ImagePickerAdapter(this, arrlistImage, maxImgCount)
        recyclerView.layoutManager= GridLayoutManager(this,Int_FOUR)
        recyclerView.adapter=adpter
        adpter!!.setOnItemClickListener(object : ImagePickerAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Only a click whose position equals IMAGE_ITEM_ADD (-1) opens the chooser; taps
                // on existing thumbnails are ignored here.
                if (position == IMAGE_ITEM_ADD) {
                    choosePicVideo()
                }
            }
        })
        adpter!!.setOnItemRemoveClick(object :ImagePickerAdapter.OnItemRemoveClick{
            override fun onItemRemoveClick() {
                // Assigns the adapter's list back through its setter, then copies the remaining
                // items into arrlistImage so the upload list matches the grid after a removal.
                adpter!!.images=adpter!!.images
                adpter!!.notifyDataSetChanged()
                arrlistImage.clear()
                arrlistImage.addAll(adpter!!.images!!)
            }
        })
    }
    private fun showGoodChooseView() {
        // Topic posts show the optional goods picker and the group name; material posts hide both
        // goods views.
        if(isTopic){
            if(!strUtils.isEmpty(group_name)){
                materialAdd_topicTv.text=group_name
            }
            materialAdd_goodTitleView.visibility= View.VISIBLE
            materialAdd_goodsView.visibility= View.VISIBLE
        }else{
            materialAdd_goodTitleView.visibility= View.GONE
            materialAdd_goodsView.visibility= View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(p0: View?) {
        when(p0!!.id){
            R.id.material_cancelId->finish()
            R.id.materialAdd_releaseId->{
                // Checks run in order: text, then media, then group id for topics. Each failure
                // shows a toast and returns before any dialog or upload starts.
                if(TextUtils.isEmpty(materialAdd_contentEtId.text.toString())){
                    ToastCommonUtils.showCommonToast(this,"内容不能为空")
                    return
                }
                if(arrlistImage.size<=Int_ZREO){
                    ToastCommonUtils.showCommonToast(this,"还没有选择图片或视频哦")
                    return
                }
                if(isTopic)
                    if(TextUtils.isEmpty(group_id)){
                        ToastCommonUtils.showCommonToast(this,"话题ID为空")
                        return
                    }
                if(!isTopic){
                    val map= HashMap<String,String>()
                    map[STR_ACT]=STR_PUBLISH_MATERIAL
                    // A material post needs goods_id from the Intent; a null value makes the !!
                    // throw.
                    map[STR_GOODS_ID]=goods_id!!
                    map[STR_MATERIAL_DESC]=materialAdd_contentEtId.text.toString()
                    // Int_TWO makes setVideoLaw route to setHttpMaterial, while Int_ONE below
                    // routes to publishTopic.
                    setVideoLaw(Int_TWO,map)
                }else{
                    val map= HashMap<String,String>()
                    map[STR_GROUP_ID]=group_id!!
                    // The goods id is optional for topics and is sent only after one was passed in
                    // or picked.
                    if(!TextUtils.isEmpty(goods_id))
                        map[STR_GOODS_ID]=goods_id!!
                    map[STR_CONTENT]=materialAdd_contentEtId.text.toString()
                    setVideoLaw(Int_ONE,map)
                }

            }
            R.id.materialAdd_goodsView-> {
                // Int_ZREO is the request code that onActivityResult treats as the goods search
                // result.
                startActivityForResult(Intent(this,TopicAddGoodSearchActivity::class.java),
                        Int_ZREO)
            }
        }
    }
    @SuppressLint("SetTextI18n")
    fun  setEdtInput(){
        materialAdd_contentEtId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            override fun afterTextChanged(p0: Editable?) {
                // Rewrites the counter on every change; 150 characters gives "150/200". At exactly
                // 200 the same text is set and a limit toast is also shown.
                val length= materialAdd_contentEtId.text.toString().length
                if(length==200){
                    materialAdd_leftTvId.text="$length/200"
                    ToastCommonUtils.showCommonToast(this@MaterialAddActivity,"已达到最大数")
                }else{
                    materialAdd_leftTvId.text="$length/200"
                }


            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch needs RESULT_OK, so a cancelled picker or search leaves all state
        // unchanged.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == Int_ZREO) {
                // Assumes the search screen returns a Serializable TopicAddGoodSerchBean.Data
                // under INFO; a null Intent makes the !! throw.
                recommendBean = data!!.getSerializableExtra(INFO) as TopicAddGoodSerchBean.Data
                if (recommendBean != null) {
                    // the post links the recommended goods
                    goods_id = recommendBean!!.goods_id
                    // Shows the linked goods block, filled with the picked image and name;
                    // requestOptins supplies the placeholder and error image.
                    materialAdd_goodsMsgLinear.visibility= View.VISIBLE
                    Glide.with(this)
                            .load(recommendBean!!.img)
                            .apply(requestOptins)
                            .into(materialAdd_goodsImg)
                    materialAdd_goodsTitleTv.text=recommendBean!!.name
                }
            }else if(requestCode == REQUEST_CODE_SELECT_PICTURE){
                if (resultCode == Activity.RESULT_OK) {
                    // Each picked media becomes an ImageItem. The path is the compressed copy when
                    // one exists, while size and addTime come from the original file.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val listImageItem = ArrayList<ImageItem>()
                    for (i in selectList.indices) {
                        val media = selectList[i]
                        val path = media.path
                        val file = File(path)
                        val imageItem = ImageItem()
                        imageItem.name = file.name
                        if (media.isCompressed) {
                            imageItem.path = media.compressPath
                        } else {
                            imageItem.path = media.path
                        }
                        imageItem.size = file.length()
                        imageItem.width = media.width
                        imageItem.height = media.height
                        imageItem.mimeType = media.pictureType
                        imageItem.addTime = file.lastModified()
                        listImageItem.add(imageItem)
                    }
                    // Pictures are appended, so repeated picks grow the list toward the nine-item
                    // cap.
                    arrlistImage.addAll(listImageItem)
                    adpter!!.images =arrlistImage
                }
            } else if(requestCode == REQUEST_CODE_SELECT_VIDEO){
                if (resultCode == Activity.RESULT_OK) {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val listImageItem = ArrayList<ImageItem>()
                    for (i in selectList.indices) {
                        val media = selectList[i]
                        val path = media.path
                        val file = File(path)
                        val imageItem = ImageItem()
                        imageItem.name = file.name
                        if (media.isCompressed) {
                            imageItem.path = media.compressPath
                        } else {
                            imageItem.path = media.path
                        }
                        imageItem.size = file.length()
                        imageItem.width = media.width
                        imageItem.height = media.height
                        imageItem.mimeType = media.pictureType
                        imageItem.addTime = file.lastModified()
                        listImageItem.add(imageItem)
                    }
                    // A non-empty video result clears the list first. For example, 3 pictures
                    // followed by a video pick leave only the video, which then drives the video
                    // upload path.
                    if(listImageItem.size>Int_ZREO){
                        arrlistImage.clear()
                    }
                    arrlistImage.addAll(listImageItem)
                    adpter!!.images=arrlistImage
                }
            }
        }
    }
    fun choosePicVideo(){
        // The option list is rebuilt on each call. The dialog position maps to the options in this
        // order.
        listName=ArrayList()
        listName.add("拍照")
        listName.add("选择视频")
        listName.add("选择相片")
        showDialog(object : PictureChooseDialog.SelectDialogListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if(position==Int_ZREO) {
                    // Positions 0 and 2 both return through REQUEST_CODE_SELECT_PICTURE and may
                    // add up to the remaining slots; with 3 items already selected, 9 - 3 = 6.
                    addimage.EdtTopicImageVideo(this@MaterialAddActivity, maxImgCount - arrlistImage.size,0,REQUEST_CODE_SELECT_PICTURE)
                }else if(position==Int_ONE) {
                    // A video pick is limited to one item and comes back through
                    // REQUEST_CODE_SELECT_VIDEO.
                    addimage.EdtTopicImageVideo(this@MaterialAddActivity, 1,1,REQUEST_CODE_SELECT_VIDEO)
                }else if(position==Int_TWO){
                    addimage.EdtTopicImageVideo(this@MaterialAddActivity, maxImgCount - arrlistImage.size,2,REQUEST_CODE_SELECT_PICTURE)
                }
            }
        },listName)
    }
    private fun showDialog(listener: PictureChooseDialog.SelectDialogListener, names:List<String>): PictureChooseDialog {
        val dialog = PictureChooseDialog(this, R.style.transparentFrameWindowStyle, listener, names)
        // Skips show() while the activity is finishing; the dialog is returned either way.
        if(!isFinishing){
            dialog.show()
        }
        return dialog
    }
    fun setHttpMaterial(map:HashMap<String, String>,videofile:String){
        // Both upload methods send the user token and app version headers before adding files and
        // params.
        okHttpUtils=OkHttpUtils.post().addHeader(STR_TOKEN, BaseApplication.USERTOKEN)
                .addHeader(HttpMethods.versionStr, HttpMethods.appVersion)
                if(arrlistImage.size>Int_ZREO){
                    // Only an exact "video/mp4" match uploads the transcoded file as material0.
                    // Any other type uploads every item as material0 to materialN-1 with .jpg
                    // names.
                    if (arrlistImage[Int_ZREO].mimeType == "video/mp4") {
                        okHttpUtils!!.addFile("material0", System.currentTimeMillis().toString() + ".mp4",
                                File(videofile))
                    }else{
                        for(i in 0 .. arrlistImage.size-Int_ONE){
                            okHttpUtils!!.addFile("material$i", System.currentTimeMillis().toString() + ".jpg",
                                    File(arrlistImage[i].path))
                        }
                    }
                }
        // The map passes through MDFiveUtil().setMD5 before becoming form params. The tag lets
        // onStop's cancelTag abort this request.
        okHttpUtils!!.params(MDFiveUtil().setMD5(map)).tag(this)
                .url(UrlUtil.UrlHandInfo + UrlUtil.STR_MATERIAL).build().readTimeOut(update_send_time)
                .writeTimeOut(update_send_time)
                .execute(object : StringCallback() {
                    override fun onResponse(response: String?, id: Int) {
                        // Both callbacks re-enable the button and dismiss the dialog that
                        // setVideoLaw showed, on success or failure.
                        material_releaseId.isEnabled=true
                        progressDialog!!.dismiss()
                        // A succeed value equal to Int_ONE counts as success. The screen then
                        // closes with RESULT_OK so the caller can refresh.
                        val returnBen = gson!!.fromJson(response.toString(), ReturnBean.MainData::class.java)
                        if (returnBen.status.succeed == Int_ONE) {
                            ToastCommonUtils.showCommonToast(this@MaterialAddActivity, returnBen.status.error_desc)
                            setResult(Activity.RESULT_OK, Intent())
                            finish()
                        } else if (!strUtils.isEmpty(returnBen.status.error_desc)) {
                            ToastCommonUtils.showCommonToast(this@MaterialAddActivity, returnBen.status.error_desc)
                        } else {
                            ToastCommonUtils.showCommonToast(this@MaterialAddActivity, "上传失败")
                        }
                    }
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        material_releaseId.isEnabled=true
                        progressDialog!!.dismiss()
                        ToastCommonUtils.showCommonToast(this@MaterialAddActivity, "上传失败")
                    }
                })
    }
    fun publishTopic(map:HashMap<String, String>,videofile:String){
        okHttpUtils=OkHttpUtils.post().addHeader(STR_TOKEN, BaseApplication.USERTOKEN)
                .addHeader(HttpMethods.versionStr, HttpMethods.appVersion)
        if(arrlistImage.size>Int_ZREO){
            val mimeType = arrlistImage[Int_ZREO].mimeType
            // Here a mimeType that merely contains "video/mp4" counts as video, and the transcoded
            // file is sent as material1.
            if (mimeType.contains("video/mp4")) {
                okHttpUtils!!.addFile("material1", System.currentTimeMillis().toString() + ".mp4", File(videofile))
            }else{
                // Each picture is sent under material$i, from its picked or compressed path.
                for(i in 0 until arrlistImage.size){
                    okHttpUtils!!.addFile("material$i", System.currentTimeMillis().toString() + ".jpg", File(arrlistImage[i].path))
                }
            }
        }
        okHttpUtils!!.params(MDFiveUtil().setMD5(map))
                .url(UrlUtil.UrlHandInfo + UrlUtil.STR_DISCOVERY_ACT_SHOPKEEPER_PUBLISH)
                .build().readTimeOut(update_send_time)
                .writeTimeOut(update_send_time)
                .execute(object : StringCallback() {
                    override fun onResponse(response: String?, id: Int) {
                        material_releaseId.isEnabled=true
                        progressDialog!!.dismiss()
                        val returnBen = gson!!.fromJson(response.toString(), ReturnBean.MainData::class.java)
                        // Any non-success status shows error_desc as is, with no generic fallback.
                        if (returnBen.status.succeed == Int_ONE) {
                            ToastCommonUtils.showCommonToast(this@MaterialAddActivity, returnBen.status.error_desc)
                            setResult(Activity.RESULT_OK, Intent())
                            finish()
                        } else{
                            ToastCommonUtils.showCommonToast(this@MaterialAddActivity, returnBen.status.error_desc)
                        }
                    }
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        material_releaseId.isEnabled=true
                        progressDialog!!.dismiss()
                        ToastCommonUtils.showCommonToast(this@MaterialAddActivity, "上传失败")
                    }
                })
    }
    fun setVideoLaw(item:Int,map: HashMap<String, String>){
        // Does nothing for an empty list; the release click already rejects that case.
        if(arrlistImage.size>Int_ZREO){
                if (arrlistImage[Int_ZREO].mimeType == "video/mp4") {
                    // Shows the progress dialog and disables material_releaseId before the async
                    // work; the transcode or upload callbacks undo both.
                    progressDialog!!.show()
                    material_releaseId.isEnabled=false
                    val vidoFile = arrlistImage[Int_ZREO].path
                    setVideoChane(item,map,vidoFile)
                } else{
                    progressDialog!!.show()
                    material_releaseId.isEnabled=false
                    if (item == Int_ONE) {//话题
                        publishTopic(map,"")
                    }else if(item == Int_TWO){
                        setHttpMaterial(map,"")
                    }
                }
        }

    }
    fun setVideoChane(item: Int,map: HashMap<String, String>,vidoFile:String){
        // The transcoder writes to a new file under BaseApplication.fileType named showvideo plus
        // the current millis, so each attempt gets its own output.
        mShortVideoTranscoder = PLShortVideoTranscoder(this, vidoFile, BaseApplication.fileType + "/showvideo" + System.currentTimeMillis() + ".mp4")
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(vidoFile)
        // These two values are the source width and height. They are force-unwrapped and parsed,
        // so missing metadata throws here.
        var duration_str:String ?= retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        var duration_str1:String ?= retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
        // The retriever is released before transcoding, because only the two size values are
        // needed.
        retriever.release()
        // Keeps the source dimensions and uses the 2,000,000 bitrate from index 5. The listener
        // then hands the output file to the upload chosen by item.
        mShortVideoTranscoder!!.transcode(duration_str!!.toInt(), duration_str1!!.toInt(), ENCODING_BITRATE_LEVEL_ARRAY[5], false, object : PLVideoSaveListener {
            // s is the saved output path, so the upload sends the transcoded file and not the
            // original.
            override fun onSaveVideoSuccess(s: String?) {
                if (item == Int_ONE) {//话题
                    publishTopic(map,s.toString())
                } else if (item == Int_TWO) {//素材
                    setHttpMaterial(map, s.toString())
                }

            }

            // A cancel or failure restores the button and dialog without uploading, so the user
            // can press release again.
            override fun onSaveVideoCanceled() {
                material_releaseId.isEnabled=true
                progressDialog!!.dismiss()
            }

            override fun onProgressUpdate(v: Float) {

            }

            override fun onSaveVideoFailed(i: Int) {
                material_releaseId.isEnabled=true
                progressDialog!!.dismiss()
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // Stopping the screen aborts an unfinished transcode, and if an upload was built it
        // cancels requests tagged with this activity.
        if (mShortVideoTranscoder != null)
            mShortVideoTranscoder!!.cancelTranscode()
        if(okHttpUtils!=null){
            OkHttpUtils.getInstance().cancelTag(this)
        }
    }
}
