// Stand-in for Firebase Messaging's token fetch (b returns the token) (outside code, shrunk copy).
package com.google.firebase.messaging;

public class o_2 {
    public String b() { return null; }
}
