/*
 * Gathers one record made of thirteen String values and five nested objects, SKEY, USES, META,
 * ADDITIONAL_INFO and DATA, each reached through its own getter and setter. The nested objects are
 * only referenced, not built here, so a caller must set each before reading through it or it gets
 * null back. toString walks the whole tree by calling the nested toString methods, which gives one
 * line covering every level.
 */
package integra.itransaction.ipay.model.ipos_pojo.new_pojo;

public class RD_DATA {
    /**
     * Every one of these is a String, so values are stored without parsing, trimming or range
     * checks.
     */
    private String  RC, TS, ERRCODE, FCOUNT, ICOUNT, QSCORE, NMPOINTS, ENCODEDHMAC, PCOUNT, FTYPE, LOT, LOV, ERRINFO;
    /**
     * Each nested field shares its name with its type; the declaration still compiles because the
     * first word sits in a type position and is read as the type.
     */
    private SKEY SKEY;
    private USES USES;
    private META META;
    private ADDITIONAL_INFO ADDITIONAL_INFO;
    private DATA DATA;

    public String getRC() {
        return RC;
    }

    /**
     * The parameter hides the field of the same name, so this. is required here and in every other
     * setter of this class.
     */
    public void setRC(String RC) {
        this.RC = RC;
    }

    public USES getUSES() {
        return USES;
    }

    public void setUSES(USES USES) {
        this.USES = USES;
    }

    public ADDITIONAL_INFO getADDITIONAL_INFO() {
        return ADDITIONAL_INFO;
    }

    public void setADDITIONAL_INFO(ADDITIONAL_INFO ADDITIONAL_INFO) {
        this.ADDITIONAL_INFO = ADDITIONAL_INFO;
    }

    public SKEY getSKEY() {
        return SKEY;
    }

    public void setSKEY(SKEY SKEY) {
        this.SKEY = SKEY;
    }

    public String getTS() {
        return TS;
    }

    public void setTS(String TS) {
        this.TS = TS;
    }

    public String getERRCODE() {
        return ERRCODE;
    }

    public void setERRCODE(String ERRCODE) {
        this.ERRCODE = ERRCODE;
    }

    public String getFCOUNT() {
        return FCOUNT;
    }

    public void setFCOUNT(String FCOUNT) {
        this.FCOUNT = FCOUNT;
    }

    public String getICOUNT() {
        return ICOUNT;
    }

    public void setICOUNT(String ICOUNT) {
        this.ICOUNT = ICOUNT;
    }

    public String getQSCORE() {
        return QSCORE;
    }

    public void setQSCORE(String QSCORE) {
        this.QSCORE = QSCORE;
    }

    public String getNMPOINTS() {
        return NMPOINTS;
    }

    public void setNMPOINTS(String NMPOINTS) {
        this.NMPOINTS = NMPOINTS;
    }

    public String getENCODEDHMAC() {
        return ENCODEDHMAC;
    }

    public void setENCODEDHMAC(String ENCODEDHMAC) {
        this.ENCODEDHMAC = ENCODEDHMAC;
    }

    public String getPCOUNT() {
        return PCOUNT;
    }

    public void setPCOUNT(String PCOUNT) {
        this.PCOUNT = PCOUNT;
    }

    public META getMETA() {
        return META;
    }

    public void setMETA(META META) {
        this.META = META;
    }

    public String getFTYPE() {
        return FTYPE;
    }

    public void setFTYPE(String FTYPE) {
        this.FTYPE = FTYPE;
    }

    public DATA getDATA() {
        return DATA;
    }

    public void setDATA(DATA DATA) {
        this.DATA = DATA;
    }

    public String getLOT() {
        return LOT;
    }

    public void setLOT(String LOT) {
        this.LOT = LOT;
    }

    public String getLOV() {
        return LOV;
    }

    public void setLOV(String LOV) {
        this.LOV = LOV;
    }

    public String getERRINFO() {
        return ERRINFO;
    }

    public void setERRINFO(String ERRINFO) {
        this.ERRINFO = ERRINFO;
    }

    @Override
    public String toString() {
        // Nested objects are concatenated without quotes and strings with quotes, and the output
        // order differs from the field declarations, putting USES, ADDITIONAL_INFO and SKEY right
        // after RC and ending with ERRINFO, LOT, LOV. A null nested object prints as null rather
        // than failing, since string concatenation turns a null reference into that text.
        return "RD_DATA{" +
                "RC='" + RC + '\'' +
                ", USES=" + USES +
                ", ADDITIONAL_INFO=" + ADDITIONAL_INFO +
                ", SKEY=" + SKEY +
                ", TS='" + TS + '\'' +
                ", ERRCODE='" + ERRCODE + '\'' +
                ", FCOUNT='" + FCOUNT + '\'' +
                ", ICOUNT='" + ICOUNT + '\'' +
                ", QSCORE='" + QSCORE + '\'' +
                ", NMPOINTS='" + NMPOINTS + '\'' +
                ", ENCODEDHMAC='" + ENCODEDHMAC + '\'' +
                ", PCOUNT='" + PCOUNT + '\'' +
                ", META=" + META +
                ", FTYPE='" + FTYPE + '\'' +
                ", DATA=" + DATA +
                ", ERRINFO='" + ERRINFO + '\'' +
                ", LOT='" + LOT + '\'' +
                ", LOV='" + LOV + '\'' +
                '}';
    }
}
