// Stand-in for Google Play billing (com.android.billingclient.api, client 3.x): the store behind
// the stand-in BillingClient, its results and products. It starts with no product and no
// purchase (unpaid); only a test's own call lists a product, adds a purchase or completes a flow.
package com.android.billingclient.api

import java.util.UUID

class BillingResult(val responseCode: Int)

class SkuDetails(val sku: String, internal val type: String, val price: String)

class Purchase(val sku: String, internal val type: String) {
    val purchaseToken = UUID.randomUUID().toString()
    var isAcknowledged = false
        internal set

    class PurchasesResult(val purchasesList: List<Purchase>?)
}

object PlayStore {
    internal val listed = mutableListOf<SkuDetails>()
    internal val owned = mutableListOf<Purchase>()
    internal var flow: Pair<BillingClient, SkuDetails>? = null

    /** The product of the billing flow that the app started last and that is not completed yet. */
    val startedSku get() = flow?.second?.sku

    fun list(sku: String, type: String, price: String) {
        listed += SkuDetails(sku, type, price)
    }

    fun own(sku: String, type: String) = Purchase(sku, type).also { owned += it }

    /** The user pays in the started flow: the product is owned and the app is told of it. */
    fun completeFlow(): Purchase {
        val (client, details) = checkNotNull(flow) { "no billing flow started" }
        flow = null
        return own(details.sku, details.type).also { client.purchasesUpdated(it) }
    }

    fun clear() {
        listed.clear()
        owned.clear()
        flow = null
    }
}
