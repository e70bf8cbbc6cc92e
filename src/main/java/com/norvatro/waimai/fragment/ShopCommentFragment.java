/*
 * Shows a shop's rating summary and a paged list of its comments, with filter tabs for all, good,
 * middle and bad comments plus a content checkbox. onCreateView binds the views, and initData then
 * fills the header from Global.shopData, attaches the checkbox and scroll-bottom listeners and
 * makes the first request. Every filter change resets pageNum to 1, sets isRefresh and calls
 * requestComment, while reaching the bottom of the scroll view appends the next page instead. A
 * generation counter, filterGen, makes any response that belongs to a superseded filter get
 * ignored.
 */
package com.norvatro.waimai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.ShopActivity;
import com.norvatro.waimai.adapter.CommentItemAdapter;
import com.norvatro.waimai.listener.WaimaiRequestCallback;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.ShopDetail;
import com.norvatro.waimai.model.WaiMaiItems;
import com.norvatro.waimai.model.WaiMaiResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.ListViewForScrollView;
import com.norvatro.waimai.widget.ListenerScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class ShopCommentFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.goods_comment)
    TextView goodsComment;
    @BindView(R.id.service_star)
    RatingBar serviceStar;
    @BindView(R.id.goods_star)
    RatingBar goodsStar;
    @BindView(R.id.total_comment)
    TextView totalComment;
    @BindView(R.id.good_comment)
    TextView goodComment;
    @BindView(R.id.center_comment)
    TextView centerComment;
    @BindView(R.id.low_comment)
    TextView lowComment;
    @BindView(R.id.show_content)
    AppCompatCheckBox showContent;
    @BindView(R.id.comment_list)
    ListViewForScrollView commentList;
    @BindView(R.id.srcollview)
    ListenerScrollView scrollView;
    CommentItemAdapter commentAdapter;
    ShopDetail shopDetail;
    int shop_id;
    ShopActivity shopActivity;
    int pageNum = 1;
    int itemCount;
    int type;
    /**
     * This is 1 while the showContent checkbox is checked and 0 otherwise, and it is sent as
     * "content" with every request.
     */
    int content = 0;
    /**
     * When true, the next response replaces the list. When false, it is appended as a further
     * page.
     */
    boolean isRefresh = true;
    /**
     * The generation of the current filter. It goes up once per refresh request, and responses
     * carrying an older value are dropped.
     */
    int filterGen;
    /**
     * This list accumulates the comments across pages and is handed to the adapter after every
     * successful response.
     */
    List<WaiMaiItems> items = new ArrayList<>();
    View footerView;
    GifImageView footerIv;
    TextView footerTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_comment, null);
        // Binding has to come before initData, because initData reads every bound field.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        commentList.setFocusable(false);
        commentAdapter = new CommentItemAdapter(getContext());
        commentList.setAdapter(commentAdapter);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_footer_loading, null);
        footerIv = (GifImageView) footerView.findViewById(R.id.loading_img);
        footerTv = (TextView) footerView.findViewById(R.id.loading_text);

        commentList.addFooterView(footerView);

        // The shop's "agv" value is shown as a percentage, so for example 96 displays as "96%".
        goodsComment.setText(Global.shopData.detail.agv + "%");

        // With zero comments both ratings are set to 0, which avoids dividing by zero. Otherwise
        // each rating is total score divided by comment count, so a score_fuwu of "45" over "10"
        // comments gives 4.5. Integer.parseInt throws NumberFormatException if the comment count
        // is not a number.
        if (Integer.parseInt(Global.shopData.detail.comments) == 0) {
            serviceStar.setRating(0.0f);
            goodsStar.setRating(0.0f);
        } else {
            serviceStar.setRating(Float.parseFloat(Global.shopData.detail.score_fuwu) / Float.parseFloat(Global.shopData.detail.comments));
            goodsStar.setRating(Float.parseFloat(Global.shopData.detail.score_kouwei) / Float.parseFloat(Global.shopData.detail.comments));
        }

        // Each tab label is the localized name followed by its count in parentheses, such as
        // "(12)".
        totalComment.setText(getActivity().getString(R.string.全部) + "(" + Global.shopData.comment_array.all_comment + ")");
        goodComment.setText(getActivity().getString(R.string.好评) + "(" + Global.shopData.comment_array.good_comment + ")");
        centerComment.setText(getActivity().getString(R.string.中评) + "(" + Global.shopData.comment_array.m_comment + ")");
        lowComment.setText(getActivity().getString(R.string.差评) + "(" + Global.shopData.comment_array.bad_comment + ")");

        // The checkbox drives content through this listener. onClick has no case for show_content,
        // so clicks on it reach the switch without matching anything.
        showContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChoose) {
                pageNum = 1;
                isRefresh = true;
                if (isChoose) {
                    content = 1;
                    requestComment("shop/comment_items");
                } else {
                    content = 0;
                    requestComment("shop/comment_items");
                }
            }
        });

        // Reaching the bottom requests the next page for the current filter. isRefresh is set to
        // false so that the response is appended rather than replacing the list.
        scrollView.setOnBottomListener(new ListenerScrollView.ScrollBottomListener() {
            @Override
            public void onBottom() {
                isRefresh = false;
                pageNum++;
                requestComment("shop/comment_items");
            }
        });
        requestComment("shop/comment_items");
    }

    @OnClick({R.id.total_comment, R.id.good_comment, R.id.center_comment, R.id.low_comment, R.id.show_content})
    public void onClick(View view) {
        // The type codes are 0 for all, 3 for good, 2 for middle and 1 for bad. Each tab first
        // clears every tab's highlight, then marks itself, then reloads from page 1.
        switch (view.getId()) {
            case R.id.total_comment:
                reverseView();
                selectedView(totalComment);
                pageNum = 1;
                isRefresh = true;
                type = 0;
                requestComment("shop/comment_items");
                break;
            case R.id.good_comment:
                reverseView();
                selectedView(goodComment);
                pageNum = 1;
                isRefresh = true;
                type = 3;
                requestComment("shop/comment_items");
                break;
            case R.id.center_comment:
                reverseView();
                selectedView(centerComment);
                pageNum = 1;

                type = 2;
                isRefresh = true;
                requestComment("shop/comment_items");
                break;
            case R.id.low_comment:
                reverseView();
                selectedView(lowComment);
                pageNum = 1;
                type = 1;
                isRefresh = true;
                requestComment("shop/comment_items");
                break;
        }
    }

    private void requestComment(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("shop_id", Global.shopData.detail.shop_id);
            obj.put("page", pageNum);
            // Type 0 ("all") is left out of the request entirely instead of being sent as 0.
            if (type != 0) {
                obj.put("type", type);
            }
            obj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = obj.toString();
        // Only refreshes start a new generation, so page loads share their filter's generation.
        // For example, with the filter at gen 3 the user scrolls (page 2 sent with gen 3) and then
        // taps the good tab (gen 4). The page-2 response then finds 3 != 4 and is discarded.
        if (isRefresh) {
            filterGen++;
        }
        final int gen = filterGen;
        // The flag is captured now so that later scrolls or taps that change isRefresh cannot
        // change how this response is applied.
        final boolean refresh = isRefresh;

        HttpRequestUtil.request(api, data, new WaimaiRequestCallback() {
            @Override
            public void onSuccess(WaiMaiResponse response) {
                if (gen != filterGen) {
                    return;
                }
                try {
                    itemCount = response.data.items.size();
                    // A refresh empties the old list before the new page is added. Without this,
                    // the results of a changed filter would be mixed into the previous ones.
                    if (refresh)
                        items.clear();
                    for (int i = 0; i < itemCount; i++) {
                        items.add(response.data.items.get(i));
                    }
                    // A response with fewer than 10 items is treated as the last page, and the
                    // footer switches to the "no more data" text. Otherwise both footer views are
                    // hidden.
                    if (response.data.items.size() == 0 || response.data.items.size() < 10) {
                        footerIv.setVisibility(View.GONE);
                        footerTv.setVisibility(View.VISIBLE);
                        footerTv.setText(R.string.没有更多数据了);
                    } else {
                        footerTv.setVisibility(View.GONE);
                        footerIv.setVisibility(View.GONE);
                    }
                    commentAdapter.setItems(items);
                    commentAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            // The list and footer stay as they were; a failed next page is asked for again.
            @Override
            public void onFailure(int errorCode, String msg) {
                // Only a failed page load of the still-current filter rolls back, so pageNum 3
                // returns to 2 and the next bottom event sends page 3 again. A failed refresh
                // leaves pageNum at 1, and a stale generation leaves it alone because a newer
                // request now owns the counter.
                if (!refresh && gen == filterGen) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * This resets all four tabs to the normal background and the secondary text color. It must run
     * before selectedView, or the newly highlighted tab would be reset too.
     */
    private void reverseView() {
        goodComment.setBackgroundResource(R.drawable.choose_comment_normal);
        centerComment.setBackgroundResource(R.drawable.choose_comment_normal);
        lowComment.setBackgroundResource(R.drawable.choose_comment_normal);
        totalComment.setBackgroundResource(R.drawable.choose_comment_normal);
        goodComment.setTextColor(getResources().getColor(R.color.second_txt_color));
        centerComment.setTextColor(getResources().getColor(R.color.second_txt_color));
        lowComment.setTextColor(getResources().getColor(R.color.second_txt_color));
        totalComment.setTextColor(getResources().getColor(R.color.second_txt_color));
    }

    private void selectedView(TextView tv) {
        tv.setBackgroundResource(R.drawable.choose_comment_selected);
        tv.setTextColor(getResources().getColor(R.color.colorTheme));
    }
}
