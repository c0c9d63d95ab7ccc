package stubserver;

/**
 * Routes of the stand-in server for newcomer benefits and short videos.
 */
final class NewcomerApi {
    private NewcomerApi() {
    }

    static void install(StubServer server) {
    }
}
