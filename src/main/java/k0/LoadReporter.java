/*
 * Writes load outcomes to the library log. An ErrorMsg carries a code and a message, which
 * reportErrorMsg prints, and reportAdSuccess logs a fixed line. One instance is shared through
 * getInstance.
 */
package k0;

/**
 * Reports of load answers.
 */
public class LoadReporter {
    private static final LoadReporter instance = new LoadReporter();

    public static LoadReporter getInstance() {
        return instance;
    }

    public static class ErrorMsg {
        private final int code;
        private final String msg;

        public ErrorMsg(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public void reportErrorMsg(ErrorMsg error) {
        AdsLog.LogDByDebug("report load error code " + error.code + " msg " + error.msg);
    }

    public void reportAdSuccess() {
        AdsLog.LogDByDebug("report load success");
    }
}
