package com.norvatro.waimai.model;

import com.orhanobut.hawk.Hawk;

/**
 * 登录账户, kept in Hawk so it survives restarts. Logged in means the stored token is not empty.
 */
public class AccountInfo {
    private static final String KEY = "account";
    private static AccountInfo instance;

    private AccountInfo() {
    }

    public static synchronized AccountInfo getInstance() {
        if (instance == null) {
            instance = new AccountInfo();
        }
        return instance;
    }

    public boolean isExist() {
        return Hawk.get(KEY, null) != null;
    }

    /**
     * A copy of the stored account; an empty Data when none is stored, never null.
     */
    public Data loadAccount() {
        return Hawk.get(KEY, new Data());
    }

    /**
     * Replaces the whole stored record.
     */
    public void saveAccount(Data data) {
        Hawk.put(KEY, data);
    }

    public void clearAccount() {
        Hawk.remove(KEY);
    }
}
