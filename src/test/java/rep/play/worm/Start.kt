package rep.play.worm

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start (README): opens the app in its host, waits for the progress and prints the screen it shows then. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun open() {
        val start = openApp()
        val screen = openStarted(start) ?: start
        println("Screen: ${screen.javaClass.simpleName}")
        printTexts(screen.window.decorView)
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
