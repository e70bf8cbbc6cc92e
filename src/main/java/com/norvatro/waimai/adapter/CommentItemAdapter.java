/*
 * Shows a list of comments, one WaiMaiItems entry per row, with avatar, name, time, two star
 * ratings, content, an optional reply and up to four photos. getView inflates or recycles a row,
 * takes its ViewHolder from the view tag, and fills every view from the entry. Images load through
 * Glide from Api.BASE_FILE_URL plus the stored path. Both scores must be integer strings, because
 * they pass through Integer.parseInt before setRating. Tapping a photo stores the entry's photo
 * list in the shared Global.pics and starts ShowPictureActivity with a one-based position extra,
 * so the list itself travels through Global.pics rather than through the intent.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.ShowPictureActivity;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.WaiMaiItems;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * @Title: CommentItemAdapter
 * @Package com.norvatro.waimai.adapter
 */

public class CommentItemAdapter extends BaseAdapter{

    Context context;
    /**
     * Set by setItems without a copy or notifyDataSetChanged; while it is null, getCount returns
     * 0.
     */
    List<WaiMaiItems> items;

    public CommentItemAdapter(Context context){
        this.context = context;
    }

    public void setItems(List<WaiMaiItems> items){
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0:items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows are inflated and get a holder in their tag, while recycled rows reuse theirs,
        // so every view below must be set on each call or it keeps the previous comment's state.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_comment_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        //头像
        Glide.with(context).load(Api.BASE_FILE_URL + items.get(i).face)
                .bitmapTransform(new GlideCircleTransform(context)).into(holder.userHead);
        //用户名
        holder.userPhone.setText(items.get(i).nickname);
        //时间
        holder.commentTime.setText(items.get(i).dateline);
        //服务参数
        holder.shopServiceStar.setRating(Integer.parseInt(items.get(i).score_fuwu));
        //口味参数
        holder.shopStar.setRating(Integer.parseInt(items.get(i).score_kouwei));
        //配送时间
        holder.peiTime.setText(items.get(i).pei_time);
        //评论内容
        holder.commentContent.setText(items.get(i).content);
        // An empty reply per Utils.isEmpty hides the whole reply frame; otherwise the text is
        // shown and reply_time goes through Utils.convertDate with the pattern "yyyy-MM-dd HH:mm",
        // while dateline above is shown as stored.
        if (Utils.isEmpty(items.get(i).reply)){
            holder.mReplyFl.setVisibility(View.GONE);
        }else{
            holder.mReplyFl.setVisibility(View.VISIBLE);
            holder.reply.setText(items.get(i).reply);
            holder.replyTime.setText(Utils.convertDate(items.get(i).reply_time, "yyyy-MM-dd HH:mm"));
        }
        // have_photo must be non-null; "0" hides the photo row, and any other value shows it and
        // lets photo.size() choose how many images appear.
        if (items.get(i).have_photo.equals("0")){
            holder.mPicLl.setVisibility(View.GONE);
        }else{
            holder.mPicLl.setVisibility(View.VISIBLE);
            // Each branch sets the visibility of images two to four and loads the first size()
            // paths, falling back to R.mipmap.icon_defult on a failed load; for size 2, images one
            // and two load and three and four are hidden. mFirstIv's visibility is never set, and
            // sizes outside 1 to 4 match no branch, so the images keep what the recycled row
            // showed.
            if (items.get(i).photo.size() == 1){
                holder.mSecondIv.setVisibility(View.GONE);
                holder.mThirdIv.setVisibility(View.GONE);
                holder.mFourthIv.setVisibility(View.GONE);
                Glide.with(context).load(Api.BASE_FILE_URL+ items.get(i).photo.get(0)).error(R.mipmap.icon_defult)
                        .into(holder.mFirstIv);
            }else if (items.get(i).photo.size() == 2){
                holder.mSecondIv.setVisibility(View.VISIBLE);
                holder.mThirdIv.setVisibility(View.GONE);
                holder.mFourthIv.setVisibility(View.GONE);
                Glide.with(context).load(Api.BASE_FILE_URL+ items.get(i).photo.get(0)).error(R.mipmap.icon_defult)
                        .into(holder.mFirstIv);
                Glide.with(context).load(Api.BASE_FILE_URL+ items.get(i).photo.get(1)).error(R.mipmap.icon_defult)
                        .into(holder.mSecondIv);
            }else if (items.get(i).photo.size() == 3){
                holder.mSecondIv.setVisibility(View.VISIBLE);
                holder.mThirdIv.setVisibility(View.VISIBLE);
                holder.mFourthIv.setVisibility(View.GONE);
                Glide.with(context).load(Api.BASE_FILE_URL+ items.get(i).photo.get(0)).error(R.mipmap.icon_defult)
                        .into(holder.mFirstIv);
                Glide.with(context).load(Api.BASE_FILE_URL+ items.get(i).photo.get(1)).error(R.mipmap.icon_defult)
                        .into(holder.mSecondIv);
                Glide.with(context).load(Api.BASE_FILE_URL+ items.get(i).photo.get(2)).error(R.mipmap.icon_defult)
                        .into(holder.mThirdIv);
            }else if (items.get(i).photo.size() == 4){
                holder.mSecondIv.setVisibility(View.VISIBLE);
                holder.mThirdIv.setVisibility(View.VISIBLE);
                holder.mFourthIv.setVisibility(View.VISIBLE);
                Glide.with(context).load(Api.BASE_FILE_URL+ items.get(i).photo.get(0)).error(R.mipmap.icon_defult)
                        .into(holder.mFirstIv);
                Glide.with(context).load(Api.BASE_FILE_URL+ items.get(i).photo.get(1)).error(R.mipmap.icon_defult)
                        .into(holder.mSecondIv);
                Glide.with(context).load(Api.BASE_FILE_URL+ items.get(i).photo.get(2)).error(R.mipmap.icon_defult)
                        .into(holder.mThirdIv);
                Glide.with(context).load(Api.BASE_FILE_URL+ items.get(i).photo.get(3)).error(R.mipmap.icon_defult)
                        .into(holder.mFourthIv);
            }
        }

        // Global.pics holds a reference to a comment's own photo list, so it is replaced rather than cleared
        holder.mFirstIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i is final and read at click time, so the handler publishes whatever photo list
                // that entry holds when it is tapped.
                Global.pics = items.get(i).photo;
                Intent intent = new Intent();
                intent.setClass(context, ShowPictureActivity.class);
                // Positions are one-based strings, from "1" for the first image to "4" for the
                // fourth.
                intent.putExtra("position","1");
                context.startActivity(intent);
            }
        });
        // Listeners go on all four images even when some are hidden; a GONE view gets no taps, so
        // only the photos shown can open the viewer.
        holder.mSecondIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.pics = items.get(i).photo;
                Intent intent = new Intent();
                intent.setClass(context, ShowPictureActivity.class);
                intent.putExtra("position","2");
                context.startActivity(intent);
            }
        });
        holder.mThirdIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.pics = items.get(i).photo;
                Intent intent = new Intent();
                intent.setClass(context, ShowPictureActivity.class);
                intent.putExtra("position","3");
                context.startActivity(intent);
            }
        });
        holder.mFourthIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.pics = items.get(i).photo;
                Intent intent = new Intent();
                intent.setClass(context, ShowPictureActivity.class);
                intent.putExtra("position","4");
                context.startActivity(intent);
            }
        });

        return view;
    }

    static class ViewHolder{
        @BindView(R.id.user_head)
        ImageView userHead;
        @BindView(R.id.user_phone)
        TextView userPhone;
        @BindView(R.id.comment_time)
        TextView commentTime;
        @BindView(R.id.shop_service_star)
        RatingBar shopServiceStar;
        @BindView(R.id.shop_star)
        RatingBar shopStar;
        @BindView(R.id.pei_time)
        TextView peiTime;
        @BindView(R.id.comment_content)
        TextView commentContent;
        @BindView(R.id.reply)
        TextView reply;
        @BindView(R.id.reply_time)
        TextView replyTime;
        @BindView(R.id.comment_reply_fl)
        FrameLayout mReplyFl;
        @BindView(R.id.comment_pic_ll)
        LinearLayout mPicLl;
        @BindView(R.id.comment_first_iv)
        ImageView mFirstIv;
        @BindView(R.id.comment_second_iv)
        ImageView mSecondIv;
        @BindView(R.id.comment_third_iv)
        ImageView mThirdIv;
        @BindView(R.id.comment_fourth_iv)
        ImageView mFourthIv;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
