/*
 * Stand-in for the outside BrowserControl class, which no package registry serves. It holds only
 * the two members the controller calls: a Windows check and opening a URL in the system browser.
 */
package org;

import java.io.IOException;

public class BrowserControl {

    public static boolean isWindowsPlatform() {
        String os = System.getProperty("os.name");
        return os != null && os.startsWith("Windows");
    }

    public static void displayURL(String url) throws IOException {
        Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", url});
    }
}
