/*
 * Logs every uncaught exception, then passes it to whatever default handler was in place before
 * init. init installs the single instance as the process-wide default, and only once.
 */
package dranomex.dranomex.Utils;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常：记录日志后交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly, so getInstance always returns the same handler.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();
    /**
     * The handler that was installed before init. Crashes are passed on to it after logging.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Without this guard, a second init would save this handler as its own default and pass
        // each crash back to itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashHandler", "崩溃：" + t.getName(), e);
        // If no handler was installed before init, the crash is only logged here and nothing else
        // runs.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
