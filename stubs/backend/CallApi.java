// Part of the backend stand-in (see BackendServer): the endpoints of video chat and calls: quick match, one-to-one calls, rating, call log (issue 8).
package backend;

final class CallApi {

    private CallApi() {
    }

    static void register(BackendServer b) {
    }
}
