/*
 * An empty final class with no members that cannot be subclassed.
 */
package com.cyvinex.consumerscan;

public final class AppConstants {
}
