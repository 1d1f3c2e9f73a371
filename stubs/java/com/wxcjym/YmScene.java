// Stand-in for the ym ad network's request (an ad service, not rebuilt): a request's position.
package com.wxcjym;

public class YmScene {
    public String posId;

    public static class Builder {
        private final YmScene scene = new YmScene();

        public Builder setPosId(String posId) {
            scene.posId = posId;
            return this;
        }

        public YmScene build() {
            return scene;
        }
    }
}
