/*
 * Shows the subscription paywall inside homograph: a looping video, offer text, a pay button, and
 * links to privacy and terms pages. When the view exists it wires the button and video, fills the
 * texts, then observes the host's skuLiveData2 so the price appears in the offer text once details
 * arrive. The button and the observer cast activity to homograph, so the fragment must be hosted
 * there.
 */
package rep.play.worm.package9Mods8kmajd.package14Mods8kmjad

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import pl.droidsonroids.gif.GifTextView

import rep.play.worm.R
import rep.play.worm.package6Mods8kmajd.package12Mods8kmajd.homograph

class BasicCheckFragment : Fragment() {

    private lateinit var basicCheckRootView: View
    private lateinit var offerTextView: TextView
    private lateinit var separatorView: TextView
    private lateinit var termsTextView: TextView
    private lateinit var privacyTextView: TextView
    private lateinit var payButton: GifTextView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        basicCheckRootView = inflater.inflate(R.layout.basic_check, container, false)

            return basicCheckRootView
    }

    /**
     * applyTexts must run before initSkuObserver, because showPrice writes to offerTextView, which
     * applyTexts sets, and LiveData may deliver a held value at once on observe.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initPayButtonAndVideo()
        applyTexts()
        initSkuObserver()
    }

    private fun applyTexts() {
        privacyTextView = basicCheckRootView.findViewById(R.id.clickontext1)
        termsTextView = basicCheckRootView.findViewById(R.id.clickontext2)
        separatorView = basicCheckRootView.findViewById(R.id.numahei)
        offerTextView = basicCheckRootView.findViewById(R.id.navukhodonosor)

        offerTextView.text = getString(R.string.vesnyaki)
        separatorView.text = "&"
        privacyTextView.text = getString(R.string.nunahp)
        // Opens the privacy URL from resources in whatever app handles ACTION_VIEW;
        // FLAG_ACTIVITY_NEW_TASK starts it as its own task.
        privacyTextView.setOnClickListener {

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(getString(R.string.hjuri))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        termsTextView.text = getString(R.string.dudtos)
        termsTextView.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(getString(R.string.bluri))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

    }

    private fun initSkuObserver() {
        (activity as homograph).skuLiveData2.observe(viewLifecycleOwner, Observer {
            it?.let {
                showPrice(it.price)
            }
        })
    }
    private fun onPayButtonClick() {
        (activity as homograph).buttonpaywasclicked()
    }

    /**
     * Starts from the resource text each time, so later prices do not stack. replace swaps every
     * case-sensitive match, e.g. text "Try X now" with placeholder "X" and price "2.99" becomes
     * "Try 2.99 now".
     */
    private fun showPrice(price: String) {
        var offerText = getString(R.string.vesnyaki)
        val pricePlaceholder = getString(R.string.pustyaki)

        // Put the price in place of the placeholder text
        offerText = offerText.replace(pricePlaceholder, price, false)

        offerTextView.text = offerText
    }

    private fun initPayButtonAndVideo() {
        payButton = basicCheckRootView.findViewById(R.id.buhlo2go)
        payButton.setOnClickListener {
            onPayButtonClick()
        }

        val videoView = basicCheckRootView.findViewById<VideoView>(R.id.sblo6)
        // Appends the package name and the raw resource's integer id to the prefix to address the
        // bundled clip.
        val uri = getString(R.string.assetprefix) + videoView.context.packageName + "/" + R.raw.a_content
        videoView.setVideoURI(Uri.parse(uri))
        // Playback begins only once the clip is prepared, and looping keeps it repeating while the
        // paywall shows.
        videoView.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.isLooping = true
            mediaPlayer.start()
        }
    }
}
