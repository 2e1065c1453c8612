/*
 * Holds a fragment property that a subclass resolves when the fragment reaches ON_CREATE and
 * clears at ON_DESTROY, observing the lifecycle from construction on.
 */
package com.cyvinex.consumerscan.receipt.reusable.delegate

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class BaseFragmentDelegate<T>(
    private val fragment: Fragment
) : ReadOnlyProperty<Fragment, T>, LifecycleObserver {

    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun attached(){
        value = resolveHost(fragment)
    }

    abstract fun resolveHost(fragment: Fragment): T?

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun detached() {
        value = null
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Reading before ON_CREATE or after ON_DESTROY throws NullPointerException.
        return value!!
    }
}
