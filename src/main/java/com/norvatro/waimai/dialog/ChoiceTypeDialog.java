/*
 * Shows the dialog_choice_dialog layout using the style resource passed as type, and stores the
 * caller's context and OnChoiceTypeDialogListener in fields for the dialog.
 */
package com.norvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.norvatro.waimai.R;

public class ChoiceTypeDialog extends Dialog {

    Context context;
    OnChoiceTypeDialogListener choiceTypeDialogListener;

    /**
     * type is handed to Dialog as its theme resource id.
     */
    public ChoiceTypeDialog(Context context, int type, OnChoiceTypeDialogListener listener) {
        super(context, type);
        this.context = context;
        this.choiceTypeDialogListener = listener;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_dialog);
    }


    public interface OnChoiceTypeDialogListener {
        void selecteType(String type, int position);
    }
}
