/*
 * Asks the user why an order is cancelled and passes the answer to a PositiveClickListener. The
 * constructor builds six preset reasons and the adapter; onCreate binds the views, gives the
 * reasons to the grid and records the tapped one in reason. Pressing ok combines that choice with
 * any typed text, while cancel only closes the dialog. setPositiveListener can be called any time
 * before ok is pressed; without a listener the dialog still closes.
 */
package com.norvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.CancelOrderTipAdapter;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderDialog extends Dialog implements View.OnClickListener{

    @BindView(R.id.cancel_reason) GridView cancelReasonGrid;
    @BindView(R.id.input_reason) EditText inputReason;
    @BindView(R.id.ok) TextView ok;
    @BindView(R.id.cancel) TextView cancel;

    List<String> data = new ArrayList<>();

    Context context;

    PositiveClickListener l;

    CancelOrderTipAdapter cancelAdapter;

    String reason;

    public CancelOrderDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        data.add(context.getString(R.string.临时有事));
        data.add(context.getString(R.string.点错菜了));
        data.add(context.getString(R.string.填错信息));
        data.add(context.getString(R.string.不想买了));
        data.add(context.getString(R.string.付不了款));
        data.add(context.getString(R.string.其他));
        cancelAdapter = new CancelOrderTipAdapter(context);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_order);
        ButterKnife.bind(this);
        cancelAdapter.setData(data);
        cancelReasonGrid.setAdapter(cancelAdapter);
        cancelReasonGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter gets the position and reason gets the matching text, so a later tap
                // replaces the earlier choice.
                cancelAdapter.setPosition(i);
                reason = data.get(i);
            }
        });
    }

    public void setPositiveListener(PositiveClickListener listener) {
        this.l = listener;
    }

    @OnClick({R.id.ok, R.id.cancel}) @Override public void onClick(View view) {
        // Only ok has a case; cancel falls straight through the switch to dismiss.
        switch (view.getId()) {
            case R.id.ok:
                // Trimming means text made only of spaces counts as empty.
                String subReason = inputReason.getText().toString().trim();
                if (!TextUtils.isEmpty(subReason)) {
                    // Typed text is appended to the selected reason, or used alone when none is selected
                    reason = TextUtils.isEmpty(reason) ? subReason : reason + "," + subReason;
                }
                if (TextUtils.isEmpty(reason)) {
                    // Keep the dialog open until a reason is given
                    Toast.makeText(context, R.string.理由不能为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (l != null)  {
                    l.onClick(reason);
                }

        }
        // Reached after a successful ok and for cancel, but not after the empty-reason toast.
        dismiss();
    }

    public interface PositiveClickListener {
        void onClick(String reason);
    }
}
