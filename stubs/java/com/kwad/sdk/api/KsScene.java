// Stand-in for the ks ad network's ad request (an ad service, not rebuilt).
package com.kwad.sdk.api;

public class KsScene {
    private long posId;

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        /**
         * Ignored here, as is adNum; the real builder keeps them.
         */
        public Builder width(int width) {
            return this;
        }

        public Builder height(int height) {
            return this;
        }

        public Builder adNum(int count) {
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
