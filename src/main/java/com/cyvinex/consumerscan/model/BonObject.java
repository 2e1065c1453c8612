package com.cyvinex.consumerscan.model;

/**
 * One Bon entry of BonsResponseObject. No caller reads or fills a Bon, so it has no fields and is
 * written as an empty Bon element.
 */
class BonObject {

}
