/*
 * The three states a ResourceHandler carries, each set by its factory.
 */
package com.cyvinex.consumerscan.newCom

enum class Status { SUCCESS, ERROR, LOADING }
