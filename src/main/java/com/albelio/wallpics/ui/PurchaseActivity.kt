/*
 * Shows a subscription paywall with a looping video, loads two Play Billing subscription products,
 * lets the user pick one and buy it, and grants premium on a completed or restored purchase.
 * onCreate builds the billing client only when a network with internet capability is active. After
 * that, onResume connects it and onPause ends the connection, so each return to the screen
 * reconnects and reloads the products. Loaded product details go into productsList, and populate
 * fills in the prices and picks the first product as the default. The buy button launches the
 * billing flow, and results come back through purchaseUpdateListener into handlePurchase, which
 * acknowledges the purchase, stores premium and closes the screen; restorePremium queries owned
 * subscriptions and feeds them into the same handlePurchase path.
 */
package com.albelio.wallpics.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.net.toUri
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.play.core.review.ReviewManagerFactory
import com.albelio.wallpics.BaseActivity
import com.albelio.wallpics.R
import com.albelio.wallpics.databinding.ActivityPurchaseBinding

class PurchaseActivity : BaseActivity() {

    /**
     * Null until onCreate inflates it; every method dereferences it with !!, so none of them may
     * run before onCreate.
     */
    private var binding: ActivityPurchaseBinding? = null
    /**
     * Stays empty until a product query succeeds with a non-empty result; the rest of the class
     * reads index 0 as the yearly product and index 1 as the weekly one.
     */
    var productsList: List<ProductDetails> = ArrayList()
    /**
     * Null until populate sets it to productsList[0]; the option and buy handlers return early
     * while it is null, so taps made before the products load do nothing.
     */
    private var selectedProductDetail: ProductDetails? = null

    /**
     * Receives the outcome of each flow started by launchBillingFlow in launchInAppPurchase.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult: BillingResult, purchases: MutableList<Purchase>? ->
        Log.i("LOG_TAG", "onPurchasesUpdated: " + billingResult.responseCode)
        // An OK result with a null list has nothing to grant, so it falls through to the error
        // toast.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchase(purchases)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancelled purchase closes the paywall.
            finish()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Play reports the plan as already owned, so the owned subscriptions are queried again
            // and granted through the same path as a restore.
            restorePremium()
        } else {
            Toast.makeText(
                this@PurchaseActivity,
                getString(R.string.ERROR_MESSAGE),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseBinding.inflate(layoutInflater)

        setContentView(binding!!.root)
        initViews()
        initListeners()

        // Without a connection no billing client is built, so onResume skips connecting and the
        // plan layout stays hidden for the life of this instance.
        if (isInternetAvailable(this)) googlePlayBillingSetup() else {
            binding!!.linearLayout2.visibility = View.GONE
            Toast.makeText(this, "Please connect to the internet", Toast.LENGTH_SHORT).show()
        }
    }

    private fun initViews() {
        setupTransparentNavigation(binding!!.root)
        //-------------------------screen orientation(Portrait mode)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Builds an android.resource URI from the package name and the raw resource id so the
        // VideoView can play the bundled clip.
        val uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.paywall)
        binding!!.videoPlayer.setVideoURI(uri)
        // Play the intro video in a loop once it is ready
        binding!!.videoPlayer.setOnPreparedListener { mediaPlayer: MediaPlayer ->
            mediaPlayer.isLooping = true
            mediaPlayer.start()
        }
        animatePayButton()
        //------------------------Shared Preference

        val rateCount = SharePrefs().getRate(this)
        // Asks for a review only when the stored rate count is exactly 3; any exception from that
        // call is printed and swallowed, so the paywall still opens.
        if (rateCount == 3) {
            try {
                askForReview()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun initListeners() {
        // Replaces the default back behaviour. Back starts the review flow, and the screen closes
        // only when that flow completes, so if the review request fails, back does nothing.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                askForReview()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // The on-screen back button closes the screen directly, without the review prompt.
        binding!!.btnBack.setOnClickListener { finish() }

        binding!!.option1.setOnClickListener(View.OnClickListener { view: View? ->
            if (isInternetAvailable(this)) {
                if (selectedProductDetail == null) return@OnClickListener
                // Index 0 is taken as the yearly plan, matching updateSelection, which highlights
                // option1 for YEARLY.
                selectedProductDetail = productsList[0]
                updateSelection()
            } else {
                Toast.makeText(this, "Please connect to the internet", Toast.LENGTH_SHORT).show()
            }
        })

        binding!!.option2.setOnClickListener { view: View? ->
            if (isInternetAvailable(this)) {
                if (selectedProductDetail == null) return@setOnClickListener
                // Index 1 is taken as the weekly plan, which updateSelection highlights on
                // option2.
                selectedProductDetail = productsList[1]
                updateSelection()
            } else {
                Toast.makeText(this, "Please connect to the internet", Toast.LENGTH_SHORT).show()
            }
        }

        binding!!.btnPrivacy.setOnClickListener { view: View? ->
            openLink(
                "https://legal.example/privacy-policy.html"
            )
        }

        binding!!.btnEula.setOnClickListener { view: View? ->
            openLink(
                "https://legal.example/terms-conditions.html"
            )
        }

        // Restore queries owned subscriptions; it does nothing if the billing client was never
        // built.
        binding!!.btnRestore.setOnClickListener { v: View ->
            restorePremium()
        }

        binding!!.btnTryForFree.setOnClickListener { view: View? ->
            if (isInternetAvailable(this)) {
                if (selectedProductDetail == null) return@setOnClickListener
                // Reached only after populate has chosen a product, so productsList holds at least
                // one entry here.
                launchInAppPurchase()
            } else {
                Toast.makeText(this, "Please connect to the internet", Toast.LENGTH_SHORT).show()
            }
        }

        // Marks the yearly option as chosen before any product loads, matching the default that
        // populate later picks.
        binding!!.option1.isSelected = true
    }

    /**
     * The highlight follows the product id, not which option was tapped; an id matching neither
     * constant leaves both options unchanged.
     */
    private fun updateSelection() {
        if (selectedProductDetail != null) {
            if (selectedProductDetail!!.productId == YEARLY) {
                binding!!.option1.isSelected = true
                binding!!.option2.isSelected = false
            } else if (selectedProductDetail!!.productId == WEEKLY) {
                binding!!.option2.isSelected = true
                binding!!.option1.isSelected = false
            }
        }
    }

    private fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns false when there is no active network or its capabilities cannot be read;
        // otherwise it reports only whether the network claims internet capability.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    private fun googlePlayBillingSetup() {
        // Shows the plan layout that onCreate hides when offline.
        binding!!.linearLayout2.visibility = View.VISIBLE

        //Set Billing Client
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(
            purchaseUpdateListener).build()
        // onResume, which always follows, connects: a second startConnection on the same client
        // ends in onBillingServiceDisconnected, which closes this screen.
    }

    /**
     * Called from onResume each time the screen returns while a client exists, so the products are
     * queried again on every resume.
     */
    fun startConnection() {
        // Connect and load the subscription products
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // WatchAdBottomSheet's Restore opens this screen with RESTORE: answer it once.
                if (intent.getBooleanExtra("RESTORE", false)) {
                    // The extra is removed before restoring so that later reconnects from onResume
                    // do not restore again; this step runs whatever the setup response code is.
                    intent.removeExtra("RESTORE")
                    restorePremium()
                }
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.i(ContentValues.TAG, "Setup finished. Querying inventory.")
                    if (billingClient!!.isReady) {
                        // Both subscription ids are requested in a single details query.
                        val productList: MutableList<QueryProductDetailsParams.Product?> =
                            ArrayList()
                        productList.add(QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId(YEARLY)
                                            .setProductType(BillingClient.ProductType.SUBS).build())
                        productList.add(QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId(WEEKLY)
                                            .setProductType(BillingClient.ProductType.SUBS).build())
                        val queryProductDetailsParams: QueryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
                        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { result: BillingResult, productDetails: List<ProductDetails> ->
                            //Response to If the call is successful
                            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                                // The shared SkuDetails holder receives the list even when it is
                                // empty, while productsList keeps its previous contents in that
                                // case.
                                SkuDetails.mSubscriptionskuDetails = productDetails
                                if (!productDetails.isEmpty()) {
                                    Log.d("googlePlayBillingSetup", "productDetails.size(): " + productDetails.size)
                                    productsList = productDetails
                                }
                                // populate touches views, so it is posted to the UI thread; on an
                                // empty result it only shows the progress bar and the buy button.
                                runOnUiThread { populate() }
                            } else {
                                Toast.makeText(
                                    this@PurchaseActivity,
                                    result.debugMessage,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {
                        Toast.makeText(
                            this@PurchaseActivity,
                            getString(R.string.error_occurred),
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                } else {
                    // A failed setup shows only the numeric response code and leaves the screen
                    // open.
                    Toast.makeText(
                        applicationContext, "" + billingResult.responseCode,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onBillingServiceDisconnected() {
                Toast.makeText(
                    applicationContext, resources
                        .getString(R.string.error_occurred), Toast.LENGTH_SHORT
                ).show()
                // Losing the billing service closes the paywall after the error toast.
                finish()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun populate() {
        // With no products loaded, the prices stay unset and selectedProductDetail stays null, so
        // option and buy taps remain ignored.
        if (!productsList.isEmpty()) {
            selectedProductDetail = productsList[0]
            for (productDetail in productsList) {
                if (productDetail.productId == YEARLY) {
                    val planDetails: MutableList<ProductDetails.SubscriptionOfferDetails?>? = productDetail.subscriptionOfferDetails
                    // priceAmountMicros is the price times one million and is only logged here.
                    // The label uses formattedPrice, the localized price string of the first
                    // pricing phase of the first offer.
                    val price = planDetails!![0]!!.pricingPhases.pricingPhaseList[0].priceAmountMicros
                    Log.d("TAG", "YEARLY PRICE: $price")
                    binding!!.tvPrice1.text = (productDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!![0].formattedPrice)
                } else if (productDetail.productId == WEEKLY) {
                    Log.d(
                        "TAG",
                        "WEEKLY PRICE: ${(productDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!![0].formattedPrice)}"
                    )

                    binding!!.tvPrice2.text = (productDetail.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!![0].formattedPrice)
                }
            }
        }
        binding!!.progressBar.visibility = View.VISIBLE
        binding!!.btnTryForFree.visibility = View.VISIBLE

        //Calculates the difference between yearly and weekly package prices
        if (productsList.size >= 2) {
            // Converts the weekly price from micros to currency units and multiplies it by 12 and
            // by 4.34524; for example, 1,000,000 micros becomes 1.0 × 12 × 4.34524 ≈ 52.14.
            val weeklyPackageAmountMicros =
                (productsList[1].subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!![0].priceAmountMicros / 1000000.0 * 12 * 4.34524)
            // Converts the yearly price from micros to currency units; for example, 29,990,000
            // micros gives 29.99.
            val yearlyPackageAmountMicros = ((productsList[0].subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList!![0].priceAmountMicros / 1000000.0))
            val savingsPercentage =
                calculateSavingsPercentage(yearlyPackageAmountMicros, weeklyPackageAmountMicros)
            Log.d(
                "TAG",
                "yearlyPackageAmountMicros: $yearlyPackageAmountMicros weeklyPackageAmountMicros: $weeklyPackageAmountMicros"
            )
            // The Double is printed unrounded, so a result of 95.0 shows as "95.0 % OFF".
            binding!!.tvSave.text = savingsPercentage.toString() + " % " + "OFF"
        }
    }

    /**
     * Compares per-day prices: the weekly argument is divided by 7 and the yearly one by 365, and
     * the result is the drop from the weekly rate as a percentage of that rate. For example,
     * yearlyPrice 36.5 and weeklyPrice 14 give 0.1 and 2.0 per day, so (2.0 − 0.1) / 2.0 × 100 =
     * 95.0. A weeklyPrice of 0 gives an infinite or NaN result rather than an exception.
     */
    private fun calculateSavingsPercentage(yearlyPrice: Double, weeklyPrice: Double): Double {
        // Calculate the price per day for both weekly and yearly subscriptions
        val weeklyPricePerDay = weeklyPrice / 7.0
        val yearlyPricePerDay = yearlyPrice / 365.0

        // Calculate the difference in price per day
        val priceDifference = weeklyPricePerDay - yearlyPricePerDay

        // Calculate the percentage of savings by choosing the yearly package
        val savingsPercentage = (priceDifference / weeklyPricePerDay) * 100.0

        return savingsPercentage
    }

    private fun launchInAppPurchase() {
        if (selectedProductDetail != null) {
            Log.i("LOG_TAG", "Launching in-app purchase flow. Replace old SKU? ")
            val productDetailsParamsList: MutableList<ProductDetailsParams> = ArrayList()

            // The params use productsList[0] or productsList[1], not selectedProductDetail itself,
            // so the list order must match the YEARLY and WEEKLY ids. Each plan is bought with its
            // first offer's token, and the !! throws if that product has no offers.
            if (selectedProductDetail!!.productId == YEARLY) {
                binding!!.btnTryForFree.background = AppCompatResources.getDrawable(
                    this,
                    R.drawable.normal_bg_continue_button2
                )

                productDetailsParamsList.add(ProductDetailsParams.newBuilder()
                                                 .setProductDetails(
                                                     (productsList[0])
                                                 )
                                                 .setOfferToken((productsList[0].subscriptionOfferDetails?.get(0)?.offerToken)!!)
                                                 .build())
            } else if (selectedProductDetail!!.productId == WEEKLY) {
                binding!!.btnTryForFree.background =
                    AppCompatResources.getDrawable(this, R.drawable.normal_bg_continue_button2)
                productDetailsParamsList.add(ProductDetailsParams.newBuilder()
                                                 .setProductDetails((productsList[1]))
                                                 .setOfferToken((productsList[1]
                                                         .subscriptionOfferDetails?.get(0)
                                                         ?.offerToken)!!)
                                                 .build())
            }

            //BillingFlow
            val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList).build()
            // Only the launch status is logged here; the purchase outcome arrives later through
            // purchaseUpdateListener.
            val billingResult: BillingResult = billingClient!!.launchBillingFlow(this, billingFlowParams)
            Log.i(ContentValues.TAG, "Launch Billing Flow answer: " + billingResult.responseCode)
        } else {
            Toast.makeText(this, "たった今無料版を購入すると50%オフ", Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Connects on every resume because onPause ends the connection; this is also the first
        // connection after onCreate builds the client.
        if (billingClient != null) startConnection()
    }

    override fun onPause() {
        super.onPause()
        // endConnection is called only on a client that is ready.
        if (billingClient != null && billingClient!!.isReady) billingClient!!.endConnection()
    }

    @SuppressLint("SetTextI18n")
    private fun handlePurchase(purchases: List<Purchase>) {
        for (purchase in purchases) {
            // Only the first product id of each purchase is checked; a purchase whose first id is
            // neither plan shows an error toast.
            if (purchase.products[0] == YEARLY || purchase.products[0] == WEEKLY) {
                // Pending purchases and other states are skipped silently; only completed
                // purchases grant premium.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Grant entitlement to the user.
                    if (!purchase.isAcknowledged) {
                        // Acknowledgement runs asynchronously and its result is only logged;
                        // premium is granted below without waiting for it.
                        val acknowledgePurchaseParams: AcknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult: BillingResult ->
                            Log.d(
                                ContentValues.TAG,
                                "onAcknowledgePurchaseResponse: ${purchase.products} $billingResult"
                            )
                        }
                    }
                    // Posted to the UI thread because it notifies the listener and finishes the
                    // activity, and this method is reached from billing callbacks.
                    runOnUiThread {
                        try {
                            isPremium = true
                            // Premium is set in memory and persisted before the optional listener
                            // is told and the screen closes.
                            SharePrefs().savePremation(this@PurchaseActivity, true)
                            if (isPurchased != null) {
                                isPurchased!!.onPurchase("Yes")
                            }
                            finish()
                        } catch (e: Exception) {
                            // Any failure here is rethrown as an unchecked exception on the UI
                            // thread.
                            throw RuntimeException(e)
                        }
                    }
                }
            } else {
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openLink(link: String) {
        // Opens the link in whichever app handles ACTION_VIEW for the URI; startActivity throws
        // ActivityNotFoundException if no app does.
        val intent = Intent(Intent.ACTION_VIEW, link.toUri())
        startActivity(intent)
    }

    private fun askForReview() {
        // Both the review request and the launch run asynchronously through Play's review API; a
        // failed request leaves the screen open.
        val manager = ReviewManagerFactory.create(this)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo = request.result
                val flow = manager.launchReviewFlow(this@PurchaseActivity, reviewInfo)
                // Close the screen once the review flow is over
                flow.addOnCompleteListener { finish() }
            }
        }
    }

    private fun animatePayButton() {
        // The six animators run one after another at the default duration, so the button grows,
        // fades, brightens and shrinks back in separate steps.
        val scaleX1 = ObjectAnimator.ofFloat(binding!!.btnTryForFree, "scaleX", 1.0f, 1.05f)
        val scaleY1 = ObjectAnimator.ofFloat(binding!!.btnTryForFree, "scaleY", 1.0f, 1.05f)

        val fadeOut = ObjectAnimator.ofFloat(binding!!.btnTryForFree, "alpha", 1.0f, 0.7f)

        val fadeIn = ObjectAnimator.ofFloat(binding!!.btnTryForFree, "alpha", 0.7f, 1.0f)

        val scaleX2 = ObjectAnimator.ofFloat(binding!!.btnTryForFree, "scaleX", 1.05f, 1.0f)
        val scaleY2 = ObjectAnimator.ofFloat(binding!!.btnTryForFree, "scaleY", 1.05f, 1.0f)

        val animatorSet = AnimatorSet()

        animatorSet.playSequentially(scaleX1, scaleY1, fadeOut, fadeIn, scaleX2, scaleY2)

        animatorSet.startDelay = 0

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // The listener is removed before the restart, so the pulse replays once after a 700 ms
            // delay and then stops, for two runs in all.
            override fun onAnimationEnd(animation: Animator) {
                animatorSet.startDelay = 700
                animatorSet.removeListener(this)
                animatorSet.start()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        // start the animation
        animatorSet.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun restorePremium() {
        // Without a client nothing happens and no toast is shown.
        if (billingClient != null) {
            //Get purchased history
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ) { billingResult: BillingResult, purchases: List<Purchase> ->
                for (purchase in purchases) {
                    // One purchased entry is enough. The whole list goes to handlePurchase, which
                    // filters by plan id and state itself and closes the screen on a grant; then
                    // the found toast shows and the loop ends.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        handlePurchase(purchases)
                        Toast.makeText(this@PurchaseActivity, "注文が見つかりました", Toast.LENGTH_SHORT)
                            .show()
                        return@queryPurchasesAsync
                    }
                }
                //Never purchased
                Toast.makeText(this@PurchaseActivity, "購入が見つかりませんでした", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    companion object {
        /**
         * Play product ids, sent in the details query and compared against the productId of loaded
         * products and the first id of each purchase.
         */
        const val YEARLY: String = "wallpics_yearly"
        const val WEEKLY: String = "wallpapers_weekly"

        /** Told of a completed purchase, where a caller wants to know. */
        var isPurchased: OnPurchaseListener? = null
    }
}
