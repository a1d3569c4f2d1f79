// Part of the backend stand-in (see BackendServer): the endpoints of messages: categories, system messages, club notices, comment notices, private chat (issue 10).
package backend;

final class MessagesApi {

    private MessagesApi() {
    }

    static void register(BackendServer b) {
    }
}
