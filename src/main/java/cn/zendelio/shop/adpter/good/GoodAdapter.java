/*
 * Shows products as cards, each with a Glide-loaded picture and the product name, and reports a
 * tapped card to the listener given at construction. The adapter keeps its own list, which setData
 * replaces wholesale and clearData empties, each followed by a full refresh. Each bound row's
 * height is recomputed from the screen height on every bind.
 */
package cn.zendelio.shop.adpter.good;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zendelio.shop.R;
import cn.zendelio.shop.entity.QueryProduct.QueryProductResponse;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GoodAdapter extends RecyclerView.Adapter<GoodAdapter.ViewHolder> {
    private final List<QueryProductResponse> itemList = new ArrayList<>();
    private GoodAdapterListener callback;

    public GoodAdapter(GoodAdapterListener callback) {
        this.callback = callback;
        // The listener must itself be a Context, such as the hosting activity; any other
        // implementation makes this cast throw ClassCastException. This context is then used for
        // the Glide loads.
        this.context = (Context) callback;
    }

    private Context context;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_good, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tap reports the item at the position this holder was bound with, looked up in
        // itemList at the moment of the click.
        holder.llGood.setOnClickListener(v -> {
            callback.onAdapterClick(itemList.get(position));
        });
        QueryProductResponse cat = itemList.get(position);
        Glide.with(context).load(cat.getProductPic()).into(holder.ivLogo);
        holder.tvZhTitle.setText(cat.getProductName());
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        DisplayMetrics displayMetrics = holder.itemView.getContext().getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        // Each row takes a third of the screen height left after 470dp; for example, a 2400px-tall
        // screen at density 3 gives (2400 - 1410) / 3 = 330px.
        layoutParams.height = (screenHeight - SizeUtils.dp2px(470)) / 3;
        holder.itemView.setLayoutParams(layoutParams);
    }


    /**
     * @param data 替换为新数据
     */
    public void setData(List<QueryProductResponse> data) {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list are not seen until setData is called again.
        itemList.clear();
        itemList.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        itemList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    // ViewHolder 类，用于缓存子控件，提高效率
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvZhTitle;
        LinearLayout llGood;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvZhTitle = itemView.findViewById(R.id.tv_zh_title);
            llGood = itemView.findViewById(R.id.ll_good);
        }
    }

    public interface GoodAdapterListener {
        void onAdapterClick(QueryProductResponse item);
    }
}
