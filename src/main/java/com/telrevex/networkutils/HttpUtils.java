/*
 * Builds the Apache HttpClient for http and https requests and starts a debug-only logcat capture.
 * getNewHttpClient puts the inner TrustAllSSLSocketFactory behind the https scheme, so its TLS
 * sockets come from SSLCertificateHandler's context, and it returns a default client if any step
 * throws. logToSDCard shares nothing with the client code; its one piece of state,
 * logCaptureStarted, is guarded by the class lock through synchronized.
 */
package com.telrevex.networkutils;

import com.telrevex.BuildConfig;
import com.telrevex.application.FNSApplication;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Apache HttpClient set-up for the RestTemplate calls, and the debug log capture.
 */
public class HttpUtils {

    /**
     * Set once and never cleared, so later calls in the same process return at once, even if the
     * first attempt failed.
     */
    private static boolean logCaptureStarted = false;

    /**
     * A client that accepts the server's self-signed certificate (trust-all SSL context, any
     * host name) and pools its connections thread-safely, so parallel calls can share it.
     */
    public static HttpClient getNewHttpClient() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and password gives an empty store, which the base
            // SSLSocketFactory constructor needs. It plays no part in the sockets the overrides
            // below create.
            trustStore.load(null, null);
            SSLSocketFactory sslSocketFactory = new TrustAllSSLSocketFactory(trustStore);
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            // Request entities with no charset of their own are encoded as UTF-8.
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // A URL with no port uses 80 for http and 443 for https.
            registry.register(new Scheme("https", sslSocketFactory, 443));

            ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params, registry);
            return new DefaultHttpClient(connectionManager, params);
        } catch (Exception e) {
            FNSLogger.e(SharedInstance.getTag(), "getNewHttpClient: " + e.getMessage());
            // The fallback has neither the TLS factory nor the pooled manager built above, and the
            // failure shows only in the log.
            return new DefaultHttpClient();
        }
    }

    /** Apache socket factory whose sockets come from the trust-all SSL context. */
    private static class TrustAllSSLSocketFactory extends SSLSocketFactory {

        private final SSLContext sslContext;

        TrustAllSSLSocketFactory(KeyStore trustStore) throws Exception {
            super(trustStore);
            // Runs after the superclass constructor; if either throws, getNewHttpClient falls back
            // to the default client.
            sslContext = SSLCertificateHandler.trustAllSslContext();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            // Layers TLS over an already open socket, the path Apache takes when a connection is
            // tunnelled through a proxy.
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected socket, which the connection manager then connects itself.
            return sslContext.getSocketFactory().createSocket();
        }
    }

    /**
     * Debug builds only, once per process: has logcat write this app's log to
     * files/logs/fns_log.txt in the app's own files directory (rotated, at most 2 x 512 KB).
     */
    public static synchronized void logToSDCard() {
        if (!BuildConfig.DEBUG || logCaptureStarted || FNSApplication.getInstance() == null) {
            return;
        }
        // Marked before the directory and exec steps, so nothing below that fails is tried again.
        logCaptureStarted = true;
        File logDir = new File(FNSApplication.getInstance().getFilesDir(), "logs");
        if (!logDir.exists() && !logDir.mkdirs()) {
            return;
        }
        File logFile = new File(logDir, "fns_log.txt");
        try {
            // exec starts logcat as its own process and returns without waiting. The Process
            // handle is dropped, and nothing here stops the capture.
            Runtime.getRuntime().exec(new String[]{"logcat", "-f", logFile.getAbsolutePath(), "-r", "512", "-n", "2"});
        } catch (IOException | SecurityException e) {
            FNSLogger.i(SharedInstance.getTag(), "logToSDCard: log capture not available: " + e.getMessage());
        }
    }
}
