package k0;

/**
 * Reports of load answers.
 */
public class fufYS {
    private static final fufYS instance = new fufYS();

    public static fufYS getInstance() {
        return instance;
    }

    public static class x_2 {
        private final int code;
        private final String msg;

        public x_2(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public void reportErrorMsg(x_2 error) {
        v.LogDByDebug("report load error code " + error.code + " msg " + error.msg);
    }

    public void reportAdSuccess() {
        v.LogDByDebug("report load success");
    }
}
