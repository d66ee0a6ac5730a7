// Part of the stand-in for the lender's API server (see ApiServer).
package lender;

public class Accounts {
    public static void register(ApiServer server) {
    }
}
