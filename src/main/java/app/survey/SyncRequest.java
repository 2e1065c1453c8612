/*
 * The body of a sync request, serialized to XML by Simple XML. Each field becomes a child element
 * named by its Element annotation, and callers fill the fields through setters.
 */
package app.survey;

import org.simpleframework.xml.Element;

public class SyncRequest{

    @Element(name="Type")
    private String type;
    @Element(name="FromDate")
    private String fromDate;
    @Element(name="ToDate")
    private String toDate;
    @Element(name="DeviceID")
    private String deviceId;
    @Element(name="DateTime")
    private String dateTime;
    /**
     * Written as the HouseholdNumber element, even though the field is named hhId.
     */
    @Element(name="HouseholdNumber")
    private String hhId;

public String getDateTime(){
        return dateTime;
        }

public String getDeviceId(){
        return deviceId;
        }

public String getFromDate(){
        return fromDate;
        }

public String getHhId(){
        return hhId;
        }

public String getToDate(){
        return toDate;
        }

public String getType(){
        return type;
        }

public void setDateTime(String dateTime){
        this.dateTime=dateTime;
        }

public void setDeviceId(String deviceId){
        this.deviceId=deviceId;
        }

public void setFromDate(String fromDate){
        this.fromDate=fromDate;
        }

public void setHhId(String hhId){
        this.hhId=hhId;
        }

public void setToDate(String toDate){
        this.toDate=toDate;
        }

public void setType(String type){
        this.type=type;
        }
}
