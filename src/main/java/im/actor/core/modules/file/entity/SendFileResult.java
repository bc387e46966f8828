/*
 * Carries the outcome of sending a file: a success flag plus one of the integer codes below, built
 * only through the two factory methods.
 */
package im.actor.core.modules.file.entity;

/**
 * Helper for sending file result
 */
public class SendFileResult {

    public static final int NO_ERROR = 0;
    public static final int FILE_SIZE_ERROR = 1;
    public static final int FILE_NOT_FOUND_ERROR = 2;
    public static final int FAST_THUMB_ERROR = 3;
    public static final int UNKNOWN_ERROR = 4;

    private final int errorCode;
    private final boolean isSuccess;

    /**
     * Private, so success always pairs with NO_ERROR and failure takes whatever code the caller
     * passes.
     */
    private SendFileResult(boolean isSuccess, int errorCode) {
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
    }

    /** returns error codes **/
    public int getErrorCode() {
        return errorCode;
    }

    /** returns result of the operation */
    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Success result
     */
    public static SendFileResult success() {
        return new SendFileResult(true, NO_ERROR);
    }

    /**
     * Failure result with errorCode
     */
    public static SendFileResult failure(int errorCode) {
        // The code is stored as given, with no check against the constants above.
        return new SendFileResult(false, errorCode);
    }
}
