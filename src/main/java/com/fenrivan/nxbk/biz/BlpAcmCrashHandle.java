/*
 * Crash handler whose only addition is writing each error message it reports to the error log.
 */
package com.fenrivan.nxbk.biz;

import com.fenrivan.framework.activity.CrashHandle;
import com.fenrivan.framework.helper.SuperLog;

public class BlpAcmCrashHandle extends CrashHandle {
    @Override
    protected void LogError(String msg) {
        SuperLog.e(msg);
    }
    private void quitFunction(){
    }
}
