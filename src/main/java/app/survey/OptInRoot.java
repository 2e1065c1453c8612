/*
 * Maps an XML root element named Gfk that holds one UserOptIn child, marked required, which is set
 * only through setUserOptIn.
 */
package app.survey;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Gfk")
public class OptInRoot {

    @Element(name = "UserOptIn", required = true)
    private OptInRecord userOptIn;

    public void setUserOptIn(OptInRecord userOptIn) {
        this.userOptIn = userOptIn;
    }
}
