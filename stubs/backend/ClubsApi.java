// Part of the backend stand-in (see BackendServer): the endpoints of clubs: create, find, join, settings, secretaries, invite, kick, red packets, game, punishments (issue 11).
package backend;

final class ClubsApi {

    private ClubsApi() {
    }

    static void register(BackendServer b) {
    }
}
