// Stand-in for AndroidUtilCode (com.blankj.utilcode): LogUtils, error log tagged by the caller.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    /**
     * Logs no bordered thread and call-site head, unlike AndroidUtilCode's default.
     */
    public static void e(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(content);
        }
        String caller = new Throwable().getStackTrace()[1].getClassName();
        Log.e(caller.substring(caller.lastIndexOf('.') + 1), sb.toString());
    }
}
