/*
 * The usable hongbao's id, amount and min_amount, all as text.
 */
package com.norvatro.waimai.model;

/**
 * 可用红包
 */
public class HongbaoInfos {
    public String hongbao_id;//"0" 无可用
    public String amount;
    public String min_amount;
}
