// Part of the backend stand-in (see BackendServer): the endpoints of Mine and wallet: follows, fans, visitors, red packets, VIP, recharge, withdrawal, accounts, prices, gifts (issue 12).
package backend;

final class WalletApi {

    private WalletApi() {
    }

    static void register(BackendServer b) {
    }
}
