// Part of the backend stand-in (see BackendServer): the endpoints of moments and dates: feeds, likes, follows, paid media, comments, posting, date posts (issue 9).
package backend;

final class MomentsApi {

    private MomentsApi() {
    }

    static void register(BackendServer b) {
    }
}
