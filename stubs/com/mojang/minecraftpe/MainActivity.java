// Stand-in for the game engine's activity, which is not rebuilt here: a plain Activity with the
// one member that MineActivity overrides and Activity lacks.
package com.mojang.minecraftpe;

import android.app.Activity;
import android.view.SurfaceHolder;

public class MainActivity extends Activity {
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable drawingFinished) {
    }
}
