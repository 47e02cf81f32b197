/*
 * Describes one outgoing request: an id, a url and a uri, a method type number, JSON body text, an
 * encoding name, a URL-encoded flag, and a progress message and title. Every field is a plain
 * value set through a setter. Nothing here sends the request or checks that the fields agree with
 * one another.
 */
package integra.itransaction.ipay.model.mms_pojo;

public class MMSRequest {
    /**
     * requestID and methodType are ints, so an unset value reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    private int requestID;
    /**
     * Defaults to false, so URL encoding stays off unless a caller turns it on.
     */
    private boolean urlEncodedEnabled;
    private String requestJsonData;
    private String encoding;
    private int methodType;
    /**
     * url and uri are stored independently and never joined here; how they combine is left to the
     * code that reads this object.
     */
    private String url;
    private String uri;
    private String progressMessage;
    /**
     * The accessors are spelled getmTitle and setmTitle, so bean tools that derive property names
     * from accessor names see the property as mTitle.
     */
    private String mTitle;

    public int getRequestID() {
        return requestID;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

    public boolean isUrlEncodedEnabled() {
        return urlEncodedEnabled;
    }

    public void setUrlEncodedEnabled(boolean urlEncodedEnabled) {
        this.urlEncodedEnabled = urlEncodedEnabled;
    }

    public String getRequestJsonData() {
        return requestJsonData;
    }

    public void setRequestJsonData(String requestJsonData) {
        this.requestJsonData = requestJsonData;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public int getMethodType() {
        return methodType;
    }

    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getProgressMessage() {
        return progressMessage;
    }

    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * String fields appear in single quotes and int and boolean fields appear bare;
     * requestJsonData is printed in full, so a large body makes a long line.
     */
    @Override
    public String toString() {
        return "MMSRequest{" +
                "requestID=" + requestID +
                ", urlEncodedEnabled=" + urlEncodedEnabled +
                ", requestJsonData='" + requestJsonData + '\'' +
                ", encoding='" + encoding + '\'' +
                ", methodType=" + methodType +
                ", url='" + url + '\'' +
                ", uri='" + uri + '\'' +
                ", progressMessage='" + progressMessage + '\'' +
                ", mTitle='" + mTitle + '\'' +
                '}';
    }
}
