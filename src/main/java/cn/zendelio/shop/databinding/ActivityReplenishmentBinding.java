/*
 * Binds the activity_replenishment layout to fifteen typed fields: five buttons, seven text views,
 * a ListView, a RelativeLayout and a SmartRefreshLayout from the scwang library. Callers get an
 * instance either by inflating the layout with one of the inflate methods or by passing an
 * existing tree to bind. Both paths end in bind, which checks the IDs one after another and throws
 * on the first that is absent.
 */
package cn.zendelio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fields are public and final, so callers read the views directly but cannot swap them. The
 * binding stays tied to the tree that was passed to bind.
 */
public final class ActivityReplenishmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRA;

  @NonNull
  public final Button btnRB;

  @NonNull
  public final Button btnRC;

  @NonNull
  public final Button btnRZ;

  @NonNull
  public final TextView containerTitle;

  @NonNull
  public final ListView queryList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView replenishmentBack;

  @NonNull
  public final Button replenishmentOk;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView timerTxt;

  @NonNull
  public final TextView tvBuNum;

  @NonNull
  public final TextView tvDiffNum;

  @NonNull
  public final TextView tvHuodao;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so the only way in is through bind, after every view has been found.
   */
  private ActivityReplenishmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnRA,
      @NonNull Button btnRB, @NonNull Button btnRC, @NonNull Button btnRZ,
      @NonNull TextView containerTitle, @NonNull ListView queryList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView replenishmentBack,
      @NonNull Button replenishmentOk, @NonNull RelativeLayout rlTitle, @NonNull TextView timerTxt,
      @NonNull TextView tvBuNum, @NonNull TextView tvDiffNum, @NonNull TextView tvHuodao,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnRA = btnRA;
    this.btnRB = btnRB;
    this.btnRC = btnRC;
    this.btnRZ = btnRZ;
    this.containerTitle = containerTitle;
    this.queryList = queryList;
    this.refreshLayout = refreshLayout;
    this.replenishmentBack = replenishmentBack;
    this.replenishmentOk = replenishmentOk;
    this.rlTitle = rlTitle;
    this.timerTxt = timerTxt;
    this.tvBuNum = tvBuNum;
    this.tvDiffNum = tvDiffNum;
    this.tvHuodao = tvHuodao;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplenishmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent and
    // is not placed anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplenishmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching happens through addView below. So
    // attachToParent true with a null parent throws there instead of inside the inflater.
    View root = inflater.inflate(R.layout.activity_replenishment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplenishmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first null, so a layout missing both tv_bu_num
    // and tv_name reports only tv_bu_num. id holds the ID of the lookup in progress, which is what
    // the error path reads after the break.
    missingId: {
      id = R.id.btn_r_a;
      Button btnRA = rootView.findViewById(id);
      if (btnRA == null) {
        break missingId;
      }

      id = R.id.btn_r_b;
      Button btnRB = rootView.findViewById(id);
      if (btnRB == null) {
        break missingId;
      }

      id = R.id.btn_r_c;
      Button btnRC = rootView.findViewById(id);
      if (btnRC == null) {
        break missingId;
      }

      id = R.id.btn_r_z;
      Button btnRZ = rootView.findViewById(id);
      if (btnRZ == null) {
        break missingId;
      }

      id = R.id.containerTitle;
      TextView containerTitle = rootView.findViewById(id);
      if (containerTitle == null) {
        break missingId;
      }

      id = R.id.queryList;
      ListView queryList = rootView.findViewById(id);
      if (queryList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The SmartRefreshLayout type comes from the assignment. If the view with this ID is another
      // class, the generic findViewById result fails the cast here.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.replenishment_back;
      TextView replenishmentBack = rootView.findViewById(id);
      if (replenishmentBack == null) {
        break missingId;
      }

      id = R.id.replenishment_ok;
      Button replenishmentOk = rootView.findViewById(id);
      if (replenishmentOk == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.timerTxt;
      TextView timerTxt = rootView.findViewById(id);
      if (timerTxt == null) {
        break missingId;
      }

      id = R.id.tv_bu_num;
      TextView tvBuNum = rootView.findViewById(id);
      if (tvBuNum == null) {
        break missingId;
      }

      id = R.id.tv_diff_num;
      TextView tvDiffNum = rootView.findViewById(id);
      if (tvDiffNum == null) {
        break missingId;
      }

      id = R.id.tv_huodao;
      TextView tvHuodao = rootView.findViewById(id);
      if (tvHuodao == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed. Casting rootView to LinearLayout throws if
      // the layout's top element is a different class.
      return new ActivityReplenishmentBinding((LinearLayout) rootView, btnRA, btnRB, btnRC, btnRZ,
          containerTitle, queryList, refreshLayout, replenishmentBack, replenishmentOk, rlTitle,
          timerTxt, tvBuNum, tvDiffNum, tvHuodao, tvName);
    }
    // The int ID is turned into its package:type/entry name, so the exception text identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
