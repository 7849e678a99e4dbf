/*
 * Binds the activity_openabinet layout to typed fields: four buttons, two nested LinearLayouts and
 * three text views below a LinearLayout root. The inflate overloads only create the tree and defer
 * to bind. bind resolves the nine IDs in declaration order and returns an instance only when each
 * lookup succeeds, throwing on the first gap.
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

public final class ActivityOpenabinetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpenA;

  @NonNull
  public final Button btnOpenB;

  @NonNull
  public final Button btnOpenC;

  @NonNull
  public final Button btnOpenZ;

  @NonNull
  public final TextView containerTitle;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llThree;

  @NonNull
  public final TextView openCabinetBack;

  @NonNull
  public final TextView timerTxt;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ActivityOpenabinetBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpenA,
      @NonNull Button btnOpenB, @NonNull Button btnOpenC, @NonNull Button btnOpenZ,
      @NonNull TextView containerTitle, @NonNull LinearLayout llOne, @NonNull LinearLayout llThree,
      @NonNull TextView openCabinetBack, @NonNull TextView timerTxt) {
    this.rootView = rootView;
    this.btnOpenA = btnOpenA;
    this.btnOpenB = btnOpenB;
    this.btnOpenC = btnOpenC;
    this.btnOpenZ = btnOpenZ;
    this.containerTitle = containerTitle;
    this.llOne = llOne;
    this.llThree = llThree;
    this.openCabinetBack = openCabinetBack;
    this.timerTxt = timerTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenabinetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenabinetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root receives layout params of the parent's
    // type. Passing false keeps attaching under the explicit addView below, which runs only when
    // attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_openabinet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenabinetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. id is overwritten
    // before each search, so it names the missing view, for example R.id.btn_open_c when the first
    // two buttons exist but the third does not.
    missingId: {
      id = R.id.btn_open_a;
      Button btnOpenA = rootView.findViewById(id);
      if (btnOpenA == null) {
        break missingId;
      }

      id = R.id.btn_open_b;
      Button btnOpenB = rootView.findViewById(id);
      if (btnOpenB == null) {
        break missingId;
      }

      id = R.id.btn_open_c;
      Button btnOpenC = rootView.findViewById(id);
      if (btnOpenC == null) {
        break missingId;
      }

      id = R.id.btn_open_z;
      Button btnOpenZ = rootView.findViewById(id);
      if (btnOpenZ == null) {
        break missingId;
      }

      id = R.id.containerTitle;
      TextView containerTitle = rootView.findViewById(id);
      if (containerTitle == null) {
        break missingId;
      }

      // llOne and llThree are only required to be LinearLayouts. The assignment fails with
      // ClassCastException if the found view has another type.
      id = R.id.ll_one;
      LinearLayout llOne = rootView.findViewById(id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_three;
      LinearLayout llThree = rootView.findViewById(id);
      if (llThree == null) {
        break missingId;
      }

      id = R.id.open_cabinet_back;
      TextView openCabinetBack = rootView.findViewById(id);
      if (openCabinetBack == null) {
        break missingId;
      }

      id = R.id.timerTxt;
      TextView timerTxt = rootView.findViewById(id);
      if (timerTxt == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast assumes the layout's top
      // element is a LinearLayout.
      return new ActivityOpenabinetBinding((LinearLayout) rootView, btnOpenA, btnOpenB, btnOpenC,
          btnOpenZ, containerTitle, llOne, llThree, openCabinetBack, timerTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
