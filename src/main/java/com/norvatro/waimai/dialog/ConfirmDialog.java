/*
 * Shows a confirmation box with an optional title, an optional message and up to two buttons,
 * built from values stored by the chained setters. The setters only fill fields, and onCreate
 * reads them once when the dialog is first shown, so they must be called before show(); later
 * calls do not change views already built. A button appears only if its setter was called. A click
 * on either button runs its listener, if any, and then dismisses the dialog.
 */
package com.norvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.util.Utils;

public class ConfirmDialog extends Dialog {

    private Context context;

    private LinearLayout titleLayout;

    private LinearLayout msgLayout;

    private TextView title;

    private View line;

    private TextView message;

    private TextView negative;

    private TextView positive;

    /**
     * Set only by setPositiveButton; while false, onCreate hides the positive button and the
     * divider line.
     */
    private boolean bYes;

    private boolean bNo;

    private CharSequence titleStr;

    private CharSequence msgStr;

    private CharSequence positiveStr;

    private CharSequence negativeStr;

    private View.OnClickListener positiveListener;

    private View.OnClickListener negativeListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // The window is the screen width from Utils.getScreenW minus 60, and its height fits the
        // content; a 1080-wide screen gives a 1020-wide dialog.
        getWindow().setLayout(Utils.getScreenW(context) - 60, LinearLayout.LayoutParams.WRAP_CONTENT);

        titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
        msgLayout = (LinearLayout) findViewById(R.id.msgLayout);

        title = (TextView) findViewById(R.id.title);
        // A null title, or one Utils.isEmpty accepts, hides the whole title row rather than
        // leaving a blank gap; the message below follows the same rule.
        if (titleStr != null && !Utils.isEmpty(titleStr.toString())) {
            title.setText(titleStr);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        message = (TextView) findViewById(R.id.message);
        if (msgStr != null && !Utils.isEmpty(msgStr.toString())) {
            message.setText(msgStr);
        } else {
            msgLayout.setVisibility(View.GONE);
        }

        line = findViewById(R.id.line);

        negative = (TextView) findViewById(R.id.negative);
        negative.setText(negativeStr == null ? "" : negativeStr);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still showing while it
                // executes; with a null listener the button only closes the dialog.
                if (negativeListener != null) negativeListener.onClick(v);
                dismiss();
            }
        });

        positive = (TextView) findViewById(R.id.positive);
        positive.setText(positiveStr == null ? "" : positiveStr);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) positiveListener.onClick(v);
                dismiss();
            }
        });

        // The divider sits between the two buttons, so it stays only when both setters were
        // called; leaving out either one hides it.
        if (!bYes) {
            positive.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if (!bNo) {
            negative.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    public ConfirmDialog setCaption(CharSequence text) {
        titleStr = text;
        return this;
    }

    public ConfirmDialog setMessage(CharSequence text) {
        msgStr = text;
        return this;
    }

    public ConfirmDialog setPositiveButton(CharSequence text, View.OnClickListener l) {
        bYes = true;
        this.positiveStr = text;
        this.positiveListener = l;
        return this;
    }

    public ConfirmDialog setNegativeButton(CharSequence text, View.OnClickListener l) {
        bNo = true;
        this.negativeStr = text;
        this.negativeListener = l;
        return this;
    }
}
