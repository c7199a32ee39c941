/*
 * Installs a process-wide uncaught exception handler that writes each crash's stack trace and its
 * cause chain to the local log through LocalApi. It then hands the throwable to whichever default
 * handler was registered before it. init must run before a crash for any of this to apply, and the
 * single instance comes from the holder class.
 */
package com.evnetix.sdkcore;

import com.evnetix.dl.dl.utils.CloseUtils;
import com.evnetix.sdkjar.util.local.LocalApi;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 自定义异常处理器
 */
public class PunkUnionApplicationExceptionHandler implements Thread.UncaughtExceptionHandler {


    private Thread.UncaughtExceptionHandler defaultHandler;

    public static PunkUnionApplicationExceptionHandler getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        // This identity check keeps a repeated init from saving this handler as its own
        // predecessor, which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) return;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        handleException(e);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            // With no earlier handler to delegate to, the process ends with status 0.
            System.exit(0);
        }
    }

    /**
     * 自定义错误异常处理
     *
     * @param ex 异常
     * @return true:如果处理了该异常信息;否则返回false
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        LocalApi.getInstance().appendUncaughtExceptionLog(info.toString());

        CloseUtils.closeIO(new Closeable[]{printWriter, info});

        return true;
    }

    private static class SingletonHolder {
        private static PunkUnionApplicationExceptionHandler instance = new PunkUnionApplicationExceptionHandler();
    }
}
