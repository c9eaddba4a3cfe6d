/*
 * Immutable server entry identified either by IP and port or by domain name, with a free-text
 * label. Both constructors append the new object to a static list, so the predefined constants at
 * the end are registered in declaration order when the class is first initialized.
 * ChangeServerUtil reads ip, port and domain from these objects when saving.
 */
package com.ixnotia.utils;

import java.util.Vector;

public class ServerContainer {
    private final String serverIp;
    private final String serverPort;
    private final String serverDomain;
    private final String serverDes;

    /**
     * Declared before the constants so that it is initialized before their constructors call
     * addElement. Vector synchronizes addElement.
     */
    private static Vector<ServerContainer> SERVERS = new Vector<ServerContainer>();

    public ServerContainer(String serverIp, String serverPort, String serverDes) {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.serverDes = serverDes;

        // IP-based entries get an empty domain rather than null, so saving them stores "" under
        // the domain key.
        serverDomain = "";

        SERVERS.addElement(this);
    }

    public ServerContainer(String serverDomain, String serverDes) {

        serverIp = "";
        serverPort = "";

        this.serverDes = serverDes;
        this.serverDomain = serverDomain;

        SERVERS.addElement(this);
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getServer(){
        return "http://"+serverIp+":"+ serverPort;
    }

    public String getServerDomain() { return serverDomain; }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ServerContainer{");
        sb.append("serverIp='").append(serverIp).append('\'');
        sb.append(", serverPort='").append(serverPort).append('\'');
        sb.append(", serverDes='").append(serverDes).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public static final ServerContainer IXNOTIA_VIDEO_SERVER = new ServerContainer("203.0.113.10", "55060", "星河音视频服务器");
    public static final ServerContainer YIJU_VIDEO_SERVER = new ServerContainer("203.0.113.20", "55060", "江城青禾音视频服务器");

    public static final ServerContainer IXNOTIA_APP_SERVER = new ServerContainer("203.0.113.11", "8099", "星河应用服务器");
    public static final ServerContainer IXNOTIA_HUAWEI_APP_SERVER = new ServerContainer("203.0.113.12", "8099", "星河华为测试服务器");

    public static final ServerContainer YIJU_APP_SERVER = new ServerContainer("203.0.113.21", "8099", "青禾应用服务器");

    public static final ServerContainer ZY_APP_SERVER = new ServerContainer("203.0.113.30", "8099", "云帆应用服务器");

    public static final ServerContainer SMART_TALK_APP_SERVER = new ServerContainer("203.0.113.40", "8099", "新加波EasyCall应用服务器");

    public static final ServerContainer CHONGQING_JINKE_APP_SERVER = new ServerContainer("203.0.113.50", "8099", "远山应用服务器");

}
