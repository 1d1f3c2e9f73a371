// Stand-in for the gdt ad network's native express ad size (an ad service, not rebuilt): px, -2 = wrap.
package com.qq.e.ads.nativ;

public class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
