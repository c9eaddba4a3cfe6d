/*
 * Stores the chosen app and video server settings as key/value pairs in a properties file inside
 * the application's private files directory, and reads them back. A single lazily created instance
 * finds the Application through reflection and builds the file path from its files directory. The
 * setters write ip, port and domain one key at a time, and each write loads the whole file,
 * changes one key and rewrites it. The getters first check that the file holds the key and then
 * reload the file to return its value, giving null when the file or the key is missing.
 */
package com.ixnotia.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * <p>更换服务器
 */
public class ChangeServerUtil {

    /**
     * Resources of the application context, assigned in initConfig.
     */
    private Resources mR;
    private static final String TAG ="ChangeServerUtil";
    private String basePath;
    private Context context;
    /**
     * Absolute path of the properties file, assigned in initConfig as the files directory followed
     * by a hidden file name.
     */
    private static String dmConfigFile;
    /**
     * Cached handle to the properties file: isConfigExists replaces it on every lookup, and
     * writeParamValue replaces it when it is null or the file no longer exists.
     */
    private File mConfigFile = null;

    private String videoServerIp;
    private String videoServerPort;

    private String appServerIp;
    private String appServerPort;

    /**
     * Runs on the first getInstance call, so the context and the file path are resolved before any
     * getter or setter runs.
     */
    private ChangeServerUtil(){
        initConfig();
    }

    public static ChangeServerUtil getInstance(){
        return ChangeServerUtilInstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: class initialization runs the constructor once, on the first access to
     * INSTANCE, and the JVM makes that initialization thread-safe.
     */
    private static class ChangeServerUtilInstanceHolder {
        private static final ChangeServerUtil INSTANCE = new ChangeServerUtil() ;
    }

    /**
     * Returns the cached context; when it is null it retries the reflective lookup, which can
     * itself return null.
     */
    public Context getAppContext() {
        if (context == null)
            context = getApplicationContext();
        return context;
    }

    // 如果不存在，将文件复制过去
    private void copyIfNotExist(int ressourceId, String target) throws IOException {
        File lFileToCopy = new File(target);
        if (!lFileToCopy.exists()) {
            copyFromPackage(ressourceId, lFileToCopy.getName());
        }
    }

    private void copyFromPackage(int ressourceId, String target) throws IOException{
        FileOutputStream lOutputStream = getAppContext().openFileOutput(target, Context.MODE_PRIVATE);

        InputStream lInputStream = mR.openRawResource(ressourceId);

        int readByte ;
        byte[] buff = new byte[8048];
        while(( readByte = (lInputStream.read(buff)) )!=-1 ){
            lOutputStream.write(buff, 0, readByte);
        }
        lOutputStream.flush();
        lOutputStream.close();
        lInputStream.close();
    }

    private void initConfig() {

        // Called for its side effect of filling context, which the next two lines dereference.
        getAppContext();

        mR = context.getResources();
        basePath = context.getFilesDir().getAbsolutePath();

        // For a files directory of /x/files this yields /x/files/.dmconfig_default.properties.
        dmConfigFile = basePath + "/.dmconfig_default.properties";
    }

    /**
     * 配置文件存在且包含该配置项时返回 true
     */
    private boolean isConfigExists(final String param){

        // Reassigned here so that getParamValue reads the same file after this check succeeds.
        mConfigFile  = new File(dmConfigFile);

        if(!mConfigFile.exists()) {
            Log.e(TAG, "文件不存在");
            return false;
        }

        InputStream in =null;
        Properties props = new Properties();

        try {
            in = new FileInputStream(mConfigFile);
            props.load(in);

            // A key that is present with an empty value gives "" and counts as existing; only an
            // absent key gives null.
            String strValue = props.getProperty(param, null);

            if(strValue == null){
                return false;
            }else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }finally {
            if(in!=null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     *
     * 保存当前设置的APP服务器
     *
     * @param server
     *            用户选择要连接的APP服务器项
     * @return 0 为保存成功. 1 表示未初始化。
     */
    public int setAppServer(ServerContainer server) {
        if (null == context) {
            Log.e("ChangeServer", "Please init first!");
            return 1;
        }
        // Three independent writes, each reloading and rewriting the file; an IOException in one
        // is only logged, so the method still returns 0.
        writeParamValue("app_server_ip", server.getServerIp());
        writeParamValue("app_server_port", server.getServerPort());
        writeParamValue("app_server_domain", server.getServerDomain());

        return 0;
    }

    /**
     *
     * 保存当前设置的视频服务器
     *
     * @param server
     *            用户选择要连接的视频服务器项
     * @return 0 为保存成功. 1 表示未初始化。
     */
    public int setVideoServer(ServerContainer server) {
        if (null == context) {
            Log.e("ChangeServer", "Please init first!");
            return 1;
        }
        writeParamValue("video_server_ip", server.getServerIp());
        writeParamValue("video_server_port", server.getServerPort());
        writeParamValue("video_server_domain", server.getServerDomain());

        return 0;
    }

    /**
     *
     * 获得当前设置的APP服务器IP
     *
     * @return 服务器IP, 未初始化或未设置时为 null
     */

    public String getCurAppServerIP(){
        if (null == context) {
            Log.e("ChangeServer", "Please init first!");
            return null;
        }
        // The key names must match the ones used by setAppServer; null covers both a missing
        // context and an absent key or file.
        return getParamValue("app_server_ip");
    }


    public String getCurAppServerPort(){
        if (null == context) {
            Log.e("ChangeServer", "Please init first!");
            return null;
        }
        return getParamValue("app_server_port");
    }

    public String getCurVideoServerIP(){

        if (null == context) {
            Log.e("ChangeServer", "Please init first!");
            return null;
        }
        return getParamValue("video_server_ip");
    }

    public String getCurVideoServerPort(){
        if (null == context) {
            Log.e("ChangeServer", "Please init first!");
            return null;
        }
        return getParamValue("video_server_port");
    }

    public String getCurAppServerDomain(){
        if (null == context) {
            Log.e("ChangeServer", "Please init first!");
            return null;
        }
        return getParamValue("app_server_domain");
    }

    /**
     * 私有方法，获取配置配置项
     */
    private String getParamValue(final String item){
        String str = null;
        // isConfigExists has just set mConfigFile, so the file is parsed twice for each successful
        // lookup.
        if(isConfigExists(item)){
            Properties props = new Properties();
            try {
                props.load(new FileInputStream(mConfigFile));
                str = props.getProperty(item, null);
            } catch (Exception e) {
                str = null;
            }

        }
        return str;
    }

    /**
     * 私用方法，写配置，自动创建
     */
    private void writeParamValue(final String param, final String value){
        OutputStream os = null;
        try {
            // Creating the parent directories and an empty file lets the load below succeed on
            // first use instead of throwing.
            if(mConfigFile==null || !mConfigFile.exists()) {
                mConfigFile = new File(dmConfigFile);
                if(!mConfigFile.getParentFile().exists()){
                    mConfigFile.getParentFile().mkdirs();
                }
                mConfigFile.createNewFile();
            }

            Properties props = new Properties();
            // The existing entries are loaded first so that store writes every key back, not only
            // the one being set.
            props.load(new FileInputStream(mConfigFile));

            // Properties is a Hashtable, so a null value throws NullPointerException, which the
            // IOException handler below does not catch.
            props.put(param, value);

            // Opening the stream truncates the file; store then writes the comment line, a
            // timestamp line and all entries.
            os = new FileOutputStream(mConfigFile);

            props.store(os, "尝试写入数据");

            Log.e(TAG, "================test=========" + value);

        } catch (IOException e) {
            Log.e(TAG, "出错了 "+e.toString());
            e.printStackTrace();
        }finally {

            if(os!=null){
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reaches the current Application without a Context by calling the framework's
     * ActivityThread.currentActivityThread() and then getApplication() through reflection; any
     * reflective failure is logged and null is returned.
     */
    public static Application getApplicationContext() {
        Application application = null;
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            // The target is a static method, so null is passed as the receiver.
            Object activityThread = currentActivityThreadMethod.invoke(null);
            Method getApplicationMethod = activityThreadClass.getMethod("getApplication");
            application = (Application) getApplicationMethod.invoke(activityThread);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException");
        }
        return application;
    }
}
