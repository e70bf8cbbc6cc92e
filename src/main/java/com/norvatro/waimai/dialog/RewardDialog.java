/*
 * Lets the user choose a tip amount on a seek bar and one of three payment methods, then hands
 * both to the caller. Three 0/1 flags track the chosen method, with the first one preselected.
 * Each method row sets its own flag to 1, clears the others and swaps the tick icons to match.
 * Confirm turns the set flag into a code string, reads the current seek bar value and calls
 * OnTipDialogListener.tip before dismissing; cancel only dismisses.
 */
package com.norvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.xw.repo.BubbleSeekBar;

public class RewardDialog extends Dialog {

    /**
     * Exactly one flag is 1 at any time. alipay starts at 1, so confirming without tapping a row
     * sends "alipay".
     */
    int alipay = 1, wechat = 0, money = 0;
    Context context;
    int reward;
    String code;// 支付类型
    OnTipDialogListener tipDialogListener;

    @BindView(R.id.reward_alipay_iv)
    ImageView mAlipayIv;
    @BindView(R.id.reward_wechat_iv)
    ImageView mWechatIv;
    @BindView(R.id.reward_money_iv)
    ImageView mMoneyIv;
    @BindView(R.id.reward_cancle_tv)
    TextView mCancleTv;
    @BindView(R.id.reward_sure_tv)
    TextView mSureTv;
    @BindView(R.id.reward_seekbar)
    BubbleSeekBar tipSeekbar;
    @BindView(R.id.reward_alipay_ll)
    LinearLayout mAlipayLl;
    @BindView(R.id.reward_wechat_ll)
    LinearLayout mWechatLl;
    @BindView(R.id.reward_money_ll)
    LinearLayout mMoneyLl;

    public RewardDialog(Context context, OnTipDialogListener tipDialogListener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.tipDialogListener = tipDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward);
        // Binding must come after setContentView, because the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this);
        //初始化seekbar
        tipSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(int progress) {
                // A release at 5 or below snaps to 5. For example, releasing at 3 sets the
                // progress to 5, while releasing at 8 leaves it at 8.
                if (progress < Integer.parseInt("5") || progress == Integer.parseInt("5")) {
                    tipSeekbar.setProgress(Integer.parseInt("5"));
                }
            }
        });

        // This is only an initial value; the confirm branch reads the seek bar again and
        // overwrites it before use.
        reward = tipSeekbar.getProgress();
    }

    @OnClick({R.id.reward_alipay_ll, R.id.reward_wechat_ll, R.id.reward_money_ll, R.id.reward_cancle_tv, R.id.reward_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reward_alipay_ll:
                mAlipayIv.setImageResource(R.mipmap.report_selected);
                mWechatIv.setImageResource(R.mipmap.report_nomal);
                mMoneyIv.setImageResource(R.mipmap.report_nomal);
                alipay = 1;
                wechat = 0;
                money = 0;
                break;
            case R.id.reward_wechat_ll:
                mAlipayIv.setImageResource(R.mipmap.report_nomal);
                mWechatIv.setImageResource(R.mipmap.report_selected);
                mMoneyIv.setImageResource(R.mipmap.report_nomal);
                alipay = 0;
                wechat = 1;
                money = 0;
                break;
            case R.id.reward_money_ll:
                mAlipayIv.setImageResource(R.mipmap.report_nomal);
                mWechatIv.setImageResource(R.mipmap.report_nomal);
                mMoneyIv.setImageResource(R.mipmap.report_selected);
                alipay = 0;
                wechat = 0;
                money = 1;
                break;
            case R.id.reward_cancle_tv:
                dismiss();
                break;
            case R.id.reward_sure_tv:
                // The flags are checked in sequence, so a later set flag would win, but the row
                // handlers keep only one set.
                if (alipay == 1) {
                    code = "alipay";
                }
                if (wechat == 1) {
                    code = "wxpay";
                }
                if (money == 1) {
                    code = "money";
                }
                // take the amount the user picked on the seekbar
                reward = tipSeekbar.getProgress();
                // The caller receives the amount in seek bar units and one of "alipay", "wxpay" or
                // "money". The listener passed to the constructor must be non-null here.
                tipDialogListener.tip(reward, code);
                dismiss();
                break;
        }
    }

    public interface OnTipDialogListener {
        void tip(int reward, String code);
    }
}
