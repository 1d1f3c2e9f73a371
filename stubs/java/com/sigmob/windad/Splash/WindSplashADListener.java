// Stand-in for the sig ad network's splash listener (an ad service, not rebuilt): the stand-in's load answer and
// events.
package com.sigmob.windad.Splash;

import stub.ads.StubSplash;

public interface WindSplashADListener extends StubSplash.Load, StubSplash.Interaction {
}
