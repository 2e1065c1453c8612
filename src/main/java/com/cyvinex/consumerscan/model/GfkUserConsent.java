/*
 * Maps an XML root element named Gfk with one UserOptIn child through the Simple XML framework;
 * required = true makes reading fail when that child is missing.
 */
package com.cyvinex.consumerscan.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Gfk")
public class GfkUserConsent {

    @Element(name = "UserOptIn", required = true)
    private UserOptIn userOptIn;

    public UserOptIn getUserOptIn() {
        return userOptIn;
    }

    public void setUserOptIn(UserOptIn userOptIn) {
        this.userOptIn = userOptIn;
    }
}
