/*
 * Shows a list of addresses in an AdapterView, one Items entry per row. The owner calls setItems
 * and setType. getView then inflates or recycles a row, takes its ViewHolder from the view tag,
 * and fills in contact, mobile, a label chosen from tag, and the house and address text joined
 * together. type applies to every row: when it is 1, the row icon opens AddAddressActivity in edit
 * mode with the row's fields as extras; otherwise the icon shows an out-of-range image and no
 * listener is set.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.AddAddressActivity;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.util.Utils;

import java.util.List;

/**
 * @Title: AddressAdapter
 * @Package com.norvatro.waimai.adapter
 */

public class AddressAdapter extends BaseAdapter{

    private Context context;
    List<Items> items;
    /**
     * Shared by all rows; 1 turns the icon into an edit button, and any other value, including the
     * default 0, shows the out-of-range icon.
     */
    int type;
    public AddressAdapter(Context context){
        this.context = context;
    }
    public void setType(int type){
        this.type = type;
    }
    /**
     * Stores the reference without copying it or calling notifyDataSetChanged, so visible rows
     * change only when the caller refreshes the widget.
     */
    public void setItems(List<Items> items){
        this.items = items;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the widget requests no rows, and getItem and getView are
        // not reached before setItems.
        return items != null ? items.size():0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_address, null);
            holder = new ViewHolder(view);
            // The holder is kept in the row's tag so that a recycled row skips the id lookups in
            // the else branch.
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        holder.mNameTv.setText(items.get(i).contact);
        holder.mMobileTv.setText(items.get(i).mobile);
        if (type == 1){
            holder.mEditIv.setImageResource(R.mipmap.icon_address_edit);
            // The position is stored on the icon and read back in the handler; for row 3, x is 3
            // and the extras come from items.get(3) as the list stands at click time.
            holder.mEditIv.setTag(i);
            holder.mEditIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer x = (Integer) view.getTag();
                    Intent intent = new Intent();
                    intent.setClass(context,AddAddressActivity.class);
                    intent.putExtra("type","edit");
                    intent.putExtra("nickname",items.get(x).contact);
                    intent.putExtra("mobile",items.get(x).mobile);
                    intent.putExtra("address",items.get(x).addr);
                    intent.putExtra("house",items.get(x).house);
                    intent.putExtra("tag",items.get(x).tag);
                    intent.putExtra("addr_id",items.get(x).addr_id);
                    intent.putExtra("lat",items.get(x).lat);
                    intent.putExtra("lng",items.get(x).lng);
                    context.startActivity(intent);
                }
            });
        }else{
            holder.mEditIv.setImageResource(R.mipmap.icon_out_range);
        }

        // tag picks the label: an empty value per Utils.isEmpty or "0" hides it, and "1" to "4"
        // each show a string and a background, with "3" and "4" both using the green one. Any
        // other value leaves the label as the recycled row last had it.
        if (Utils.isEmpty(items.get(i).tag) || items.get(i).tag.equals("0")){
            holder.mTypeTv.setVisibility(View.GONE);
        }else if (items.get(i).tag.equals("1")){
            holder.mTypeTv.setVisibility(View.VISIBLE);
            holder.mTypeTv.setText(R.string.公司);
            holder.mTypeTv.setBackgroundResource(R.drawable.bg_btn_theme);
        }else if (items.get(i).tag.equals("2")){
            holder.mTypeTv.setVisibility(View.VISIBLE);
            holder.mTypeTv.setText(R.string.家);
            holder.mTypeTv.setBackgroundResource(R.drawable.bg_btn_orange);
        }else if (items.get(i).tag.equals("3")){
            holder.mTypeTv.setVisibility(View.VISIBLE);
            holder.mTypeTv.setText(R.string.学校);
            holder.mTypeTv.setBackgroundResource(R.drawable.bg_btn_green);
        }else if (items.get(i).tag.equals("4")){
            holder.mTypeTv.setVisibility(View.VISIBLE);
            holder.mTypeTv.setText(R.string.其他);
            holder.mTypeTv.setBackgroundResource(R.drawable.bg_btn_green);
        }
        // house and addr are joined with nothing between them, so "Room 5" and "Main St" give
        // "Room 5Main St".
        holder.mAddressTv.setText(items.get(i).house+ items.get(i).addr);
        return view;
    }

    class ViewHolder{
        @BindView(R.id.address_name_tv)
        TextView mNameTv;
        @BindView(R.id.address_mobile_tv)
        TextView mMobileTv;
        @BindView(R.id.address_type_tv)
        TextView mTypeTv;
        @BindView(R.id.address_tv)
        TextView mAddressTv;
        @BindView(R.id.address_edit_iv)
        ImageView mEditIv;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
