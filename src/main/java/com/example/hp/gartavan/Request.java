/*
 * It blocks until the whole reply is read, and Android refuses network calls on the main thread,
 * so callers must run it elsewhere.
 */
package com.example.hp.gartavan;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP helper: posts a url-encoded form and returns the reply body as text.
 */
public class Request {

    /**
     * content must already be url-encoded. Any I/O error, including an HTTP error status raised by
     * getInputStream, is thrown to the caller.
     */
    public static String post(String url, String content) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(content.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            // Runs even when a write or read throws.
            connection.disconnect();
        }
    }
}
