/*
 * Each post reads the base URL and the stored user token at call time, and the developer proxy on
 * its worker. It then does one blocking HTTP POST on a new thread and returns through a Handler on
 * the main looper. fetchConfig is the request whose answer DomainConfigCallback uses to update
 * h5Url. Callers test the error before reading res, because res is non-null only when the error is
 * empty.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import com.alveria.mangga.app.MyApplication;
import com.alveria.mangga.datamodel.UserInfo;
import com.ksp.dompetmangga.R;

import app.form.DeveloperMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Posts JSON to the lender's API on a background thread and answers on the main thread. The
 * server answers {"code":0,"msg":"","ret":...}: code 0 gives an empty error and the body, any
 * other code gives its msg, and a network failure gives the exception's text.
 */
public class ApiClient {

    public interface ResponseCallback {
        void onResponse(String error, JSONObject res);
    }

    // The H5 pages' address; the domain config answer replaces it.
    public static String h5Url = baseUrl();

    /**
     * Reads the address from string resources through MyApplication.context, so
     * MyApplication.onCreate must already have run; h5Url calls this when the class loads.
     */
    public static String baseUrl() {
        return MyApplication.context.getString(R.string.api_base_url);
    }

    public static void fetchConfig(ResponseCallback cb) {
        post("{}", "/app/get_domain_config", cb, null);
    }

    public static void post(String body, String path, ResponseCallback cb, String version) {
        // Adds a slash only when the path lacks one: "user/x" and "/user/x" both become base +
        // "/user/x".
        final String url = baseUrl() + (path.startsWith("/") ? "" : "/") + path;
        // The token is read on the calling thread at call time, so UserInfo.userInfo must already
        // be set, as MyApplication does at start.
        final String token = UserInfo.userInfo.token;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String error;
            JSONObject res = null;
            try {
                Proxy proxy = DeveloperMode.proxyConfig == null || DeveloperMode.proxyConfig.proxy == null
                        ? Proxy.NO_PROXY : DeveloperMode.proxyConfig.proxy;
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(proxy);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // A null token or a null version simply leaves that header out of the request.
                if (token != null) {
                    conn.setRequestProperty("token", token);
                }
                if (version != null) {
                    conn.setRequestProperty("version", version);
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write((body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    // Reads until read returns -1 at the end of the stream, keeping the whole body
                    // in memory before parsing.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                res = new JSONObject(bytes.toString("UTF-8"));
                // A missing or non-numeric code counts as -1, so only an explicit 0 means success;
                // a failing answer without msg gives "error".
                error = res.optInt("code", -1) == 0 ? "" : res.optString("msg", "error");
            } catch (Exception e) {
                // Covers connection failures, HTTP error statuses (getInputStream throws for
                // those) and bodies that are not JSON; the text is the exception's toString,
                // including its class name.
                error = e.toString();
            }
            final String err = error;
            // An error drops the parsed body, so a callback never receives json together with a
            // non-empty error.
            final JSONObject json = err.isEmpty() ? res : null;
            main.post(() -> cb.onResponse(err, json));
        }).start();
    }
}
