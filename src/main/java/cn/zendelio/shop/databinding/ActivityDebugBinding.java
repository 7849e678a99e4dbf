/*
 * Binds the activity_debug layout into one object exposing typed, never-null references to its
 * forty-four named views, plus the root LinearLayout. Those views are thirty-one buttons, five
 * text views, six edit fields, a RecyclerView and a SwitchCompat. Both inflate overloads end in
 * bind, which searches the tree for each ID in a fixed sequence. It either passes every found view
 * to the private constructor or stops at the first absent ID and throws. The binding holds no
 * other state, so callers read views through its fields rather than calling findViewById
 * themselves.
 */
package cn.zendelio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

/**
 * activity_debug 布局的 ViewBinding。
 */
public final class ActivityDebugBinding implements ViewBinding {
    /**
     * The layout's top-level view, returned by getRoot. bind casts whatever view it is given to
     * this type, so the layout root must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCardClose;
    @NonNull
    public final Button btnCardOpen;
    @NonNull
    public final Button btnGetInfo0;
    @NonNull
    public final Button btnGetInfo1;
    @NonNull
    public final Button btnGetInfo2;
    @NonNull
    public final Button btnGetInfo3;
    @NonNull
    public final Button btnGetInfo4;
    @NonNull
    public final Button btnLattice;
    @NonNull
    public final Button btnLogRefresh;
    @NonNull
    public final Button btnPathOk;
    /**
     * The twenty btnSetAdd fields carry two-digit suffixes covering every ordered pair of distinct
     * digits from 0 to 4. Pairs with equal digits, such as 00 or 11, have no field, and bind looks
     * up none of them.
     */
    @NonNull
    public final Button btnSetAdd01;
    @NonNull
    public final Button btnSetAdd02;
    @NonNull
    public final Button btnSetAdd03;
    @NonNull
    public final Button btnSetAdd04;
    @NonNull
    public final Button btnSetAdd10;
    @NonNull
    public final Button btnSetAdd12;
    @NonNull
    public final Button btnSetAdd13;
    @NonNull
    public final Button btnSetAdd14;
    @NonNull
    public final Button btnSetAdd20;
    @NonNull
    public final Button btnSetAdd21;
    @NonNull
    public final Button btnSetAdd23;
    @NonNull
    public final Button btnSetAdd24;
    @NonNull
    public final Button btnSetAdd30;
    @NonNull
    public final Button btnSetAdd31;
    @NonNull
    public final Button btnSetAdd32;
    @NonNull
    public final Button btnSetAdd34;
    @NonNull
    public final Button btnSetAdd40;
    @NonNull
    public final Button btnSetAdd41;
    @NonNull
    public final Button btnSetAdd42;
    @NonNull
    public final Button btnSetAdd43;
    @NonNull
    public final Button btnSpiral;
    /**
     * containerTitle and timerTxt use the same R.id constants as the container layout's binding,
     * so both screens declare views under those IDs.
     */
    @NonNull
    public final TextView containerTitle;
    @NonNull
    public final TextView debugBack;
    @NonNull
    public final EditText etLogMailTo;
    @NonNull
    public final EditText etMachinePath;
    @NonNull
    public final EditText etReadPath;
    /**
     * Typed as the AndroidX RecyclerView, so the layout must declare that class or a subclass
     * under this ID for the lookup to succeed.
     */
    @NonNull
    public final RecyclerView rvLogFiles;
    /**
     * Likewise typed as the AndroidX SwitchCompat; a platform Switch under this ID would fail the
     * cast in bind.
     */
    @NonNull
    public final SwitchCompat swIsSlyBoard;
    @NonNull
    public final TextView timerTxt;
    @NonNull
    public final TextView tvCardNo;
    @NonNull
    public final TextView tvLogDir;
    @NonNull
    public final EditText txtTestAddress;
    @NonNull
    public final EditText txtTestCol;
    @NonNull
    public final EditText txtTestRow;

    /**
     * Takes the root and all forty-four views positionally. Most parameters share the type Button,
     * so the compiler cannot catch a misordered argument, and the call in bind must follow this
     * exact sequence.
     */
    private ActivityDebugBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button btnCardClose,
            @NonNull Button btnCardOpen,
            @NonNull Button btnGetInfo0,
            @NonNull Button btnGetInfo1,
            @NonNull Button btnGetInfo2,
            @NonNull Button btnGetInfo3,
            @NonNull Button btnGetInfo4,
            @NonNull Button btnLattice,
            @NonNull Button btnLogRefresh,
            @NonNull Button btnPathOk,
            @NonNull Button btnSetAdd01,
            @NonNull Button btnSetAdd02,
            @NonNull Button btnSetAdd03,
            @NonNull Button btnSetAdd04,
            @NonNull Button btnSetAdd10,
            @NonNull Button btnSetAdd12,
            @NonNull Button btnSetAdd13,
            @NonNull Button btnSetAdd14,
            @NonNull Button btnSetAdd20,
            @NonNull Button btnSetAdd21,
            @NonNull Button btnSetAdd23,
            @NonNull Button btnSetAdd24,
            @NonNull Button btnSetAdd30,
            @NonNull Button btnSetAdd31,
            @NonNull Button btnSetAdd32,
            @NonNull Button btnSetAdd34,
            @NonNull Button btnSetAdd40,
            @NonNull Button btnSetAdd41,
            @NonNull Button btnSetAdd42,
            @NonNull Button btnSetAdd43,
            @NonNull Button btnSpiral,
            @NonNull TextView containerTitle,
            @NonNull TextView debugBack,
            @NonNull EditText etLogMailTo,
            @NonNull EditText etMachinePath,
            @NonNull EditText etReadPath,
            @NonNull RecyclerView rvLogFiles,
            @NonNull SwitchCompat swIsSlyBoard,
            @NonNull TextView timerTxt,
            @NonNull TextView tvCardNo,
            @NonNull TextView tvLogDir,
            @NonNull EditText txtTestAddress,
            @NonNull EditText txtTestCol,
            @NonNull EditText txtTestRow) {
        // Every field is final and set only here, so a binding's references never change after
        // bind returns it.
        this.rootView = rootView;
        this.btnCardClose = btnCardClose;
        this.btnCardOpen = btnCardOpen;
        this.btnGetInfo0 = btnGetInfo0;
        this.btnGetInfo1 = btnGetInfo1;
        this.btnGetInfo2 = btnGetInfo2;
        this.btnGetInfo3 = btnGetInfo3;
        this.btnGetInfo4 = btnGetInfo4;
        this.btnLattice = btnLattice;
        this.btnLogRefresh = btnLogRefresh;
        this.btnPathOk = btnPathOk;
        this.btnSetAdd01 = btnSetAdd01;
        this.btnSetAdd02 = btnSetAdd02;
        this.btnSetAdd03 = btnSetAdd03;
        this.btnSetAdd04 = btnSetAdd04;
        this.btnSetAdd10 = btnSetAdd10;
        this.btnSetAdd12 = btnSetAdd12;
        this.btnSetAdd13 = btnSetAdd13;
        this.btnSetAdd14 = btnSetAdd14;
        this.btnSetAdd20 = btnSetAdd20;
        this.btnSetAdd21 = btnSetAdd21;
        this.btnSetAdd23 = btnSetAdd23;
        this.btnSetAdd24 = btnSetAdd24;
        this.btnSetAdd30 = btnSetAdd30;
        this.btnSetAdd31 = btnSetAdd31;
        this.btnSetAdd32 = btnSetAdd32;
        this.btnSetAdd34 = btnSetAdd34;
        this.btnSetAdd40 = btnSetAdd40;
        this.btnSetAdd41 = btnSetAdd41;
        this.btnSetAdd42 = btnSetAdd42;
        this.btnSetAdd43 = btnSetAdd43;
        this.btnSpiral = btnSpiral;
        this.containerTitle = containerTitle;
        this.debugBack = debugBack;
        this.etLogMailTo = etLogMailTo;
        this.etMachinePath = etMachinePath;
        this.etReadPath = etReadPath;
        this.rvLogFiles = rvLogFiles;
        this.swIsSlyBoard = swIsSlyBoard;
        this.timerTxt = timerTxt;
        this.tvCardNo = tvCardNo;
        this.tvLogDir = tvLogDir;
        this.txtTestAddress = txtTestAddress;
        this.txtTestCol = txtTestCol;
        this.txtTestRow = txtTestRow;
    }

    /**
     * Satisfies ViewBinding with the narrower LinearLayout return type, so callers get the root
     * without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; the root gets no container layout params until
     * the caller adds it somewhere.
     */
    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is handed over only so the inflater can build matching layout params for the
        // root. The false flag keeps the inflater from attaching it, so the value returned here is
        // the layout's own root, which bind needs, not the parent.
        View root = inflater.inflate(R.layout.activity_debug, parent, false);
        // Attaching is done by hand instead. attachToParent true with a null parent throws
        // NullPointerException here, before any binding is made.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebugBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes the ID it is about to search into id, so when a break leaves this
        // labeled block, id still identifies the view that was not found. Example: if btn_path_ok
        // is absent, the nine earlier lookups succeed, id holds R.id.btn_path_ok at the break, no
        // later ID is searched, and the message below names btn_path_ok.
        missingId: {
        id = R.id.btn_card_close;
        // findViewById searches rootView and its descendants. Its result type is inferred from
        // this variable, so a view of an unrelated class under the ID throws ClassCastException
        // here rather than counting as missing.
        Button btnCardClose = rootView.findViewById(id);
        if (btnCardClose == null) break missingId;

        id = R.id.btn_card_open;
        Button btnCardOpen = rootView.findViewById(id);
        if (btnCardOpen == null) break missingId;

        id = R.id.btn_getInfo0;
        Button btnGetInfo0 = rootView.findViewById(id);
        if (btnGetInfo0 == null) break missingId;

        id = R.id.btn_getInfo1;
        Button btnGetInfo1 = rootView.findViewById(id);
        if (btnGetInfo1 == null) break missingId;

        id = R.id.btn_getInfo2;
        Button btnGetInfo2 = rootView.findViewById(id);
        if (btnGetInfo2 == null) break missingId;

        id = R.id.btn_getInfo3;
        Button btnGetInfo3 = rootView.findViewById(id);
        if (btnGetInfo3 == null) break missingId;

        id = R.id.btn_getInfo4;
        Button btnGetInfo4 = rootView.findViewById(id);
        if (btnGetInfo4 == null) break missingId;

        id = R.id.btn_Lattice;
        Button btnLattice = rootView.findViewById(id);
        if (btnLattice == null) break missingId;

        id = R.id.btn_log_refresh;
        Button btnLogRefresh = rootView.findViewById(id);
        if (btnLogRefresh == null) break missingId;

        id = R.id.btn_path_ok;
        Button btnPathOk = rootView.findViewById(id);
        if (btnPathOk == null) break missingId;

        id = R.id.btn_setAdd01;
        Button btnSetAdd01 = rootView.findViewById(id);
        if (btnSetAdd01 == null) break missingId;

        id = R.id.btn_setAdd02;
        Button btnSetAdd02 = rootView.findViewById(id);
        if (btnSetAdd02 == null) break missingId;

        id = R.id.btn_setAdd03;
        Button btnSetAdd03 = rootView.findViewById(id);
        if (btnSetAdd03 == null) break missingId;

        id = R.id.btn_setAdd04;
        Button btnSetAdd04 = rootView.findViewById(id);
        if (btnSetAdd04 == null) break missingId;

        id = R.id.btn_setAdd10;
        Button btnSetAdd10 = rootView.findViewById(id);
        if (btnSetAdd10 == null) break missingId;

        id = R.id.btn_setAdd12;
        Button btnSetAdd12 = rootView.findViewById(id);
        if (btnSetAdd12 == null) break missingId;

        id = R.id.btn_setAdd13;
        Button btnSetAdd13 = rootView.findViewById(id);
        if (btnSetAdd13 == null) break missingId;

        id = R.id.btn_setAdd14;
        Button btnSetAdd14 = rootView.findViewById(id);
        if (btnSetAdd14 == null) break missingId;

        id = R.id.btn_setAdd20;
        Button btnSetAdd20 = rootView.findViewById(id);
        if (btnSetAdd20 == null) break missingId;

        id = R.id.btn_setAdd21;
        Button btnSetAdd21 = rootView.findViewById(id);
        if (btnSetAdd21 == null) break missingId;

        id = R.id.btn_setAdd23;
        Button btnSetAdd23 = rootView.findViewById(id);
        if (btnSetAdd23 == null) break missingId;

        id = R.id.btn_setAdd24;
        Button btnSetAdd24 = rootView.findViewById(id);
        if (btnSetAdd24 == null) break missingId;

        id = R.id.btn_setAdd30;
        Button btnSetAdd30 = rootView.findViewById(id);
        if (btnSetAdd30 == null) break missingId;

        id = R.id.btn_setAdd31;
        Button btnSetAdd31 = rootView.findViewById(id);
        if (btnSetAdd31 == null) break missingId;

        id = R.id.btn_setAdd32;
        Button btnSetAdd32 = rootView.findViewById(id);
        if (btnSetAdd32 == null) break missingId;

        id = R.id.btn_setAdd34;
        Button btnSetAdd34 = rootView.findViewById(id);
        if (btnSetAdd34 == null) break missingId;

        id = R.id.btn_setAdd40;
        Button btnSetAdd40 = rootView.findViewById(id);
        if (btnSetAdd40 == null) break missingId;

        id = R.id.btn_setAdd41;
        Button btnSetAdd41 = rootView.findViewById(id);
        if (btnSetAdd41 == null) break missingId;

        id = R.id.btn_setAdd42;
        Button btnSetAdd42 = rootView.findViewById(id);
        if (btnSetAdd42 == null) break missingId;

        id = R.id.btn_setAdd43;
        Button btnSetAdd43 = rootView.findViewById(id);
        if (btnSetAdd43 == null) break missingId;

        id = R.id.btn_spiral;
        Button btnSpiral = rootView.findViewById(id);
        if (btnSpiral == null) break missingId;

        // Lookup order does not change the result when every view exists. It only decides which ID
        // is reported when several are absent, since the block stops at the first.
        id = R.id.containerTitle;
        TextView containerTitle = rootView.findViewById(id);
        if (containerTitle == null) break missingId;

        id = R.id.debug_back;
        TextView debugBack = rootView.findViewById(id);
        if (debugBack == null) break missingId;

        id = R.id.et_log_mail_to;
        EditText etLogMailTo = rootView.findViewById(id);
        if (etLogMailTo == null) break missingId;

        id = R.id.et_machine_path;
        EditText etMachinePath = rootView.findViewById(id);
        if (etMachinePath == null) break missingId;

        id = R.id.et_read_path;
        EditText etReadPath = rootView.findViewById(id);
        if (etReadPath == null) break missingId;

        id = R.id.rv_log_files;
        RecyclerView rvLogFiles = rootView.findViewById(id);
        if (rvLogFiles == null) break missingId;

        id = R.id.sw_is_sly_board;
        SwitchCompat swIsSlyBoard = rootView.findViewById(id);
        if (swIsSlyBoard == null) break missingId;

        id = R.id.timerTxt;
        TextView timerTxt = rootView.findViewById(id);
        if (timerTxt == null) break missingId;

        id = R.id.tv_card_no;
        TextView tvCardNo = rootView.findViewById(id);
        if (tvCardNo == null) break missingId;

        id = R.id.tv_log_dir;
        TextView tvLogDir = rootView.findViewById(id);
        if (tvLogDir == null) break missingId;

        id = R.id.txt_testAddress;
        EditText txtTestAddress = rootView.findViewById(id);
        if (txtTestAddress == null) break missingId;

        id = R.id.txt_testCol;
        EditText txtTestCol = rootView.findViewById(id);
        if (txtTestCol == null) break missingId;

        id = R.id.txt_testRow;
        EditText txtTestRow = rootView.findViewById(id);
        if (txtTestRow == null) break missingId;

        // Argument order mirrors the constructor's parameter list. The cast throws
        // ClassCastException if the view passed to bind is not a LinearLayout.
        return new ActivityDebugBinding(
                (LinearLayout) rootView,
                btnCardClose, btnCardOpen, btnGetInfo0, btnGetInfo1, btnGetInfo2, btnGetInfo3, btnGetInfo4, btnLattice, btnLogRefresh,
                btnPathOk, btnSetAdd01, btnSetAdd02, btnSetAdd03, btnSetAdd04, btnSetAdd10, btnSetAdd12, btnSetAdd13, btnSetAdd14,
                btnSetAdd20, btnSetAdd21, btnSetAdd23, btnSetAdd24, btnSetAdd30, btnSetAdd31, btnSetAdd32, btnSetAdd34,
                btnSetAdd40, btnSetAdd41, btnSetAdd42, btnSetAdd43, btnSpiral,
                containerTitle, debugBack, etLogMailTo, etMachinePath, etReadPath, rvLogFiles, swIsSlyBoard, timerTxt, tvCardNo, tvLogDir,
                txtTestAddress, txtTestCol, txtTestRow);
        }
        // Only a break reaches this line, and no binding is returned. getResourceName converts the
        // numeric ID recorded above into its full resource name for the exception message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
