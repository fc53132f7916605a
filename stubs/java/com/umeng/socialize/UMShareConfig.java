// Stands in for UMeng's UMShareConfig: the stand-in shares without signing in, so there is nothing to set.
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
