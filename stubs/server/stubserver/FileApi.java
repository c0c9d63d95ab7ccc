package stubserver;

/**
 * Routes of the stand-in server for uploaded files and the files the app downloads.
 */
final class FileApi {
    private FileApi() {
    }

    static void install(StubServer server) {
    }
}
