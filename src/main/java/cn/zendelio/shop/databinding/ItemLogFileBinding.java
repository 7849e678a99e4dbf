/*
 * Holds the item_log_file layout's root LinearLayout with one button and two text views. bind
 * resolves the button first, then the meta and name texts, and builds the holder only if all three
 * resolve. The inflate overloads only produce the root view that bind works on.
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

public final class ItemLogFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSendLog;

  @NonNull
  public final TextView tvLogMeta;

  @NonNull
  public final TextView tvLogName;

  private ItemLogFileBinding(@NonNull LinearLayout rootView, @NonNull Button btnSendLog,
      @NonNull TextView tvLogMeta, @NonNull TextView tvLogName) {
    this.rootView = rootView;
    this.btnSendLog = btnSendLog;
    this.tvLogMeta = tvLogMeta;
    this.tvLogName = tvLogName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_log_file, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemLogFileBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btn_send_log;
      // findViewById searches the root and all its descendants. A matching id anywhere in the tree
      // satisfies the lookup, not only a direct child.
      Button btnSendLog = rootView.findViewById(id);
      if (btnSendLog == null) {
        break missingId;
      }

      id = R.id.tv_log_meta;
      TextView tvLogMeta = rootView.findViewById(id);
      if (tvLogMeta == null) {
        break missingId;
      }

      id = R.id.tv_log_name;
      TextView tvLogName = rootView.findViewById(id);
      if (tvLogName == null) {
        break missingId;
      }

      return new ItemLogFileBinding((LinearLayout) rootView, btnSendLog, tvLogMeta, tvLogName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the missing resource. For example, a layout lacking tv_log_name passes
    // the first two checks and fails at the third, naming that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
