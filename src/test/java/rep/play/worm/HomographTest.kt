package rep.play.worm

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import rep.play.worm.package3Mods8kmajd.package9Mods8kmajd.mortification
import rep.play.worm.package6Mods8kmajd.package12Mods8kmajd.homograph
import rep.play.worm.package9Mods8kmajd.package14Mods8kmjad.BasicCheckFragment

@RunWith(RobolectricTestRunner::class)
class HomographTest {

    /**
     * PlayStore is a process-wide object, so without this its products, purchases and started flow
     * would carry over from one test to the next.
     */
    @Before
    fun unpaidStore() = PlayStore.clear()

    /**
     * Gives null while no BasicCheckFragment sits in R.id.ontario, so tests use it both to assert
     * that the paywall is absent and, with !!, to reach it.
     */
    private fun homograph.paywall() = supportFragmentManager.findFragmentById(R.id.ontario) as BasicCheckFragment?

    private fun homograph.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Needs homograph to be finishing, then builds the screen it started last; the cast fails the
     * test when that screen is not mortification, or when openStarted gives null because nothing
     * was started.
     */
    private fun assertContentScreenOpens(start: homograph) {
        assertTrue(start.isFinishing)
        val content = openStarted(start) as mortification
        assertTrue(content.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }

    @Test
    fun progressReachesFullThenPaywallShowsItsTexts() {
        // Built without openApp's waiting loop, so the bar is read before it fills and before the
        // paywall has been added.
        val early = Robolectric.buildActivity(homograph::class.java).setup().get()
        assertTrue(early.findViewById<ProgressBar>(R.id.progressBar_mods8kmajd).progress < 100)
        assertNull(early.paywall())

        val start = openApp()
        assertEquals(100, start.findViewById<ProgressBar>(R.id.progressBar_mods8kmajd).progress)
        assertTrue(start.paywall()!!.isVisible)
        assertFalse(start.isFinishing)
        // With nothing listed, the offer text is the vesnyaki string as it stands, with its
        // placeholder left in.
        assertEquals(start.getString(R.string.vesnyaki), start.text(R.id.navukhodonosor))
        assertEquals(start.getString(R.string.nunahp), start.text(R.id.clickontext1))
        assertEquals("&", start.text(R.id.numahei))
        assertEquals(start.getString(R.string.dudtos), start.text(R.id.clickontext2))
    }

    @Test
    fun ownedSubscriptionOpensContentScreenOtherSubscriptionDoesNot() {
        // A subscription under any SKU other than onionburn leaves the paywall up and homograph
        // running.
        PlayStore.own("other", BillingClient.SkuType.SUBS)
        val withOther = openApp()
        assertTrue(withOther.paywall() != null && !withOther.isFinishing)

        PlayStore.own("onionburn", BillingClient.SkuType.SUBS)
        val start = openApp()
        assertNull(start.paywall())
        assertContentScreenOpens(start)
    }

    @Test
    fun listedPriceReplacesPlaceholderInOffer() {
        // Two products are listed, but only onionburn's price may replace the pustyaki placeholder
        // inside vesnyaki; a match on $1.00 would fail.
        PlayStore.list("other", BillingClient.SkuType.SUBS, "$1.00")
        PlayStore.list("onionburn", BillingClient.SkuType.SUBS, "$4.99")
        val start = openApp()
        val offer = start.getString(R.string.vesnyaki).replace(start.getString(R.string.pustyaki), "$4.99")
        assertEquals(offer, start.text(R.id.navukhodonosor))
    }

    @Test
    fun privacyAndTermsTapsOpenTheirAddresses() {
        val start = openApp()
        // Pairs each link view with the string resource that holds the address it must open.
        for ((link, address) in listOf(R.id.clickontext1 to R.string.hjuri, R.id.clickontext2 to R.string.bluri)) {
            start.findViewById<TextView>(link).performClick()
            val opened = shadowOf(start).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(start.getString(address), opened.dataString)
            // Besides the action and the address, the started intent must carry
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
    }

    @Test
    fun videoPlaysRawContentLooping() {
        val start = openApp()
        val video = shadowOf(start.findViewById<VideoView>(R.id.sblo6))
        // The expected URI is built from the package name and the raw resource id of a_content.
        assertEquals("android.resource://rep.play.worm/" + R.raw.a_content, video.videoURIString)
        // Registers media info for that URI so the shadow player accepts it as a data source and
        // prepare succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.videoURIString), ShadowMediaPlayer.MediaInfo())
        val player = MediaPlayer().apply { setDataSource(video.videoURIString); prepare() }
        // Calls the app's own listener by hand with a prepared player; the listener must both set
        // looping and start playback.
        video.onPreparedListener.onPrepared(player)
        assertTrue(player.isLooping && player.isPlaying)
    }

    @Test
    fun payTapWithoutProductToastsWithProductStartsFlow() {
        openApp().findViewById<TextView>(R.id.buhlo2go).performClick()
        // With no product listed, the tap must only show this exact toast text and start no
        // billing flow.
        assertEquals("Billing failerd. Reason: emptu SKU", ShadowToast.getTextOfLatestToast())
        assertNull(PlayStore.startedSku)

        // A fresh openApp after listing onionburn is what lets the next tap start a flow for that
        // SKU.
        PlayStore.list("onionburn", BillingClient.SkuType.SUBS, "$4.99")
        openApp().findViewById<TextView>(R.id.buhlo2go).performClick()
        assertEquals("onionburn", PlayStore.startedSku)
    }

    @Test
    fun completedPurchaseIsAcknowledgedAndOpensContentScreen() {
        PlayStore.list("onionburn", BillingClient.SkuType.SUBS, "$4.99")
        val start = openApp()
        start.findViewById<TextView>(R.id.buhlo2go).performClick()
        // completeFlow makes the purchase owned and reports it to the app's purchases listener;
        // idling the main looper then lets any work the app posted to the main thread run before
        // the checks.
        val purchase = PlayStore.completeFlow()
        shadowOf(Looper.getMainLooper()).idle()
        // The new purchase must be acknowledged, and the paywall gone, by the time the content
        // screen is checked.
        assertTrue(purchase.isAcknowledged)
        assertNull(start.paywall())
        assertContentScreenOpens(start)
    }
}
