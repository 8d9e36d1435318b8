package com.daltetia.yyd.base.update;

import java.io.Serializable;

/**
 * 版本检查返回。version is compared as an int with the app's versionCode; is_force_update "1"
 * means a forced update.
 */
public class UpdateBean implements Serializable {
    private String version;
    private String download_url;
    private String is_force_update;

    public String getVersion() {
        return version;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getIs_force_update() {
        return is_force_update;
    }
}
