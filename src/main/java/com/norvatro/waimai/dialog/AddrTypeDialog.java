/*
 * Shows a list of five address types and reports the one the user taps. onCreate sets the layout,
 * binds mSelectLv through Butterknife and fills the list, whose order fixes the positions: tapping
 * row 2 hands back the R.string.公司 label with position 2, then the dialog closes.
 */
package com.norvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.AddrTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddrTypeDialog extends Dialog {
    List<String> list = new ArrayList<>();
    Context context;
    AddrTypeAdapter typeAdapter;
    OnSelecteTypeDialogListener selecteTypeDialogListener;
    @BindView(R.id.type_select) ListView mSelectLv;

    public AddrTypeDialog(Context context, int type, OnSelecteTypeDialogListener listener) {
        super(context, type);
        this.context = context;
        this.selecteTypeDialogListener = listener;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addr_type);
        // Binding has to follow setContentView, because the list view only exists once the layout
        // is inflated.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        list.add(context.getString(R.string.无));
        list.add(context.getString(R.string.家));
        list.add(context.getString(R.string.公司));
        list.add(context.getString(R.string.学校));
        list.add(context.getString(R.string.其他));
        typeAdapter = new AddrTypeAdapter(context, list);
        mSelectLv.setAdapter(typeAdapter);
    }

    @OnItemClick(R.id.type_select) void onChoiceType(int position) {
        // The listener from the constructor is called without a null check, so a non-null one must
        // be passed in.
        selecteTypeDialogListener.selecteType(list.get(position), position);
        dismiss();
    }



    public interface OnSelecteTypeDialogListener {
        void selecteType(String type, int position);
    }
}
