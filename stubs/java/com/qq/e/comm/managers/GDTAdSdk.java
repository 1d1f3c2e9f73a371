// Stand-in for the gdt ad network's start (an ad service, not rebuilt): records the app id.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}
