/*
 * Holds the process-wide developer proxy that MyApplication fills at start and ApiClient reads on
 * every request; a null config or a null proxy means direct connections.
 */
package app.form;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Hidden developer mode: PersonalActivity opens it, and while it holds a proxy every request goes
 * through that proxy.
 */
public class DeveloperMode {

    public static ProxyConfig proxyConfig;
    public static long lastTime;
    public static int count;

    public static class ProxyConfig {
        public Proxy proxy;

        /**
         * A port that is not a decimal number makes parseInt throw NumberFormatException, and
         * proxy then keeps its earlier value.
         */
        public void setupProxy(String host, String port) {
            proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, Integer.parseInt(port)));
        }
    }
}
