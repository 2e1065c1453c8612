/*
 * Single shared exception with a fixed message. It is built at class load, so its stack trace
 * never shows where it is thrown.
 */
package app.compat;

final class NoSuchElementFailure extends Exception {
    static NoSuchElementFailure INSTANCE;
    
    private NoSuchElementFailure() {
        super("No next element available");
    }
    
    static {
        NoSuchElementFailure instance = new NoSuchElementFailure();
        INSTANCE = instance;
    }
}
