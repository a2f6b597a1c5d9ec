package com.selvavik.hotel.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the UpYun storage API that comment photos are uploaded to (the served UpYun SDK only
 * speaks HTTPS to its API host, which AppConstants.upyunDomain names). It serves HTTPS on loopback
 * with a certificate made for this run, which this JVM's HTTPS connections are set to trust. A PUT
 * of /bucket/path stores the body when its Content-MD5 matches and an operator signs the request
 * (Authorization "UpYun operator:signature").
 */
public final class StubUpload {
    private final HttpsServer https;
    /** The stored files by path, "/bucket/path". */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Robolectric's Conscrypt provider, set aside while this serves (the JDK's TLS can't start with it ahead). */
    private final java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
    private int conscryptAt;

    private StubUpload() throws Exception {
        java.security.Provider[] providers = java.security.Security.getProviders();
        for (int i = 0; i < providers.length; i++) {
            if (providers[i] == conscrypt) {
                conscryptAt = i + 1;
                java.security.Security.removeProvider(conscrypt.getName());
            }
        }
        File store = File.createTempFile("stub-upload", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "upload", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", "stubpass", "-keypass", "stubpass").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "stubpass".toCharArray());
        }
        store.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, "stubpass".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(keys);
        SSLContext server = SSLContext.getInstance("TLS", "SunJSSE");
        server.init(kmf.getKeyManagers(), null, null);
        SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
        client.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(server));
        https.createContext("/", this::serve);
        https.start();
    }

    public static StubUpload start() {
        try {
            return new StubUpload();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The host:port the UpYun client is pointed at. */
    public String domain() {
        return "127.0.0.1:" + https.getAddress().getPort();
    }

    public void stop() {
        https.stop(0);
        if (conscrypt != null) {
            java.security.Security.insertProviderAt(conscrypt, conscryptAt);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(body);
        String path = ex.getRequestURI().getPath();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String md5 = ex.getRequestHeaders().getFirst("Content-MD5");
        int status;
        byte[] reply = new byte[0];
        if (auth == null || !auth.regionMatches(true, 0, "UpYun ", 0, 6) || !auth.contains(":")) {
            status = 401;
        } else if ("PUT".equals(ex.getRequestMethod())) {
            if (md5 != null && !md5.equalsIgnoreCase(md5(body.toByteArray()))) {
                status = 400;
            } else {
                files.put(path, body.toByteArray());
                status = 200;
            }
        } else if ("GET".equals(ex.getRequestMethod()) && files.containsKey(path)) {
            reply = files.get(path);
            status = 200;
        } else {
            status = 404;
        }
        System.out.println("[stub-upload] " + ex.getRequestMethod() + " " + path + " -> " + status);
        if (status != 200) {
            reply = ("{\"msg\":\"" + status + "\"}").getBytes("UTF-8");
        }
        ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        if (reply.length > 0) {
            ex.getResponseBody().write(reply);
        }
        ex.close();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new UncheckedIOException(new IOException(e));
        }
    }
}
