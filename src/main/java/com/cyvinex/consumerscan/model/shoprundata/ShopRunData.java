package com.cyvinex.consumerscan.model.shoprundata;

public class ShopRunData {

    /**
     * Field and type are both named Gfk. In toString the name refers to this field, so its own
     * toString is embedded.
     */
    private Gfk Gfk;

    public Gfk getGfk ()
    {
        return Gfk;
    }

    public void setGfk (Gfk Gfk)
    {
        this.Gfk = Gfk;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Gfk = "+Gfk+"]";
    }
}
