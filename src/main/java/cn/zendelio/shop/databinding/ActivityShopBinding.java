/*
 * Binds the activity_shop layout to fourteen typed fields: two RecyclerViews, a
 * SwipeRefreshLayout, a ProgressBar, a ConstraintLayout, three LinearLayouts, two ImageViews and
 * four text views. The two inflate methods create the tree and defer to bind, and bind can also
 * wrap a tree inflated elsewhere. It returns a populated instance only when every ID is found
 * beneath the root; otherwise it throws, naming the first missing one.
 */
package cn.zendelio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

public final class ActivityShopBinding implements ViewBinding {
  /**
   * The same root that bind received, exposed through getRoot as a LinearLayout instead of the
   * View the interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCar;

  @NonNull
  public final LinearLayout clTop;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llShop;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final ProgressBar spLoading;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvBackCountdown;

  @NonNull
  public final TextView tvCarTotal;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvOpenCar;

  /**
   * Private, because bind is the only caller and it passes views already checked for null.
   */
  private ActivityShopBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clCar,
      @NonNull LinearLayout clTop, @NonNull ImageView ivCar, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llShop,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvProduct,
      @NonNull ProgressBar spLoading, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvBackCountdown, @NonNull TextView tvCarTotal, @NonNull TextView tvEmpty,
      @NonNull TextView tvOpenCar) {
    this.rootView = rootView;
    this.clCar = clCar;
    this.clTop = clTop;
    this.ivCar = ivCar;
    this.ivLogo = ivLogo;
    this.llLoading = llLoading;
    this.llShop = llShop;
    this.rvCategory = rvCategory;
    this.rvProduct = rvProduct;
    this.spLoading = spLoading;
    this.swipeRefresh = swipeRefresh;
    this.tvBackCountdown = tvBackCountdown;
    this.tvCarTotal = tvCarTotal;
    this.tvEmpty = tvEmpty;
    this.tvOpenCar = tvOpenCar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached, and its layout width and height get
    // no parent-specific params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The addView below does it only when asked, and then it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is written before every search so that, after a break, it still names the failed lookup.
    // If cl_car exists but cl_top does not, id is R.id.cl_top and nothing after it is searched.
    missingId: {
      id = R.id.cl_car;
      ConstraintLayout clCar = rootView.findViewById(id);
      if (clCar == null) {
        break missingId;
      }

      id = R.id.cl_top;
      // Declared as a LinearLayout, so the view under cl_top must be one or the assignment throws
      // ClassCastException.
      LinearLayout clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = rootView.findViewById(id);
      if (ivCar == null) {
        break missingId;
      }

      // iv_logo is also used in activity_index. The search is limited to this root's tree, so the
      // views of the two layouts stay separate.
      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_shop;
      LinearLayout llShop = rootView.findViewById(id);
      if (llShop == null) {
        break missingId;
      }

      id = R.id.rvCategory;
      RecyclerView rvCategory = rootView.findViewById(id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvProduct;
      RecyclerView rvProduct = rootView.findViewById(id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.sp_loading;
      ProgressBar spLoading = rootView.findViewById(id);
      if (spLoading == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvBackCountdown;
      TextView tvBackCountdown = rootView.findViewById(id);
      if (tvBackCountdown == null) {
        break missingId;
      }

      id = R.id.tv_car_total;
      TextView tvCarTotal = rootView.findViewById(id);
      if (tvCarTotal == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_open_car;
      TextView tvOpenCar = rootView.findViewById(id);
      if (tvOpenCar == null) {
        break missingId;
      }

      // All fourteen views were found, but the root cast still throws if the top element is not a
      // LinearLayout.
      return new ActivityShopBinding((LinearLayout) rootView, clCar, clTop, ivCar, ivLogo,
          llLoading, llShop, rvCategory, rvProduct, spLoading, swipeRefresh, tvBackCountdown,
          tvCarTotal, tvEmpty, tvOpenCar);
    }
    // Converting the int ID to its resource name makes the NullPointerException message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
