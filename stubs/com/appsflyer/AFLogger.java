// Stand-in for AppsFlyer AFLogger (outside code).
package com.appsflyer;

public class AFLogger {
    public static void c(Object message) { }
}
