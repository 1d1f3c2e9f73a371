// Stand-in for the as ad network's ad listener (an ad service, not rebuilt): the stand-in's load answer and events.
package com.beizi.fusion;

import stub.ads.StubSplash;

public interface AdListener extends StubSplash.Load, StubSplash.Interaction {
}
