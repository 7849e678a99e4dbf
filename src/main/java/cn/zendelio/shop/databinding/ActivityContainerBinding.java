/*
 * Binds the activity_container layout into one object holding typed references to its sixteen
 * buttons, four text views, the top LinearLayout and the root. Both inflate methods end in bind,
 * and callers may also pass an existing view tree to bind directly. bind looks up each view by ID
 * in a fixed order. It then either builds the instance through the private constructor or throws
 * on the first ID it cannot find, so a returned binding never holds a null view.
 */
package cn.zendelio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

/**
 * activity_container 布局的 ViewBinding。
 */
public final class ActivityContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each field is assigned once in the constructor from a lookup in bind, so it refers to a view
     * inside the root's tree for as long as the binding lives.
     */
    @NonNull
    public final Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    @NonNull
    public final Button btnA, btnB, btnC, btnBack, btnClear, btnSure;
    @NonNull
    public final TextView containerBack, containerTitle, timerTxt, tvShowstr;
    @NonNull
    public final LinearLayout llTop;

    /**
     * Parameters are positional and mostly Buttons, and btnBack comes before btnC here, unlike in
     * the field list. The argument list in bind must match this order exactly, because a swap
     * would still compile and bind the wrong views.
     */
    private ActivityContainerBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button btn0,
            @NonNull Button btn1,
            @NonNull Button btn2,
            @NonNull Button btn3,
            @NonNull Button btn4,
            @NonNull Button btn5,
            @NonNull Button btn6,
            @NonNull Button btn7,
            @NonNull Button btn8,
            @NonNull Button btn9,
            @NonNull Button btnA,
            @NonNull Button btnB,
            @NonNull Button btnBack,
            @NonNull Button btnC,
            @NonNull Button btnClear,
            @NonNull Button btnSure,
            @NonNull TextView containerBack,
            @NonNull TextView containerTitle,
            @NonNull LinearLayout llTop,
            @NonNull TextView timerTxt,
            @NonNull TextView tvShowstr) {
        this.rootView = rootView;
        this.btn0 = btn0;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.btnA = btnA;
        this.btnB = btnB;
        this.btnBack = btnBack;
        this.btnC = btnC;
        this.btnClear = btnClear;
        this.btnSure = btnSure;
        this.containerBack = containerBack;
        this.containerTitle = containerTitle;
        this.llTop = llTop;
        this.timerTxt = timerTxt;
        this.tvShowstr = tvShowstr;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root receives no layout params from a container until the caller
     * adds it somewhere.
     */
    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContainerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params for the root,
        // while false keeps it detached. The result is then the layout's own root, which bind
        // needs, rather than the parent.
        View root = inflater.inflate(R.layout.activity_container, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContainerBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so a break out of this labeled block
        // leaves id naming the first missing view, and later lookups are skipped. Example: if
        // btn_3 is absent, btn_0 to btn_2 are found, the break fires with id equal to R.id.btn_3,
        // and the exception below names that resource.
        missingId: {
        id = R.id.btn_0;
        // findViewById infers its type from this variable, so a view of another class under this
        // ID throws ClassCastException here instead of being reported as missing.
        Button btn0 = rootView.findViewById(id);
        if (btn0 == null) break missingId;

        id = R.id.btn_1;
        Button btn1 = rootView.findViewById(id);
        if (btn1 == null) break missingId;

        id = R.id.btn_2;
        Button btn2 = rootView.findViewById(id);
        if (btn2 == null) break missingId;

        id = R.id.btn_3;
        Button btn3 = rootView.findViewById(id);
        if (btn3 == null) break missingId;

        id = R.id.btn_4;
        Button btn4 = rootView.findViewById(id);
        if (btn4 == null) break missingId;

        id = R.id.btn_5;
        Button btn5 = rootView.findViewById(id);
        if (btn5 == null) break missingId;

        id = R.id.btn_6;
        Button btn6 = rootView.findViewById(id);
        if (btn6 == null) break missingId;

        id = R.id.btn_7;
        Button btn7 = rootView.findViewById(id);
        if (btn7 == null) break missingId;

        id = R.id.btn_8;
        Button btn8 = rootView.findViewById(id);
        if (btn8 == null) break missingId;

        id = R.id.btn_9;
        Button btn9 = rootView.findViewById(id);
        if (btn9 == null) break missingId;

        id = R.id.btn_a;
        Button btnA = rootView.findViewById(id);
        if (btnA == null) break missingId;

        id = R.id.btn_b;
        Button btnB = rootView.findViewById(id);
        if (btnB == null) break missingId;

        id = R.id.btn_back;
        Button btnBack = rootView.findViewById(id);
        if (btnBack == null) break missingId;

        id = R.id.btn_c;
        Button btnC = rootView.findViewById(id);
        if (btnC == null) break missingId;

        id = R.id.btn_clear;
        Button btnClear = rootView.findViewById(id);
        if (btnClear == null) break missingId;

        id = R.id.btn_sure;
        Button btnSure = rootView.findViewById(id);
        if (btnSure == null) break missingId;

        id = R.id.container_back;
        TextView containerBack = rootView.findViewById(id);
        if (containerBack == null) break missingId;

        id = R.id.containerTitle;
        TextView containerTitle = rootView.findViewById(id);
        if (containerTitle == null) break missingId;

        id = R.id.ll_top;
        LinearLayout llTop = rootView.findViewById(id);
        if (llTop == null) break missingId;

        id = R.id.timerTxt;
        TextView timerTxt = rootView.findViewById(id);
        if (timerTxt == null) break missingId;

        id = R.id.tv_showstr;
        TextView tvShowstr = rootView.findViewById(id);
        if (tvShowstr == null) break missingId;

        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        return new ActivityContainerBinding(
                (LinearLayout) rootView,
                btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9,
                btnA, btnB, btnBack, btnC, btnClear, btnSure,
                containerBack, containerTitle, llTop, timerTxt, tvShowstr);
        }
        // Only a break reaches here; the numeric ID is turned into its resource name for the
        // exception message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
