// Stand-in for the ks ad network's video play settings (an ad service, not rebuilt): how a video plays.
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
