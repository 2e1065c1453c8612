/*
 * Declares an empty class with no members, so instances carry no data.
 */
package com.cyvinex.consumerscan.newCom

class Arguments{
}
