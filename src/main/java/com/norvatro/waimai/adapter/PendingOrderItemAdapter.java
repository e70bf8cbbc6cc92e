/*
 * Fills a ListView with orders. Each row shows the shop, the creation time, the product lines, the
 * item count and the total, plus up to three action buttons. The labels and click handlers of
 * those buttons depend on online_pay, order_status, pay_status, pei_type, staff_id and
 * comment_status. Some buttons act here: they refill the shared Global cart and open ShopActivity,
 * draw a pickup QR code, or open the payment or evaluation screens. The rest hand the action back
 * through OnDeleteListener with a type string and the row position. Global is shared state: taps
 * overwrite its cart fields, Tag, isQRImage, staff and shop.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.PictureDisplayActivity;
import com.norvatro.waimai.activity.ShopActivity;
import com.norvatro.waimai.activity.ShopEvaluateActivity;
import com.norvatro.waimai.activity.ShopOrderPayActivity;
import com.norvatro.waimai.dialog.CancelOrderDialog;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.util.QRCodeUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.ListViewForListView;
import com.bumptech.glide.Glide;

import java.util.List;

public class PendingOrderItemAdapter extends BaseAdapter {

    /**
     * Stored by reference from setItems and read again at every getView and every tap. It is null
     * until setItems runs, and getCount reports that as zero rows.
     */
    List<Items> items;
    /**
     * Used for inflation, resource colours, Glide, dialogs and every startActivity call. None of
     * the intents adds FLAG_ACTIVITY_NEW_TASK, which Android accepts only when the context is an
     * Activity.
     */
    Context context;
    /**
     * Receives the actions this adapter does not carry out itself. It is called without a null
     * check, so a null listener fails only when a cancel, 催单 or "complete" action fires.
     */
    private OnDeleteListener deleteListener;

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller refreshes the
     * ListView after changing the list. Changes made to the old list object are no longer seen.
     */
    public void setItems(List<Items> items) {
        this.items = items;
    }

    /**
     * The listener given here is the only route by which cancel, 催单 and complete actions get back
     * to the owner; it cannot be replaced later.
     */
    public PendingOrderItemAdapter(Context context, OnDeleteListener deleteListener) {
        this.context = context;
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows before setItems.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // No guard: with a null list or an out-of-range position, items.get throws.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id identifies a row only within the current list
        // and shifts when items are added or removed.
        return i;
    }

    /**
     * Binds one order row. Views are recycled, so any text, colour, background or listener that
     * the matching branch does not set keeps the value left by the order this view showed before.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        if (view == null) {
            // New rows are inflated without a parent and store their holder as the tag. Recycled
            // rows take the holder back from the tag, so the ButterKnife lookups run once per row
            // view, not once per bind.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_order_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Restores the defaults every branch below assumes: third button hidden, left button and
        // button bar shown. Branches only hide or show these when they need to. Without the reset,
        // a row recycled from a paid cancelled order would keep its bar hidden. A row recycled
        // from a self-pickup order would keep the extra third button.
        holder.mThirdTv.setVisibility(View.GONE);
        holder.mLeftTv.setVisibility(View.VISIBLE);
        holder.mBottomLl.setVisibility(View.VISIBLE);

        //自提标签
        if (items.get(i).pei_type.equals("3")) {
            // The self-pickup tag shows only for pei_type "3". Every row sets it one way or the
            // other, so recycled rows never keep it. A null pei_type throws NullPointerException
            // here, before anything else in the row is set.
            holder.mZitiTv.setVisibility(View.VISIBLE);
        } else {
            holder.mZitiTv.setVisibility(View.GONE);
        }
        //商家名称 跳转进入商家
        holder.mNameTv.setText(items.get(i).shop.title);
        // The position is stored on the view and read back at tap time instead of using the
        // captured parameter. The listener is replaced on every bind anyway, so both give the
        // position of the latest bind.
        holder.mNameTv.setTag(i);
        holder.mNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This local i shadows the getView parameter inside the listener; it is the boxed
                // tag value, unboxed by items.get.
                Integer i = (Integer) view.getTag();

                // Set to true on every shop-name tap. The 自提码 buttons instead store
                // createQRImage's result in the same Global field, so its value depends on which
                // tap came last.
                Global.isQRImage = true;

                // Logs the shared Global.Tag at error level. After any 再来一单 tap it reads "Again",
                // because nothing in this adapter resets it.
                Log.e("++++++++++", "Tag11=" + Global.Tag);

                Intent intent = new Intent();
                intent.setClass(context, ShopActivity.class);
                // Uses shop.shop_id from the nested shop object, while every 再来一单 button sends the
                // order's own shop_id field.
                intent.putExtra("shop_id", items.get(i).shop.shop_id);
                context.startActivity(intent);
            }
        });
        //商家logo
        if (items.get(i).shop.logo.endsWith("png") || items.get(i).shop.logo.endsWith("jpg") || items.get(i).shop.logo.endsWith("jpeg")) {
            // The logo loads only when its path ends in png, jpg or jpeg. The test is
            // case-sensitive and needs no dot, so "img/a.jpg" and "img/apng" load, but "img/a.JPG"
            // and "img/a.gif" get icon_defult. The stored path is appended to Api.BASE_FILE_URL
            // unchanged, so it has to be relative to that base. A null logo or null shop throws
            // before loading.
            Glide.with(context).load(Api.BASE_FILE_URL + items.get(i).shop.logo).into(holder.mLogoIv);
        } else {
            holder.mLogoIv.setImageResource(R.mipmap.icon_defult);
        }
        //订单创建时间
        holder.mTimeTv.setText("-" + Utils.recentDate(items.get(i).dateline));

        //非在线支付
        if (items.get(i).online_pay.equals("0")) {
            //订单取消
            if (items.get(i).order_status.equals("-1")) {
                //"订单已取消"
                holder.mStatusTv.setText(R.string.订单已取消);
                // Offline orders (online_pay "0") with order_status "-1" hide the left button and
                // keep only the right one, relabelled 再来一单.
                holder.mLeftTv.setVisibility(View.GONE);
                holder.mRightTv.setVisibility(View.VISIBLE);
                //"再来一单"
                holder.mRightTv.setText(R.string.再来一单);
                //再来一单
                holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A 再来一单 tap rebuilds the shared Global cart from this order. Count, total
                        // and map are cleared first; otherwise the products would be added on top
                        // of whatever cart was there. Tag is set to "Again" before ShopActivity
                        // opens.
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();

                        Global.Tag = "Again";

                        // Each product adds its quantity to shop_number and price × quantity to
                        // shop_totalprice, and maps product_id to its quantity. Example: quantity
                        // "2" at price "3.5" plus quantity "1" at "10" gives shop_number 3, total
                        // 2×3.5 + 1×10 = 17.0, and two map entries. If a product_id repeats, the
                        // map keeps the last quantity while shop_number counts both. A non-numeric
                        // string throws NumberFormatException mid-loop and leaves the cart partly
                        // filled.
                        for (int m = 0; m < items.get(i).products.size(); m++) {
                            Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                            Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                            Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                        }

                        Intent shopI = new Intent(context, ShopActivity.class);
                        shopI.putExtra("shop_id", items.get(i).shop_id);
                        context.startActivity(shopI);
                    }
                });
            } else if (items.get(i).order_status.equals("0")) {
                //订单待接单
                if (items.get(i).pei_type.equals("3")) {
                    //"订单待接单"
                    holder.mStatusTv.setText(R.string.订单待接单);
                    //"自提码"
                    holder.mRightTv.setText(R.string.自提码);

                    // Self-pickup orders awaiting acceptance use all three buttons: the third
                    // refills the cart, the left shows the 自提码 code and the right opens
                    // CancelOrderDialog. mThirdTv is made visible only in this branch and the
                    // status "1" pickup branch; the reset above hides it for every other row.
                    holder.mThirdTv.setVisibility(View.VISIBLE);
                    //"再来一单"
                    holder.mThirdTv.setText(R.string.再来一单);
                    //再来一单
                    holder.mThirdTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mThirdTv.setBackgroundResource(R.drawable.bg_btn_gray_white);

                    holder.mThirdTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Same cart rebuild as the cancelled-order button; i here is the
                            // position captured when this row was bound.
                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();

                            Global.Tag = "Again";

                            for (int m = 0; m < items.get(i).products.size(); m++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                            }

                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            context.startActivity(shopI);
                        }
                    });

                    // The left button becomes the 自提码 button and gets its own colour and
                    // background, because a recycled left button may carry another branch's
                    // styling.
                    holder.mLeftTv.setVisibility(View.VISIBLE);
                    //"自提码"
                    holder.mLeftTv.setText(R.string.自提码);
                    holder.mLeftTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    holder.mLeftTv.setVisibility(View.VISIBLE);
                    //自提码
                    holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The QR code is drawn from detail.spend_number at 300 × 300 in
                            // "black", with Global.filePath as the target, before
                            // PictureDisplayActivity starts. The boolean result overwrites
                            // Global.isQRImage, and spend_number is also passed as an extra. A
                            // null detail throws NullPointerException on the tap, not at bind.
                            Intent intent = new Intent();
                            intent.setClass(context, PictureDisplayActivity.class);
                            intent.putExtra("spend_number", items.get(i).detail.spend_number);

                            Global.isQRImage = QRCodeUtil.createQRImage(context, "black", items.get(i).detail.spend_number, 300, 300, null, Global.filePath);
                            context.startActivity(intent);
                        }
                    });
                    //"取消订单"
                    holder.mRightTv.setText(R.string.取消订单);
                    // Overwrites the 自提码 text put on this button at the top of the branch, so the
                    // right button ends as 取消订单.
                    holder.mRightTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    //订单待接单 取消订单
                    holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // A new CancelOrderDialog is built on each tap. Only its positive
                            // callback calls deleteListener, with type "cancle", this row's
                            // position and the string the dialog passes back.
                            CancelOrderDialog cancelDialog = new CancelOrderDialog(context);
                            cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                                @Override
                                public void onClick(String data) {
                                    deleteListener.delete("cancle", i, data);
                                }
                            });
                            cancelDialog.show();
                        }
                    });

                } else {

                    // Non-pickup offline orders awaiting acceptance use two buttons: the right
                    // opens CancelOrderDialog and the left refills the cart. The third button
                    // stays hidden because of the reset.
                    holder.mStatusTv.setText(R.string.订单待接单);
                    //"取消订单"
                    holder.mRightTv.setText(R.string.取消订单);
                    holder.mRightTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    holder.mLeftTv.setVisibility(View.VISIBLE);
                    //订单待接单 取消订单
                    holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            CancelOrderDialog cancelDialog = new CancelOrderDialog(context);
                            cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                                @Override
                                public void onClick(String data) {
                                    deleteListener.delete("cancle", i, data);
                                }
                            });
                            cancelDialog.show();
                        }
                    });
                    holder.mLeftTv.setVisibility(View.VISIBLE);
                    //"再来一单"
                    holder.mLeftTv.setText(R.string.再来一单);
                    holder.mLeftTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    //再来一单
                    holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Another copy of the cart rebuild. Any change to how the cart is
                            // filled has to be repeated in every copy in this method.
                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();

                            Global.Tag = "Again";

                            for (int m = 0; m < items.get(i).products.size(); m++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                            }

                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            context.startActivity(shopI);
                        }
                    });
                }
            } else if (items.get(i).order_status.equals("1")) {

                // Accepted self-pickup orders (order_status "1") use the same layout as pickup
                // orders awaiting acceptance. The third button refills the cart, the left shows
                // the 自提码 code and the right still opens CancelOrderDialog. An accepted pickup
                // order can therefore still send "cancle".
                if (items.get(i).pei_type.equals("3")) {
                    //"订单已接单"
                    holder.mStatusTv.setText(R.string.订单已接单);

                    holder.mThirdTv.setVisibility(View.VISIBLE);
                    //"再来一单"
                    holder.mThirdTv.setText(R.string.再来一单);
                    //再来一单
                    holder.mThirdTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mThirdTv.setBackgroundResource(R.drawable.bg_btn_gray_white);

                    holder.mThirdTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();

                            Global.Tag = "Again";

                            for (int m = 0; m < items.get(i).products.size(); m++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                            }

                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            context.startActivity(shopI);
                        }
                    });

                    holder.mLeftTv.setVisibility(View.VISIBLE);
                    //"自提码"
                    holder.mLeftTv.setText(R.string.自提码);
                    holder.mLeftTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    holder.mLeftTv.setVisibility(View.VISIBLE);
                    //自提码
                    holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Same QR flow as the status "0" pickup branch, using this order's
                            // detail.spend_number.
                            Intent intent = new Intent();
                            intent.setClass(context, PictureDisplayActivity.class);
                            intent.putExtra("spend_number", items.get(i).detail.spend_number);

                            Global.isQRImage = QRCodeUtil.createQRImage(context, "black", items.get(i).detail.spend_number, 300, 300, null, Global.filePath);
                            context.startActivity(intent);
                        }
                    });
                    //"取消订单"
                    holder.mRightTv.setText(R.string.取消订单);
                    holder.mRightTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);

                    holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            CancelOrderDialog cancelDialog = new CancelOrderDialog(context);
                            cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                                @Override
                                public void onClick(String data) {
                                    deleteListener.delete("cancle", i, data);
                                }
                            });
                            cancelDialog.show();
                        }
                    });

                } else {
                    //"订单已接单"
                    holder.mStatusTv.setText(R.string.订单已接单);
                    //"再来一单"
                    holder.mRightTv.setText(R.string.再来一单);
                    // Accepted non-pickup offline orders: the left button sends 催单 and the right
                    // refills the cart. Unlike the pickup case, no cancel is offered.
                    holder.mRightTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    holder.mLeftTv.setVisibility(View.VISIBLE);
                    //"催单"
                    holder.mLeftTv.setText(R.string.催单);
                    holder.mLeftTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    //催单
                    holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // dateline is read as seconds and compared with the current time in
                            // whole seconds. 催单 is allowed once at least 1800 seconds have passed.
                            // Example: dateline "1000" at now 2500 gives 1000 + 1800 − 2500 = 300
                            // > 0, so the toast shows. At now 2800 it gives 0, so "cuidan" is
                            // sent. A non-numeric dateline makes Long.valueOf throw
                            // NumberFormatException on the tap.
                            long times = Long.valueOf(items.get(i).dateline) + 1800 - System.currentTimeMillis() / 1000;
                            if (times > 0) {
                                //"您还不能催单"
                                Toast.makeText(context, R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                            } else {
                                // A 催单 request carries null data; the owner gets only the type and
                                // the row position.
                                deleteListener.delete("cuidan", i, null);
                            }
                        }
                    });
                    //再来一单
                    holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();

                            Global.Tag = "Again";

                            for (int m = 0; m < items.get(i).products.size(); m++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                            }

                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            context.startActivity(shopI);
                        }
                    });
                }
            } else if (items.get(i).order_status.equals("2") || items.get(i).order_status.equals("3")) {
                //"配送员正在取餐"
                if (items.get(i).pei_type.equals("0")) {
                    // For order_status "2" or "3" the status text follows pei_type. "0" gets a
                    // fixed literal. "1" uses R.string.配送员正在取餐 when staff_id is not "0", and
                    // another literal when it is. For any other pei_type the status text is not
                    // set here. A null staff_id throws only on the "1" path.
                    holder.mStatusTv.setText("\u6b63\u5728\u914d\u9001");
                } else if (items.get(i).pei_type.equals("1")) {
                    if (!items.get(i).staff_id.equals("0")) {
                        holder.mStatusTv.setText(R.string.配送员正在取餐);
                    } else {
                        holder.mStatusTv.setText("\u5546\u5bb6\u5df2\u63a5\u5355");
                    }
                }
                //"催单"
                holder.mRightTv.setText(R.string.催单);
                // order_status "2" and "3" both get 催单 on the right and 再来一单 on the left.
                holder.mRightTv.setTextColor(context.getResources().getColor(R.color.title_color));
                holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                //"再来一单"
                holder.mLeftTv.setText(R.string.再来一单);
                holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                //催单
                holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same 1800-second rule as the other 催单 buttons, measured from dateline.
                        long times = Long.valueOf(items.get(i).dateline) + 1800 - System.currentTimeMillis() / 1000;
                        if (times > 0) {
                            //"您还不能催单"
                            Toast.makeText(context, R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                        } else {
                            deleteListener.delete("cuidan", i, null);
                        }
                    }
                });
                holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();

                        Global.Tag = "Again";

                        for (int m = 0; m < items.get(i).products.size(); m++) {
                            Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                            Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                            Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                        }

                        Intent shopI = new Intent(context, ShopActivity.class);
                        shopI.putExtra("shop_id", items.get(i).shop_id);
                        context.startActivity(shopI);
                    }
                });

            } else if (items.get(i).order_status.equals("4")) {
                //"已送达"
                holder.mStatusTv.setText("\u5df2\u9001\u8fbe");
                // The colour and gray background set first are overwritten a few calls later. The
                // right button ends with title_color text on bg_btn_theme_white.
                holder.mRightTv.setTextColor(context.getResources().getColor(R.color.title_color));
                holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                //"确认送达"
                holder.mRightTv.setText(R.string.确认送达);
                holder.mRightTv.setTextColor(context.getResources().getColor(R.color.title_color));
                holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
                //确认送达
                holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends "complete" with null data and the row position; the row itself is
                        // not changed here.
                        deleteListener.delete("complete", i, null);
                    }
                });
                //"再来一单"
                holder.mLeftTv.setText(R.string.再来一单);
                holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                //再来一单
                holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();

                        Global.Tag = "Again";

                        for (int m = 0; m < items.get(i).products.size(); m++) {
                            Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                            Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                            Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                        }

                        Intent shopI = new Intent(context, ShopActivity.class);
                        shopI.putExtra("shop_id", items.get(i).shop_id);
                        context.startActivity(shopI);
                    }
                });
            } else if (items.get(i).order_status.equals("8")) {
                //订单待评价
                if (items.get(i).comment_status.equals("0")) {
                    // order_status "8" splits on comment_status. "0" offers the orange
                    // ShopEvaluateActivity button with "eva"; "1" offers the theme-coloured one
                    // with "look". Any other comment_status sets no status text or buttons in this
                    // branch.
                    holder.mStatusTv.setText(R.string.订单待评价);
                    //"评价得积分"
                    holder.mRightTv.setText(R.string.评价得积分);
                    holder.mRightTv.setTextColor(context.getResources().getColor(R.color.orange));
                    holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_orange_white);
                    holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Global.staff and Global.shop are overwritten with this order's
                            // objects just before the evaluation screen starts, so they hold the
                            // last order tapped.
                            Global.staff = items.get(i).staff;
                            Global.shop = items.get(i).shop;

                            Intent intent = new Intent();
                            intent.setClass(context, ShopEvaluateActivity.class);
                            intent.putExtra("type", "eva");
                            intent.putExtra("order_id", items.get(i).order_id);
                            intent.putExtra("price", items.get(i).amount);

                            // Mapping of pei_type to extras: "3" sends ziti "ziti" and no
                            // pei_type. "0" sends "waimai" plus pei_type "shop". "1" sends
                            // "waimai" plus "staff". Any other value sends "waimai" with no
                            // pei_type extra.
                            if (items.get(i).pei_type.equals("3")) {
                                intent.putExtra("ziti", "ziti");
                            } else {
                                intent.putExtra("ziti", "waimai");

                                if (items.get(i).pei_type.equals("0")) {
                                    intent.putExtra("pei_type", "shop");
                                } else if (items.get(i).pei_type.equals("1")) {
                                    intent.putExtra("pei_type", "staff");
                                }
                            }
                            context.startActivity(intent);
                        }
                    });
                    holder.mLeftTv.setVisibility(View.VISIBLE);
                    //"再来一单"
                    holder.mLeftTv.setText(R.string.再来一单);
                    holder.mLeftTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();

                            Global.Tag = "Again";

                            for (int m = 0; m < items.get(i).products.size(); m++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                            }

                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            context.startActivity(shopI);
                        }
                    });
                } else if (items.get(i).comment_status.equals("1")) {
                    //"查看评价"
                    holder.mRightTv.setText(R.string.查看评价);
                    // Viewing an existing evaluation sends type "look". Unlike the "eva" path, it
                    // leaves Global.staff and Global.shop unchanged.
                    holder.mStatusTv.setText(R.string.订单已评价);
                    holder.mRightTv.setTextColor(context.getResources().getColor(R.color.colorTheme));
                    holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
                    holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent();
                            intent.setClass(context, ShopEvaluateActivity.class);
                            intent.putExtra("type", "look");
                            intent.putExtra("order_id", items.get(i).order_id);
                            intent.putExtra("price", items.get(i).amount);

                            if (items.get(i).pei_type.equals("3")) {
                                intent.putExtra("ziti", "ziti");
                            } else {
                                intent.putExtra("ziti", "waimai");

                                if (items.get(i).pei_type.equals("0")) {
                                    intent.putExtra("pei_type", "shop");
                                } else if (items.get(i).pei_type.equals("1")) {
                                    intent.putExtra("pei_type", "staff");
                                }
                            }
                            context.startActivity(intent);
                        }
                    });
                    //"再来一单"
                    holder.mLeftTv.setText(R.string.再来一单);
                    holder.mLeftTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();

                            Global.Tag = "Again";

                            for (int m = 0; m < items.get(i).products.size(); m++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                            }

                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            context.startActivity(shopI);
                        }
                    });

                }
            }
        } else {
            //订单已取消
            if (items.get(i).order_status.equals("-1") && items.get(i).pay_status.equals("0")) {
                //"订单已取消"
                holder.mStatusTv.setText(R.string.订单已取消);
                // Online-pay orders that were cancelled unpaid: the status colour is set back to
                // title_color, the left button is hidden and the right becomes 再来一单.
                holder.mStatusTv.setTextColor(context.getResources().getColor(R.color.title_color));
                holder.mLeftTv.setVisibility(View.GONE);
                holder.mRightTv.setVisibility(View.VISIBLE);
                //"再来一单"
                holder.mRightTv.setText(R.string.再来一单);
                //再来一单
                holder.mRightTv.setTag(i);
                holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Reads the position stored with setTag just before the listener was
                        // attached; every branch below follows the same tag-then-listener order.
                        Integer i = (Integer) view.getTag();

                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();

                        Global.Tag = "Again";

                        for (int m = 0; m < items.get(i).products.size(); m++) {
                            Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                            Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                            Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                        }
                        // Debug output of the rebuilt count and total, written at error level.
                        Log.e("++++++++++++++", "shop_number=" + Global.shop_number);
                        Log.e("++++++++++++++", "shop_totalprice=" + Global.shop_totalprice);
                        Intent shopI = new Intent(context, ShopActivity.class);
                        shopI.putExtra("shop_id", items.get(i).shop_id);
                        context.startActivity(shopI);
                    }
                });


            } else if (items.get(i).order_status.equals("-1") && items.get(i).pay_status.equals("1")) {
                //"订单已取消"
                holder.mStatusTv.setText(R.string.订单已取消);
                // An order cancelled after payment hides the whole button bar. Every other row
                // shows the bar again at the start of getView.
                holder.mBottomLl.setVisibility(View.GONE);
            } else {

                // The remaining online-pay rows are chosen by the first matching test in this
                // chain. Its order matters: the staff_id "0" test for status "1"/"2" must come
                // before the general status "1"/"2" test. A combination that matches nothing gets
                // only the defaults from the top of getView. Examples are order_status "-1" with
                // pay_status "2", or order_status "5".
                if (items.get(i).order_status.equals("0") && items.get(i).pay_status.equals("0")) {
                    //订单待接单
                    if (items.get(i).online_pay.equals("1")) {
                        //在线支付
                        holder.mStatusTv.setText(R.string.订单待支付);
                        // online_pay is already known not to be "0" here. Only "1" gets the
                        // payment flow, with 取消订单 on the left and the orange 去支付 on the right.
                        holder.mLeftTv.setText(R.string.取消订单);
                        holder.mLeftTv.setTextColor(context.getResources().getColor(R.color.title_color));
                        holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                        holder.mRightTv.setText(R.string.去支付);
                        holder.mRightTv.setTextColor(context.getResources().getColor(R.color.orange));
                        holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_orange_white);
                        holder.mRightTv.setTag(i);
                        //去支付
                        holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Integer i = (Integer) view.getTag();

                                Intent intent = new Intent();
                                // ShopOrderPayActivity receives the source marker
                                // "shop_order_detail", plus order_id, dateline, amount as
                                // "totalprice" and the shop title.
                                intent.setClass(context, ShopOrderPayActivity.class);
                                intent.putExtra("from", "shop_order_detail");
                                intent.putExtra("order_id", items.get(i).order_id);
                                intent.putExtra("dateline", items.get(i).dateline);
                                intent.putExtra("totalprice", items.get(i).amount);
                                intent.putExtra("title", items.get(i).shop.title);
                                context.startActivity(intent);
                            }
                        });
                        //在线支付，取消订单
                        holder.mLeftTv.setTag(i);
                        holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Integer i = (Integer) view.getTag();

                                CancelOrderDialog cancelDialog = new CancelOrderDialog(context);
                                cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                                    @Override
                                    public void onClick(String data) {
                                        // Same "cancle" callback as the offline cancel buttons,
                                        // carrying the dialog's string.
                                        deleteListener.delete("cancle", i, data);
                                    }
                                });
                                cancelDialog.show();
                            }
                        });

                    } else {
                        // Reached only when online_pay is neither "0" nor "1". The layout matches
                        // the offline awaiting-acceptance row: 取消订单 on the right and 再来一单 on the
                        // left.
                        holder.mStatusTv.setText(R.string.订单待接单);
                        //"取消订单"
                        holder.mRightTv.setText(R.string.取消订单);
                        holder.mRightTv.setTextColor(context.getResources().getColor(R.color.title_color));
                        holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                        holder.mLeftTv.setVisibility(View.VISIBLE);
                        holder.mRightTv.setTag(i);
                        //订单待接单 取消订单
                        holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Integer i = (Integer) view.getTag();

                                CancelOrderDialog cancelDialog = new CancelOrderDialog(context);
                                cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                                    @Override
                                    public void onClick(String data) {
                                        deleteListener.delete("cancle", i, data);
                                    }
                                });
                                cancelDialog.show();
                            }
                        });
                    //"再来一单"
                    holder.mLeftTv.setText(R.string.再来一单);
                    // This listener uses the captured i, while the right button reads its tag;
                    // both hold the position of this bind.
                    holder.mLeftTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    //再来一单
                    holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();

                            Global.Tag = "Again";

                            for (int m = 0; m < items.get(i).products.size(); m++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                            }

                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            context.startActivity(shopI);
                        }
                    });
                    }

                } else if (items.get(i).order_status.equals("0") && items.get(i).pay_status.equals("1")) {
                    //"订单待接单"
                    holder.mStatusTv.setText(R.string.订单待接单);
                    //"再来一单"
                    holder.mRightTv.setText(R.string.再来一单);
                    // Paid orders awaiting acceptance: 再来一单 moves to the right and 取消订单 to the
                    // left, the reverse of the unpaid layout.
                    holder.mRightTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    //"取消订单"
                    holder.mLeftTv.setText(R.string.取消订单);
                    holder.mLeftTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    holder.mRightTv.setTag(i);
                    //再来一单
                    holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Integer i = (Integer) view.getTag();

                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();

                            Global.Tag = "Again";

                            for (int m = 0; m < items.get(i).products.size(); m++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                            }
                            Log.e("++++++++++++++", "shop_number=" + Global.shop_number);
                            Log.e("++++++++++++++", "shop_totalprice=" + Global.shop_totalprice);
                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            context.startActivity(shopI);
                        }
                    });
                    //取消订单
                    holder.mLeftTv.setTag(i);
                    holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer i = (Integer) view.getTag();

                            CancelOrderDialog cancelDialog = new CancelOrderDialog(context);
                            cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                                @Override
                                public void onClick(String data) {
                                    // Sends "cancle" for an order whose pay_status is "1"; the
                                    // adapter does not treat paid and unpaid cancels differently.
                                    deleteListener.delete("cancle", i, data);
                                }
                            });
                            cancelDialog.show();
                        }
                    });

                } else if ((items.get(i).order_status.equals("1") && items.get(i).pay_status.equals("1") && items.get(i).staff_id.equals("0"))
                        || (items.get(i).order_status.equals("2") && items.get(i).pay_status.equals("1") && items.get(i).staff_id.equals("0"))) {

                    // Paid orders with order_status "1" or "2" and staff_id "0" land here. The
                    // next branch repeats the status and pay test without staff_id, so this branch
                    // has to stay first to catch these orders.
                    holder.mStatusTv.setText(R.string.订单已接单);

                    if (items.get(i).pei_type.equals("3")) {
                        //"自提码"
                        holder.mRightTv.setText(R.string.自提码);
                        // Pickup (pei_type "3") shows the 自提码 button on the right and 再来一单 on the
                        // left, with no cancel offered.
                        holder.mRightTv.setTextColor(context.getResources().getColor(R.color.title_color));
                        holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                        //"再来一单"
                        holder.mLeftTv.setText(R.string.再来一单);
                        holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                        holder.mRightTv.setTag(i);
                        //自提码
                        holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Integer i = (Integer) view.getTag();

                                Intent intent = new Intent();
                                intent.setClass(context, PictureDisplayActivity.class);
                                intent.putExtra("spend_number", items.get(i).detail.spend_number);

                                // The same QR generation as the offline pickup rows, here reached
                                // through the right button.
                                Global.isQRImage = QRCodeUtil.createQRImage(context, "black", items.get(i).detail.spend_number, 300, 300, null, Global.filePath);
                                context.startActivity(intent);
                            }
                        });
                        holder.mLeftTv.setTag(i);
                        //再来一单
                        holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Integer i = (Integer) view.getTag();

                                Global.shop_number = 0;
                                Global.shop_totalprice = 0;
                                Global.shop_maps.clear();

                                Global.Tag = "Again";

                                for (int m = 0; m < items.get(i).products.size(); m++) {
                                    Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                                    Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                                    Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                                }
                                Log.e("++++++++++++++", "shop_number=" + Global.shop_number);
                                Log.e("++++++++++++++", "shop_totalprice=" + Global.shop_totalprice);
                                Intent shopI = new Intent(context, ShopActivity.class);
                                shopI.putExtra("shop_id", items.get(i).shop_id);
                                context.startActivity(shopI);
                            }
                        });

                    } else {

                        // Other delivery types show 催单 on the right and 再来一单 on the left.
                        holder.mLeftTv.setVisibility(View.VISIBLE);
                        //"催单"
                        holder.mRightTv.setText(R.string.催单);
                        holder.mRightTv.setTextColor(context.getResources().getColor(R.color.title_color));
                        holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                        //"再来一单"
                        holder.mLeftTv.setText(R.string.再来一单);
                        holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                        holder.mRightTv.setTag(i);
                        //催单
                        holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Integer i = (Integer) view.getTag();

                                // Same 1800-second wait before "cuidan" is sent.
                                long times = Long.valueOf(items.get(i).dateline) + 1800 - System.currentTimeMillis() / 1000;
                                if (times > 0) {
                                    //"您还不能催单"
                                    Toast.makeText(context, R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                                } else {
                                    deleteListener.delete("cuidan", i, null);
                                }
                            }
                        });
                        holder.mLeftTv.setTag(i);
                        //再来一单
                        holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Integer i = (Integer) view.getTag();

                                Global.shop_number = 0;
                                Global.shop_totalprice = 0;
                                Global.shop_maps.clear();

                                Global.Tag = "Again";

                                for (int m = 0; m < items.get(i).products.size(); m++) {
                                    Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                                    Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                                    Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                                }
                                Log.e("++++++++++++++", "shop_number=" + Global.shop_number);
                                Log.e("++++++++++++++", "shop_totalprice=" + Global.shop_totalprice);
                                Intent shopI = new Intent(context, ShopActivity.class);
                                shopI.putExtra("shop_id", items.get(i).shop_id);
                                context.startActivity(shopI);
                            }
                        });
                    }

                } else if ((items.get(i).order_status.equals("1") && items.get(i).pay_status.equals("1"))
                        || (items.get(i).order_status.equals("2") && items.get(i).pay_status.equals("1"))) {
                    //"配送员正在取餐"
                    if (items.get(i).pei_type.equals("0")) {
                        // Only orders whose staff_id is not "0" reach this branch, because the
                        // branch above takes paid status "1" or "2" orders with staff_id "0". So
                        // for pei_type "1" the staff_id test below always picks R.string.配送员正在取餐.
                        holder.mStatusTv.setText("\u6b63\u5728\u914d\u9001");
                    } else if (items.get(i).pei_type.equals("1")) {
                        if (!items.get(i).staff_id.equals("0")) {
                            holder.mStatusTv.setText(R.string.配送员正在取餐);
                        } else {
                            holder.mStatusTv.setText("\u5546\u5bb6\u5df2\u63a5\u5355");
                        }
                    }
                    //"催单"
                    holder.mRightTv.setText(R.string.催单);
                    // 催单 is the right button and is styled here, because recycled rows may carry
                    // the orange or theme style.
                    holder.mRightTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    holder.mRightTv.setTag(i);
                    //催单
                    holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Integer i = (Integer) view.getTag();

                            long times = Long.valueOf(items.get(i).dateline) + 1800 - System.currentTimeMillis() / 1000;
                            if (times > 0) {
                                //"您还不能催单"
                                Toast.makeText(context, R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                            } else {
                                deleteListener.delete("cuidan", i, null);
                            }
                        }
                    });
                    // The left button is hidden, so 催单 is the only action on these rows.
                    holder.mLeftTv.setVisibility(View.GONE);

                } else if ((items.get(i).order_status.equals("3") && items.get(i).pay_status.equals("1"))
                        || (items.get(i).order_status.equals("4") && items.get(i).pay_status.equals("1"))) {

                    // For status "3" the text depends on pei_type: "0" gets a literal and "1" gets
                    // R.string.配送员正在送餐. Status "4" always gets its own literal from the second
                    // test.
                    if (items.get(i).order_status.equals("3")) {
                        if (items.get(i).pei_type.equals("0")) {
                            holder.mStatusTv.setText("\u6b63\u5728\u914d\u9001");
                        } else if (items.get(i).pei_type.equals("1")) {
                            holder.mStatusTv.setText(R.string.配送员正在送餐);
                        }
                    }

                    if (items.get(i).order_status.equals("4")) {
                        //"已送达"
                        holder.mStatusTv.setText("\u5df2\u9001\u8fbe");
                    }

                    // Both statuses share the same buttons: 确认送达 on the right sends "complete",
                    // and 催单 is on the left.
                    holder.mLeftTv.setVisibility(View.VISIBLE);
                    //"确认送达"
                    holder.mRightTv.setText(R.string.确认送达);
                    holder.mRightTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
                    holder.mRightTv.setTag(i);
                    //确认送达
                    holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Integer i = (Integer) view.getTag();
                            deleteListener.delete("complete", i, null);
                        }
                    });
                    //"催单"
                    holder.mLeftTv.setText(R.string.催单);
                    holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    holder.mLeftTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mLeftTv.setTag(i);
                    //催单
                    holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Integer i = (Integer) view.getTag();

                            // The 1800-second wait still applies once the order reaches status
                            // "4".
                            long times = Long.valueOf(items.get(i).dateline) + 1800 - System.currentTimeMillis() / 1000;
                            if (times > 0) {
                                //"您还不能催单"
                                Toast.makeText(context, R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                            } else {
                                deleteListener.delete("cuidan", i, null);
                            }
                        }
                    });

                } else if (items.get(i).order_status.equals("8") && items.get(i).comment_status.equals("0")) {
                    //订单待评价
                    holder.mStatusTv.setText(R.string.订单待评价);
                    // Paid orders with order_status "8" and comment_status "0" get only the
                    // ShopEvaluateActivity button, and the left button is hidden.
                    holder.mStatusTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mRightTv.setVisibility(View.VISIBLE);
                    //"评价得积分"
                    holder.mRightTv.setText(R.string.评价得积分);
                    holder.mRightTv.setTextColor(context.getResources().getColor(R.color.orange));
                    holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_orange_white);
                    holder.mRightTv.setTag(i);
                    holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer i = (Integer) view.getTag();

                            // Same Global.staff and Global.shop handoff as the offline "eva" path.
                            Global.staff = items.get(i).staff;
                            Global.shop = items.get(i).shop;

                            Intent intent = new Intent();
                            intent.setClass(context, ShopEvaluateActivity.class);
                            intent.putExtra("type", "eva");
                            intent.putExtra("order_id", items.get(i).order_id);
                            intent.putExtra("price", items.get(i).amount);

                            if (items.get(i).pei_type.equals("3")) {
                                intent.putExtra("ziti", "ziti");
                            } else {
                                intent.putExtra("ziti", "waimai");

                                if (items.get(i).pei_type.equals("0")) {
                                    intent.putExtra("pei_type", "shop");
                                } else if (items.get(i).pei_type.equals("1")) {
                                    intent.putExtra("pei_type", "staff");
                                }
                            }
                            context.startActivity(intent);
                        }
                    });

                    holder.mLeftTv.setVisibility(View.GONE);

                } else if (items.get(i).order_status.equals("8") && items.get(i).comment_status.equals("1")) {
                    // Already evaluated: the right button opens ShopEvaluateActivity with "look",
                    // and the left refills the cart.
                    holder.mStatusTv.setText(R.string.订单已评价);
                    holder.mStatusTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mRightTv.setVisibility(View.VISIBLE);
                    holder.mLeftTv.setVisibility(View.VISIBLE);
                    //"查看评价"
                    holder.mRightTv.setText(R.string.查看评价);
                    holder.mRightTv.setTextColor(context.getResources().getColor(R.color.colorTheme));
                    holder.mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
                    holder.mRightTv.setTag(i);
                    holder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer i = (Integer) view.getTag();

                            Intent intent = new Intent();
                            intent.setClass(context, ShopEvaluateActivity.class);
                            intent.putExtra("type", "look");
                            intent.putExtra("order_id", items.get(i).order_id);
                            intent.putExtra("price", items.get(i).amount);

                            if (items.get(i).pei_type.equals("3")) {
                                intent.putExtra("ziti", "ziti");
                            } else {
                                intent.putExtra("ziti", "waimai");

                                if (items.get(i).pei_type.equals("0")) {
                                    intent.putExtra("pei_type", "shop");
                                } else if (items.get(i).pei_type.equals("1")) {
                                    intent.putExtra("pei_type", "staff");
                                }
                            }
                            context.startActivity(intent);
                        }
                    });
                    //"再来一单"
                    holder.mLeftTv.setText(R.string.再来一单);
                    holder.mLeftTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                    holder.mLeftTv.setTag(i);
                    //再来一单
                    holder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Integer i = (Integer) view.getTag();

                            // Last copy of the cart rebuild. It matches the offline copies except
                            // for the debug logging after the loop.
                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();

                            Global.Tag = "Again";

                            for (int m = 0; m < items.get(i).products.size(); m++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_totalprice += Float.parseFloat(items.get(i).products.get(m).product_price) * Integer.parseInt(items.get(i).products.get(m).product_number);
                                Global.shop_maps.put(items.get(i).products.get(m).product_id, Integer.parseInt(items.get(i).products.get(m).product_number));
                            }
                            Log.e("++++++++++++++", "shop_number=" + Global.shop_number);
                            Log.e("++++++++++++++", "shop_totalprice=" + Global.shop_totalprice);
                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            context.startActivity(shopI);
                        }
                    });
                }
            }
        }

        //订单总价
        holder.mTotalpriceTv.setText(context.getString(R.string.¥) + items.get(i).amount);

        // The count is the sum of every product_number. Example: quantities "2", "1" and "4" show
        // "7", and an empty product list shows "0". A null product list or a non-numeric quantity
        // throws here and the row is not returned.
        int num = 0;
        for (int j = 0; j < items.get(i).products.size(); j++) {
            num += Integer.parseInt(items.get(i).products.get(j).product_number);
        }
        holder.mCountTv.setText(num + "");

        //商品信息
        PendingOrderGoodsItemAdapter goodsItemAdapter = new PendingOrderGoodsItemAdapter(context);
        // A new PendingOrderGoodsItemAdapter is created on every bind instead of being kept in the
        // holder.
        goodsItemAdapter.setProduct(items.get(i).products);
        // The nested list is made unfocusable and disabled, so it takes no focus and its own items
        // do not react to taps.
        holder.mGoodsLv.setFocusable(false);
        holder.mGoodsLv.setEnabled(false);
        // setProduct runs first, so the list is filled with this order's products when the row's
        // own adapter is attached.
        holder.mGoodsLv.setAdapter(goodsItemAdapter);

        // The same view object is returned whether it was inflated or recycled.
        return view;
    }

    /**
     * Holds the row's widgets, so a recycled row skips the id lookups; the fields are filled by
     * the ViewBinder for this class.
     */
    static class ViewHolder {
        @BindView(R.id.order_ziti_tv)
        TextView mZitiTv;
        @BindView(R.id.order_status)
        TextView mStatusTv;
        @BindView(R.id.order_time)
        TextView mTimeTv;
        @BindView(R.id.shop_logo)
        ImageView mLogoIv;
        @BindView(R.id.shop_name)
        TextView mNameTv;
        @BindView(R.id.goods_list)
        ListViewForListView mGoodsLv;
        @BindView(R.id.goods_count)
        TextView mCountTv;
        @BindView(R.id.total_money)
        TextView mTotalpriceTv;
        @BindView(R.id.order_left_tv)
        TextView mLeftTv;
        @BindView(R.id.order_right_tv)
        TextView mRightTv;
        @BindView(R.id.order_bottom_ll)
        LinearLayout mBottomLl;
        @BindView(R.id.order_delete)
        ImageView mDeteleIv;
        @BindView(R.id.order_third_tv)
        TextView mThirdTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for actions the owner carries out. type is "cancle" with the string from
     * CancelOrderDialog, or "cuidan" or "complete" with null data. position is the row index in
     * items.
     */
    public interface OnDeleteListener {
        void delete(String type, int position, String data);
    }
}
