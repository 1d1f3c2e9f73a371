// Stand-in for the gdt ad network's splash listener (an ad service, not rebuilt): the stand-in's load answer and
// events.
package com.qq.e.ads.splash;

import stub.ads.StubSplash;

public interface SplashADListener extends StubSplash.Load, StubSplash.Interaction {
}
