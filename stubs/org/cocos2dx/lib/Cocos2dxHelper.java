/*
 * Stand-in for the cocos2d-x engine's helper: the package of the running activity.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {

    public static String getCocos2dxPackageName() {
        // Throws before onCreate; engine returns null.
        return Cocos2dxActivity.getContext().getPackageName();
    }
}
