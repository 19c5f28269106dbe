/*
 * Stand-in for the Cocos2d-x engine's GL view. No renderer draws here; tasks queued for the GL
 * thread run in order on a thread of their own named "GLThread".
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Handler sGLHandler;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    private static synchronized Handler glHandler() {
        if (sGLHandler == null) {
            HandlerThread thread = new HandlerThread("GLThread");
            thread.start();
            sGLHandler = new Handler(thread.getLooper());
        }
        return sGLHandler;
    }

    @Override
    public void queueEvent(Runnable task) {
        glHandler().post(task);
    }
}
