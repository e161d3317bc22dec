// Stand-in written for this project: installs the device-service stand-ins inside Robolectric's
// sandbox before the application is created, for every test and for the start launcher.
package me.meltenix.mealmate.stubs

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

class StandInsPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        AndroidKeyStoreStandIn.install()
        HealthConnectStandIn.install()
    }
}
