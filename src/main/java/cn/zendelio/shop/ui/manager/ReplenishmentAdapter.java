/*
 * Lists roads for restocking and lets each row's number field write straight into its road's
 * quantity. setList shows the given list itself. Each row's ViewHolder holds its views and also
 * watches the number field, writing parsed input into whichever entity the row is bound to.
 */
package cn.zendelio.shop.ui.manager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendelio.shop.R;
import cn.zendelio.shop.entity.QueryRoadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 补货列表：货道、产品、缺货数、补货数（可编辑，写回 chaLackNum）
 */
public class ReplenishmentAdapter extends BaseAdapter {
    private List<QueryRoadEntity> list = new ArrayList<>();

    public void setList(List<QueryRoadEntity> list) {
        // Kept by reference, so edits reach the caller's entities.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public QueryRoadEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row takes its holder from the tag instead of looking up its views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_replenishment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QueryRoadEntity entity = list.get(position);
        // 先解绑再赋值，避免复用的行把数字写到别的货道
        holder.item = null;
        holder.tvRoad.setText(entity.getRoadCode());
        holder.tvProduct.setText(entity.getProductName());
        holder.tvLack.setText(String.valueOf(entity.getLackNum()));
        // setText fires afterTextChanged at once; with item still null that call returns early, so
        // only the operator's typing changes a quantity.
        holder.etNum.setText(String.valueOf(entity.getChaLackNum()));
        holder.item = entity;
        return convertView;
    }

    static class ViewHolder implements TextWatcher {
        TextView tvRoad, tvProduct, tvLack;
        EditText etNum;
        QueryRoadEntity item;

        ViewHolder(View view) {
            tvRoad = view.findViewById(R.id.tv_road);
            tvProduct = view.findViewById(R.id.tv_product);
            tvLack = view.findViewById(R.id.tv_lack);
            etNum = view.findViewById(R.id.et_num);
            // Added once per row view, so recycled rows never stack watchers.
            etNum.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (item == null) {
                return;
            }
            int num;
            try {
                // Blank or non-numeric text, or a value beyond int range, becomes 0; "-3" parses
                // to -3, which buildModel then skips as not positive.
                num = Integer.parseInt(s.toString().trim());
            } catch (NumberFormatException e) {
                num = 0;
            }
            item.setChaLackNum(num);
        }
    }
}
