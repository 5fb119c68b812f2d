package com.privilor.fleetmanger

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.privilor.fleetmanger.ui.activities.MainActivity
import com.privilor.fleetmanger.ui.activities.RegistrationActivity
import com.privilor.fleetmanger.utils.models.deleteAlertFilter
import com.privilor.fleetmanger.utils.models.deleteFilter
import com.privilor.fleetmanger.utils.models.deleteSnapToRoad
import com.privilor.fleetmanger.utils.models.deleteUser
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.FleetBackEnd
import stubs.playservices.MapFactories
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

/** Test helpers: the stand-in back end behind the server setting, a clean start, waiting. */
object TestApp {
    /**
     * A getter, so each access reads the application of the test now running.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /** A fresh stand-in back end, and the app's server setting pointed at it. */
    fun startBackEnd(): FleetBackEnd = serve(Paths.get("stubs/backend/data.json"))

    /** The same on a changed copy of its data file. */
    fun startBackEnd(change: (JsonObject) -> Unit): FleetBackEnd {
        // The change edits the parsed data before the copy is written.
        val data = JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject.also(change)
        val dir = Files.createTempDirectory("fleet")
        // The copy sits in a temporary folder; images is linked back so it still lies beside
        // data.json.
        Files.createSymbolicLink(dir.resolve("images"), Paths.get("stubs/backend/images").toAbsolutePath())
        return serve(Files.writeString(dir.resolve("data.json"), data.toString()))
    }

    /**
     * Port 0 lets the system choose a free port; the app's server setting is read from this
     * property.
     */
    private fun serve(data: Path): FleetBackEnd =
        FleetBackEnd.start(0, data).also { System.setProperty("fleet.server", it.url()) }

    /** The texts of the visible views under [v], in tree order. */
    fun texts(v: View): List<String> = when {
        // Hidden views and everything under them are skipped, so the texts match what is on
        // screen.
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown row of the list that holds [text]. */
    fun row(list: RecyclerView?, text: String): View? =
        list?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { text in texts(it) } }

    /** Runs the main looper [clock] ahead and lays the window out as a 1080x1920 screen would. */
    fun settle(activity: Activity, clock: Duration = Duration.ZERO) {
        // The looper runs first so posted work lands before layout.
        shadowOf(Looper.getMainLooper()).idleFor(clock)
        val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // Exact 1080x1920 specs give lists a real height, so they bind and lay out rows.
        activity.window.decorView.run { measure(spec(1080), spec(1920)); layout(0, 0, 1080, 1920) }
    }

    /** Nobody signed in, default filters: what logout leaves (process-wide caches included). */
    fun clearStoredState() {
        // A device always has its ANDROID_ID; Robolectric starts without one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        // Each delete clears one stored setting, so no test sees another's.
        deleteUser(app)
        deleteFilter(app)
        deleteAlertFilter(app)
        deleteSnapToRoad(app)
    }

    /**
     * The launcher activity started as the platform would start it: the manifest's providers first,
     * and the map factories ready as Play services have them on a device.
     */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(app.packageName)): RegistrationActivity {
        // Providers are created first so their start-up work runs before the activity; providers
        // is null when the manifest declares none.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        MapFactories.install()
        val resolved = app.packageManager.resolveActivity(intent, 0)
        // Falls back to RegistrationActivity when nothing resolves.
        val component = intent.setClassName(app, resolved?.activityInfo?.name ?: RegistrationActivity::class.java.name)
        // setup runs the activity to resumed; idle then runs what it posted.
        return Robolectric.buildActivity(RegistrationActivity::class.java, component).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Runs the main looper until the condition holds (answers come from the back end on other threads). */
    fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // Wall clock, not looper time: answers arrive on other threads, and their callbacks post
        // to the main looper idled on each pass.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Signs in from the start screen as a user would and opens the main screen it leads to. */
    fun signIn(email: String = "ann@acme.example", password: String = "Ann#2024"): MainActivity {
        val start = launch()
        start.findViewById<EditText>(R.id.edtEmail).setText(email)
        start.findViewById<EditText>(R.id.edtPassword).setText(password)
        start.findViewById<TextView>(R.id.txtLogin).performClick()
        // The started MainActivity is only recorded, so it is built here from that intent.
        waitFor("sign-in") { shadowOf(start).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
    }
}
