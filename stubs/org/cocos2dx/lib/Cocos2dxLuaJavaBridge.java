/*
 * Stand-in for the Cocos2d-x engine's Lua bridge. The Lua game is not here: it logs what Lua
 * would receive, and on which thread.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i(TAG, luaFunctionName + "(" + value + ") on " + Thread.currentThread().getName());
        return 0;
    }
}
