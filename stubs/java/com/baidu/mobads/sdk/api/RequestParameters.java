// Stand-in for the bd ad network's request parameters (an ad service, not rebuilt).
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    public final Map<String, String> extras = new HashMap<>();

    public static class Builder {
        private final RequestParameters params = new RequestParameters();

        /**
         * The policy is dropped here; the real builder keeps it for the request.
         */
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder addCustExt(String key, String value) {
            params.extras.put(key, value);
            return this;
        }

        public RequestParameters build() {
            return params;
        }

        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder addExtra(String key, String value) {
            params.extras.put(key, value);
            return this;
        }
    }

    public int width, height;
}
