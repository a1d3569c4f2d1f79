// Part of the backend stand-in (see BackendServer): the endpoints of verification, guild, ranks, invite, CPS, settings, album, feedback and help (issue 13).
package backend;

final class MineApi {

    private MineApi() {
    }

    static void register(BackendServer b) {
    }
}
