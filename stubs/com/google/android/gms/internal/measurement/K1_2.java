// Stand-in for K1_2, a shrunk-copy class that merges many roles (outside code). Among its roles, the
// asynchronous HTTP client of the copy (A(), y() downloads to a file, z() reads the answer as text),
// on HttpURLConnection.
package com.google.android.gms.internal.measurement;

import header.HeaderMultimap;
import header.HttpRequest2;
import header.ProgressSource;
import header.RequestChain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import transfer.DownloadCall;

public class K1_2 {
    public K1_2(Object a0, Object a1) { }
    public K1_2() { }
    public Object i;
    public Object e;
    private static K1_2 client;
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /** The shared HTTP client. */
    public static synchronized K1_2 A() {
        if (client == null) {
            client = new K1_2();
        }
        return client;
    }

    /** Downloads the answer into the file; the result handed on is the File. */
    public DownloadCall y(final HttpRequest2 request, final Object path, final RequestChain chain) {
        final File file = path instanceof File ? (File) path : new File(String.valueOf(path));
        final DownloadCall call = new DownloadCall();
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                ProgressSource response = null;
                try {
                    HttpURLConnection connection = open(request);
                    response = response(connection);
                    if (response.statusCode >= 400) {
                        connection.disconnect();
                        chain.onFinished(null, response, null);
                        return;
                    }
                    long total = connection.getContentLengthLong();
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[16384];
                        long done = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            if (call.cancelled) {
                                connection.disconnect();
                                return;
                            }
                            out.write(buffer, 0, read);
                            done += read;
                            chain.onProgress(response, done, total);
                        }
                    }
                    chain.onFinished(null, response, file);
                } catch (Exception e) {
                    if (!call.cancelled) {
                        chain.onFinished(e, response, null);
                    }
                }
            }
        });
        call.future = future;
        return call;
    }

    /** Sends the request; the result handed on is the answer's body as text. */
    public DownloadCall z(final HttpRequest2 request, final RequestChain chain) {
        final DownloadCall call = new DownloadCall();
        call.future = executor.submit(new Runnable() {
            @Override
            public void run() {
                ProgressSource response = null;
                try {
                    HttpURLConnection connection = open(request);
                    response = response(connection);
                    InputStream in = response.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    String body = null;
                    if (in != null) {
                        try (InputStream stream = in) {
                            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = stream.read(buffer)) != -1) {
                                bytes.write(buffer, 0, read);
                            }
                            body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                        }
                    }
                    if (!call.cancelled) {
                        chain.onFinished(null, response, body);
                    }
                } catch (Exception e) {
                    if (!call.cancelled) {
                        chain.onFinished(e, response, null);
                    }
                }
            }
        });
        return call;
    }

    static HttpURLConnection open(HttpRequest2 request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(String.valueOf(request.uri)).openConnection();
        connection.setRequestMethod(request.method);
        connection.setConnectTimeout(request.timeout);
        connection.setReadTimeout(request.timeout);
        for (Map.Entry<String, Object> header : request.headerHolder.entrySet()) {
            if (header.getValue() instanceof List) {
                for (Object value : (List) header.getValue()) {
                    connection.addRequestProperty(header.getKey(), String.valueOf(value));
                }
            }
        }
        if (request.body != null) {
            byte[] bytes = String.valueOf(request.body).getBytes(StandardCharsets.UTF_8);
            connection.setDoOutput(true);
            if (connection.getRequestProperty("Content-Type") == null) {
                connection.setRequestProperty("Content-Type", "application/json");
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
        }
        return connection;
    }

    static ProgressSource response(HttpURLConnection connection) throws Exception {
        int status = connection.getResponseCode();
        HeaderMultimap headers = new HeaderMultimap();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                for (String value : header.getValue()) {
                    headers.add(header.getKey(), value);
                }
            }
        }
        return new ProgressSource(status, headers);
    }

    public static <T> T N(Object a0, Object a1, Object a2, Object a3, Object a4) { return null; }
}
