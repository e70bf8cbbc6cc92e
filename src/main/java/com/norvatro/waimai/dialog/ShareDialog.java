/*
 * Shows a grid of six share targets built from parallel label and icon arrays, plus a cancel text.
 * The views are bound after setContentView, and the grid is filled through ShareAdapter. Tapping
 * an item only shows a toast with its position. Cancel closes the dialog, and so does any touch
 * that no view inside the dialog handles.
 */
package com.norvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.ShareAdapter;
import com.umeng.socialize.UMShareAPI;

public class ShareDialog extends Dialog {

    Context context;
    @BindView(R.id.share_gv)
    GridView mShareGv;
    ShareAdapter shareAdapter;
    /**
     * Index i of infos pairs with index i of images, so both arrays must keep the same length and
     * order.
     */
    String[] infos = new String[]{"微信", "新浪微博", "腾讯微博", "QQ", "QQ空间", "朋友圈"};
    int[] images = new int[]{R.mipmap.icon_share_wechat, R.mipmap.icon_share_sina, R.mipmap.icon_share_tencent,
            R.mipmap.icon_share_qq, R.mipmap.icon_share_zone, R.mipmap.icon_share_friends};

    @BindView(R.id.share_cancle_tv)
    TextView mCancleTv;
    UMShareAPI mShareAPI;

    public ShareDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);

        shareAdapter = new ShareAdapter(context, infos, images);
        mShareGv.setAdapter(shareAdapter);
    }

    @OnItemClick(R.id.share_gv)
    void onShareClick(int position) {
        Toast.makeText(context, "position=" + position, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.share_cancle_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_cancle_tv:
                dismiss();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is dismissed on and returned as consumed, so nothing behind the dialog
        // receives it.
        dismiss();
        return true;
    }


}
