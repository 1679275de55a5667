/*
 * Runs a TCP server on one port that serves one client at a time, handing received bytes to a
 * callback and streaming bytes the callback produces back to that client. The first setListener
 * call while stopped starts the accept loop on the pool; each accepted connection gets a sender
 * task on another pool thread, while the accept thread itself does the reading. The listener field
 * is read afresh at each use, so replacing it affects the next chunk. stop sets the shared stopped
 * flag and closes both sockets to unblock accept and read, ending both loops.
 */
package socket;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import server.ServerCallback;

import control.FrameController;

import app.push3.TaskFuture;


public final class SocketServer implements FrameController, Runnable {
    /**
     * Two threads: one for run's accept-and-read loop, one for the current connection's sender;
     * any further task queues until one finishes.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public ServerCallback listener;
    public volatile boolean stopped = true;
    public final int port;

    public DataOutputStream output;
    private volatile ServerSocket serverSocket;
    private volatile Socket client;

    public SocketServer(int port) {
        this.port = port;
    }

    @Override
    public final void setListener(ServerCallback callback) {
        this.listener = callback;
        // Checked again under the lock so concurrent calls start only one server loop; later calls
        // only swap the callback.
        if (stopped) {
            synchronized (this) {
                if (stopped) {
                    stopped = false;
                    // 开启监听线程
                    executor.execute(this);
                }
            }
        }
    }

    @Override
    public final void run() {
        // Exceptions from binding the port or from the loop land in the catch below, and the
        // server socket is closed either way.
        try (ServerSocket server = new ServerSocket(port)) {
            serverSocket = server;
            while (!stopped) {
                // 服务端启动了，等待连接
                final Socket socket = server.accept();
                client = socket;
                socket.setTcpNoDelay(true);
                ServerCallback callback = listener;
                // The callback must also be a TaskFuture, because onConnected is reached through a
                // cast.
                if (callback != null) {
                    ((TaskFuture) callback).onConnected();
                }
                // 开启发送线程
                final DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                output = out;
                executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        // When the callback is null or toBytes returns nothing, the loop polls
                        // again immediately without waiting.
                        while (!stopped && !socket.isClosed()) {
                            ServerCallback callback = listener;
                            if (callback == null) {
                                continue;
                            }
                            byte[] bytes = callback.toBytes();
                            if (bytes == null || bytes.length <= 0) {
                                continue;
                            }
                            try {
                                out.write(bytes);
                            } catch (IOException e) {
                                e.printStackTrace();
                                break;
                            }
                            try {
                                out.flush();
                            } catch (IOException e) {
                                break;
                            }

                        }
                        // Clears the shared field only if it still holds this connection's stream,
                        // so a sender finishing late cannot wipe a newer one.
                        if (output == out) {
                            output = null;
                        }
                    }
                });
                DataInputStream dataInputStream = null;
                try {
                    dataInputStream = new DataInputStream(socket.getInputStream());
                } catch (IOException e) {
                    // Closing here also ends this connection's sender loop through its isClosed
                    // check before the next client is accepted.
                    closeQuietly(socket);
                    continue;
                }
                // One 1 MiB buffer is reused for every read on this connection; a read may fill
                // anything from one byte up to all of it.
                byte[] buff = new byte[1 << 20];
                while (!stopped) {
                    int len;
                    try {
                        len = dataInputStream.read(buff);
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    // A negative count means the client closed its side, which ends this
                    // connection.
                    if (len < 0) {
                        break;
                    }
                    if (len > 0) {
                        // Copies exactly len bytes so the callback gets a right-sized array of its
                        // own, e.g. a 5-byte read yields a 5-byte array, not the 1 MiB buffer.
                        ByteBuffer data = ByteBuffer.allocate(len);
                        data.put(buff, 0, len);
                        ServerCallback receiver = listener;
                        if (receiver != null) {
                            receiver.read(data.array());
                        }
                        data.clear();
                    }
                }
                closeQuietly(socket);
            }
        } catch (Exception e) {
            ServerCallback callback = listener;
            // Exceptions after stop come from the closed sockets and are not reported; any other
            // failure reaches onFailed with its message through a TaskFuture cast.
            if (callback != null && !stopped) {
                ((TaskFuture) callback).onFailed(e.getMessage());
            }
        }
    }

    @Override
    public final void stop() {
        // Unlocked check first, then rechecked under the same lock setListener uses, so only one
        // caller goes on to close the sockets.
        if (stopped) {
            return;
        }
        synchronized (this) {
            if (stopped) {
                return;
            }
            stopped = true;
        }
        closeQuietly(serverSocket);
        closeQuietly(client);
    }

    /**
     * Tolerates null, for sockets not yet opened, and swallows IOException from close.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
