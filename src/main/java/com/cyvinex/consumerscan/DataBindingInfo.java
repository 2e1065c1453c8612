package com.cyvinex.consumerscan;

/**
 * Empty placeholder class. It has no effect on the actual code.
 */
public class DataBindingInfo {

}
