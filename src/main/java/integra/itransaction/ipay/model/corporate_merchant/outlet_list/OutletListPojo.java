/*
 * Models one outlet record: eight String attributes plus three nested parts, an array of
 * RegisteredMembers, a single FieldsMap and an array of Fields, all set and read through accessors
 * that hold no logic. A caller builds it with the implicit no-argument constructor and fills it
 * through setters, and every field, nested parts included, stays null until set. toString is the
 * only member that reads several fields, combining them into one line.
 */
package integra.itransaction.ipay.model.corporate_merchant.outlet_list;

import java.util.Arrays;

public class OutletListPojo {


    private String groupId;

    private String username;

    private String email;

    private String transferTypes;

    private String name;

    private String loadDescription;

    /**
     * images is a single String, not an array, so it is printed quoted like the other text fields.
     */
    private String images;

    private RegisteredMembers[] registeredMembers;

    private String memberLoadStatus;

    /**
     * FieldsMap here is the class in this same package, since nothing imports another one; it is
     * held by reference.
     */
    private FieldsMap fieldsMap;

    private Fields[] fields;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUsername ()
    {
        return username;
    }

    public void setUsername (String username)
    {
        this.username = username;
    }

    public String getEmail ()
    {
        return email;
    }

    public void setEmail (String email)
    {
        this.email = email;
    }

    public String getTransferTypes ()
    {
        return transferTypes;
    }

    public void setTransferTypes (String transferTypes)
    {
        this.transferTypes = transferTypes;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getLoadDescription ()
    {
        return loadDescription;
    }

    public void setLoadDescription (String loadDescription)
    {
        this.loadDescription = loadDescription;
    }

    public String getImages ()
    {
        return images;
    }

    public void setImages (String images)
    {
        this.images = images;
    }

    public RegisteredMembers[] getRegisteredMembers ()
    {
        return registeredMembers;
    }

    public void setRegisteredMembers (RegisteredMembers[] registeredMembers)
    {
        this.registeredMembers = registeredMembers;
    }

    public String getMemberLoadStatus ()
    {
        return memberLoadStatus;
    }

    public void setMemberLoadStatus (String memberLoadStatus)
    {
        this.memberLoadStatus = memberLoadStatus;
    }

    public Fields[] getFields() {
        return fields;
    }

    public void setFields(Fields[] fields) {
        this.fields = fields;
    }

    public FieldsMap getFieldsMap() {
        return fieldsMap;
    }

    public void setFieldsMap(FieldsMap fieldsMap) {
        this.fieldsMap = fieldsMap;
    }

    /**
     * String fields are wrapped in single quotes, fieldsMap is appended via its own toString,
     * which begins with ClassPojo [, and the array label is written Fields with a capital F.
     */
    @Override
    public String toString() {
        return "OutletListPojo{" +
                "groupId='" + groupId + '\'' +
                ", username='" + username + '\'' +
                ", email='" + email + '\'' +
                ", transferTypes='" + transferTypes + '\'' +
                ", name='" + name + '\'' +
                ", loadDescription='" + loadDescription + '\'' +
                ", images='" + images + '\'' +
                ", registeredMembers=" + Arrays.toString(registeredMembers) +
                ", memberLoadStatus='" + memberLoadStatus + '\'' +
                ", fieldsMap=" + fieldsMap +
                ", Fields=" + Arrays.toString(fields) +
                '}';
    }
}
