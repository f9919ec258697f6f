package com.dq.riji.bean;

/**
 * Holder for one data object with app name, server version, upgrade info and update URL, all
 * strings; any version comparison is left to the caller.
 */
public class CheckVersion {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String appname;
        private String serverVersion;
        private String upgradeinfo;
        private String updateurl;

        public String getAppname() { return appname; }
        public String getServerVersion() { return serverVersion; }
        public String getUpgradeinfo() { return upgradeinfo; }
        public String getUpdateurl() { return updateurl; }
    }
}
