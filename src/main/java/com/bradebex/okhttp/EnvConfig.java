/*
 * Gives the base addresses for the API, mobile web, website and download pages, picking the stage
 * or prod value by the static envStage flag. Each getter passes its choice through setting, so a
 * non-empty "bitdata.server" system property replaces every result. isStage reports envStage only
 * while envDebug is true, but the host getters read envStage directly.
 */
package com.bradebex.okhttp;

public class EnvConfig {
    //控制切换开发和正式环境
    private static Boolean envStage = false;
    private static boolean envGoogle = false;
    private static boolean envDebug = false;

    //配置信息
    private static String download_stage = "https://download.sample-host.example?pkg=pro";// 发版地址
    private static String download_prod = "https://download.sample-host.example?pkg=pro";// 发版地址
    private static String h5_stage = "https://stage-m.sample-host.example/";
    private static String h5_prod = "https://m.sample-host.example/";
    private static String www_stage = "https://stage-www.sample-host.example/";
    private static String www_prod = "https://www.sample-host.example/";

    private static String host_stage = "https://stage-api.sample-host.example/";
    private static String host_prod = "https://api.sample-host.example/";

    public static boolean isStage() {
        // When envDebug is false this returns false even after setStage(true), while getServerHost
        // and the other getters would already return stage hosts.
        if (envDebug) {
            return envStage;
        } else {
            return false;
        }
    }

    public static void setStage(boolean isStage) {
        // The fields are static and read on every call, so later getter calls see the new value at
        // once.
        EnvConfig.envStage = isStage;
    }

    public static boolean isGoogle() {
        return envGoogle;
    }

    public static boolean isDebug() {
        return envDebug;
    }

    public static String getServerHost() {
        return setting(envStage ? host_stage : host_prod);
    }

    public static String getH5HostDefault() {
        return setting(envStage ? h5_stage : h5_prod);
    }

    public static String getWwwHostDefault() {
        return setting(envStage ? www_stage : www_prod);
    }

    public static String getDownloadUrlDefault() {
        return setting(envStage ? download_stage : download_prod);
    }

    /** Base of the domain-list address (HostCheckUtils): the setting when set, else defaultHost. */
    public static String getDomainListHost(String defaultHost) {
        return setting(defaultHost);
    }

    /**
     * The system property "bitdata.server", a base URL ending in "/" (e.g. http://127.0.0.1:8080/),
     * replaces every host above when set; otherwise the value given is kept.
     */
    private static String setting(String value) {
        String server = System.getProperty("bitdata.server");
        // An empty property counts as unset, so the passed value is kept.
        return server == null || server.isEmpty() ? value : server;
    }

}
