package stubserver;

/**
 * Routes of the stand-in server for the home page's sign-in and phone-binding calls.
 */
final class HomeApi {
    private HomeApi() {
    }

    static void install(StubServer server) {
    }
}
