/*
 * Holds application identity and build details as mutable static fields: the string fields start
 * as fixed marker text, the numbers start at zero and no build date is set.
 */
package com.belmeza.appinfo;

import java.util.Date;

/**
 * Contains build and version info of the application
 *
 */
public class AppInfo {
    public static String APP_ID = "@@APP_ID@@";

    public static String APP_NAME = "@@APP_NAME@@";
    public static String BUILD = "@@BUILD@@";

    public static int versionCode = 0;

    public static int flags = 0;
    public static Date buildDate = null;
    public static String customValue = "";
    public static String customLabel = "";
}
