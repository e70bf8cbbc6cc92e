package com.norvatro.waimai.fragment;

/**
 * The pending take-out orders tab: that is OrderDealFragment, under the name OrderFragment uses.
 */
public class PendingOrderFragment extends OrderDealFragment {
}
