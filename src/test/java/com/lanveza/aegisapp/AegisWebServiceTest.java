/*
 * Calls AegisWebService methods directly against an in-process WebServiceServer and reads the XML
 * replies with XMLDOMParser. Before each test a server is started with port 0 in a new temporary
 * folder and the login call is made. The header password from the reply's config row is kept for
 * the later calls, and the server is stopped after each test. The tests cover password checking on
 * device registration, reading the master download and refusing a repeated audit upload.
 */
package com.lanveza.aegisapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanveza.aegisapp.core.ConfigProp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.WebServiceServer;

/** AegisWebService against the stand-in web service, started in-process with the demo user signed in on device-1. */
@RunWith(RobolectricTestRunner.class)
public class AegisWebServiceTest {

    @Rule
    public TemporaryFolder work = new TemporaryFolder();

    /**
     * One server per test, created in signIn and stopped in stop, so no state carries over between
     * tests.
     */
    private WebServiceServer server;
    private AegisWebService service;
    private final XMLDOMParser parser = new XMLDOMParser();
    /** The header password the app keeps from the config row of the sign-in. */
    private String password;

    @Before
    public void signIn() throws Exception {
        // Port 0 is passed here, and the service is built from server.url(), so it reaches
        // whatever address the server reports.
        server = WebServiceServer.start(0, work.getRoot());
        service = new AegisWebService(server.url());
        // The password is sent encrypted with the second argument "0"; the registration test sends
        // it with "1".
        String reply = service.ws_RegisterLogin(AppStart.EMAIL, AppStart.LOGIN_NAME, "device-1", new Encryptor().encrypt(AppStart.PASSWORD, "0"), "");
        // Later calls send this password from the reply rather than the one typed at sign-in.
        password = parser.getConfig(reply).User_Password;
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void registerDevicePwdAnswersTheConfigRowOnlyForTheRightPassword() throws Exception {
        String reply = service.ws_RegisterDevicePwd(AppStart.EMAIL, AppStart.LOGIN_NAME, "device-1", new Encryptor().encrypt(AppStart.PASSWORD, "1"), "1");
        // The parser returns an empty message for a reply that succeeded, and only then is the
        // config row read.
        assertEquals("", parser.getWSTblMsg(reply));
        ConfigProp config = parser.getConfig(reply);
        assertEquals(AppStart.EMAIL, config.Email);
        assertEquals(Integer.valueOf(101), config.Emp_Id);
        assertEquals(Integer.valueOf(1), config.Tenant_Id);

        // The same registration with a different password is answered with a message and is not
        // read as a config row.
        reply = service.ws_RegisterDevicePwd(AppStart.EMAIL, AppStart.LOGIN_NAME, "device-1", new Encryptor().encrypt("demo12345", "1"), "1");
        assertEquals("Invalid password", parser.getWSTblMsg(reply));
    }

    @Test
    public void downloadMastersIsReadByTheParser() {
        String reply = service.ws_DownloadMasters(AppStart.LOGIN_NAME, "device-1", password, "1", "");
        assertEquals("", parser.getWSTblMsg(reply));
        // Only a lower bound is checked on the count the summary reports.
        assertTrue(parser.getMasterSummary(reply) >= 45);
        assertEquals("Offshore drilling", parser.getBusinessUnits(reply)[0].BusinessUnitName);
        assertEquals(Integer.valueOf(1), parser.getEmployees(reply)[0].Login_Id);
    }

    @Test
    public void theSameAuditIsUploadedOnce() {
        AryWSObjClassess.Question question = new AryWSObjClassess.Question();
        question.AssignAudit_Id = "201";
        question.questionId = "1001";
        question.qOptionId = "3";
        List<AryWSObjClassess.Question> questions = new ArrayList<>();
        questions.add(question);

        // Uploading audit 201 a second time with the same arguments is refused, so the server
        // keeps what it stored across calls within one test.
        assertEquals("Uploaded", service.ws_UploadAudit(AppStart.LOGIN_NAME, "device-1", password, "1", "201", "11", "101", questions, new ArrayList<>()));
        assertEquals("Audit already exists", service.ws_UploadAudit(AppStart.LOGIN_NAME, "device-1", password, "1", "201", "11", "101", questions, new ArrayList<>()));
    }
}
