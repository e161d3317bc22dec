// Stand-in written for this project: Android relaunches a recreated activity with the intent last
// given to setIntent, while Robolectric's host relaunches it with the intent it was first started
// with. This shadow hands the current intent to the relaunch, as the device does.
package me.meltenix.mealmate.stubs

import android.app.Activity
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.util.ReflectionHelpers

@Implements(Activity::class)
class ActivityRelaunchStandIn : ShadowActivity() {
    @Implementation
    override fun recreate() {
        ReflectionHelpers.getField<ActivityController<*>?>(this, "controller")
            ?.let { ReflectionHelpers.setField(it, "intent", realActivity.intent) }
        super.recreate()
    }
}
