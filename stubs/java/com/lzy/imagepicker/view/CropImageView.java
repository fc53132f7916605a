// Stands in for ImagePicker's CropImageView: only its crop-frame Style is used.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
