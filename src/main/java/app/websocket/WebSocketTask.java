/*
 * Runs one of three jobs for a PushRegistrar connection, chosen by kind. 0 reads frames until the
 * connection stops, 1 cancels the underlying call, and any other value sends a ping or fails the
 * connection after a missed pong. Connection state is read and updated under the connection's
 * monitor, while network writes and cancellation happen after that lock is released.
 */
package app.websocket;

import B9.j_2;
import app.io.Closer;
import app.net.call.CallHandle;
import app.net.exchange.ExchangeChannel;
import app.util.StringUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

public

final class WebSocketTask implements Runnable {
    public final int kind;
    public final PushRegistrar connection;

    public WebSocketTask(PushRegistrar connection, int kind) {
        this.kind = kind;
        this.connection = connection;
    }

  @Override
  public final void run() {
      switch (kind) {

          case 0: {
              PushRegistrar connection = this.connection;
              try {
                  // Loops until readNextFrame returns false; any IOException fails the connection.
                  while (connection.readNextFrame()) {
                  }
              } catch (IOException e) {
                  connection.fail(e);
              }
              return;
          }


          case 1: {
              t9.g_2 allocation = this.connection.call.allocation;
              allocation.e = true;
              ExchangeChannel channel = allocation.c;
              if (channel != null) {
                  CallHandle handle;
                  s9.a_2 codec;
                  // Marks the channel canceled and snapshots its handle and codec under the lock,
                  // then acts outside it: the handle is cancelled if present, otherwise the
                  // codec's d is closed quietly.
                  synchronized (channel.lock) {
                      channel.canceled = true;
                      handle = channel.callHandle;
                      codec = channel.codec;
                  }
                  if (handle != null) {
                      handle.cancel();
                  } else if (codec != null) {
                      Closer.closeQuietly(codec.d);
                  }
              }
              return;
          }

          default: {
              PushRegistrar connection = this.connection;

              int sentPings;
              AnimationLoadCallback writer;
              synchronized (connection) {
                  if (connection.failed) {
                      return;
                  }

                  writer = connection.writer;
                  // If the previous ping is still unanswered, its count is kept for the timeout
                  // message, e.g. a count of 3 reports 2 successful ping/pongs.
                  if (connection.awaitingPong) {
                      sentPings = connection.sentPingCount;
                  } else {
                      sentPings = -1;
                  }

                  ++connection.sentPingCount;
                  connection.awaitingPong = true;
              }

              if (sentPings != -1) {
                  SocketTimeoutException timeout = new SocketTimeoutException(StringUtils.concat(new StringBuilder("sent ping but didn't receive pong within ").append(connection.pingIntervalMillis).append("ms (after "), sentPings - 1, " successful ping/pongs)"));

                  connection.fail(timeout);
              } else {
                  try {
                      // Opcode 9 is the WebSocket ping frame.
                      writer.writeFrame(9, j_2.t);
                      return;
                  } catch (IOException e3) {
                      connection.fail(e3);
                      return;
                  }
              }
          }
      }
  }

}
