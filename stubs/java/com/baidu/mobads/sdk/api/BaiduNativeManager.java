// Stand-in for the bd ad network's native ad loader (an ad service, not rebuilt): fills from the shared fill table
// (stub.ads.FillTable).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import stub.ads.FillTable;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;
    public int bidFloor;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setBidFloor(int floor) {
        bidFloor = floor;
    }

    public void loadExpressAd(RequestParameters params, ExpressAdListener listener) {
        FillTable.load(adPlaceId, ecpm -> listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, adPlaceId, ecpm))),
                () -> listener.onNoAd(3040000, "没有广告"));
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNoAd(int code, String msg);
    }
}
