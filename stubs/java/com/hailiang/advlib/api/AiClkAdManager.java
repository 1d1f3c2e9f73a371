// Stand-in for the qm ad network's manager (an ad service, not rebuilt): it starts the SDK and makes requests.
package com.hailiang.advlib.api;

import android.content.Context;

import com.hailiang.advlib.core.IMultiAdRequest;

public class AiClkAdManager {
    private static final AiClkAdManager MANAGER = new AiClkAdManager();
    public String appId;

    public static AiClkAdManager getInstance() {
        return MANAGER;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public IMultiAdRequest createAdRequest() {
        return new IMultiAdRequest();
    }
}
