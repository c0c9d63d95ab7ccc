package stubserver;

/**
 * Routes of the stand-in server for the game lists, game details and records, and the game-task platform's API.
 */
final class GamesApi {
    private GamesApi() {
    }

    static void install(StubServer server) {
    }
}
