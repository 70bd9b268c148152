package rep.play.worm

import android.app.Activity
import android.os.Looper
import android.widget.ProgressBar
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rep.play.worm.package6Mods8kmajd.package12Mods8kmajd.homograph

/** Opens the app as a user does (the manifest's launcher activity) and waits until its progress bar is full. */
fun openApp(): homograph {
    val context = RuntimeEnvironment.getApplication()
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val start = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<homograph>, launch)
        .setup().get()
    val progressBar = start.findViewById<ProgressBar>(R.id.progressBar_mods8kmajd)
    for (step in 1..800) {
        if (progressBar.progress == 100) break
        Thread.sleep(25)
        shadowOf(Looper.getMainLooper()).idle()
    }
    shadowOf(Looper.getMainLooper()).idle()
    return start
}

/** Opens the screen that [from] started last, as the system would; null when it started none. */
fun openStarted(from: Activity): Activity? = shadowOf(from).nextStartedActivity?.let {
    @Suppress("UNCHECKED_CAST")
    Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
}
