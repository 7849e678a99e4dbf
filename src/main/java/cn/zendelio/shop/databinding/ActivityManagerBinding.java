/*
 * Binds the activity_manager layout, a LinearLayout root holding five buttons, three text views
 * and a progress bar, to public final fields. Callers either inflate the layout through one of the
 * two inflate methods or hand an existing tree to bind. Both routes end in bind, which returns a
 * filled instance only when all nine IDs resolve below the given root.
 */
package cn.zendelio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

/**
 * Instances hold nothing but view references fixed at construction, so one binding stays tied to
 * the tree it was built from. Binding a new tree means calling bind again.
 */
public final class ActivityManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddPro;

  @NonNull
  public final Button btnExitSys;

  @NonNull
  public final Button btnOpenBox;

  @NonNull
  public final TextView containerTitle;

  @NonNull
  public final TextView manageBack;

  @NonNull
  public final Button sysDebug;

  @NonNull
  public final Button sysUpdate;

  @NonNull
  public final TextView timerTxt;

  @NonNull
  public final ProgressBar updateProgress;

  private ActivityManagerBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddPro,
      @NonNull Button btnExitSys, @NonNull Button btnOpenBox, @NonNull TextView containerTitle,
      @NonNull TextView manageBack, @NonNull Button sysDebug, @NonNull Button sysUpdate,
      @NonNull TextView timerTxt, @NonNull ProgressBar updateProgress) {
    this.rootView = rootView;
    this.btnAddPro = btnAddPro;
    this.btnExitSys = btnExitSys;
    this.btnOpenBox = btnOpenBox;
    this.containerTitle = containerTitle;
    this.manageBack = manageBack;
    this.sysDebug = sysDebug;
    this.sysUpdate = sysUpdate;
    this.timerTxt = timerTxt;
    this.updateProgress = updateProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, narrowed from the View type the
    // ViewBinding interface declares.
    return rootView;
  }

  @NonNull
  public static ActivityManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching, so the caller must add the
    // returned root to the screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // findViewById searches rootView and its descendants and returns null when no view carries the
    // ID, which sends control past the block. When several views share an ID, only the first one
    // the search meets is kept.
    missingId: {
      id = R.id.btn_add_pro;
      Button btnAddPro = rootView.findViewById(id);
      if (btnAddPro == null) {
        break missingId;
      }

      id = R.id.btn_exit_sys;
      Button btnExitSys = rootView.findViewById(id);
      if (btnExitSys == null) {
        break missingId;
      }

      id = R.id.btn_open_box;
      Button btnOpenBox = rootView.findViewById(id);
      if (btnOpenBox == null) {
        break missingId;
      }

      id = R.id.containerTitle;
      TextView containerTitle = rootView.findViewById(id);
      if (containerTitle == null) {
        break missingId;
      }

      id = R.id.manage_back;
      TextView manageBack = rootView.findViewById(id);
      if (manageBack == null) {
        break missingId;
      }

      id = R.id.sys_debug;
      Button sysDebug = rootView.findViewById(id);
      if (sysDebug == null) {
        break missingId;
      }

      id = R.id.sys_update;
      Button sysUpdate = rootView.findViewById(id);
      if (sysUpdate == null) {
        break missingId;
      }

      // timerTxt and containerTitle are IDs also used by other layouts. The lookup is scoped to
      // this root, so a view with the same ID in another tree is not picked up unless it sits
      // under this root.
      id = R.id.timerTxt;
      TextView timerTxt = rootView.findViewById(id);
      if (timerTxt == null) {
        break missingId;
      }

      id = R.id.updateProgress;
      ProgressBar updateProgress = rootView.findViewById(id);
      if (updateProgress == null) {
        break missingId;
      }

      return new ActivityManagerBinding((LinearLayout) rootView, btnAddPro, btnExitSys, btnOpenBox,
          containerTitle, manageBack, sysDebug, sysUpdate, timerTxt, updateProgress);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the
    // NullPointerException message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
