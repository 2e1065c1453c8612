/*
 * Plain mutable holder of three public strings, each null until assigned.
 */
package com.cyvinex.consumerscan.model;

public class LocalError {
    public String errorDebugInfo;
    public String name;
    public String message;

}
