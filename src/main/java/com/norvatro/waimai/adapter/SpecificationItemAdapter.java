/*
 * Lists specification names as tappable labels and highlights at most one of them, the index held
 * in position. A tap on a label is passed to the optional listener together with that row's index.
 * setPosition changes the highlighted index and rebinds every row, so the old label returns to the
 * normal style.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvatro.waimai.R;

import java.util.ArrayList;
import java.util.List;

public class SpecificationItemAdapter extends RecyclerView.Adapter<SpecificationItemAdapter.Holder> {
    Context context;
    List<String> data;
    /**
     * -1 means no label is selected, because no bound row index is ever negative.
     */
    int position = -1;

    public SpecificationItemAdapter(Context context) {
        data = new ArrayList<>();
        this.context = context;
    }

    /**
     * Replaces the list by reference, without copying it, then rebinds all rows.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Optional listener. While it is null, taps on labels do nothing.
     */
    onItemClickListener l;

    public void setOnItemClickListener(onItemClickListener l) {
        this.l = l;
    }

    public interface onItemClickListener {
        public void onClick(View v, int position);
    }

    /**
     * notifyDataSetChanged rebinds every row, which also resets the row that was highlighted
     * before.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = (View) LayoutInflater.from(context).inflate(R.layout.adapter_specification_item, null);
        Holder holder = new Holder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.sName.setText(data.get(position));
        // Sets a fresh click listener on each bind, replacing the one left from the row's previous
        // item. It reports the position this row was bound at.
        holder.sName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (l != null) {
                    l.onClick(view, position);
                }
            }
        });
        // Qualified with the class name because the position parameter hides the field. The match
        // decides between the selected and the normal background and text colour.
        if (position == SpecificationItemAdapter.this.position) {
            holder.sName.setBackgroundResource(R.drawable.specification_item_pre_bg);
            holder.sName.setTextColor(context.getResources().getColor(R.color.colorTheme));
        } else {
            holder.sName.setBackgroundResource(R.drawable.specification_item_nomal_bg);
            holder.sName.setTextColor(context.getResources().getColor(R.color.second_txt_color));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView sName;

        public Holder(View itemView) {
            super(itemView);
            // Looked up once when the holder is created, then reused on every bind.
            sName = (TextView) itemView.findViewById(R.id.specification_name);

        }
    }
}
