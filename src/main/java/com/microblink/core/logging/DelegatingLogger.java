/*
 * Adapts the Logger interface to Timber by forwarding each call, unchanged, to the matching static
 * Timber method. What actually gets printed therefore depends on which trees Timber has planted.
 * enable controls that: it clears every planted tree, including any planted outside this class,
 * and plants a DebugTree when asked. Because all state lives in Timber, any number of instances
 * behave the same.
 */
package com.microblink.core.logging;

import com.microblink.core.Logger;

/**
 * Wrapper for {@link timber.log.Timber} to
 * comply with our {@link Logger} interface.
 */
public final class DelegatingLogger implements Logger {

    @Override
    public void enable(boolean enabled) {
        // Every call runs uprootAll() first, whatever the flag; a new DebugTree is passed to plant()
        // only when enabled is true.
        timber.log.Timber.uprootAll();
        if (enabled) {
            timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        }
    }

    @Override
    public Logger tag(String tag) {
        // Returns this so calls can chain; the instance keeps no state, since every method goes to
        // static members of Timber.
        timber.log.Timber.tag(tag);
        return this;
    }

    @Override
    public void v(String message, Object... args) {
        // Timber applies String.format to the message only when args is non-empty, so a message
        // holding a literal % is safe when no args are given.
        timber.log.Timber.v(message, args);
    }

    @Override
    public void v(Throwable t) {
        timber.log.Timber.v(t);
    }

    @Override
    public void v(Throwable t, String message, Object... args) {
        timber.log.Timber.v(t, message, args);
    }

    @Override
    public void d(String message, Object... args) {
        timber.log.Timber.d(message, args);
    }

    @Override
    public void d(Throwable t) {
        timber.log.Timber.d(t);
    }

    @Override
    public void d(Throwable t, String message, Object... args) {
        timber.log.Timber.d(t, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        timber.log.Timber.i(message, args);
    }

    @Override
    public void i(Throwable t) {
        timber.log.Timber.i(t);
    }

    @Override
    public void i(Throwable t, String message, Object... args) {
        timber.log.Timber.i(t, message, args);
    }

    @Override
    public void w(String message, Object... args) {
        timber.log.Timber.w(message, args);
    }

    @Override
    public void w(Throwable t) {
        timber.log.Timber.w(t);
    }

    @Override
    public void w(Throwable t, String message, Object... args) {
        timber.log.Timber.w(t, message, args);
    }

    @Override
    public void e(String message, Object... args) {
        timber.log.Timber.e(message, args);
    }

    @Override
    public void e(Throwable t) {
        timber.log.Timber.e(t);
    }

    @Override
    public void e(Throwable t, String message, Object... args) {
        timber.log.Timber.e(t, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        // Timber logs wtf calls at the ASSERT priority, the highest level.
        timber.log.Timber.wtf(message, args);
    }

    @Override
    public void wtf(Throwable t) {
        timber.log.Timber.wtf(t);
    }

    @Override
    public void wtf(Throwable t, String message, Object... args) {
        timber.log.Timber.wtf(t, message, args);
    }

    @Override
    public void log(int priority, String message, Object... args) {
        // The priority is one of the android.util.Log levels, such as Log.DEBUG. Timber sends it
        // to each planted tree in the same way as the named-level methods.
        timber.log.Timber.log(priority, message, args);
    }

    @Override
    public void log(int priority, Throwable t) {
        timber.log.Timber.log(priority, t);
    }

    @Override
    public void log(
            int priority,
            Throwable t,
            String message,
            Object... args) {
        timber.log.Timber.log(priority, t, message, args);
    }
}
