// Stand-in for PictureSelector (com.luck.picture.lib), not the library: the settings of one pick.
// forResult opens the system's picker (or camera) for the activity; the chosen files come back in
// the activity's onActivityResult and PictureSelector.obtainMultipleResult turns them into paths.
package com.luck.picture.lib;

import android.app.Activity;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    final Activity activity;
    final int chooseMode;
    final boolean camera;
    int maxSelectNum = 9;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean previewImage = true;
    boolean showCamera = true;
    boolean enableCrop;
    boolean compress;
    boolean synOrAsy = true;
    boolean hideBottomControls = true;
    boolean freeStyleCropEnabled;
    boolean showCropFrame = true;
    boolean showCropGrid = true;
    boolean dragFrame;
    boolean circleDimmedLayer;
    int cropWidth;
    int cropHeight;
    int aspectRatioX;
    int aspectRatioY;
    int videoMaxSecond;

    PictureSelectionModel(Activity activity, int chooseMode, boolean camera) {
        this.activity = activity;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    /** Whether the camera is offered beside the gallery. */
    public PictureSelectionModel isCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** Crops single images to the aspect ratio (cropWH or withAspectRatio), centred. */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    /** Writes a smaller JPEG copy of each image as compressPath. */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        this.synOrAsy = synOrAsy;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        this.hideBottomControls = hideBottomControls;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        this.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean dragFrame) {
        this.dragFrame = dragFrame;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
        return this;
    }

    /** Size in pixels of a cropped image. */
    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    /** Videos longer than this many seconds are left out of the result; 0 keeps all. */
    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
        return this;
    }

    public void forResult(int requestCode) {
        PictureSelector.start(this, requestCode);
    }

    boolean isMultiple() {
        return selectionMode != PictureConfig.SINGLE && maxSelectNum > 1;
    }
}
