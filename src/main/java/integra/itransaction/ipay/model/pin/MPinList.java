/*
 * Wraps a list of MPin objects, kept by reference, so changes made through the returned list show
 * up here.
 */
package integra.itransaction.ipay.model.pin;

import java.util.List;

public class MPinList {


    /**
     * The field and the class share the name MPinList. It stays null until setMPinList is called.
     */
    private List<MPin> MPinList;

    public List<MPin> getMPinList() {
        return MPinList;
    }

    public void setMPinList(List<MPin> MPinList) {
        this.MPinList = MPinList;
    }

    @Override
    public String toString() {
        return "MPinList{" +
                "MPinList=" + MPinList +
                '}';
    }
}
