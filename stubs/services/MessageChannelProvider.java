// Stand-in for the realtime service's channel provider (outside code).
package services;

import realtime.MessageChannel;

public final class MessageChannelProvider {
    private static MessageChannel channel;

    private MessageChannelProvider() {
    }

    public static synchronized MessageChannel getChannel() {
        if (channel == null) {
            channel = new MessageChannel();
        }
        return channel;
    }
}
