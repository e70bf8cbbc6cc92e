/*
 * Shows a paged list of orders fetched from "order/items" with status "1". It reloads page 1 when
 * the view is created, on resume, on pull-down, and after a successful cancel or confirm. Pull-up
 * appends the next page. pageNum and isRefresh are shared state set before each requestDeal call,
 * and its response callback reads isRefresh to decide whether to clear items before appending.
 * Adapter row actions dispatch by type string to requests keyed by that row's order_id. Tapping a
 * row opens OrderDetailActivity with that order's shop and staff contact fields.
 */
package com.norvatro.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.OrderDetailActivity;
import com.norvatro.waimai.adapter.PendingOrderItemAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDealFragment extends Fragment {

	@BindView(R.id.deal_lv)
	ListView mOrderLv;

	/**
	 * Size of the most recent successful page, overwritten on every response.
	 */
	int itemCount;
	/**
	 * 1-based page number sent as "page"; load-more raises it and a failed request lowers it
	 * again.
	 */
	int pageNum = 1;
	/**
	 * True means the next response replaces the list; false means it is appended.
	 */
	boolean isRefresh = true;
	/**
	 * Backing list whose indexes match adapter positions, used by the row action and row click
	 * callbacks.
	 */
	List<Items> items = new ArrayList<Items>();
	PendingOrderItemAdapter pendingAdapter;
	
	@BindView(R.id.springview) SpringView springview;
	@BindView(R.id.progress_wheel)
	LinearLayout progressWheel;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pending_order, null);
		// Binding must come before initView, which uses springview, mOrderLv and progressWheel
		// straight away.
		ButterKnife.bind(this,view);
		initView();

		return view;
	}

	private void initView() {
		springview.setType(SpringView.Type.FOLLOW);
		springview.setListener(new SpringView.OnFreshListener() {
			@Override
			public void onRefresh() {
				// The request is issued only after the 1000 ms delay. The spring view is told to
				// finish right after the request is sent.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 下拉刷新数据
						isRefresh = true;
						pageNum=1;
						requestDeal("order/items");
						springview.onFinishFreshAndLoad();
					}
				}, 1000);
			}

			@Override
			public void onLoadmore() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 上拉加载更多
						isRefresh = false;
						// For example, page 2 becomes 3; if that request fails, onFailure steps it
						// back to 2.
						pageNum++;
						requestDeal("order/items");
						springview.onFinishFreshAndLoad();
					}
				}, 1000);
			}
		});
		springview.setHeader(new DefaultHeader(getActivity()));
		springview.setFooter(new DefaultFooter(getActivity()));

		pendingAdapter = new PendingOrderItemAdapter(getActivity(), new PendingOrderItemAdapter.OnDeleteListener(){

			@Override
			public void delete(String type, final int position, String reason) {
				// The three checks are independent, and a type matching none of them does nothing.
				// position indexes items, so it must still match the list shown.
				if(type.equals("cancle"))
					requestCancle("order/cancel",items.get(position).order_id,reason);
				if(type.equals("complete"))
					requestComplete("order/confirm",items.get(position).order_id);
				if(type.equals("cuidan")){
					requestCuidan("order/cuidan",items.get(position).order_id);
				}
			}
		});
		mOrderLv.setAdapter(pendingAdapter);
		mOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent toDetailI = new Intent(getActivity(),OrderDetailActivity.class);
				toDetailI.putExtra("shop_mobile",  items.get(position).shop.mobile);
				toDetailI.putExtra("shop_phone", items.get(position).shop.phone);
				toDetailI.putExtra("staff_mobile",  items.get(position).staff.mobile);
				toDetailI.putExtra("order_id",  items.get(position).order_id);
				toDetailI.putExtra("title",  items.get(position).shop.title);
				startActivity(toDetailI);
			}
		});
		// Initial load of page 1 with isRefresh still at its default true.
		requestDeal("order/items");
	}

	private void requestDelete(String api, String order_id) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				try {
					pageNum=1;
					isRefresh = true;
					requestDeal("order/items");
					Toast.makeText(getActivity(),"删除订单成功！",Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					ToastUtil.show(getActivity(), R.string.程序出现异常);
					Utils.saveCrashInfo2File(e);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {

			}
		});
	}

	/**
	 * Only shows a toast on success; the list is not reloaded.
	 */
	private void requestCuidan(String api, String order_id) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				try {
					Toast.makeText(getActivity(),"催单成功！",Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					ToastUtil.show(getActivity(), R.string.程序出现异常);
					Utils.saveCrashInfo2File(e);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {

			}
		});
	}

	/**
	 * On success the list is reset to page 1 and reloaded, so the confirmed order's state comes
	 * from the server.
	 */
	private void requestComplete(String api, String order_id) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				try {
					pageNum=1;
					isRefresh = true;
					requestDeal("order/items");
					Toast.makeText(getActivity(),"订单已完成！",Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					ToastUtil.show(getActivity(), R.string.程序出现异常);
					Utils.saveCrashInfo2File(e);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {

			}
		});
	}

	/**
	 * The reason from the adapter is sent next to order_id.
	 */
	private void requestCancle(String api, String order_id, String reason) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("order_id", order_id);
			obj.put("reason", reason);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				try {
					pageNum=1;
					isRefresh = true;
					requestDeal("order/items");
					Toast.makeText(getActivity(),"取消订单成功！",Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					ToastUtil.show(getActivity(), R.string.程序出现异常);
					Utils.saveCrashInfo2File(e);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {

			}
		});
	}
	/**
	 * isRefresh is read when the response arrives, not when the request is made. A call that
	 * changes it in between therefore changes how this response is merged.
	 */
	private void requestDeal(String api) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("status", "1");
			obj.put("from", "waimai");
			obj.put("page", pageNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				try {
					// With isRefresh true and 10 returned items, the list is cleared and holds 10.
					// A following load-more returning 5 brings it to 15.
					itemCount = response.data.items.size();
					if(isRefresh){
						items.clear();
					}
					for (int i = 0; i < itemCount; i++) {
						items.add(response.data.items.get(i));
					}
					pendingAdapter.setItems(items);
					pendingAdapter.notifyDataSetChanged();
					// The progress view is hidden once the response arrives.
					progressWheel.setVisibility(View.GONE);
				} catch (Exception e) {
					// Any exception in handling, such as a missing data field, shows a generic
					// error toast and writes the exception to a crash file.
					ToastUtil.show(getActivity(), R.string.程序出现异常);
					Utils.saveCrashInfo2File(e);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				progressWheel.setVisibility(View.GONE);
				// Undoes the load-more increment so the next pull asks for the same page again. A
				// failed refresh leaves pageNum at 1 and the list unchanged.
				if (!isRefresh && pageNum > 1) {
					pageNum--;
				}
			}
		});
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Resets to page 1 and reloads each time the fragment resumes, including on return from
		// OrderDetailActivity.
		pageNum = 1;
		isRefresh = true;
		requestDeal("order/items");
	}

}
