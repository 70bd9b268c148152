/*
 * Runs a subscription gate on launch. It connects a Play Billing client and checks whether the
 * "onionburn" subscription is already owned; if not, it fetches that subscription's details into
 * skuLiveData2 for the paywall fragment to show. A progress bar fills on a background thread, and
 * at 100 the activity either goes on to mortification through ghd or adds BasicCheckFragment to
 * the ontario container. A purchase started from the fragment comes back through stopudov and is
 * acknowledged, and the acknowledgement callback removes the fragment and moves on.
 */
package rep.play.worm.package6Mods8kmajd.package12Mods8kmajd

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

import rep.play.worm.R
import rep.play.worm.package3Mods8kmajd.package9Mods8kmajd.mortification
import rep.play.worm.package9Mods8kmajd.package14Mods8kmjad.BasicCheckFragment

class homograph : AppCompatActivity(), AcknowledgePurchaseResponseListener, SkuDetailsResponseListener {

    val skuLiveData2 = MutableLiveData<SkuDetails>()

    /**
     * Set only when setup finds an owned "onionburn" subscription; it is read when the progress
     * bar reaches 100, and if setup has not set it by then the paywall is shown.
     */
    var rynzh = false
    private lateinit var stopudov: PurchasesUpdatedListener
    private lateinit var implictBc: BillingClient
    private var zhyza = false
    private lateinit var reshalVopros: BillingClientStateListener
    lateinit var bcft: BasicCheckFragment


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_start_mods8kmajd)

        // Only successful updates with a non-null list are handled; each "onionburn" purchase is
        // acknowledged, and the result arrives in onAcknowledgePurchaseResponse.
        stopudov = PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {

                for (purchase in purchases) {
                    if (purchase.sku == "onionburn"){
                        val brosok = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                        implictBc.acknowledgePurchase(brosok, this)
                    }
                }
            }

        }

        reshalVopros = object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // An existing subscription skips the paywall
                    val billingResult = implictBc.queryPurchases(BillingClient.SkuType.SUBS)
                    val purchases = billingResult.purchasesList
                    if (purchases != null) {
                        for (purchase in purchases) {
                            if (purchase.sku == "onionburn") {
                                rynzh = true
                            }
                        }
                    }
                    // Details are requested only when no owned subscription was found; the reply
                    // arrives in onSkuDetailsResponse.
                    if (!rynzh) {

                        implictBc.querySkuDetailsAsync(
                            shipshin(),
                            this@homograph
                        )
                    }

                }
            }

            override fun onBillingServiceDisconnected() {
            }
        }
        // ultrasneg must come after both listeners are assigned, because it reads those lateinit
        // fields to build and connect the client.
        ultrasneg()
        startProgress()
    }

    private fun shipshin(): SkuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(listOf("onionburn")).setType(
        BillingClient.SkuType.SUBS).build()

    private fun showMustGoOn() {
        val progressLayout = findViewById<LinearLayout>(R.id.michigan)
        progressLayout.visibility = View.VISIBLE
        startProgress()
    }

    private fun ultrasneg() {
        val twcm = BillingClient.newBuilder(this).enablePendingPurchases()
        implictBc = twcm.setListener(stopudov).build()

        implictBc.startConnection(reshalVopros)
    }

    /**
     * Counts 1 to 100 with a 30 ms sleep per step (about 3 s in all) on a worker thread, posting
     * each value to a Handler made on the main thread, where views may be touched; the branch at
     * 100 runs on the last post only.
     */
    private fun startProgress() {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar_mods8kmajd)
        var progressStatus = 0

        val handler = Handler()

        val thread = Thread(Runnable {
            while (progressStatus < 100) {

                progressStatus += 1

                handler.post {
                    progressBar.progress = progressStatus

                    if (progressBar.progress == 100) {
                        if (rynzh) ghd() else {
                            bcft = BasicCheckFragment()
                            supportFragmentManager.beginTransaction().add(R.id.ontario, bcft).commit()
                        }
                    }
                }
                try {
                    Thread.sleep(30)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        })
        thread.start()
    }

    /**
     * finish takes this activity off the back stack, so Back from mortification does not return
     * here.
     */
    internal fun ghd() {
        val gjude = Intent(this, mortification::class.java)
        startActivity(gjude)
        finish()
    }

    /**
     * Removes the fragment added in startProgress before leaving; bcft must already be set, as it
     * is when the purchase began from that fragment's button.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val eladiba = supportFragmentManager.beginTransaction()
            eladiba.remove(bcft).commit()
            ghd()
        }
    }

    /**
     * postValue may be called from any thread and delivers on the main thread to the fragment's
     * observer.
     */
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            for (skuItem in skuDetailsList) {
                if (skuItem.sku == "onionburn"){
                    skuLiveData2.postValue(skuItem)
                }
            }
        }
    }

    /**
     * If details have not arrived yet (value null), a toast is shown instead of launching the
     * purchase flow.
     */
    fun buttonpaywasclicked() {
        skuLiveData2.value?.let {
            val flowParams = BillingFlowParams.newBuilder().setSkuDetails(it).build()
            implictBc.launchBillingFlow(this, flowParams)
        }?: Toast.makeText(this, "Billing failerd. Reason: emptu SKU", Toast.LENGTH_SHORT).show()
    }



}
