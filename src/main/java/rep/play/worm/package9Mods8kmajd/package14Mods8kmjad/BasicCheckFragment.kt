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
    private lateinit var longerscrollView: TextView
    private lateinit var separatorView: TextView
    private lateinit var termsTextView: TextView
    private lateinit var privacyTextView: TextView
    private lateinit var gif2button: GifTextView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        basicCheckRootView = inflater.inflate(R.layout.basic_check, container, false)

            return basicCheckRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showUnderweare()
        applyTexts()
        initSkuObserver()
    }

    private fun applyTexts() {
        privacyTextView = basicCheckRootView.findViewById(R.id.clickontext1)
        termsTextView = basicCheckRootView.findViewById(R.id.clickontext2)
        separatorView = basicCheckRootView.findViewById(R.id.numahei)
        longerscrollView = basicCheckRootView.findViewById(R.id.navukhodonosor)

        longerscrollView.text = getString(R.string.vesnyaki)
        separatorView.text = "&"
        privacyTextView.text = getString(R.string.nunahp)
        privacyTextView.setOnClickListener {

            val intentA = Intent(Intent.ACTION_VIEW)
            val custom = getString(R.string.hjuri)
            intentA.data = Uri.parse(custom)
            intentA.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intentA)
        }
        termsTextView.text = getString(R.string.dudtos)
        termsTextView.setOnClickListener {
            val intentB = Intent(Intent.ACTION_VIEW)
            intentB.data = Uri.parse(getString(R.string.bluri))
            intentB.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intentB)
        }

    }

    private fun initSkuObserver() {
        (activity as homograph).skuLiveData2.observe(viewLifecycleOwner, Observer {
            it?.let {
                priceRiseUp(it.price)
            }
        })
    }
    private fun bidButtonClick() {
        (activity as homograph).buttonpaywasclicked()
    }

    private fun priceRiseUp(pricedRice: String) {
        var vesnyaki = getString(R.string.vesnyaki)
        val pustyaki = getString(R.string.pustyaki)

        // Put the price in place of the placeholder text
        vesnyaki = vesnyaki.replace(pustyaki, pricedRice, false)

        longerscrollView.text = vesnyaki
    }

    private fun showUnderweare() {
        gif2button = basicCheckRootView.findViewById(R.id.buhlo2go)
        gif2button.setOnClickListener {
            bidButtonClick()
        }

        val lgw = basicCheckRootView.findViewById<VideoView>(R.id.sblo6)
        val uri = getString(R.string.assetprefix) + lgw.context.packageName + "/" + R.raw.a_content
        lgw.setVideoURI(Uri.parse(uri))
        lgw.setOnPreparedListener { kickoff ->
            kickoff.isLooping = true
            kickoff.start()
        }
    }
}
