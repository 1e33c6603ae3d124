/*
 * Wraps a context so that resources, assets and layout inflation all come from a Resources object
 * that can be swapped. The first resources come from the base UI context after it passes through
 * the initializer, and updateResources later replaces them. Inflaters handed out are cloned onto
 * this wrapper, so inflated views see the adapted resources.
 */
package com.dalmeto.sdk.util.context

import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Resources
import android.view.LayoutInflater
import com.dalmeto.sdk.util.ui.internal.createBaseUiContext

open class UiAdaptContext(
    base: Context,
    initializer: (Context) -> Context = { it }
) : ContextWrapper(base) {

    // Read on every getResources and getAssets call, and replaced only through updateResources
    // under the object's lock.
    private var mResources: Resources = initializer.invoke(base.createBaseUiContext()).resources

    @Synchronized
    internal fun updateResources(resources: Resources) {
        // The stored value is the rebuilt copy from newResources, so passing the same object again
        // fails the identity check and rebuilds again.
        if (resources !== this.mResources) this.mResources = newResources(resources)
    }

    override fun getResources(): Resources {
        return mResources
    }

    override fun getAssets(): AssetManager {
        return mResources.assets
    }

    override fun getSystemService(name: String): Any? {
        val service = super.getSystemService(name)
        return if (service is LayoutInflater) {
            // Cloning binds the inflater to this wrapper, so views it inflates resolve resources
            // through getResources above.
            service.cloneInContext(this)
        } else {
            service
        }
    }
}
