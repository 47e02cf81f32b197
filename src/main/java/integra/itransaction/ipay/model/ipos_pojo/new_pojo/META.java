/*
 * Holds eight String values nested by RD_DATA, each with a getter and setter and all null until
 * set, and renders them through toString.
 */
package integra.itransaction.ipay.model.ipos_pojo.new_pojo;

public class META {
    /**
     * ERROR is a plain String like the rest, so it carries whatever text is set and raises nothing
     * by itself.
     */
    private String MC, DPID, ERROR, MI, RDSID, RDSVER, DC, UDC;

    public String getMC() {
        return MC;
    }

    public void setMC(String MC) {
        this.MC = MC;
    }

    public String getDPID() {
        return DPID;
    }

    public void setDPID(String DPID) {
        this.DPID = DPID;
    }

    public String getERROR() {
        return ERROR;
    }

    public void setERROR(String ERROR) {
        this.ERROR = ERROR;
    }

    public String getMI() {
        return MI;
    }

    public void setMI(String MI) {
        this.MI = MI;
    }

    public String getRDSID() {
        return RDSID;
    }

    public void setRDSID(String RDSID) {
        this.RDSID = RDSID;
    }

    public String getRDSVER() {
        return RDSVER;
    }

    public void setRDSVER(String RDSVER) {
        this.RDSVER = RDSVER;
    }

    public String getDC() {
        return DC;
    }

    public void setDC(String DC) {
        this.DC = DC;
    }

    public String getUDC() {
        return UDC;
    }

    public void setUDC(String UDC) {
        this.UDC = UDC;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes in declaration order, so an unset one appears as
        // DPID='null', which reads the same as the text null set on purpose.
        return "META{" +
                "MC='" + MC + '\'' +
                ", DPID='" + DPID + '\'' +
                ", ERROR='" + ERROR + '\'' +
                ", MI='" + MI + '\'' +
                ", RDSID='" + RDSID + '\'' +
                ", RDSVER='" + RDSVER + '\'' +
                ", DC='" + DC + '\'' +
                ", UDC='" + UDC + '\'' +
                '}';
    }
}
