// Part of the backend stand-in (see BackendServer): the endpoints of the account screens: SMS login, registration, password reset, profile and phone (issue 6).
package backend;

final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendServer b) {
    }
}
