/*
 * Shows the invite-reward screen: after binding its views it posts to "member/invite", fills five
 * text views from the reply and stores the share title, photo and link in Global.share. While the
 * request runs, a progress dialog is shown. The success and failure callbacks both dismiss it. The
 * back button finishes the screen, and the share button opens ShareActivity with a fade
 * transition.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.ShareInfos;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ProgressDialogUtil;
import com.norvatro.waimai.util.Utils;

import org.json.JSONObject;

/**
 * 类名:ShareFriendsActivity.java 描述：分享有奖
 */
public class ShareFriendsActivity extends BaseActivity {
	@BindView(R.id.title_back)
	ImageView mBackIv;// 返回键
	@BindView(R.id.title_name)
	TextView mTitleTv;// 标题
	@BindView(R.id.title_text_tip)
	TextView mRightTv;// 右侧文字提示
	@BindView(R.id.share_people_tv)
	TextView mPeopleTv;// 邀请人数
	@BindView(R.id.share_money_tv)
	TextView mMoneyTv;// 获得返利
	@BindView(R.id.share_hongbao_tv)
	TextView mHongbaoTv;// 共得红包
	@BindView(R.id.tv_song_money)
	TextView mSongMoneyTv;// 注册赠送金额
	@BindView(R.id.tv_get_money)
	TextView mGetMoneyTv;// 下单获得金额
	@BindView(R.id.share_detail_tv)
	TextView mDetailTv;// 明细
	@BindView(R.id.share_friends_btn)
	Button mFriendsBtn;// 分享给好友

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_friend);
		// The layout must be set before binding, because the binder finds each view inside it.
		// initView runs after binding because it uses mTitleTv.
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mTitleTv.setText(getString(R.string.分享有奖));
		mRightTv.setVisibility(View.GONE);
		requestShare("member/invite");
	}

	/**
	 * 请求接口 share分享数据
	 * 
	 * @param url 接口名
	 */
	private void requestShare(String url) {
		ProgressDialogUtil.showProgressDialog(this);
		// The request body is an empty JSON object. The endpoint receives no parameters here.
		JSONObject jsonObj = new JSONObject();
		String param = jsonObj.toString();

		HttpRequestUtil.httpRequest(url, param, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				try {
					// The dialog is dismissed before the fields are read, so it closes even when a
					// later line throws. The catch block dismisses again in case that call was the
					// one that failed.
					ProgressDialogUtil.dismiss();
					// If response.data is null or any field read fails, control jumps to the catch
					// block, and Global.share keeps its earlier value.
					mPeopleTv.setText(response.data.invite_count);
					mMoneyTv.setText(response.data.invite_money);
					mHongbaoTv.setText(response.data.hongbao_amount);
					mSongMoneyTv.setText(response.data.invite_reg_money);
					mGetMoneyTv.setText(response.data.invite_order_money);
					ShareInfos mShareInfos = new ShareInfos();
					mShareInfos.share_photo = response.data.share_photo;
					mShareInfos.share_title = response.data.share_title;
					mShareInfos.share_url = response.data.share_url;
					mShareInfos.share_content = getString(R.string.邀请好友);
					// Global.share is replaced only when all five text fields were set without an
					// exception.
					Global.share = mShareInfos;
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), R.string.程序出现异常,
							Toast.LENGTH_LONG).show();
					ProgressDialogUtil.dismiss();
					Utils.saveCrashInfo2File(e);
				}
			}

			@Override
			public void onFailure(int errorCode, String error) {
				// On failure only the dialog closes. The text views keep the text from the layout.
				ProgressDialogUtil.dismiss();

			}
		});
	}

	/**
	 * These three ids are the same ones the view binder gives a debouncing listener that calls
	 * this method.
	 */
	@OnClick({ R.id.title_back, R.id.share_detail_tv, R.id.share_friends_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:// 返回键
			finish();
			break;
		case R.id.share_friends_btn:// 分享给好友
			// An explicit intent names ShareActivity directly, so no intent filter is involved.
			Intent intent = new Intent();
			intent.setClass(this, ShareActivity.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		default:
			break;
		}
	}
}
