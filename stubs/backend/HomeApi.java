// Part of the backend stand-in (see BackendServer): the endpoints of home and discovery: update, red packet, near lists, search, recommended and hot users, profile, video, photos, report (issue 7).
package backend;

final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer b) {
    }
}
