/*
 * Lets the user pick a tip on a seek bar and passes the value to a listener as a string when
 * confirmed. The position at the moment of release is saved in Hawk under the key "TipDialog". It
 * is restored the next time any instance is created, so the choice persists across dialogs.
 */
package com.norvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.orhanobut.hawk.Hawk;
import com.xw.repo.BubbleSeekBar;

public class TipDialog extends Dialog {
    @BindView(R.id.tip_cancle_tv)
    TextView mCancleTv;
    @BindView(R.id.tip_sure_tv)
    TextView mSureTv;
    @BindView(R.id.tip_seekbar)
    BubbleSeekBar tipSeekbar;
    Context context;
    OnTipDialogListener tipDialogListener;

    public interface OnTipDialogListener {
        void tip(String tip);
    }

    public TipDialog(Context context, OnTipDialogListener tipDialogListener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.tipDialogListener = tipDialogListener;
    }

    /**
     * A stored value of 0, or no stored value, leaves the seek bar at its layout default.
     */
    private int value = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        // Binding has to follow setContentView because it looks up views in the layout that was
        // just set.
        ButterKnife.bind(this);
        value = Hawk.get("TipDialog",0);
        if (value != 0){
            tipSeekbar.setProgress(value);
        }
        tipSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(int progress) {
                // Saved on every release, so the last position is kept even when the dialog is
                // then cancelled.
                Hawk.put("TipDialog",progress);
            }
        }
        );
    }

    @OnClick({R.id.tip_cancle_tv, R.id.tip_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tip_cancle_tv:
                dismiss();
                break;
            case R.id.tip_sure_tv:
                // Sends the current progress as text, so 5 becomes "5"; the listener must not be
                // null.
                tipDialogListener.tip(tipSeekbar.getProgress() + "");
                dismiss();
                break;
        }
    }
}
