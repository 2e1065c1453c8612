/*
 * Holds the four values of a consent record that Simple XML writes as the HouseholdNumber,
 * OptInTime, OptInText and OptInVersion elements; the setters only store their argument.
 */
package app.survey;

import org.simpleframework.xml.Element;

public class OptInRecord {

    @Element(name = "HouseholdNumber", required = true)
    private String hhId;

    @Element(name = "OptInTime", required = true)
    private String optInDate;

    /**
     * data = true writes the text as a CDATA section, so markup inside it is not escaped.
     */
    @Element(name = "OptInText", data = true, required =  true)
    private String optInText;

    @Element(name = "OptInVersion", required =  true)
    private String optInVersion;


    public OptInRecord() {
    }

    public void setHhId(String hhId) {
        this.hhId = hhId;
    }

    public void setOptInDate(String optInDate) {
        this.optInDate = optInDate;
    }

    public void setOptInText(String optInText) {
        this.optInText = optInText;
    }

    public void setOptInVersion(String optInVersion) {
        this.optInVersion = optInVersion;
    }
}
