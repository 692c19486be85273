// Stand-in for AWS SDK ClientConfiguration (outside code).
package com.amazonaws;

public class ClientConfiguration {
}
