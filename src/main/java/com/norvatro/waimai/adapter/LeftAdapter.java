/*
 * Supplies the rows of a category list. Each row shows a category title, a highlight when it is
 * curPosition, and a badge with the number of items chosen in that category. The badge count comes
 * from Global.selectedProduct keyed by cate_id, which GoodsItemAdapter's add and minus clicks
 * update; a null or 0 entry hides the badge. Views are looked up with findViewById once per
 * inflated row and cached in a holder stored as the row's tag.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.model.CateList;
import com.norvatro.waimai.model.Global;

import java.util.List;

public class LeftAdapter extends BaseAdapter {

    private Context context;

    /**
     * A null list counts as empty in getCount().
     */
    List<CateList> products;
    private LayoutInflater mInflater;
    /**
     * Index of the highlighted row; callers set it directly and then redraw the list for the
     * change to show.
     */
    public int curPosition = 0;

    public LeftAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setProducts(List<CateList> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The four child views are found once here and cached, so recycled rows skip the
            // lookups.
            convertView = mInflater.inflate(R.layout.adapter_left, null);
            holder.mView = (View) convertView.findViewById(R.id.left_view);
            holder.mDishesNameTv = (TextView) convertView.findViewById(R.id.left_type);
            holder.mBgLl = (LinearLayout) convertView.findViewById(R.id.left_ll);
            holder.mCountTv = (TextView) convertView.findViewById(R.id.selected_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A count of 0 is treated like a missing entry, because the minus handler in
        // GoodsItemAdapter can leave 0 in the map.
        if (Global.selectedProduct.get(products.get(position).cate_id) == null
                || Global.selectedProduct.get(products.get(position).cate_id) == 0) {
            holder.mCountTv.setVisibility(View.GONE);
        } else {
            holder.mCountTv.setVisibility(View.VISIBLE);
            Log.e("+++++++++++++", "left_selectedProduct=" + Global.selectedProduct.get(products.get(position).cate_id));
            Log.e("+++++++++++++", "cate_id=" + products.get(position).cate_id);
            // Example: a cate_id mapped to 3 shows a visible badge reading "3".
            holder.mCountTv.setText("" + Global.selectedProduct.get(products.get(position).cate_id));
        }

            holder.mDishesNameTv.setText(products.get(position).title);

            // The highlighted row gets theme-coloured text and a theme-coloured strip on mView;
            // other rows get black text and no strip background.
            if (position == curPosition) {
                holder.mDishesNameTv.setTextColor(context.getResources().getColor(R.color.colorTheme));
                holder.mBgLl.setBackgroundResource(R.color.backgroundGray);
                holder.mView.setBackgroundResource(R.color.colorTheme);
            } else {
                holder.mDishesNameTv.setTextColor(context.getResources().getColor(R.color.black));
                // Both branches set the same grey background, so recycled rows always carry it.
                holder.mBgLl.setBackgroundResource(R.color.backgroundGray);
                holder.mView.setBackgroundResource(0);
            }

            return convertView;
    }

    /**
     * Caches the row's title, background, highlight strip and badge views.
     */
    private final class ViewHolder {
        private TextView mDishesNameTv;
        private LinearLayout mBgLl;
        private View mView;
        private TextView mCountTv;
    }


}
