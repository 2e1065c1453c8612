/*
 * Maps an XML element that carries a Count attribute and an inline run of Bon entries.
 */
package app.survey;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

class BonList {

    @Attribute(name="Count")
    private int count;

    @ElementList(entry="Bon", inline=true)
    private ArrayList<Object> bons;
}
