// Stand-in for the yt ad network's ad request (an ad service, not rebuilt; its names are the SDK's obfuscated ones):
// z = placement id, v/u = width/height, t/s = view width/height.
package com.alliance.ssp.ad.b;

public class g_2 {
    public String posId;
    public int width;
    public int height;
    public int viewWidth;
    public int viewHeight;

    public void z(String id) {
        posId = id;
    }

    public void v(int w) {
        width = w;
    }

    public void u(int h) {
        height = h;
    }

    public void t(int w) {
        viewWidth = w;
    }

    public void s(int h) {
        viewHeight = h;
    }
}
