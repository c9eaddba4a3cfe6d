/*
 * Checks that the server-switching util saves the chosen app and video servers in a properties
 * file under the app's files directory and reads them back. Each test first deletes that file, so
 * every test begins with no stored choice. Setters return zero on success. Getters return null for
 * a key never written, and empty strings for the fields a server does not have.
 */
package com.ixnotia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChangeServerUtilTest {

    private ChangeServerUtil util;
    private File configFile;

    @Before
    public void deleteConfig() {
        util = ChangeServerUtil.getInstance();
        // The file name must match the one the util writes, since switchAppServer asserts the file
        // exists after a successful set.
        configFile = new File(util.getAppContext().getFilesDir(), ".dmconfig_default.properties");
        configFile.delete();
    }

    @Test
    public void switchAppServer() {
        ServerContainer server = ServerContainer.YIJU_APP_SERVER;
        assertEquals("http://" + server.getServerIp() + ":" + server.getServerPort(), server.getServer());

        assertEquals(0, util.setAppServer(server));

        assertTrue(configFile.exists());
        assertEquals(server.getServerIp(), util.getCurAppServerIP());
        assertEquals(server.getServerPort(), util.getCurAppServerPort());
        // A server given by IP and port stores an empty domain, not null.
        assertEquals("", util.getCurAppServerDomain());
    }

    @Test
    public void switchVideoServer() {
        ServerContainer server = new ServerContainer("127.0.0.1", "55061", "local video");

        assertEquals(0, util.setVideoServer(server));

        assertEquals("127.0.0.1", util.getCurVideoServerIP());
        assertEquals("55061", util.getCurVideoServerPort());
    }

    @Test
    public void readBeforeAnyChoiceGivesNull() {
        // With the file gone, each getter returns null rather than an empty string.
        assertNull(util.getCurAppServerIP());
        assertNull(util.getCurAppServerPort());
        assertNull(util.getCurAppServerDomain());
        assertNull(util.getCurVideoServerIP());
        assertNull(util.getCurVideoServerPort());
    }

    @Test
    public void findsRunningApplication() {
        // The static accessor must return the very Application instance that Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), ChangeServerUtil.getApplicationContext());
        assertTrue(util.getAppContext() instanceof Application);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), util.getAppContext().getPackageName());
    }

    @Test
    public void secondChoiceReplacesFirst() {
        util.setAppServer(new ServerContainer("127.0.0.1", "8099", "local app"));
        util.setAppServer(new ServerContainer("app.example.com", "domain app"));

        assertEquals("", util.getCurAppServerIP());
        assertEquals("", util.getCurAppServerPort());
        assertEquals("app.example.com", util.getCurAppServerDomain());
    }

    @Test
    public void oneSideLeavesTheOtherSideKeys() {
        // Setting the video server must write no app keys.
        util.setVideoServer(new ServerContainer("127.0.0.1", "55061", "local video"));
        assertNull(util.getCurAppServerIP());

        util.setAppServer(new ServerContainer("127.0.0.2", "8099", "local app"));
        assertEquals("127.0.0.1", util.getCurVideoServerIP());
        assertEquals("55061", util.getCurVideoServerPort());

        util.setVideoServer(new ServerContainer("127.0.0.3", "55062", "other video"));
        assertEquals("127.0.0.2", util.getCurAppServerIP());
        assertEquals("8099", util.getCurAppServerPort());
    }
}
