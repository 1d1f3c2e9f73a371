/*
 * For each post exactly one of the two methods is called, on the main thread.
 */
package cj.mobile.core;

import java.io.IOException;

/** The answer of AdStatsReporter.post, on the main looper. */
public interface HttpCallback {
    void onResponse(String body);

    void onFailure(IOException e);
}
