package com.lorrafen.modules

import android.content.Context
import android.os.Process
import androidx.multidex.MultiDexApplication
import com.lorrafen.process.ProcessNameProviderFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Special class for apps with multiple processes.
 * Proceeds application initialization only in main application process.
 */
abstract class MultiProcessApplication : MultiDexApplication() {

    private companion object {

        /**
         * Calculated once in runtime.
         * 0 - main process status is unknown
         * 1 - is main process
         * -1 - is not main process
         */
        val isMainProcess = AtomicInteger(0)

        /**
         * Checks if current process is main process or not
         */
        @Synchronized
        fun isMainProcess(context: Context): Boolean {
            // Synchronized, so detection runs at most once even with concurrent callers; the
            // answer is then kept for the life of the process.
            if (isMainProcess.get() == 0) {
                val detectedMainProcess = detectMainProcess(context)
                isMainProcess.set(if (detectedMainProcess) 1 else -1)
            }

            return isMainProcess.get() == 1
        }

        /**
         * Implements main process detection logic
         */
        private fun detectMainProcess(context: Context): Boolean {
            val mainProcessName = context.applicationInfo.packageName
            val mainProcessId = Process.myPid()

            val providers = ProcessNameProviderFactory.getProviders()
            for (p in providers) {
                try {
                    val processName = p.getProcessName(context, mainProcessId)
                    // An empty name or a thrown exception means this provider could not tell, so
                    // the next one is tried.
                    if (!processName.isNullOrEmpty()) {
                        return processName == mainProcessName
                    }
                } catch (ignored: Exception) {
                }
            }
            // If no provider gives a name, the process is treated as main so initialization is not
            // skipped.
            return true
        }
    }

    /**
     * Calls when app is created and we know it is a main process.
     */
    protected abstract fun initApplication()

    /**
     * Implements multiprocess initialization logic.
     */
    override fun onCreate() {
        super.onCreate()

        // Other processes skip both module and application initialization.
        if (isMainProcess(this)) {
            ModuleInitializer.init(this)
            initApplication()
        }
    }
}
