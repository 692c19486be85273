// Stand-in for com.google.firebase.messaging.o_2 (outside code).
package com.google.firebase.messaging;

public class o_2 {
    public String b() { return null; }
}
