/*
 * Builds every request on HttpURLConnection in two steps: open sets the timeouts and the redirect
 * choice, and post adds the method, the output flag and the content type. Each public method
 * writes its body and then passes the connection to body, which checks the status and hands back
 * the reply stream. readText and downBitmap decode that stream, while downFile copies it into a
 * file. copy is the one byte pump, used both to upload files and to download with progress. No
 * state is shared between calls apart from the timeout constant.
 */
package com.fenrivan.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Blocking HTTP calls, made from a worker thread. The last argument says whether redirects are
 * followed. Failures and non-2xx replies throw RuntimeException (downFile reports them instead).
 */
public class HttpRequestHelper {

    /**
     * Milliseconds, used for both the connect and the read timeout, so a server that stops sending
     * fails a call after 30 seconds of silence rather than at a total deadline.
     */
    private static final int TIMEOUT = 30000;

    /**
     * Posts the params form-encoded and returns the reply body.
     */
    public static String postHtml(String url, Map params, boolean followRedirects) {
        try {
            // Order matters here: the form is written and its stream closed before readText reads
            // the status, because output can't be written once the response has been requested.
            HttpURLConnection conn = post(url, "application/x-www-form-urlencoded; charset=UTF-8", followRedirects);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(formBody(params).getBytes("UTF-8"));
            }
            return readText(conn);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Posts the params and the files (each path under its field name) as multipart/form-data.
     */
    public static String postFile(String url, Map params, Map<String, List<String>> fileFields, boolean followRedirects) {
        // A time-based boundary; each part starts with -- and the boundary, and the body ends with
        // -- boundary --.
        String boundary = "----TRequest" + System.currentTimeMillis();
        try {
            HttpURLConnection conn = post(url, "multipart/form-data; boundary=" + boundary, followRedirects);
            try (OutputStream out = conn.getOutputStream()) {
                // Plain fields come first, one part each, with the value written through its
                // toString; the map is raw, so keys and values may be of any type.
                for (Object o : params.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
                for (Map.Entry<String, List<String>> field : fileFields.entrySet()) {
                    for (String path : field.getValue()) {
                        File file = new File(path);
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                                + "\"; filename=\"" + file.getName()
                                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        // The file is streamed in 8 KB chunks with no progress reports (no
                        // listener, length -1); a missing path throws FileNotFoundException, which
                        // surfaces as the RuntimeException.
                        try (InputStream in = new FileInputStream(file)) {
                            copy(in, out, null, -1);
                        }
                        // CRLF closes the file part so the next boundary starts on its own line.
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                }
                // Closing delimiter; with no params and no files the body is just this line.
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            return readText(conn);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Posts the params form-encoded and decodes the reply as a Bitmap.
     */
    public static Bitmap downBitmap(String url, Map params, boolean followRedirects) {
        try {
            HttpURLConnection conn = post(url, "application/x-www-form-urlencoded; charset=UTF-8", followRedirects);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(formBody(params).getBytes("UTF-8"));
            }
            try (InputStream in = body(conn)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for bytes it cannot decode, so a 2xx reply that is not
                // an image still fails, as a RuntimeException wrapping this IOException.
                if (bitmap == null) throw new IOException("not an image: " + url);
                return bitmap;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets url into file, reporting progress after each chunk and once more with done set.
     * Failures go to listener.onError.
     */
    public static void downFile(String url, File file, ProgressResponseListener listener, boolean followRedirects) {
        try {
            HttpURLConnection conn = open(url, followRedirects);
            try (InputStream in = body(conn); OutputStream out = new FileOutputStream(file)) {
                // This is -1 when the server sends no length, and it is passed to the listener
                // unchanged.
                long length = conn.getContentLength();
                long read = copy(in, out, listener, length);
                out.flush();
                // The final report comes only after every byte is flushed, with the same total as
                // the last chunk report.
                listener.onResponseProgress(read, length, true);
            }
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    private static HttpURLConnection open(String url, boolean followRedirects) throws IOException {
        // openConnection only creates the connection object; nothing is sent until output is
        // requested or the response is read.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setInstanceFollowRedirects(followRedirects);
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    private static HttpURLConnection post(String url, String contentType, boolean followRedirects) throws IOException {
        HttpURLConnection conn = open(url, followRedirects);
        // The method, doOutput and the header are set here because all of them must be in place
        // before getOutputStream is called.
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        return conn;
    }

    /**
     * Joins key=value pairs with & in the map's own iteration order, each side UTF-8 URL-encoded;
     * for example {a=1, b=x y} gives a=1&b=x+y. An empty map gives an empty body, and null keys or
     * values become the text null.
     */
    private static String formBody(Map params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return body.toString();
    }

    private static InputStream body(HttpURLConnection conn) throws IOException {
        // getResponseCode sends the request if it hasn't gone yet and waits for the status line.
        int code = conn.getResponseCode();
        // Only 200-299 pass; a 304 or a 404, for example, disconnects and throws with the code and
        // the URL the connection ended at.
        if (code < 200 || code >= 300) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " from " + conn.getURL());
        }
        return conn.getInputStream();
    }

    private static String readText(HttpURLConnection conn) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = body(conn)) {
            copy(in, out, null, -1);
        }
        // The reply is decoded as UTF-8 whatever charset the server declares.
        return out.toString("UTF-8");
    }

    /**
     * Returns the total number of bytes copied. With a listener, each chunk reports the running
     * total: reads of 8192, 8192 and 3616 bytes report 8192, 16384 and 20000, each with done
     * false.
     */
    private static long copy(InputStream in, OutputStream out, ProgressResponseListener listener, long length) throws IOException {
        byte[] buffer = new byte[8192];
        long read = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            read += n;
            if (listener != null) listener.onResponseProgress(read, length, false);
        }
        return read;
    }

}
