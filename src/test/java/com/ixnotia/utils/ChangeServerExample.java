package com.ixnotia.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What an app does: choose its servers, then read the current ones. Robolectric stands in as the Android host. */
@RunWith(RobolectricTestRunner.class)
public class ChangeServerExample {

    @Test
    public void run() {
        // Both servers are chosen before any read, since the getters return null until a choice
        // has been saved.
        ChangeServerUtil util = ChangeServerUtil.getInstance();
        util.setAppServer(ServerContainer.YIJU_APP_SERVER);
        util.setVideoServer(ServerContainer.YIJU_VIDEO_SERVER);

        // The domain prints empty for this IP-and-port server.
        System.out.println("app server:   " + util.getCurAppServerIP() + ":" + util.getCurAppServerPort()
                + " domain '" + util.getCurAppServerDomain() + "'");
        System.out.println("video server: " + util.getCurVideoServerIP() + ":" + util.getCurVideoServerPort());
    }
}
