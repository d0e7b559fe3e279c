package com.telrevex.networkutils;

import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL socket factory for the OkHttp uploads: it trusts every certificate, like the rest of the
 * app after SSLCertificateHandler.nuke(). The factory comes straight from the platform's
 * SSLContext, so OkHttp's one-argument sslSocketFactory(...) can read the trust manager back
 * out of it (the provider's sslParameters.x509TrustManager on Android and Conscrypt).
 */
public class OkHttpSocketFactory {

    public OkHttpSocketFactory() {
    }

    public SSLSocketFactory getSSLSocketFactory() {
        try {
            return SSLCertificateHandler.trustAllSslContext().getSocketFactory();
        } catch (Exception e) {
            FNSLogger.e(SharedInstance.getTag(), "OkHttpSocketFactory: " + e.getMessage());
            return HttpsURLConnection.getDefaultSSLSocketFactory();
        }
    }
}
