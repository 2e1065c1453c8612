/*
 * Holds a single session string with accessors and a toString labelled ClassPojo.
 */
package com.cyvinex.consumerscan.model.shoprundata;

public class Session {

    private String PersonIDSessionTest;

    public String getPersonIDSessionTest ()
    {
        return PersonIDSessionTest;
    }

    public void setPersonIDSessionTest (String PersonIDSessionTest)
    {
        this.PersonIDSessionTest = PersonIDSessionTest;
    }

    /**
     * Prints the word null when the field is unset.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [PersonIDSessionTest = "+PersonIDSessionTest+"]";
    }
}
