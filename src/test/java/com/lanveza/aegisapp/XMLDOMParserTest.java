/*
 * Checks XMLDOMParser against one sign-in style reply. The tblMsg text and the tblConfig row are
 * read from the same NewDataSet string. Numeric tags come back as Integer, and a tag missing from
 * the reply comes back as an empty string.
 */
package com.lanveza.aegisapp;

import static org.junit.Assert.assertEquals;

import com.lanveza.aegisapp.core.ConfigProp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMLDOMParserTest {

    private static final String CONFIG = "<NewDataSet><tblMsg><Msg>Invalid password</Msg></tblMsg>"
            + "<tblConfig><Login_Id>7</Login_Id><Login_Name>jdoe</Login_Name><BU_Id>2</BU_Id><Emp_Id>31</Emp_Id>"
            + "<Emp_Name>John Doe</Emp_Name><Email>jdoe@example.com</Email><Tenant_Id>4</Tenant_Id>"
            + "<Tenant_Name>Example Ltd</Tenant_Name><User_Password>pw</User_Password>"
            + "<UserRight>111111111111</UserRight><TenantShortName>EXL</TenantShortName></tblConfig></NewDataSet>";

    @Test
    public void readsTheMessageAndTheConfigRowOfAReply() {
        XMLDOMParser parser = new XMLDOMParser();
        assertEquals("Invalid password", parser.getWSTblMsg(CONFIG));
        ConfigProp config = parser.getConfig(CONFIG);
        assertEquals(Integer.valueOf(7), config.Login_Id);
        assertEquals("jdoe@example.com", config.Email);
        assertEquals(Integer.valueOf(4), config.Tenant_Id);
        assertEquals("EXL", config.TenantShortName);
        // Device_Id is not in CONFIG, so it comes back empty rather than null.
        assertEquals("", config.Device_Id);
        // A reply without tblMsg gives an empty message.
        assertEquals("", parser.getWSTblMsg("<NewDataSet/>"));
    }
}
