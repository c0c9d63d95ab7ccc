package cn.evvonex.base;

/**
 * A server answer whose code is not 0. The converters throw it, so BaseObserver hands the
 * server's own code and message to onError.
 */
public class BaseException extends RuntimeException {
    private final int errorCode;
    private final String errorMsg;

    public BaseException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
