/*
 * Renders a row of category labels in which one position is selected: the selected label is blue
 * and carries an UnderlineSpanWithGap span, the others are grey. Taps are passed to the listener
 * as a position, and the selection changes only through setSelectedPos, which rebinds the affected
 * rows.
 */
package cn.zendelio.shop.adpter.shop;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zendelio.shop.R;
import cn.zendelio.shop.entity.QueryProduct.ProductCategory;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private List<ProductCategory> categories;
    /**
     * Starts at 0, so the first category shows as selected before any tap.
     */
    private int selectedPos = 0;
    private OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    public CategoryAdapter(List<ProductCategory> categories, OnCategoryClickListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    public void setSelectedPos(int position) {
        int oldPos = selectedPos;
        selectedPos = position;
        // Both the old and the new rows are rebound so the previous highlight is cleared; choosing
        // the same position refreshes that row twice.
        notifyItemChanged(oldPos);
        notifyItemChanged(selectedPos);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tv_category);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductCategory category = categories.get(position);
        // Plain text is set first so that a recycled holder which last showed the selected label
        // drops its span.
        holder.tvCategory.setText(category.getTypeName());

        if (position == selectedPos) {
            holder.tvCategory.setTextColor(Color.rgb(37, 93, 166));

            // 设置下划线样式
            SpannableString spannable = new SpannableString(category.getTypeName());

// 设置下划线和间隔
            int gap = (int) (2 * holder.tvCategory.getResources().getDisplayMetrics().density);
            int lineWidth = (int) (6 * holder.tvCategory.getResources().getDisplayMetrics().density);  // 宽下划线
            spannable.setSpan(
                    new UnderlineSpanWithGap(Color.rgb(37, 93, 166), gap, lineWidth),
                    0,
                    category.getTypeName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            holder.tvCategory.setText(spannable);
        } else {
            holder.tvCategory.setTextColor(Color.rgb(153, 153, 153));
        }


        // The listener is null-checked, so with a null listener taps are ignored.
        holder.tvCategory.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCategoryClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


}
