// Stand-in for OpenCV's loader (outside code, shrunk copy): initDebug. The plain-Java stand-in needs no native
// library, so it is always ready.
package org.opencv.android;

public class a_2 {
    public static boolean a() {
        return true;
    }
}
