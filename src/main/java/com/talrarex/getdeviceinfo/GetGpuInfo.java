/*
 * Opens a short-lived activity whose only job is to get an OpenGL context and read the GPU vendor,
 * renderer, version and extension strings from it. GLSurfaceView creates that context on its own
 * thread and calls ClearRenderer.onSurfaceCreated there. That callback logs the strings, stores
 * them in DeviceInfoManager's static fields and finishes the activity.
 */
package com.talrarex.getdeviceinfo;

import android.app.Activity;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GetGpuInfo extends Activity {
    private GLSurfaceView mGLView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("GetGpuInfo", "GetGpuInfo Activity: onCreate");
        super.onCreate(savedInstanceState);
        // Create a GLSurfaceView instance and set it
        // as the ContentView for this Activity.
        mGLView = new GLSurfaceView(this);
        // setRenderer starts the rendering thread and may be called only once per GLSurfaceView.
        // The view is then set as content so that its surface, and with it the GL context, gets
        // created.
        mGLView.setRenderer(new ClearRenderer());
        setContentView(mGLView);
    }

    class ClearRenderer implements GLSurfaceView.Renderer {
        Random random = new Random();

        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Remember that this method is not necessarily called
            // on the same thread as the other GLSurfaceView.Renderer functions.
            gl.glClearColor(
                    random.nextFloat(),
                    random.nextFloat(),
                    random.nextFloat(),
                    1.0f // this is the alpha channel
            );
            Log.e("GetGpuInfo", "onSurfaceCreated");
            Log.d("SystemInfo", "GL_RENDERER = " + GLES30.glGetString(GLES30.GL_RENDERER));
            Log.d("SystemInfo", "GL_VENDOR = " + GLES30.glGetString(GLES30.GL_VENDOR));
            Log.d("SystemInfo", "GL_VERSION = " + GLES30.glGetString(GLES30.GL_VERSION));
            Log.i("SystemInfo", "GL_EXTENSIONS = " + GLES30.glGetString(GLES30.GL_EXTENSIONS));
            // glGetString needs a current GL context, which exists only on the rendering thread
            // inside these callbacks, so the values are read here and handed over through the
            // volatile fields.
            DeviceInfoManager.gpu_vendor = gl.glGetString(GL10.GL_VENDOR);
            DeviceInfoManager.gpu_renderer = gl.glGetString(GL10.GL_RENDERER);
            DeviceInfoManager.gpu_version = gl.glGetString(GL10.GL_VERSION);
            DeviceInfoManager.gpu_extensions = gl.glGetString(GL10.GL_EXTENSIONS);

            // finish() is called on the GL thread right after the writes, so the activity closes
            // as soon as the strings are stored; GetGpuInfo.this is needed because this code runs
            // inside the inner renderer class.
            GetGpuInfo.this.finish();
        }

        /**
         * Only clears to the random color set in onSurfaceCreated, for any frames drawn before the
         * activity closes.
         */
        public void onDrawFrame(GL10 gl) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        }

        /**
         * Nothing is needed here because the renderer only clears the screen and never depends on
         * the surface size.
         */
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

    }
}
