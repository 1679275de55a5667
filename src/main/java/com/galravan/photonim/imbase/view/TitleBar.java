package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravan.photonim.imbase.R;

import butterknife.ButterKnife;

/**
 * The IM screens' header: the left (back) and right buttons with their texts, the title and, under
 * it, the online line. Its views are bound by TitleBar_ViewBinding.
 */
public class TitleBar extends FrameLayout {

    ImageView ivLeft;
    ImageView ivRight;
    TextView tvTitle;
    TextView tvLeft;
    TextView tvRight;
    LinearLayout llOnline;
    TextView tvOnline;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_title_bar, this);
        ButterKnife.bind(this);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public ImageView getLeftView() {
        return ivLeft;
    }

    public ImageView getRightView() {
        return ivRight;
    }
}
