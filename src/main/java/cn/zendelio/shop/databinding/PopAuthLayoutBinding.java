/*
 * Binds the pop_auth_layout layout: a RelativeLayout root with a button, a progress bar and three
 * text views. Either inflate overload inflates the layout and passes the root to bind. bind
 * resolves the five children in order and throws with the first missing id's name. Only after all
 * five are found is the root cast and the holder built.
 */
package cn.zendelio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

public final class PopAuthLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTry;

  /**
   * Typed as ProgressBar, so the view with id pb_loadingdata must be a ProgressBar or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar pbLoadingdata;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMachine;

  @NonNull
  public final TextView tvTitle;

  private PopAuthLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTry,
      @NonNull ProgressBar pbLoadingdata, @NonNull TextView tvError, @NonNull TextView tvMachine,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnTry = btnTry;
    this.pbLoadingdata = pbLoadingdata;
    this.tvError = tvError;
    this.tvMachine = tvMachine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAuthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAuthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.pop_auth_layout, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static PopAuthLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // Lookups run in this order: btn_try, pb_loadingdata, tv_error, tv_machine, tv_title. A
      // layout lacking both tv_error and tv_title reports only tv_error.
      id = R.id.btn_try;
      Button btnTry = rootView.findViewById(id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.pb_loadingdata;
      ProgressBar pbLoadingdata = rootView.findViewById(id);
      if (pbLoadingdata == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_machine;
      TextView tvMachine = rootView.findViewById(id);
      if (tvMachine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopAuthLayoutBinding((RelativeLayout) rootView, btnTry, pbLoadingdata, tvError,
          tvMachine, tvTitle);
    }
    // The name comes from the root's Resources, so the message shows a readable id, such as one
    // ending in id/tv_title, instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
