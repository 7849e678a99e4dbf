/*
 * Binds the views of the activity_index layout to typed final fields so callers reach them without
 * their own lookups. Both inflate overloads build the view tree and pass it to bind, which can
 * also wrap a tree that already exists. bind either finds all seven required children and returns
 * a complete instance or throws.
 */
package cn.zendelio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

public final class ActivityIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInput;

  @NonNull
  public final Button btnPickup;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTimer;

  private ActivityIndexBinding(@NonNull LinearLayout rootView, @NonNull Button btnInput,
      @NonNull Button btnPickup, @NonNull ImageView ivLogo, @NonNull LinearLayout llTitle,
      @NonNull TextView tvContact, @NonNull TextView tvNo, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnInput = btnInput;
    this.btnPickup = btnPickup;
    this.ivLogo = ivLogo;
    this.llTitle = llTitle;
    this.tvContact = tvContact;
    this.tvNo = tvNo;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to generate layout params from, so the
    // root's layout width and height attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and is done by hand below. The parent only shapes the layout
    // params, so passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step stores its ID before searching, so a break leaves id naming the first missing
    // view. If btnInput is found but btnPickup is not, id holds R.id.btnPickup and the later
    // checks are skipped.
    missingId: {
      id = R.id.btnInput;
      Button btnInput = rootView.findViewById(id);
      if (btnInput == null) {
        break missingId;
      }

      id = R.id.btnPickup;
      Button btnPickup = rootView.findViewById(id);
      if (btnPickup == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = rootView.findViewById(id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if every
      // child was found.
      return new ActivityIndexBinding((LinearLayout) rootView, btnInput, btnPickup, ivLogo,
          llTitle, tvContact, tvNo, tvTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
