/*
 * Records a household's opt-in as an XML document through Simple XML annotations: the household
 * number, opt-in version, time and text. All four elements are marked required, so reading XML
 * that lacks any one of them fails.
 */
package com.cyvinex.consumerscan.model;

import org.simpleframework.xml.Element;

public class UserOptIn {
    @Element(name = "HouseholdNumber", required = true)
    private String hhId;
    @Element(name = "OptInVersion", required = true)
    private String optInVersion;
    @Element(name = "OptInTime", required = true)
    private String optInDate;
    /**
     * data = true writes the text as a CDATA section, so markup characters in it are kept as they
     * are.
     */
    @Element(name = "OptInText", data = true, required = true)
    private String optInText;

    public String getOptInVersion() {
        return optInVersion;
    }

    public void setOptInVersion(String optInVersion) {
        this.optInVersion = optInVersion;
    }

    public String getHhId() {
        return hhId;
    }

    public void setHhId(String hhId) {
        this.hhId = hhId;
    }

    public String getOptInDate() {
        return optInDate;
    }

    public void setOptInDate(String optInDate) {
        this.optInDate = optInDate;
    }

    public String getOptInText() {
        return optInText;
    }

    public void setOptInText(String optInText) {
        this.optInText = optInText;
    }
}
