/*
 * Base activity that sets up Google Play Billing when the device reports internet on creation.
 * After a successful connection, it queries subscription purchases and clears the stored premium
 * flag if none exist. It also offers shared UI helpers: a loader dialog, snackbars, alerts, toasts
 * and edge-to-edge layout under the navigation bar. The premium flag lives in UserPreferences, so
 * subclasses and other screens read the same value.
 */
package com.albelio.wallpics

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.albelio.wallpics.utils.Loader
import com.albelio.wallpics.utils.UserPreferences

open class BaseActivity : AppCompatActivity() {
    /**
     * One Loader per activity, created on first use and shared by showLoader and hideLoader.
     */
    private val loader: Loader by lazy { Loader() }
    /**
     * Stays null when there was no internet in onCreate, so callers must handle null.
     */
    var billingClient: BillingClient? = null

    /** The app's preferences. */
    fun getPrefs(): SharedPreferences? = getSharedPreferences("MY_PREFERENCE", MODE_PRIVATE)

    /**
     * No backing field; reads and writes go straight to UserPreferences.
     */
    var isPremium: Boolean
        get() = UserPreferences.isPremium()
        set(value) = UserPreferences.setPremium(value)


    /**
     * No active network yields null capabilities and so false. The capability only means the
     * network claims internet access, not that it has been validated.
     */
    private fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Only subscriptions are queried. An OK result with an empty list clears premium; a non-empty
     * list never sets it, and a failed query leaves it unchanged.
     */
    private fun queryPurchases() {
        val queryParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS).build()
        billingClient?.queryPurchasesAsync(queryParams) { billingResult, purchasesList ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                Log.e("TAG", "queryPurchases: $purchasesList")
                if (purchasesList.isEmpty()) {
                    UserPreferences.setPremium(false)

                }
            }
        }
    }

    fun showLoader() {
        loader.show(supportFragmentManager, "BaseProgressDialogFragment")
    }

    fun hideLoader() {
        // Skips dismiss when the loader was never shown or is already hidden.
        if (loader.dialog != null && loader.dialog?.isShowing == true) loader.dismiss()
    }

    fun showSnackBar(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    open fun showAlert(
        context: Context,
        title: String,
        message: String,
        positiveTitle: String = "OK",
        positiveLister: DialogInterface.OnClickListener? = null
    ) {
        val builder = MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveTitle, positiveLister)
        builder.show()
    }

    /**
     * android.R.id.content is the activity's content root, so the snackbar anchors to the whole
     * screen.
     */
    fun showInfoBanner(@StringRes message: Int) = showSnackBar(findViewById(android.R.id.content)!!, getString(message))

    fun showNotifier(message: String) = showSnackBar(findViewById(android.R.id.content)!!, message)

    fun showAlertDialog(@StringRes title: Int, @StringRes message: Int) = showAlert(this, getString(title), getString(message))

    fun showToast(@StringRes message: Int) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    /** Draws [view] behind a transparent navigation bar, padded clear of it. */
    fun setupTransparentNavigation(view: View) {
        // Drawing behind the system bars requires opting out of fitting them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.navigationBarColor = Color.TRANSPARENT
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads by all system bars, status bar included, not only the navigation bar.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Connectivity is checked only once, here; an activity created offline never gets a
        // billing client.
        if (isInternetAvailable(this@BaseActivity)) {
            billingClient = BillingClient.newBuilder(this@BaseActivity)
                .enablePendingPurchases()
                .setListener { _, _ ->

                }.build()
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                }

                // Purchases can only be queried on a connected client, so the query waits for a
                // successful setup.
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        queryPurchases()
                    }
                }
            })

        }
    }

}
