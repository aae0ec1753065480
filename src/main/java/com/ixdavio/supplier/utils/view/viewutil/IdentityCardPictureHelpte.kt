/*
 * Gives two ways to pick one image, from the gallery or the camera, which is then compressed and
 * cropped. Each returns its result to the activity under the request code the caller passes in.
 * They differ only in the crop: choosePicture holds a fixed 8:5 box with no frame, while
 * chooseAutoPicture starts at 8:4 and lets the user reshape the box.
 */
package com.ixdavio.supplier.utils.view.viewutil

import android.app.Activity

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

class IdentityCardPictureHelpte{
    val REQUEST_CODE_SELECT = 100
    val REQUEST_CODE_OK = 200
    /**
     * The crop box is locked to 8:5, so an image 1600 pixels wide is cut to 1000 pixels high. The
     * result comes back through onActivityResult under requestcode.
     */
    fun choosePicture(activity: Activity,requestcode:Int) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .compress(true)
                .enableCrop(true)//变形
                .withAspectRatio(8,5)
                .showCropFrame(false)
                .showCropGrid(false)
                .freeStyleCropEnabled(false) //自由变形切图动
                .isDragFrame(true)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .synOrAsy(true)
                .hideBottomControls(true)
                .forResult(requestcode)
    }

    /**
     * The box starts at 8:4, that is 2:1, but freeStyleCropEnabled(true) lets the user drag it to
     * any shape. The crop frame is shown here.
     */
    fun chooseAutoPicture(activity: Activity,requestcode:Int) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .compress(true)
                .enableCrop(true)//变形
                .withAspectRatio(8,4)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .freeStyleCropEnabled(true) //自由变形切图动
                .isDragFrame(true)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .synOrAsy(true)
                .hideBottomControls(true)
                .forResult(requestcode)
    }
}
