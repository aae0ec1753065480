/*
 * Launches the PictureSelector gallery or camera in several preset modes and delivers the chosen
 * files to the calling activity's onActivityResult. The preset methods with no result parameter
 * all return under request code 188, so the activity can only tell them apart by which one it last
 * called. The methods that take result use the caller's code instead. setUserHead,
 * EdtTopicImageVideo, chooseImage and edtGoodsImageVideo first ask Acp for storage and camera
 * permission and open a picker only from onGranted; the other methods open it straight away.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.Manifest
import android.app.Activity

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lzy.imagepicker.ImagePicker
import com.mylhyl.acp.Acp
import com.mylhyl.acp.AcpListener
import com.mylhyl.acp.AcpOptions

/**
 * Holds no state; each method builds its picker again from the activity passed in.
 */
class ImageVideoHelper {
    /**
     * Asks for write-storage, read-storage and camera permission, then opens the round-crop picker
     * through setImage. If permission is denied, nothing opens and the activity gets no result.
     */
    fun setUserHead(activity: Activity) {
        Acp.getInstance(activity)
                .request(AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .build(), object : AcpListener {
                    override fun onGranted() {
                        setImage(activity)
                    }

                    override fun onDenied(permissions: List<String>) {

                    }

                })
    }
    /**
     * Picks a single image and crops it under a circular dimmed layer, with no frame or grid and
     * free-style crop off. The cropped, compressed file comes back under request code 188.
     */
    fun setImage(activity: Activity){
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .compress(true)
                .enableCrop(true)//变形
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .freeStyleCropEnabled(false) //自由变形切图动
                .isDragFrame(true)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .synOrAsy(true)
                .hideBottomControls(true)
                .forResult(188)
    }
    /**
     * Crops to a fixed 865 by 540 output with the frame shown and free-style crop off. Picks a
     * single image and returns under request code 188.
     */
    fun getImagePickerSquare(activity: Activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .compress(true)
                .enableCrop(true)//变形
                .cropWH(865,540)
                .showCropFrame(true)
                .showCropGrid(false)
                .freeStyleCropEnabled(false) //自由变形切图动
                .isDragFrame(true)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .synOrAsy(true)
                .hideBottomControls(true)
                .forResult(188)
    }
    /**
     * Same as getImagePickerSquare, except freeStyleCropEnabled(true) lets the user reshape the
     * crop box before the 865 by 540 crop.
     */
    fun getImagePickerSquareH(activity: Activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .compress(true)
                .enableCrop(true)//变形
                .cropWH(865,540)
                .showCropFrame(true)
                .showCropGrid(false)
                .freeStyleCropEnabled(true) //自由变形切图动
                .isDragFrame(true)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .synOrAsy(true)
                .hideBottomControls(true)
                .forResult(188)
    }
    /**
     * Makes a square 800 by 800 crop that the user can resize freely. Picks a single image and
     * returns under code 188.
     */
    fun getImagePickerQcode(activity: Activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .compress(true)
                .enableCrop(true)//变形
                .cropWH(800,800)
                .showCropFrame(true)
                .showCropGrid(false)
                .freeStyleCropEnabled(true) //自由变形切图动
                .isDragFrame(true)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .synOrAsy(true)
                .hideBottomControls(true)
                .forResult(188)
    }
    /**
     * Uses the same settings as getImagePickerQcode, and both return under code 188.
     */
    fun getImagePickerLive(activity: Activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .compress(true)
                .enableCrop(true)//变形
                .cropWH(800,800)
                .showCropFrame(true)
                .showCropGrid(false)
                .freeStyleCropEnabled(true) //自由变形切图动
                .isDragFrame(true)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .synOrAsy(true)
                .hideBottomControls(true)
                .forResult(188)
    }
    /**
     * Works like getImagePickerLive, but compress(false) returns the cropped image without the
     * compression step.
     */
    fun getImagePickerLiveIV(activity: Activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .compress(false)
                .enableCrop(true)//变形
                .cropWH(800,800)
                .showCropFrame(true)
                .showCropGrid(false)
                .freeStyleCropEnabled(true) //自由变形切图动
                .isDragFrame(true)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .synOrAsy(true)
                .hideBottomControls(true)
                .forResult(188)
    }

    /**
     * Once permission is granted, opens one of three pickers chosen by item: 0 takes a photo with
     * the camera, 1 picks one video, and 2 picks up to nine images from the gallery without a
     * camera button. Any other value of item opens nothing.
     */
    fun EdtTopicImageVideo(activity: Activity,limit:Int,item:Int,result:Int) {
        val imagePicker:ImagePicker = ImagePicker.getInstance()
        imagePicker.setSelectLimit(limit)
        Acp.getInstance(activity)
                .request(AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .build(), object : AcpListener {
                    override fun onGranted() {
                        // The result argument is the request code passed to forResult, so the
                        // activity's onActivityResult must check for that same value.
                        when (item) {
                            0 ->   PictureSelector.create(activity)
                                    .openCamera(PictureMimeType.ofImage())
                                    .compress(true)
                                    .forResult(result)
                            // Allows a single video pick with no camera button, and lists only
                            // clips within the 15 second limit.
                            1 -> PictureSelector.create(activity)
                                    .openGallery(PictureMimeType.ofVideo())
                                    .isCamera(false)
                                    .compress(true)
                                    .maxSelectNum(1)
                                    .videoMaxSecond(15)// 显示多少秒以内的小视频
                                    .forResult(result)
                            // Allows up to nine images; the 9 is fixed here and does not follow
                            // the limit argument.
                            2 -> PictureSelector.create(activity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .isCamera(false)
                                    .compress(true)
                                    .maxSelectNum(9)
                                    .forResult(result)
                        }

                    }

                    // A denied request is dropped silently: no picker opens and no result arrives
                    // for the result code.
                    override fun onDenied(permissions: List<String>?) {

                    }

                })
    }
    /**
     * Works like EdtTopicImageVideo but has only two cases: 0 takes one camera photo, and 1 picks
     * up to limit images from the gallery. Any other value of item opens nothing, and the chosen
     * files return under the caller's result code.
     */
    fun chooseImage(activity: Activity,limit:Int,item:Int,result:Int) {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.setSelectLimit(limit)
        Acp.getInstance(activity)
                .request(AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .build(), object : AcpListener {
                    override fun onGranted() {
                        when (item) {
                            0 ->   PictureSelector.create(activity)
                                    .openCamera(PictureMimeType.ofImage())
                                    .compress(true)
                                    .forResult(result)
                            // maxSelectNum(limit) caps the selection; for example, limit 3 lets
                            // the user tick at most three images.
                            1 -> PictureSelector.create(activity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .isCamera(false)
                                    .compress(true)
                                    .maxSelectNum(limit)
                                    .forResult(result)
                        }

                    }

                    // If permission is denied, nothing opens and the activity receives no result
                    // for this request code.
                    override fun onDenied(permissions: List<String>?) {

                    }

                })
    }
    /**
     * Picks up to nine gallery images, with a camera button and compression, and returns under
     * code 188.
     */
    fun setImageHtmal(activity: Activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)// 是否显示拍照按钮
                .compress(true)// 是否压缩
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .freeStyleCropEnabled(true) //自由变形切图动
                .isDragFrame(true)
                .previewImage(false)
                .synOrAsy(true)
                .maxSelectNum(9)
                .hideBottomControls(true)//是否显示uCrop工具栏
                .forResult(188)
    }

    /**
     *
     * item 0 从相册选择图片或视频（可拍照），1 从相册选择图片（可拍照）
     */
    fun edtGoodsImageVideo(activity: Activity, limit: Int
                           , item: Int, result: Int) {
        val imagePicker:ImagePicker = ImagePicker.getInstance()
        imagePicker.setSelectLimit(limit)
        // The picker opens only after all three permissions are granted.
        Acp.getInstance(activity)
                .request(AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .build(), object : AcpListener {
                    override fun onGranted() {
                        when (item) {
                            // ofAll lists images and videos together, shows only videos within the
                            // 15 second limit, and allows up to limit picks, with a camera button
                            // shown.
                            0 -> PictureSelector.create(activity)
                                    .openGallery(PictureMimeType.ofAll())
                                    .isCamera(true)
                                    .compress(true)
                                    .maxSelectNum(limit)
                                    .videoMaxSecond(15)// 显示多少秒以内的小视频
                                    .forResult(result)
                            // Lists images only, with a camera button, and allows up to limit
                            // picks. Any item value other than 0 or 1 matches no branch and opens
                            // nothing.
                            1 -> PictureSelector.create(activity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .isCamera(true)
                                    .compress(true)
                                    .maxSelectNum(limit)
                                    .forResult(result)
                        }

                    }

                    // A denial leaves the activity without any result for this request code.
                    override fun onDenied(permissions: List<String>?) {

                    }

                })

    }
}
