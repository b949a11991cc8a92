/*
 * Sends analytics data over HTTP and judges whether the device is online before sending. One
 * shared instance comes from obtain(), and on the first request it builds a single OkHttp client
 * with a 10 s connect timeout and a 20 s read timeout. performRequest posts the JSON as plain
 * UTF-8 text and retries until it gets a success status or three attempts have failed. isOnline
 * combines the offline mode switch with the system's active network state.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.youzan.mobile.growinganalytics.IRemoteService
import com.youzan.mobile.growinganalytics.OfflineMode
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 *  * 远程数据服务，承担数据上报功能
 *  *
 */
class AnalyticsRemoteService private constructor() : IRemoteService {

    private var client: OkHttpClient? = null


    override fun performRequest(url: String, params: JSONObject, factory: SSLSocketFactory?): Response? {
        val builder = Request.Builder()
            .url(url)
            .post(RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), params.toString()))

        val request = builder.build()
        val call = getClient().newCall(request)
        var response: Response? = null
        var failures = 0
        var succeeded = false
        // every failed attempt, thrown or answered with a non-success status, counts towards the
        // limit of three
        while (failures < 3 && !succeeded) {
            try {
                // An OkHttp Call can run only once, so each attempt executes a fresh clone. The
                // result is the last response received: if the first attempt returns 500 and the
                // next two throw, that 500 response comes back; if all three throw, null does.
                response = call.clone().execute()
                succeeded = response.isSuccessful
                AnalyticsLogger.d("Http", "code:" + response?.code())
                if (!succeeded) {
                    failures++
                }
            } catch (e: Exception) {
                failures++
            }
        }
        return response
    }

    override fun checkIsAnalyticsServerBlocked() {
        return
    }

    override fun isOnline(context: Context, offlineMode: OfflineMode?): Boolean {
        val isOnline: Boolean
        if (!initialized && !isOffline(offlineMode) && NetworkUtils.canCheckNetwork(context)) {
            var networkInfo: NetworkInfo? = null
            val service = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            try {
                (service as? ConnectivityManager)?.run {
                    networkInfo = activeNetworkInfo
                }
            } catch (e: Exception) {
                //ignore
            }

            // Unknown state counts as online: with no connectivity service, an exception, or no
            // active network, networkInfo stays null and null != false is true; only a network
            // that reports neither connected nor connecting gives false.
            isOnline = networkInfo?.isConnectedOrConnecting != false
        } else {
            isOnline = false
        }
        return isOnline
    }

    /**
     * A null mode, or one whose isOffline throws, is treated as not offline.
     */
    private fun isOffline(mode: OfflineMode?): Boolean {
        var offline = false
        if (mode != null) {
            try {
                offline = mode.isOffline()
            } catch (e: Exception) {
                //ignore
            }
        }
        return offline
    }

    private fun getClient(): OkHttpClient {

        if (client == null) {
            client = OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .build()
        }

        return client!!
    }

    companion object {
        private var instance: AnalyticsRemoteService? = null

        private var initialized = false

        @Synchronized
        fun obtain(): AnalyticsRemoteService {
            if (instance == null) {
                instance = AnalyticsRemoteService()
            }
            return instance!!
        }
    }
}
