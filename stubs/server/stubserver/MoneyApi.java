package stubserver;

/**
 * Routes of the stand-in server for withdrawals, phone binding by SMS and the money records.
 */
final class MoneyApi {
    private MoneyApi() {
    }

    static void install(StubServer server) {
    }
}
