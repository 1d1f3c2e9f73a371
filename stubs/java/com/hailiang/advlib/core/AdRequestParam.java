// Stand-in for the qm ad network's request parameters (an ad service, not rebuilt).
package com.hailiang.advlib.core;

public class AdRequestParam {
    public static final int TYPE_REWARD = 4;

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject ad);

        void onAdFailed(String msg);
    }

    public String adslotID;
    public int adType;
    public ADLoadListener adLoadListener;

    public static class Builder {
        private final AdRequestParam param = new AdRequestParam();

        public Builder adslotID(String id) {
            param.adslotID = id;
            return this;
        }

        public Builder adType(int type) {
            param.adType = type;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            param.adLoadListener = listener;
            return this;
        }

        public AdRequestParam build() {
            return param;
        }
    }
}
