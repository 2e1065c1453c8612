package com.cyvinex.consumerscan.model.shoprundata;

import com.cyvinex.consumerscan.model.ShopRunXmlResponseModel;

public class ShopRunData {

    /**
     * Named after the "Gfk" root element that ShopRunXmlResponseModel maps. In toString the name
     * refers to this field, so its own toString is embedded.
     */
    private ShopRunXmlResponseModel Gfk;

    public ShopRunXmlResponseModel getGfk ()
    {
        return Gfk;
    }

    public void setGfk (ShopRunXmlResponseModel Gfk)
    {
        this.Gfk = Gfk;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Gfk = "+Gfk+"]";
    }
}
