package com.albelio.wallpics

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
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
    private val loader: Loader by lazy { Loader() }
    lateinit var billingClient: BillingClient


    private fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    private fun queryPurchases() {
        val queryParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS).build()
        billingClient.queryPurchasesAsync(queryParams) { billingResult, purchasesList ->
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (isInternetAvailable(this@BaseActivity)) {
            billingClient = BillingClient.newBuilder(this@BaseActivity)
                .enablePendingPurchases()
                .setListener { _, _ ->

                }.build()
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        queryPurchases()
                    }
                }
            })

        }
    }

}
