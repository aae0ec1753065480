// Stand-in for ImagePicker (com.lzy.imagepicker), not the library: only the crop frame shapes the
// picker settings name.
package com.lzy.imagepicker.view;

public class CropImageView {

    private CropImageView() {
    }

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
