package cn.evvonex.network.gson;

/**
 * The game-task platform's answers carry "status_code" and "message"; 200 is success.
 */
public class DuoYouBaseConverterFactory extends BaseConverterFactory {

    private DuoYouBaseConverterFactory() {
        super("status_code", "message", 200);
    }

    public static DuoYouBaseConverterFactory create() {
        return new DuoYouBaseConverterFactory();
    }
}
