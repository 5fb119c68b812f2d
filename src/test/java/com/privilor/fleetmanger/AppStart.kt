package com.privilor.fleetmanger

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README, not part of the test run): the stand-in back end on a loopback port
 * with the server setting pointed at it, the manifest's launcher activity started as the platform
 * would, and a PNG of the screen it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    /**
     * The qualifiers fix the window size: 360x640 dp at xhdpi (2 px per dp) gives a 720x1280
     * bitmap.
     */
    @Test
    fun start() {
        val backEnd = TestApp.startBackEnd()
        println("Stand-in back end: ${backEnd.url()}")
        val activity = TestApp.launch()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory the run starts in.
        val png = File("target/start.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${activity.javaClass.simpleName}: $png")
        backEnd.stop()
    }
}
