/*
 * Reads a loadMember reply in two Gson passes. The outer AppVerResp carries the member JSON as an
 * escaped string plus a byte array. That string is then parsed again into MemberInfo, with its
 * fields array and nested transfer-type currencies.
 */
package integra.itransaction.ipay.model.mms_pojo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * Reads a wrapped /member/loadMember reply the way SignInTask does: the AppVerResp wrapper first,
 * then MemberInfo from its response string.
 */
public class MemberInfoTest {

    @Test
    public void readsWrappedSignInReply() {
        String member = "{\"memberLoadStatus\":\"MEMBER_FOUND\",\"loadDescription\":\"Member found\","
                + "\"name\":\"Test Stores\",\"username\":\"teststores\",\"email\":\"shop@example.com\",\"groupId\":\"7\","
                + "\"fields\":[{\"internalName\":\"mobilePhone\",\"value\":\"9000000001\"},"
                + "{\"internalName\":\"status\",\"value\":\"Assign Device and Approve\"}],"
                + "\"transferTypes\":[{\"from\":{\"currency\":{\"id\":\"1\",\"symbol\":\"Rs\",\"name\":\"Rupee\"}},"
                + "\"to\":{\"currency\":{\"id\":\"2\",\"symbol\":\"Pts\",\"name\":\"Points\"}}}]}";
        Gson gson = new Gson();
        // toJson on a String yields a quoted, escaped JSON string, so response holds text rather
        // than an object; every secreteKey number, -3 included, fits in a byte.
        String wrapped = "{\"response\":" + gson.toJson(member) + ",\"secreteKey\":[1,2,-3]}";

        AppVerResp appVerResp = gson.fromJson(wrapped, AppVerResp.class);
        // Second pass: the unwrapped response text is parsed on its own.
        MemberInfo memberInfo = gson.fromJson(appVerResp.getResponse(), MemberInfo.class);

        assertArrayEquals(new byte[]{1, 2, -3}, appVerResp.getSecreteKey());
        assertEquals("MEMBER_FOUND", memberInfo.getMemberLoadStatus());
        assertEquals("teststores", memberInfo.getUsername());
        // Fields keep their reply order, so index 1 is the status entry.
        assertEquals("status", memberInfo.getFields()[1].getInternalName());
        assertEquals("Assign Device and Approve", memberInfo.getFields()[1].getValue());
        // Both from and to nest a currency object, each reached through getCurrency.
        assertEquals("Rs", memberInfo.getTransferTypes()[0].getFrom().getCurrency().getSymbol());
        assertEquals("Points", memberInfo.getTransferTypes()[0].getTo().getCurrency().getName());
    }
}
