/*
 * Builds the root XML element for Simple. It holds an optional Receipt2 under Shop, an optional
 * SyncRequest under NonPurchase and an inline list of further elements.
 */
package app.survey;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "Gfk")
@Order(elements={"Shop"})
public class SurveyReport
{
    @Element(name="Shop", required=false)
    private Receipt2 shop;

    @Element(name="NonPurchase", required=false)
    private SyncRequest nonPurchase;

    @ElementList(inline=true, required=false)
    private ArrayList<Object> articles;

    public SurveyReport()
    {
    }

    public void setNonPurchase(SyncRequest nonPurchase)
    {
        this.nonPurchase = nonPurchase;
    }
}
