/*
 * Keeps a process-wide connected flag in a StateFlow. The flag is seeded from the active network
 * at construction and then updated by a callback for networks with internet capability. Readers
 * take the current value or collect the flow, and getInstance builds the single instance on first
 * use.
 */
package connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Whether the device has a connection, kept up to date from the system's network callbacks.
 */
class ConnectionManager private constructor(context: Context) {

    data class ConnectionState(val isConnected: Boolean)

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Property initializers run in order, so connectivityManager above is already set when
     * currentlyConnected runs here.
     */
    private val state = MutableStateFlow(ConnectionState(currentlyConnected()))

    init {
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        connectivityManager.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                state.value = ConnectionState(true)
            }

            override fun onLost(network: Network) {
                // Losing one network does not mean the device is offline, so the active network is
                // checked again. If Wi-Fi drops while mobile data is active, the flag can stay
                // true.
                state.value = ConnectionState(currentlyConnected())
            }
        })
    }

    val isNetworkAvailable: Boolean
        get() = state.value.isConnected

    fun connectionState(): MutableStateFlow<ConnectionState> = state

    fun connectionStates(): Flow<Boolean> = state.map { it.isConnected }

    @Suppress("DEPRECATION")
    private fun currentlyConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    companion object {
        @Volatile
        private var instance: ConnectionManager? = null

        @JvmStatic
        fun getInstance(context: Context): ConnectionManager =
            instance ?: synchronized(this) { instance ?: ConnectionManager(context).also { instance = it } }
    }
}
