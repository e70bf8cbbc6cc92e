/*
 * Shop search screen: it fetches hot search terms, shows saved history, and pages through shop
 * results from the server for the current query. A search can start from the search button, a hot
 * term or a history row. Each one saves the input text to history, resets to page 1 with shopData
 * cleared, and calls searchShop with searchTitle. More pages load when the shop list settles with
 * its footer visible. page, isLoading and hasMore are shared between the scroll listener and the
 * request callbacks so that only one page request runs at a time.
 */
package com.norvatro.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.HotSearchItemAdapter;
import com.norvatro.waimai.adapter.SearchHistoryAdapter;
import com.norvatro.waimai.adapter.ShopItemAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.DatabaseUtil;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.input_shop)
    EditText inputShop;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.hot_search)
    RecyclerView hotSearch;
    @BindView(R.id.search_history_list)
    ListView searchHistoryList;
    @BindView(R.id.search_history_tip)
    TextView searchHistoryTip;
    @BindView(R.id.no_search_layout)
    LinearLayout noSearchLayout;
    @BindView(R.id.shop_list)
    ListView shopList;

    HotSearchItemAdapter hotSearchAdapter;
    SearchHistoryAdapter searchHistoryAdapter;
    List<String> hotSearchData = new ArrayList<>();
    List<String> searchHistoryData = new ArrayList<>();
    ShopItemAdapter shopAdapter;
    LinearLayoutManager manager;
    List<Items> shopData;
    View footerView;
    GifImageView footerIv;
    TextView footerTv;
    /**
     * The query sent with every page; set when a search starts so later pages reuse it even if the
     * input text changes.
     */
    String searchTitle = "";
    /**
     * 1-based page number; the scroll listener raises it before requesting, and onFailure lowers
     * it again.
     */
    int page = 1;
    /**
     * True while a shop/items request is pending; the scroll listener checks it so it does not
     * start a second one.
     */
    boolean isLoading = false;
    /**
     * Set false once a page comes back with fewer than 10 items; searchShop sets it true again for
     * page 1.
     */
    boolean hasMore = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come before initData, which uses the bound views right away.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        requestHotSearch();

        //shopList加载更多View
        footerView = LayoutInflater.from(this).inflate(R.layout.custom_footer_loading, null);
        footerIv = (GifImageView) footerView.findViewById(R.id.loading_img);
        footerTv = (TextView) footerView.findViewById(R.id.loading_text);

        shopData = new ArrayList<>();

        hotSearch.setFocusable(false);
        searchHistoryList.setFocusable(false);

        shopAdapter = new ShopItemAdapter(this);
        shopList.setFocusable(false);
        shopList.setAdapter(shopAdapter);
        // The footer becomes the last list position, which the scroll and item-click listeners
        // below rely on.
        shopList.addFooterView(footerView);

        //编辑框输入不为空  搜索按钮显示
        inputShop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the input hides the search button and the results and shows the
                // no-search layout again.
                if (TextUtils.isEmpty(s) || s.length() == 0) {
                    search.setVisibility(View.GONE);
                    noSearchLayout.setVisibility(View.VISIBLE);
                    shopList.setVisibility(View.GONE);
                } else
                    search.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //热门搜索
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotSearchAdapter = new HotSearchItemAdapter(this);
        hotSearch.setLayoutManager(manager);
        hotSearch.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener(new HotSearchItemAdapter.onItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // search() runs after the text is set because it saves the input text to history;
                // searchTitle is set before searchShop reads it.
                hideInput();
                inputShop.setText(hotSearchData.get(position));
                // Moves the cursor to the end of the inserted term.
                inputShop.setSelection(inputShop.getText().length());
                search();
                searchTitle = hotSearchData.get(position);
                shopData.clear();
                page = 1;
                searchShop();
            }
        });

        //历史搜索
        searchHistoryData = DatabaseUtil.search();
        // With no history, the tip and list keep their layout visibility and no click handler is
        // attached.
        if (searchHistoryData.size() != 0) {
            searchHistoryTip.setVisibility(View.VISIBLE);
            searchHistoryList.setVisibility(View.VISIBLE);
            searchHistoryAdapter = new SearchHistoryAdapter(this);
            searchHistoryList.setAdapter(searchHistoryAdapter);
            searchHistoryAdapter.setData(searchHistoryData);

            // This local footer shadows the field and becomes the extra row after the history
            // entries.
            View footerView = LayoutInflater.from(this).inflate(R.layout.custom_search_footer, null);
            searchHistoryList.addFooterView(footerView);

            searchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    hideInput();
                    // The footer sits after the history rows, at position searchHistoryData.size().
                    // Any other position indexes searchHistoryData directly.
                    if (position == searchHistoryData.size()) {
                        // For example, with 3 history rows at positions 0–2, the footer is at
                        // position 3, which equals size(), so the click deletes all history and
                        // hides the section.
                        DatabaseUtil.deleteAll();
                        Snackbar.make(search, R.string.清空成功, Snackbar.LENGTH_SHORT).show();
                        searchHistoryTip.setVisibility(View.GONE);
                        searchHistoryList.setVisibility(View.GONE);
                    } else {
                        inputShop.setText(searchHistoryData.get(position));
                        inputShop.setSelection(inputShop.getText().length());
                        searchTitle = searchHistoryData.get(position);
                        search();
                        shopData.clear();
                        page = 1;
                        searchShop();

                    }
                }
            });
        }

        shopList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // For example, with 10 shops plus the footer the count is 11, so stopping with
                    // position 10 visible requests page 2.
                    case SCROLL_STATE_IDLE:
                        // The last position is the footer, so settling with the footer in view
                        // requests the next page when one may exist and none is loading.
                        if (view.getLastVisiblePosition() == (view.getCount() - 1) && !isLoading && hasMore) {
                            // page is raised before the request; onFailure lowers it so the next
                            // scroll retries the same page.
                            page++;
                            searchShop();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position is the loading footer, and a count of 1 means only the footer
                // is present. With 5 shops, positions 0–4 open ShopActivity and position 5 is
                // ignored.
                if (parent.getCount() > 1 && (position + 1) != parent.getCount()) {
                    Intent shopI = new Intent(SearchActivity.this, ShopActivity.class);
                    shopI.putExtra("shop_id", shopData.get(position).shop_id);
                    startActivity(shopI);
                }
            }
        });

    }

    @OnClick({R.id.back, R.id.search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The search button reads the trimmed input as the new query, unlike the list clicks,
            // which take it from their data.
            case R.id.search:
                search();
                searchTitle = inputShop.getText().toString().trim();
                shopData.clear();
                page = 1;
                searchShop();
                break;
        }
    }

    private void search() {
        hideInput();
        // Saves whatever text is in the input, which the hot and history handlers fill in before
        // calling this.
        DatabaseUtil.insert(inputShop.getText().toString().trim());
        noSearchLayout.setVisibility(View.GONE);
        shopList.setVisibility(View.VISIBLE);
        shopList.setAdapter(shopAdapter);
    }

    /*隐藏输入法*/
    private void hideInput() {
        // Hides the keyboard using the input field's window token.
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(inputShop.getWindowToken(), 0);
    }

    /*热门搜索*/
    private void requestHotSearch() {
        HttpRequestUtil.httpRequest("cfg/hotsearch", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Replacing the list keeps hotSearchData the same as the adapter's data, so
                    // item positions index it correctly.
                    hotSearchData = response.data.cfgs;
                    hotSearchAdapter.setData(hotSearchData);
                } catch (Exception e) {
                    // On any error while reading the response, a toast is shown and the exception
                    // is written to a crash file.
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /*搜索店铺*/
    private void searchShop() {
        // A new search may page again, so page 1 clears the end-of-results state left by an
        // earlier query.
        if (page == 1) hasMore = true;
        isLoading = true;
        // The footer shows the loading image and text until the callback replaces them.
        footerIv.setVisibility(View.VISIBLE);
        footerTv.setText(R.string.正在加载);
        // The request body carries the location from Global, the page number and the query title.
        JsonObject o = new JsonObject();
        o.addProperty("lat", Global.lat);
        o.addProperty("lng", Global.lng);
        o.addProperty("page", page);
        o.addProperty("title", searchTitle);
        HttpRequestUtil.httpRequest("shop/items", o.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                isLoading = false;
                // Fewer than 10 items marks the last page; for example, 7 items switches the
                // footer to its no-more text and stops scroll loading.
                if (response.data.items.size() == 0 || response.data.items.size() < 10) {
                    footerIv.setVisibility(View.GONE);
                    footerTv.setText(R.string.没有更多数据了);
                    hasMore = false;
                }
                // Results are appended; for page 1 the caller has already cleared shopData.
                shopData.addAll(response.data.items);
                shopAdapter.setData(shopData);
            }

            // A failed request shows the message in the footer and restores the page number.
            @Override
            public void onFailure(int errorCode, String msg) {
                isLoading = false;
                // Restores the page number so a retry asks for the same page; page 1 is never
                // lowered.
                if (page > 1) page--;
                footerIv.setVisibility(View.GONE);
                footerTv.setText(msg);
            }
        });
    }
}
