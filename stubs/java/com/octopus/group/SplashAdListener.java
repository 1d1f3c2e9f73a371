// Stand-in for the zy ad network's splash listener (an ad service, not rebuilt): the stand-in's load answer and
// events.
package com.octopus.group;

import stub.ads.StubSplash;

public interface SplashAdListener extends StubSplash.Load, StubSplash.Interaction {
}
