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

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getIs_force_update() {
        return is_force_update;
    }

    public void setIs_force_update(String is_force_update) {
        this.is_force_update = is_force_update;
    }
}
