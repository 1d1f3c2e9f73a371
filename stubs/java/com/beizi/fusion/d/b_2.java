// Stand-in for the as ad network's obfuscated settings class (an ad service, not rebuilt; the name is the one
// CJSplash uses): a holds the app id, a() tells whether it is set.
package com.beizi.fusion.d;

public class b_2 {
    public static String a;

    public static boolean a() {
        return a != null && !a.isEmpty();
    }
}
