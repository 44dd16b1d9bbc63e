/*
 * Header bar with a left image, a right image and a title, inflated from sui_head_lay. XML
 * attributes set the left image's visibility and icon and the title text, and afterwards the
 * setters change icons, visibility, text and click handlers. Its only constructor takes an
 * AttributeSet, as during XML inflation.
 */
package com.free.rentalcar.sui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.rentalcar.R;

public class SuiHead extends RelativeLayout {
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView titleText;

    public SuiHead(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.sui_head_lay, this);
        this.leftImage =  findViewById(R.id.sui_head_left_img);
        this.rightImage =  findViewById(R.id.sui_head_right_img);
        this.titleText =  findViewById(R.id.sui_head_title);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.SuiHead);
        // Left image visibility comes from the attribute at index 0 and defaults to 8 (View.GONE);
        // an icon is loaded only when it is 0 (View.VISIBLE).
        int integer = obtainStyledAttributes.getInt(0, 8);
        this.leftImage.setVisibility(integer);
        if (integer == 0) {
            this.leftImage.setVisibility(View.VISIBLE);
            int resourceId = obtainStyledAttributes.getResourceId(1, 0);
            // A positive resource id is set directly; otherwise the attribute is read as a
            // drawable, for example a colour value, and the result may be null.
            if (resourceId > 0) {
                this.leftImage.setImageResource(resourceId);
            } else {
                this.leftImage.setImageDrawable(obtainStyledAttributes.getDrawable(1));
            }
        }
        // A missing title attribute yields null, which TextView shows as empty text.
        this.titleText.setText(obtainStyledAttributes.getString(6));
        obtainStyledAttributes.recycle();
    }

    /**
     * Both images share one listener, which can tell them apart by view id.
     */
    public void setAllListener(View.OnClickListener onClickListener) {
        setLeftListener(onClickListener);
        setRightListener(onClickListener);
    }

    /**
     * Applies the same visibility to the left and right images and leaves the title untouched.
     */
    public void setAllVisibility(int i) {
        setLeftVisibility(i);
        setRightTxtVisibility(i);
    }

    public void setLeftDrawable(int i) {
        this.leftImage.setVisibility(View.VISIBLE);
        this.leftImage.setImageResource(i);
    }

    public void setLeftDrawable(Drawable drawable) {
        this.leftImage.setVisibility(View.VISIBLE);
        this.leftImage.setImageDrawable(drawable);
    }

    public void setLeftListener(View.OnClickListener onClickListener) {
        this.leftImage.setOnClickListener(onClickListener);
    }

    public void setLeftVisibility(int i) {
        this.leftImage.setVisibility(i);
    }

    public void setRightListener(View.OnClickListener onClickListener) {
        this.rightImage.setOnClickListener(onClickListener);
    }

    public void setRightTxtVisibility(int i) {
        this.rightImage.setVisibility(i);
    }

    public void setTitle(String str) {
        this.titleText.setText(str);
    }
}
