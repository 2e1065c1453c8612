package com.microblink.core.logging;

import com.microblink.core.Logger;

/**
 * Wrapper for {@link jg.a_2} to
 * comply with our {@link Logger} interface.
 */
public final class DelegatingLogger implements Logger {

    @Override
    public void enable(boolean enabled) {
        // Every call runs r() first, whatever the flag; a new a_3 is passed to p() only when
        // enabled is true.
        jg.a_2.r();
        if (enabled) {
            jg.a_2.p(new jg.a_2.a_3());
        }
    }

    @Override
    public Logger tag(String tag) {
        // Returns this so calls can chain; the instance keeps no state, since every method goes to
        // static members of jg.a_2.
        jg.a_2.q(tag);
        return this;
    }

    @Override
    public void v(String message, Object... args) {
        // Target method letters do not follow the level name (v goes to s, i to j, w to v, e to g,
        // wtf to y), so check each mapping when changing one.
        jg.a_2.s(message, args);
    }

    @Override
    public void v(Throwable t) {
        jg.a_2.t(t);
    }

    @Override
    public void v(Throwable t, String message, Object... args) {
        jg.a_2.u(t, message, args);
    }

    @Override
    public void d(String message, Object... args) {
        jg.a_2.d(message, args);
    }

    @Override
    public void d(Throwable t) {
        jg.a_2.e(t);
    }

    @Override
    public void d(Throwable t, String message, Object... args) {
        jg.a_2.f(t, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        jg.a_2.j(message, args);
    }

    @Override
    public void i(Throwable t) {
        jg.a_2.k(t);
    }

    @Override
    public void i(Throwable t, String message, Object... args) {
        jg.a_2.l(t, message, args);
    }

    @Override
    public void w(String message, Object... args) {
        jg.a_2.v(message, args);
    }

    @Override
    public void w(Throwable t) {
        jg.a_2.w(t);
    }

    @Override
    public void w(Throwable t, String message, Object... args) {
        jg.a_2.x(t, message, args);
    }

    @Override
    public void e(String message, Object... args) {
        jg.a_2.g(message, args);
    }

    @Override
    public void e(Throwable t) {
        jg.a_2.h(t);
    }

    @Override
    public void e(Throwable t, String message, Object... args) {
        jg.a_2.i(t, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        jg.a_2.y(message, args);
    }

    @Override
    public void wtf(Throwable t) {
        jg.a_2.z(t);
    }

    @Override
    public void wtf(Throwable t, String message, Object... args) {
        jg.a_2.A(t, message, args);
    }

    @Override
    public void log(int priority, String message, Object... args) {
        jg.a_2.m(priority, message, args);
    }

    @Override
    public void log(int priority, Throwable t) {
        jg.a_2.n(priority, t);
    }

    @Override
    public void log(
            int priority,
            Throwable t,
            String message,
            Object... args) {
        jg.a_2.o(priority, t, message, args);
    }
}
