/* Stand-in for the ks ad SDK (not the real SDK): how a video plays. */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public boolean landscape;

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) {
            config.landscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
