/*
 * Maps repeated Bon elements that sit directly under the parent, with no wrapping element, into
 * bons, and reads the Count attribute into count. Count is required by Simple XML's default, and
 * this class does not compare it with the list size.
 */
package com.cyvinex.consumerscan.model;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

class BonsResponseObject {


    @ElementList(entry = "Bon", inline = true)
    private ArrayList<BonObject> bons;

    @Attribute(name = "Count")
    private int count;

    public ArrayList<BonObject> getBons() {
        return bons;
    }

    public void setBons(ArrayList<BonObject> bons) {
        this.bons = bons;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
