// Stand-in for the XPopup library: a confirm popup (title, content, cancel and confirm buttons) built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Builds its views in code with fixed sizes, colours and text sizes, in place of the layout and
 * theme that XPopup inflates for this popup.
 */
public class ConfirmPopupView extends CenterPopupView {

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener,
                            boolean hideCancel) {
        super(context);
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));
        root.setMinimumWidth(dp(280));
        root.setBackgroundColor(Color.WHITE);

        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(tvTitle);

        TextView tvContent = new TextView(context);
        tvContent.setTextSize(16);
        tvContent.setTextColor(Color.DKGRAY);
        tvContent.setPadding(0, dp(12), 0, dp(12));
        tvContent.setText(content);
        root.addView(tvContent);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button btnCancel = new Button(context);
        // Fixed Chinese labels are used when a text is empty, whereas XPopup takes these defaults
        // from localised string resources.
        btnCancel.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        btnCancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        btnCancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        buttons.addView(btnCancel);
        Button btnConfirm = new Button(context);
        btnConfirm.setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);
        btnConfirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
        buttons.addView(btnConfirm);
        root.addView(buttons);

        addView(root);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
