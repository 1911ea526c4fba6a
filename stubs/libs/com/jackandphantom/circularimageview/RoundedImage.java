/*
 * Stand-in for the circularimageview library's RoundedImage, which no registry here serves: a plain
 * ImageView, since the app only loads images into it.
 */
package com.jackandphantom.circularimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImage extends AppCompatImageView {

    public RoundedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
