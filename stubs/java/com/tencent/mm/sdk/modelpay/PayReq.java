// Stand-in for the old WeChat SDK's PayReq: the pay request handed to IWXAPI.sendReq (billing; no
// WeChat exists here, so nothing is ever paid through it).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String extData;
}
