// Stand-in for Dexter's PermissionRequest (outside code).
package com.karumi.dexter.listener;

public class PermissionRequest {
    public final String name;

    public PermissionRequest(String name) { this.name = name; }

    public String getName() { return name; }
}
