package stubserver;

/**
 * Routes of the stand-in server for the mine page: check-in, FAQ, feedback, personal info and invite lists.
 */
final class MineApi {
    private MineApi() {
    }

    static void install(StubServer server) {
    }
}
