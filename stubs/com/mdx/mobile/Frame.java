// Stand-in for the mdx mobile framework (not served by any registry): the two global settings that
// UILImageView reads: whether images load only on Wi-Fi, and the server that relative image paths
// are taken from (the app's server setting, System property "doormutual.server").
package com.mdx.mobile;

public class Frame {
    public static boolean OnlyWifiLoadImage = false;
    public static InitConfig INITCONFIG = new InitConfig();

    public static class InitConfig {
        private String iconUrl = System.getProperty("doormutual.server", "http://127.0.0.1:8080/");

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
