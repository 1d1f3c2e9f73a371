// Stand-in for the yt ad network's splash listener (an ad service, not rebuilt): the stand-in's load answer and
// events.
package com.alliance.ssp.ad.api.splash;

import stub.ads.StubSplash;

public interface SplashAdListener extends StubSplash.Load, StubSplash.Interaction {
}
