/*
 * Shows one shop's menu as two linked lists, categories on the left and sectioned products on the
 * right, and keeps the cart built from them. Cart state lives in static Global fields: quantities
 * by item key in shop_maps, per-category counts in selectedProduct, and the running shop_number
 * and shop_totalprice. initView rebuilds these from the shop's categories and its ShopNumberCache
 * entry, and SectionedAdapter's add and remove buttons change them in place. Each change is saved
 * back to the cache under key and announced with ShopCountEvent, TotalPriceEvent and ShopCarEvent.
 * getShopOrder rebuilds the cart popup's rows each time it opens.
 */
package com.norvatro.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.GoodsDetailActivity;
import com.norvatro.waimai.activity.LoginActivity;
import com.norvatro.waimai.activity.ShopActivity;
import com.norvatro.waimai.activity.SubmitOrderActivity;
import com.norvatro.waimai.adapter.LeftAdapter;
import com.norvatro.waimai.adapter.ShopCarAdapter;
import com.norvatro.waimai.dialog.ConfirmDialog;
import com.norvatro.waimai.listener.ShopCarEvent;
import com.norvatro.waimai.listener.ShopCountEvent;
import com.norvatro.waimai.listener.ShowCarEvent;
import com.norvatro.waimai.listener.TotalPriceEvent;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.CateList;
import com.norvatro.waimai.model.Data;
import com.norvatro.waimai.model.FoundGoods;
import com.norvatro.waimai.model.FoundNumberCache;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Product;
import com.norvatro.waimai.model.ShopNumberCache;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.PinnedHeaderListView;
import com.norvatro.waimai.widget.SectionedBaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopProductFragment extends Fragment {
	String cateId;
	@BindView(R.id.order_leftlist)
	ListView mLeftLv;
	@BindView(R.id.order_rightlist)
	PinnedHeaderListView mRightLv;
	@BindView(R.id.shop_car_iv)
	ImageView mShopCarIv;
	@BindView(R.id.no_goods_layout)
	LinearLayout noGoodsLayout;

	/**
	 * 购物车的实现
	 */
	private PopupWindow popupWindow;
	View transparentView;
	ShopCarAdapter shopCarAdapter;
	/**
	 * This is static so the static mHandler can reach it. It points at the adapter of the view
	 * created most recently.
	 */
	static LeftAdapter leftAdapter;
	SectionedAdapter rightAdapter;
	List<CateList> cateList = new ArrayList<>();
	List<Product> totalProduct = new ArrayList<>();
	List<Product> selectedProducts = new ArrayList<>();
	private ViewGroup anim_mask_layout;
	/**
	 * getShopOrder fills mPosList and mCateList in step with selectedProducts, and show hands all
	 * three to ShopCarAdapter.
	 */
	List<Integer> mPosList = new ArrayList<>();
	List<Integer> mCateList = new ArrayList<>();
	Data data;
	/**
	 * header holds the section last reported by the right list's header views, and position holds
	 * arg1 of that message. The handler compares each new section with header to skip repeats.
	 */
	static int header = 0;
	static int position = 0;
	/**
	 * This is the cache key for this shop's cart, set in initView as "shop_" plus the shop id. It
	 * is static so SectionedAdapter can pass it to GoodsDetailActivity.
	 */
	static String key;
	/**
	 * Receives the section number each time SectionedAdapter builds a header view. When that
	 * section differs from the last one, it highlights the matching category in the left list by
	 * setting curPosition and redrawing. Because it touches the static leftAdapter, initView must
	 * have run before the first header is drawn.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what != header) {
				header = msg.what;
				position = msg.arg1;
				leftAdapter.curPosition = header;
				leftAdapter.notifyDataSetChanged();
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_product, null);
		// Binding must happen before initView, because initView uses the bound lists and layout at
		// once.
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	private void initView() {
		// Global.shopData must already hold this shop's detail and category list when the view is
		// created.
		key = "shop_" + Global.shopData.detail.shop_id;
		cateList = Global.shopData.catelist;
		// show replaces this width and height before the window is displayed.
		popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, 55);
		leftAdapter = new LeftAdapter(getActivity());
		mLeftLv.setAdapter(leftAdapter);
		if (Build.VERSION.SDK_INT >= 21) {
			mRightLv.setNestedScrollingEnabled(true);
		}
		// Only the method named ShowCar is registered, for ShowCarEvent. onDestroyView removes the
		// registration.
		EventBus.getDefault().register(this, "ShowCar", ShowCarEvent.class);
		rightAdapter = new SectionedAdapter(getActivity());
		//店铺页面的Adapter的点击接口
		rightAdapter.setGoodsListener(new SectionedAdapter.OnGoodsListener() {
			@Override
			public void orderTips(ImageView ball, int[] startLocation) {
				if (ball != null) {
					setAnim(ball, startLocation);
				}
				//刷新右侧列表
				rightAdapter.notifyDataSetChanged();
				//刷新左侧列表
				leftAdapter.notifyDataSetChanged();
				//刷新现实的商品数目
				getBottomStutas();
				if (ShopNumberCache.getInstance().isExist(key)) {
					if (Global.shop_number != 0) {
						// The loaded entry gets its map, count, total and category counts
						// overwritten before it is saved again under key.
						FoundGoods foundGoods = FoundNumberCache.getInstance().loadAccount(key);
						foundGoods.maps = Global.shop_maps;
						foundGoods.number = Global.shop_number;
						foundGoods.totalprice = Global.shop_totalprice;
						foundGoods.selectedProduct = Global.selectedProduct;
						ShopNumberCache.getInstance().saveAccount(foundGoods, key);
						//商品数目不为0时，显示商品的数量
						EventBus.getDefault().post(new ShopCountEvent(true));
						//同时传递商品的总价
						EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", "" + Global.shop_totalprice)));
					} else {
						EventBus.getDefault().post(new ShopCountEvent(false));
						// The total is set to 0 together with the count. A count of 0 therefore
						// shows a price of 0, even if repeated float additions and subtractions
						// left a small remainder.
						Global.shop_totalprice = 0;
						EventBus.getDefault().post(new TotalPriceEvent("0"));
						//删除本地缓存数据
						ShopNumberCache.getInstance().clearAccount(key);
					}
				} else {
					if (Global.shop_number != 0) {
						FoundGoods foundGoods = new FoundGoods();
						foundGoods.maps = Global.shop_maps;
						foundGoods.number = Global.shop_number;
						foundGoods.totalprice = Global.shop_totalprice;
						foundGoods.selectedProduct = Global.selectedProduct;
						ShopNumberCache.getInstance().saveAccount(foundGoods, key);
						EventBus.getDefault().post(new ShopCountEvent(true));
						EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", "" + Global.shop_totalprice)));
					}
				}
			}
		});
		// With no categories, only the count and total are reset and posted. Neither list gets
		// data, and the noGoodsLayout visibility is left unchanged.
		if (cateList.size() != 0) {
			Global.productsList = new ArrayList<>();
			noGoodsLayout.setVisibility(View.GONE);
			// Unless Global.Tag is "Again", the saved cart for this shop is loaded into the Global
			// fields. Tag is cleared afterwards, so the next view creation loads from the cache
			// again.
			if (!Global.Tag.equals("Again")) {
				if (ShopNumberCache.getInstance().isExist(key)) {
					Log.e("++++++++++", "Menu1111");
					Global.shop_maps = ShopNumberCache.getInstance().loadAccount(key).maps;
					Global.shop_totalprice = ShopNumberCache.getInstance().loadAccount(key).totalprice;
					Global.shop_number = ShopNumberCache.getInstance().loadAccount(key).number;
					Global.selectedProduct = ShopNumberCache.getInstance().loadAccount(key).selectedProduct;
				} else {
					Log.e("++++++++++", "Menu2222");
					Global.shop_number = 0;
					Global.shop_totalprice = 0;
				}
			}
			Global.Tag = "";
			// The count and total are zeroed after loading because the loop below recomputes both
			// from shop_maps and the current prices. Only the saved per-item quantities carry
			// over.
			Global.shop_number = 0;
			Global.shop_totalprice = 0;
			// For each category, each product's quantity is read from shop_maps. Plain items use
			// product_id as the key, and spec m of an item whose is_spec is "1" uses product_id_m.
			// Missing keys are added as 0. For example, a plain item saved as 2 with price "3.5"
			// adds 2 to shop_number, 7.0 to shop_totalprice and 2 to the category's number.
			for (int i = 0; i < cateList.size(); i++) {
				int number = 0;
				for (int j = 0; j < cateList.get(i).product.size(); j++) {
					if (cateList.get(i).product.get(j).is_spec.equals("1")) {
						for (int m = 0; m < cateList.get(i).product.get(j).spec.size(); m++) {
							if (Global.shop_maps.get(cateList.get(i).product.get(j).product_id + "_" + m) == null) {
								Global.shop_maps.put(cateList.get(i).product.get(j).product_id + "_" + m, 0);
							} else {
								cateList.get(i).product.get(j).spec.get(m).number = Global.shop_maps.get(cateList.get(i).product.get(j).product_id + "_" + m);
								Global.shop_number = Global.shop_number + cateList.get(i).product.get(j).spec.get(m).number;
								Global.shop_totalprice = Global.shop_totalprice + Float.parseFloat(cateList.get(i).product.get(j).spec.get(m).price) * cateList.get(i).product.get(j).spec.get(m).number;
								number += cateList.get(i).product.get(j).spec.get(m).number;
							}
						}
					} else {
						if (Global.shop_maps.get(cateList.get(i).product.get(j).product_id) == null) {
							Global.shop_maps.put(cateList.get(i).product.get(j).product_id, 0);
							cateList.get(i).product.get(j).number = 0;
						} else {
							cateList.get(i).product.get(j).number = Global.shop_maps.get(cateList.get(i).product.get(j).product_id);
							Global.shop_number = Global.shop_number + cateList.get(i).product.get(j).number;
							number += cateList.get(i).product.get(j).number;
							Global.shop_totalprice = Global.shop_totalprice + Float.parseFloat(cateList.get(i).product.get(j).price) * cateList.get(i).product.get(j).number;
						}
					}
					// shop_goods_maps and shop_type_maps record the first index seen for each
					// product id and category id, so a repeated id keeps its earlier position. A
					// product is indexed only under a category whose cate_id matches its own.
					if (Global.shop_goods_maps.get(cateList.get(i).product.get(j).product_id) == null) {
						if (cateList.get(i).cate_id.equals(cateList.get(i).product.get(j).cate_id)) {
							Global.shop_goods_maps.put(cateList.get(i).product.get(j).product_id, j);
						}
					}
					// This is written after every product with the running sum, so it ends holding
					// the whole category's count. It is keyed by the product's cate_id, not the
					// category's.
					Global.selectedProduct.put(cateList.get(i).product.get(j).cate_id, number);
				}
				if (Global.shop_type_maps.get(cateList.get(i).cate_id) == null) {
					Global.shop_type_maps.put(cateList.get(i).cate_id, i);
				}
			}
			//处理TotalPriceEvent为0时显示形式
			if (Global.shop_totalprice == 0) {
				EventBus.getDefault().post(new TotalPriceEvent("0"));
			} else {
				EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", "" + Global.shop_totalprice)));
			}
			// ShopCountEvent(true) is posted even when the recomputed count is 0.
			EventBus.getDefault().post(new ShopCountEvent(true));
			getBottomStutas();
			// productsList becomes the same list object as cateList and Global.shopData.catelist.
			// Quantity changes made through any of them, or through the adapters, are seen by all.
			Global.productsList = cateList;
			leftAdapter.setProducts(cateList);
			mLeftLv.setAdapter(leftAdapter);
			rightAdapter.setList(cateList);
			mRightLv.setAdapter(rightAdapter);
		} else {
			Global.shop_number = 0;
			EventBus.getDefault().post(new ShopCountEvent(true));
			EventBus.getDefault().post(new TotalPriceEvent("0"));
		}
		// Scrolls the right list to the header of the tapped category. The flat position counts
		// one header row plus the products of each earlier category. For position 2, with earlier
		// categories of 3 and 4 products, m = (3+1) + (4+1) = 9.
		mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Tapping the category that is already highlighted does nothing.
				if (leftAdapter.curPosition != position) {
					leftAdapter.curPosition = position;
					leftAdapter.notifyDataSetChanged();
					int m = 0;
					for (int i = 0; i <= position; i++) {
						if (i == 0) {
							m = 0;
							continue;
						} else {
							m = m + cateList.get(i - 1).product.size() + 1;
						}
					}
					mRightLv.setSelection(m);
				}
			}
		});
	}

	/**
	 * The cart bar and the confirm button both route here. Confirm sends users with an empty
	 * Api.TOKEN to login; otherwise it opens order submission with the shop id and the total as a
	 * string.
	 */
	@OnClick({R.id.shop_car_layout, R.id.choose_ok})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.shop_car_layout:
				// The cart rows are rebuilt before each toggle so the popup shows the latest
				// quantities. An empty cart only shows a toast.
				getShopOrder();
				if (selectedProducts.size() == 0) {
					ToastUtil.show(getActivity(), R.string.暂无商品);
				} else if (!popupWindow.isShowing()) {
					show();
				} else {
					popupWindow.dismiss();
				}
				break;
			case R.id.choose_ok:
				Intent intent = new Intent();
				if (Utils.isEmpty(Api.TOKEN)) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), SubmitOrderActivity.class);
					intent.putExtra("shop_id", Global.shopData.detail.shop_id);
					intent.putExtra("amount", "" + Global.shop_totalprice);
					startActivity(intent);
				}
				break;
		}
	}

	//订阅ShowCarEvent然后显示购物车
	public void ShowCar(ShowCarEvent event) {
		// Does the same toggle as the cart bar in onClick, for requests that arrive as
		// ShowCarEvent through EventBus.
		getShopOrder();
		if (selectedProducts.size() == 0) {
			ToastUtil.show(getActivity(), R.string.暂无商品);
		} else if (!popupWindow.isShowing()) {
			show();
		} else {
			popupWindow.dismiss();
		}
	}

	/**
	 * Builds the cart popup from scratch on each opening: a fresh content view, the count and
	 * total, and the settlement button. The button stays disabled and shows the shortfall until
	 * the total reaches the shop's min_amount. ShopActivity's overlay is shown while the popup is
	 * open and hidden by the dismiss listener.
	 */
	private void show() {
		LayoutInflater layoutInflater = (LayoutInflater)
				getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.pop_shopcar, null);
		popupWindow.setContentView(view);
		ColorDrawable color = new ColorDrawable(Color.WHITE);
		popupWindow.setBackgroundDrawable(color);
		//设置动画效果
		popupWindow.setAnimationStyle(R.style.pw);
		popupWindow.setWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth());
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// ShopActivity.root and mTransparentLl are static views of the host activity and must be
		// set before the popup is shown.
		popupWindow.showAtLocation(ShopActivity.root, Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				ShopActivity.mTransparentLl.setVisibility(View.GONE);
			}
		});
		LinearLayout mCleanLl = (LinearLayout) view.findViewById(R.id.pop_clear_ll);
		ListView mOrderLv = (ListView) view.findViewById(R.id.shopcar_list);
		TextView mPopCountTv = (TextView) view.findViewById(R.id.shop_count);
		TextView mPopTotalPriceTv = (TextView) view.findViewById(R.id.total_price);
		AppCompatButton mPopSettlementTv = (AppCompatButton) view.findViewById(R.id.commit_btn);
		mPopCountTv.setText("" + Global.shop_number);
		mPopTotalPriceTv.setText(getActivity().getString(R.string.¥) + Utils.setFormat("#.##", "" + Global.shop_totalprice));
		//根据起送价更改结算按钮
		if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
			float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
			mPopSettlementTv.setBackgroundResource(R.color.gray);
			mPopSettlementTv.setText(getActivity().getString(R.string.还差) + Utils.setFormat("#.##", "" + tip) + getActivity().getString(R.string.元));
			mPopSettlementTv.setEnabled(false);
		} else {
			mPopSettlementTv.setBackgroundResource(R.drawable.home_title_bg);
			mPopSettlementTv.setText(getActivity().getString(R.string.选好了));
			mPopSettlementTv.setEnabled(true);
		}
		// Runs when the cart adapter reports a change. It reapplies the min_amount rule to the
		// button, then saves or clears the cache entry like the listener in initView. It also
		// updates the popup's own count and total, hiding the count when it reaches 0.
		shopCarAdapter = new ShopCarAdapter(getActivity(), new ShopCarAdapter.OnOrderListener() {
			@Override
			public void orderTips() {
				if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
					float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
					mPopSettlementTv.setBackgroundResource(R.color.gray);
					mPopSettlementTv.setText(getActivity().getString(R.string.还差) + Utils.setFormat("#.##", "" + tip)
							+ getActivity().getString(R.string.元));
					mPopSettlementTv.setEnabled(false);
				} else {
					mPopSettlementTv.setBackgroundResource(R.drawable.home_title_bg);
					mPopSettlementTv.setText(getActivity().getString(R.string.选好了));
					mPopSettlementTv.setEnabled(true);
				}
				getBottomStutas();
				if (ShopNumberCache.getInstance().isExist(key)) {
					Log.e("+++++++++++", "11111");
					if (Global.shop_number != 0) {
						Log.e("+++++++++++", "22222");
						FoundGoods foundGoods = FoundNumberCache.getInstance().loadAccount(key);
						foundGoods.maps = Global.shop_maps;
						foundGoods.number = Global.shop_number;
						foundGoods.totalprice = Global.shop_totalprice;
						foundGoods.selectedProduct = Global.selectedProduct;
						ShopNumberCache.getInstance().saveAccount(foundGoods, key);
						mPopCountTv.setVisibility(View.VISIBLE);
						mPopCountTv.setText("" + Global.shop_number);
						EventBus.getDefault().post(new ShopCountEvent(true));
						EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", "" + Global.shop_totalprice)));
						mPopTotalPriceTv.setText(getActivity().getString(R.string.¥) + Utils.setFormat("#.##", "" + Global.shop_totalprice));
					} else {
						Log.e("+++++++++++", "33333");
						mPopCountTv.setVisibility(View.GONE);
						Global.shop_totalprice = 0;
						mPopTotalPriceTv.setText(getActivity().getString(R.string.¥) + "0");
						EventBus.getDefault().post(new ShopCountEvent(false));
						EventBus.getDefault().post(new TotalPriceEvent("0"));
						ShopNumberCache.getInstance().clearAccount(key);
					}
				} else {
					Log.e("+++++++++++", "44444");
					if (Global.shop_number != 0) {
						Log.e("+++++++++++", "55555");
						FoundGoods foundGoods = new FoundGoods();
						foundGoods.maps = Global.shop_maps;
						foundGoods.number = Global.shop_number;
						foundGoods.totalprice = Global.shop_totalprice;
						foundGoods.selectedProduct = Global.selectedProduct;
						ShopNumberCache.getInstance().saveAccount(foundGoods, key);
						mPopCountTv.setVisibility(View.VISIBLE);
						mPopCountTv.setText("" + Global.shop_number);
						EventBus.getDefault().post(new ShopCountEvent(true));
						EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", "" + Global.shop_totalprice)));
						mPopTotalPriceTv.setText(getActivity().getString(R.string.¥) + Utils.setFormat("#.##", "" + Global.shop_totalprice));
					}
				}
				//刷新右部列表
				rightAdapter.notifyDataSetChanged();
			}
		});
		// The adapter receives the three lists filled by getShopOrder, so getShopOrder must run
		// before show, as both callers do.
		shopCarAdapter.setSelectedProducts(selectedProducts);
		shopCarAdapter.setmPosList(mPosList);
		shopCarAdapter.setmCateList(mCateList);
		mOrderLv.setAdapter(shopCarAdapter);
		Utils.setListViewHeightBasedOnChildren(mOrderLv);
		ShopActivity.mTransparentLl.setVisibility(View.VISIBLE);
		// Clearing asks for confirmation first. On confirm, every quantity in productsList and
		// shop_maps is set to 0, and the counts, totals and selectedProduct are reset. The cache
		// entry is then removed, both lists are redrawn and the popup closes.
		mCleanLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e("++++++++++", "mCleanLl");
				final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
				confirmDialog
						.setCaption(getString(R.string.温馨提示))
						.setMessage(getString(R.string.您确定要清空购物车吗))
						.setPositiveButton(getString(R.string.确定), new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Log.e("++++++++++", "setPositiveButton");
								selectedProducts.clear();
								mPosList.clear();
								Global.selectedProduct.clear();
								Global.shop_totalprice = 0;
								Global.shop_number = 0;
								for (int i = 0; i < Global.productsList.size(); i++) {
									for (int j = 0; j < Global.productsList.get(i).product.size(); j++) {
										if (Global.productsList.get(i).product.get(j).is_spec.equals("1")) {
											for (int m = 0; m < Global.productsList.get(i).product.get(j).spec.size(); m++) {
												Global.shop_maps.put(Global.productsList.get(i).product.get(j).product_id + "_" + m, 0);
												Global.productsList.get(i).product.get(j).spec.get(m).number = 0;
											}
										} else {
											// Plain items already at 0 are skipped, so their
											// shop_maps keys are left as they are.
											if (Global.productsList.get(i).product.get(j).number != 0) {
												Global.productsList.get(i).product.get(j).number = 0;
												Global.shop_maps.put(Global.productsList.get(i).product.get(j).product_id, 0);
											}
										}
									}
								}
								EventBus.getDefault().post(new ShopCountEvent(false));
								ShopNumberCache.getInstance().clearAccount(key);
								leftAdapter.notifyDataSetChanged();
								rightAdapter.notifyDataSetChanged();
								EventBus.getDefault().post(new TotalPriceEvent("0"));
								popupWindow.dismiss();
							}
						})
						.setNegativeButton(getString(R.string.取消), new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Log.e("++++++++++", "setNegativeButton");
								confirmDialog.dismiss();
							}
						});
				confirmDialog.show();
			}
		});
		// Makes the same choice between login and order submission as choose_ok in onClick.
		mPopSettlementTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				if (Utils.isEmpty(Api.TOKEN)) {
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getActivity(), SubmitOrderActivity.class);
					intent.putExtra("shop_id", Global.shopData.detail.shop_id);
					intent.putExtra("amount", "" + Global.shop_totalprice);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Rebuilds the cart rows. mCateList holds the category index and mPosList the product index,
	 * parallel to selectedProducts.
	 */
	private void getShopOrder() {
		selectedProducts.clear();
		mPosList.clear();
		mCateList.clear();
		// shopcar records each spec key once, so a spec row is added only the first time its
		// product_id_m key appears. Plain items are not checked against it.
		Map<String, Boolean> shopcar = new HashMap<String, Boolean>();
		for (int i = 0; i < Global.productsList.size(); i++) {
			for (int j = 0; j < Global.productsList.get(i).product.size(); j++) {
				if (Global.productsList.get(i).product.get(j).is_spec.equals("1")) {
					for (int m = 0; m < Global.productsList.get(i).product.get(j).spec.size(); m++) {
						if (Global.productsList.get(i).product.get(j).spec.get(m).number != 0) {
							// A selected spec becomes its own Product row titled
							// "title(spec_name)" with id product_id_m. For example, spec 1 of
							// product "7" gets id "7_1", the same as its shop_maps key.
							Product product = new Product();
							product.title = Global.productsList.get(i).product.get(j).title + "(" + Global.productsList.get(i).product.get(j).spec.get(m).spec_name + ")";
							product.number = Global.productsList.get(i).product.get(j).spec.get(m).number;
							product.price = Global.productsList.get(i).product.get(j).spec.get(m).price;
							product.product_id = Global.productsList.get(i).product.get(j).product_id + "_" + m;
							if (shopcar.get(product.product_id) == null) {
								shopcar.put(product.product_id, false);
								selectedProducts.add(product);
								mCateList.add(i);
								mPosList.add(j);
							}
						}
					}
				} else {
					if (Global.productsList.get(i).product.get(j).number != 0) {
						// Plain items are added as the same Product objects that productsList
						// holds, not as copies.
						selectedProducts.add(Global.productsList.get(i).product.get(j));
						mCateList.add(i);
						mPosList.add(j);
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().post(new ShopCountEvent(true));
		EventBus.getDefault().post(new TotalPriceEvent(Utils.setFormat("#.##", "" + Global.shop_totalprice)));
		getBottomStutas();
		rightAdapter.notifyDataSetChanged();
		if (ShopNumberCache.getInstance().isExist(key)) {
			FoundGoods foundGoods = ShopNumberCache.getInstance().loadAccount(key);
			foundGoods.maps = Global.shop_maps;
			foundGoods.totalprice = Global.shop_totalprice;
			foundGoods.number = Global.shop_number;
			foundGoods.selectedProduct = Global.selectedProduct;
			ShopNumberCache.getInstance().saveAccount(foundGoods, key);
		}
	}

	/**
	 * 更新显示的商品数量和总价格
	 */
	private void getBottomStutas() {
		// The event is built with no arguments, so it carries no count or total itself.
		EventBus.getDefault().post(new ShopCarEvent());
	}

	//加入购物车的动画
	public void setAnim(final View v, int[] startLocation) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);//把动画小球添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
		int[] endLocation = new int[2];
		mShopCarIv.getLocationInWindow(endLocation);
		int endX = 0 - startLocation[0] + 40;
		int endY = endLocation[1] - startLocation[1];
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);//动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);//动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		AnimationSet set = new AnimationSet(false);
		// The set does not keep its end position, so the ball snaps back when it finishes;
		// onAnimationEnd hides it instead.
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(300);//动画的执行时间
		view.startAnimation(set);
		//动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			//动画的开始，将v设置为VISIBLE
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			//动画的重复，这个程序没有用到
			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			//动画的结束，将v设置为GONE
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
			}
		});
	}

	private ViewGroup createAnimLayout() {
		// Attaching the layer to the decor view puts the ball above all of the activity's content,
		// so it can move outside this fragment's bounds.
		ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE - 1);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Only sets the left and top margins from location and returns the same view. The view must
	 * already sit in a LinearLayout, such as the layer from createAnimLayout, for the margins to
	 * take effect.
	 */
	private View addViewToAnimLayout(final ViewGroup parent, final View view,
	                                 int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the register in initView, so a destroyed view no longer receives ShowCarEvent.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Feeds PinnedHeaderListView with one section per category and one row per product. Rows
	 * change quantities directly in Global.productsList and shop_maps and report each change
	 * through OnGoodsListener. Header views report their section to mHandler so the left list
	 * follows scrolling.
	 */
	public static class SectionedAdapter extends SectionedBaseAdapter {

		Context context;
		List<CateList> list;
		private OnGoodsListener goodsListener;

		public void setGoodsListener(OnGoodsListener goodsListener) {
			this.goodsListener = goodsListener;
		}

		public SectionedAdapter(Context context) {
			this.context = context;
		}

		public void setList(List<CateList> list) {
			this.list = list;
		}

		/**
		 * Item objects and ids are not exposed; getItemView reads list directly by section and
		 * position.
		 */
		@Override
		public Object getItem(int section, int position) {
			return null;
		}

		@Override
		public long getItemId(int section, int position) {
			return 0;
		}

		@Override
		public int getSectionCount() {
			// 右部listview的分栏数，在这里，一个分类占一栏
			return list == null ? 0 : list.size();
		}

		/**
		 * getSectionCount returns 0 while list is null, so this is only reached after setList.
		 */
		@Override
		public int getCountForSection(int section) {
			// 右部listview中每个分栏内的项数，在这里，一个分类下包括了若干商品
			return list.get(section).product == null ? 0 : list.get(section).product.size();
		}

		@Override
		public View getItemView(final int section, final int position, View convertView,
		                        ViewGroup parent) {
			LinearLayout layout;
			if (convertView == null) {
				LayoutInflater inflator = (LayoutInflater) parent.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				layout = (LinearLayout) inflator.inflate(
						R.layout.adapter_goods_item, null);
			} else {
				layout = (LinearLayout) convertView;
			}
			ImageView goodsImg = (ImageView) layout.findViewById(R.id.goods_img);
			TextView goodsName = (TextView) layout.findViewById(R.id.goods_name);
			TextView goodsSellCount = (TextView) layout.findViewById(R.id.goods_sell_count);
			TextView goodsMoney = (TextView) layout.findViewById(R.id.goods_money);
			TextView chooseSpec = (TextView) layout.findViewById(R.id.choose_specification);
			ImageView goodsAdd = (ImageView) layout.findViewById(R.id.goods_add);
			ImageView goodsReduce = (ImageView) layout.findViewById(R.id.goods_reduce);
			TextView selectedCount = (TextView) layout.findViewById(R.id.selected_count);
			LinearLayout goodsAddLayout = (LinearLayout) layout.findViewById(R.id.goods_add_layout);
			goodsMoney.setText(context.getString(R.string.¥) + list.get(section).product.get(position).price);
			goodsName.setText(list.get(section).product.get(position).title);
			goodsSellCount.setText(context.getString(R.string.售出) + list.get(section).product.get(position).sales + context.getString(R.string.no份));
			Glide.with(context).load(Api.BASE_FILE_URL + list.get(section).product.get(position).photo).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.shop_default).into(goodsImg);
			// Items with specs are chosen on the detail screen. They show the choose-spec link and
			// hide the add and remove controls. The link and the image both pass product id,
			// position, section and key to GoodsDetailActivity.
			if (list.get(section).product.get(position).is_spec.equals("1")) {
				chooseSpec.setVisibility(View.VISIBLE);
				chooseSpec.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent goodsI = new Intent(context, GoodsDetailActivity.class);
						goodsI.putExtra("product_id", list.get(section).product.get(position).product_id);
						goodsI.putExtra("position", position);
						goodsI.putExtra("section", section);
						goodsI.putExtra("key", key);
						context.startActivity(goodsI);
					}
				});
				goodsAddLayout.setVisibility(View.GONE);
			} else {
				goodsAddLayout.setVisibility(View.VISIBLE);
				chooseSpec.setVisibility(View.GONE);
			}
			final String productId = list.get(section).product.get(position).product_id;
			// Visibility follows the item's own number, while the count shown is read from
			// shop_maps under the plain product id. Spec items have the whole control hidden
			// above.
			if (list.get(section).product.get(position).number == 0) {
				goodsReduce.setVisibility(View.GONE);
				selectedCount.setVisibility(View.GONE);
			} else {
				goodsReduce.setVisibility(View.VISIBLE);
				selectedCount.setVisibility(View.VISIBLE);
				selectedCount.setText("" + String.valueOf(Global.shop_maps.get(productId)));
			}
			goodsImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent goodsI = new Intent(context, GoodsDetailActivity.class);
					goodsI.putExtra("product_id", list.get(section).product.get(position).product_id);
					goodsI.putExtra("position", position);
					goodsI.putExtra("section", section);
					goodsI.putExtra("key", key);
					context.startActivity(goodsI);
				}
			});
			goodsAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The quantity cap is the item's stock, limited to 99; stock "150" caps at 99
					// and stock "5" at 5. At the cap a toast is shown, the cap is written into
					// shop_maps, and nothing else changes.
					float sku = Utils.toFloat(Global.productsList.get(section).product.get(position).stock);
					if (sku > 99) {
						sku = 99;
					}
					boolean isAdd = true;

					if (Global.productsList.get(section).product.get(position).number == sku) {
						ToastUtil.show(context, R.string.不能再加啦);
						isAdd = false;
						Global.shop_maps.put(list.get(section).product.get(position).product_id, (int) sku);
					} else {
						// Each add raises the item's number, its shop_maps entry, the total by the
						// item's price, and shop_number by one.
						Global.productsList.get(section).product.get(position).number++;
						Global.shop_maps.put(list.get(section).product.get(position).product_id, list.get(section).product.get(position).number);
						Global.shop_totalprice = Global.shop_totalprice + Float.parseFloat(list.get(section).product.get(position).price);
						Global.shop_number++;
						selectedCount.setText("" + Global.productsList.get(section).product.get(position).number);
					}
					if (Global.productsList.get(section).product.get(position).number == 0) {
						goodsReduce.setVisibility(View.GONE);
						selectedCount.setVisibility(View.GONE);
					} else {
						goodsReduce.setVisibility(View.VISIBLE);
						selectedCount.setVisibility(View.VISIBLE);
						selectedCount.setText("" + Global.productsList.get(section).product.get(position).number);
					}
					// The button's window position becomes the ball's starting point in setAnim.
					int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
					view.getLocationInWindow(startLocation);// 这是获取购买按钮的在屏幕的X、Y坐标
					ImageView ball = new ImageView(context);// ball是动画的图片，一个小球
					ball.setImageResource(R.mipmap.icon_ball_anim);// 设置小球的图片
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
					ball.setLayoutParams(params);
					if (isAdd) {
						// On a real add, the category's count in selectedProduct rises by one,
						// starting at 1 for a category not yet present. Only then is orderTips
						// called with the ball.
						if (Global.selectedProduct.containsKey(Global.productsList.get(section).cate_id)) {
							int i = Global.selectedProduct.get(Global.productsList.get(section).cate_id);
							Global.selectedProduct.put(Global.productsList.get(section).cate_id, i + 1);
							Log.e("+++++++++++", "i=" + (i + 1));
							Log.e("+++++++++++", "cate_id111=" + Global.productsList.get(section).cate_id);
							Log.e("+++++++++++", "selectedProduct111=" + Global.selectedProduct.get(Global.productsList.get(section).cate_id));
						} else {
							Global.selectedProduct.put(Global.productsList.get(section).cate_id, 1);
						}
						goodsListener.orderTips(ball, startLocation);
					}
				}
			});

			goodsReduce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					boolean isReduce = true;
					// At 0 a toast is shown and the listener is not called. Otherwise the number,
					// its shop_maps entry, the total and shop_number each go down by one unit of
					// this item.
					if (Global.productsList.get(section).product.get(position).number == 0) {
						ToastUtil.show(context, R.string.不能再减啦);
						isReduce = false;
						Global.shop_maps.put(list.get(section).product.get(position).product_id, 0);
					} else {
						Global.productsList.get(section).product.get(position).number--;
						Global.shop_maps.put(list.get(section).product.get(position).product_id, Global.productsList.get(section).product.get(position).number);
						Global.shop_totalprice = Global.shop_totalprice - Float.parseFloat(list.get(section).product.get(position).price);
						Global.shop_number--;
						selectedCount.setText("" + Global.productsList.get(section).product.get(position).number);
					}
					if (isReduce) {
						if (Global.productsList.get(section).product.get(position).number == 0) {
							goodsReduce.setVisibility(View.GONE);
							selectedCount.setVisibility(View.GONE);
							Log.d("112233", "ok");
							goodsReduce.setVisibility(View.VISIBLE);
							selectedCount.setVisibility(View.VISIBLE);
							selectedCount.setText("" + Global.productsList.get(section).product.get(position).number);
						}
						// The category's count goes down by one when the category is present. A
						// category missing from selectedProduct is left as it is.
						if (Global.selectedProduct.containsKey(Global.productsList.get(section).cate_id)) {
							int i = Global.selectedProduct.get(Global.productsList.get(section).cate_id);
							if (i == 0) {
								Global.selectedProduct.remove(Global.selectedProduct.get(Global.productsList.get(section).cate_id));
							} else {
								Global.selectedProduct.put(Global.productsList.get(section).cate_id, i - 1);
							}
						}
						// The nulls tell orderTips to skip the animation.
						goodsListener.orderTips(null, null);
					}
				}
			});
			return layout;
		}

		@Override
		public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {
			LinearLayout layout;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) parent.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				layout = (LinearLayout) inflater.inflate(
						R.layout.adapter_section_header, null);
			} else {
				layout = (LinearLayout) convertView;
			}
			((TextView) layout.findViewById(R.id.textItem)).setText(list.get(section).title);
			Message msg = new Message();
			msg.what = section;
			mHandler.sendMessage(msg);
			return layout;
		}

		/**
		 * initView implements this interface. ball and startLocation are both null after a remove.
		 */
		public interface OnGoodsListener {
			void orderTips(ImageView ball, int[] startLocation);
		}
	}
}
