/*
 * Builds, in code and without a layout file, a horizontal row holding a cart icon and a count on
 * the bg_floating_cart background, and keeps the icon in step with the count. The one- and
 * two-argument constructors both end in the three-argument one, which builds the views and starts
 * the count at 0. Callers update the view through setCount, which sets the text and picks the full
 * or empty icon.
 */
package cn.zendelio.shop.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendelio.shop.R;

import com.blankj.utilcode.util.SizeUtils;

public class FloatingCartView extends FrameLayout {

    private TextView tvCount;
    private ImageView ivIcon;

    public FloatingCartView(Context context) {
        this(context, null);
    }

    public FloatingCartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingCartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Padding is 20dp left and right and 12dp top and bottom, converted to pixels for the
        // screen density.
        final int padH = SizeUtils.dp2px(20);
        final int padV = SizeUtils.dp2px(12);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundResource(R.drawable.bg_floating_cart);
        content.setPadding(padH, padV, padH, padV);

        ivIcon = new ImageView(context);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
                SizeUtils.dp2px(40), SizeUtils.dp2px(40));
        content.addView(ivIcon, iconLp);

        tvCount = new TextView(context);
        // setTextSize with one argument uses scaled pixels (sp), so the 30 follows the system font
        // size setting.
        tvCount.setTextSize(30);
        // Opaque white in ARGB.
        tvCount.setTextColor(0xFFFFFFFF);
        LinearLayout.LayoutParams countLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        countLp.leftMargin = SizeUtils.dp2px(6);
        content.addView(tvCount, countLp);

        addView(content, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Makes the whole frame take taps and focus, so a click listener set on this view receives
        // them.
        setClickable(true);
        setFocusable(true);

        // Starting at 0 shows the empty-cart icon before any count is set.
        setCount(0);
    }

    public void setCount(int count) {
        tvCount.setText(String.valueOf(count));
        // Any count above 0 shows the full icon; 0 or a negative count shows the empty one.
        setIcon(count > 0 ? R.drawable.ic_car_full : R.drawable.ic_car_empty);
    }

    private void setIcon(int resId) {
        // Any error while setting the drawable is swallowed, and the previous icon stays.
        try {
            ivIcon.setImageResource(resId);
        } catch (Throwable ignored) {
        }
    }
}
