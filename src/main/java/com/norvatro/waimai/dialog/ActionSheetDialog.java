/*
 * Bottom-anchored dialog that lists the given strings as rows and passes a tapped row to an
 * OnOperItemClickL with its index into items, while a separate cancel view closes it. Settings are
 * read when the dialog is first created, so isTitleShow must be called before show.
 */
package com.norvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.AddrTypeAdapter;
import com.norvatro.waimai.listener.OnOperItemClickL;

import java.util.Arrays;

/**
 * Bottom sheet of choices with a cancel line. Callers set the item listener after show(), so it is
 * looked up when an item is tapped; they dismiss the sheet themselves. animateView (the caller's
 * decor view) is not needed here.
 */
public class ActionSheetDialog extends Dialog {
    Context context;
    String[] items;
    /**
     * Defaults to showing the title; isTitleShow returns this so it can be chained off the
     * constructor.
     */
    boolean titleShow = true;
    OnOperItemClickL operItemClickL;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.items = items;
    }

    public ActionSheetDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL operItemClickL) {
        this.operItemClickL = operItemClickL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action_sheet);
        // Pins the window to the bottom edge at full width, with a height that wraps the list and
        // the cancel line.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.action_sheet_title_tv).setVisibility(titleShow ? View.VISIBLE : View.GONE);
        ListView listView = (ListView) findViewById(R.id.action_sheet_lv);
        // Rows reuse AddrTypeAdapter's one-line-per-string layout; Arrays.asList wraps the array
        // without copying, so position maps straight to items[position].
        listView.setAdapter(new AddrTypeAdapter(context, Arrays.asList(items)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before a listener is set do nothing, and a tap never dismisses the sheet
                // here.
                if (operItemClickL != null) {
                    operItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        findViewById(R.id.action_sheet_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
