/*
 * Reacts to configuration changes by reading a non-null source's active and default setting
 * entries; reset and error callbacks do nothing.
 */
package app.config.listener

import app.core.config.AppConfigs
import app.core.config.callback.ConfigCallback
import app.core.config.source.ConfigSource

class ConfigListener : ConfigCallback {

    override fun onConfigurationsChanged(
        configs: MutableList<AppConfigs.AppConfig>?,
        force: Boolean,
        configSource: ConfigSource?
    ) {
        // A null source makes the callback a no-op; configs and force are never read.
        if (configSource != null) {
            // Queries both entry sets of the current application configurations
            configSource.applicationConfigurations.getSettings().getActiveEntries()
            configSource.applicationConfigurations.getSettings().getDefaultEntries()
        }
    }

    override fun onReset() {

    }

    override fun onError(error: String?) {
    }
}
