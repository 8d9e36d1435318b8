/*
 * Two callbacks: one for a finished install, one for an error with an int code.
 */
package com.daltetia.yyd.utils;

public interface InstallApkObserver {
    void onInstallFinished();
    void onInstallError(int which);
}
