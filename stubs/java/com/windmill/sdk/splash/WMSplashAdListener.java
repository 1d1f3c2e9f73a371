// Stand-in for the wm ad network's splash listener (an ad service, not rebuilt): the stand-in's load answer and
// events.
package com.windmill.sdk.splash;

import stub.ads.StubSplash;

public interface WMSplashAdListener extends StubSplash.Load, StubSplash.Interaction {
}
