// Stand-in for the old WeChat SDK's BaseResp: a reply from WeChat with its result code.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
}
