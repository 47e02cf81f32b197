/*
 * Describes one request as a mutable bean: an integer id, a URL-encoding flag, a JSON body string,
 * an encoding name, url and uri strings, a progress message, a title and an integer method type.
 * It only stores these values. Nothing here builds, sends or checks a request, and no call order
 * is needed.
 */
package integra.itransaction.ipay.model.ipos_pojo;

public class IPOSRequest {
    /**
     * requestID and methodType are primitive ints and urlEncodedEnabled is a boolean, so unlike
     * the String fields they can't be null. An instance that was never configured reads 0, 0 and
     * false, and a caller can't tell these apart from values set on purpose.
     */
    private int requestID;
    private boolean urlEncodedEnabled;
    private String requestJsonData;
    private String encoding;
    private String url;
    private String uri;
    private String progressMessage;
    /**
     * The accessor names keep the field's lower-case prefix as getmTitle and setmTitle, and
     * callers must use exactly those names.
     */
    private String mTitle;
    /**
     * No range or set of allowed values is enforced, so any int is stored as given.
     */
    private int methodType;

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

    public int getMethodType() {
        return methodType;
    }

    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    @Override
    public String toString() {
        // requestID and methodType print as bare numbers, while the String fields are quoted and
        // show 'null' when unset.
        return "IPOSRequest{" +
                "requestID=" + requestID +
                ", urlEncodedEnabled=" + urlEncodedEnabled +
                ", requestJsonData='" + requestJsonData + '\'' +
                ", encoding='" + encoding + '\'' +
                ", url='" + url + '\'' +
                ", uri='" + uri + '\'' +
                ", progressMessage='" + progressMessage + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", methodType=" + methodType +
                '}';
    }
}
