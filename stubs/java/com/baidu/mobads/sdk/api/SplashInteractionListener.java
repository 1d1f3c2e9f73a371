// Stand-in for the bd ad network's splash listener (an ad service, not rebuilt): the stand-in's load answer and
// events.
package com.baidu.mobads.sdk.api;

import stub.ads.StubSplash;

public interface SplashInteractionListener extends StubSplash.Load, StubSplash.Interaction {
}
