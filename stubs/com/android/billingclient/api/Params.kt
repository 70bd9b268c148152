// Stand-in for Google Play billing (com.android.billingclient.api, client 3.x): the request
// parameters that the app builds, read by the stand-in BillingClient.
package com.android.billingclient.api

class SkuDetailsParams(internal val skus: List<String>, internal val type: String) {
    class Builder {
        private var skus = listOf<String>()
        private var type = ""
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams(internal val skuDetails: SkuDetails) {
    class Builder {
        private lateinit var skuDetails: SkuDetails
        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
        fun build() = BillingFlowParams(skuDetails)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

/**
 * The builder here accepts a token that was never set, whereas the real library's build throws
 * when no purchase token is given.
 */
class AcknowledgePurchaseParams(internal val purchaseToken: String) {
    class Builder {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
