// Stand-in for the old WeChat SDK's BaseReq: the base type of requests handed to IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
