package com.telrotro.idlegame;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's view: the engine's GL view that the Lua game draws in.
 */
public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView{
	
	public LuaGLSurfaceView(Context context) {
		super(context);
	}
}
