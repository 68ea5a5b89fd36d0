/*
 * Stand-in for the company's web service, which the app syncs with and which can't be had here:
 * a small SOAP server on the JDK alone. It answers the operations the app's jobs call. Each call's
 * AuthenticateHeader is checked against the users of its data folder (stubs/server/data), which
 * also holds the master tables, the assigned audits and inspections, the forum threads and the
 * approve/review items. What changes at run time (device registrations, uploads and their
 * attachments, forum posts, approve/review updates) is written under the working folder it is
 * started with.
 *
 * Start: java -cp target/test-classes stubserver.WebServiceServer [port] [working folder]
 * (by default port 8085 and target/stubserver; also -Daegis.port, -Daegis.work, -Daegis.data).
 */
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebServiceServer {

    static final String PATH = "/AegisWebService";
    private static final String NS = "http://tempuri.org/";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** The key of the app's Encryptor, which encrypts the header's login name, device id and password. */
    private static final String KEY = "YOUR_ENCRYPTION_KEY";

    /**
     * Per module id of MyOnlineHeader: the upload operation, the object it sends (empty: its fields
     * stand in the call itself), the field a record must hold and the one that describes it (for
     * audits and inspections, the assignment).
     */
    private static final String[][] MODULES = {
            {"1", "UploadHSE", "objHSEProp", "Event_Date", "Summary"},
            {"2", "UploadSQ", "sq", "EventDate", "Description"},
            {"3", "UploadObservation", "SafeTrack", "SafeTrackDate", "Description"},
            {"4", "UploadAudit", "", "AssignAuditId", "AssignAuditId"},
            {"5", "UploadMeeting", "Meeting", "StartDate", "Summary"},
            {"7", "UploadMOC", "objMOCProp", "MOCDate", "DescriptionOfChange"},
            {"8", "UploadRIA", "objRIAProp", "AssementDate", "Description"},
            {"9", "UploadPTW", "objPTWProp", "PermitFromDate", "BriefDescOfWork"},
            {"10", "UploadInspection", "", "InspectionPerformDate", "AssignInspectionParentId"}};

    /** A call refused with a message the app knows, answered in <tblMsg><Msg>. */
    static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    private final HttpServer http;
    private final File data;
    private final File work;

    private WebServiceServer(int port, File data, File work) throws IOException {
        this.data = data;
        this.work = work;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext(PATH, this::handle);
        http.start();
    }

    /** Starts the service on 127.0.0.1 (port 0: any free port), writing its run-time data under work. */
    public static WebServiceServer start(int port, File work) throws IOException {
        return new WebServiceServer(port, new File(System.getProperty("aegis.data", "stubs/server/data")), work);
    }

    /** The address the app's WebServiceURL names. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("aegis.port", "8085"));
        File work = new File(args.length > 1 ? args[1] : System.getProperty("aegis.work", "target/stubserver"));
        System.out.println("Listening on " + start(port, work).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            Element envelope = parse(exchange.getRequestBody()).getDocumentElement();
            List<Element> body = children(child(envelope, "Body"));
            String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
            if (body.isEmpty() || !action.equals(NS + body.get(0).getLocalName()))
                throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + action);
            String op = body.get(0).getLocalName();
            String result = answer(op, body.get(0), child(child(envelope, "Header"), "AuthenticateHeader"),
                    "http://" + exchange.getRequestHeaders().getFirst("Host") + PATH);
            reply = "<" + op + "Response xmlns=\"" + NS + "\"><" + op + "Result>" + result + "</" + op + "Result></" + op + "Response>";
        } catch (Exception e) {
            status = 500;
            reply = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + reply + "</soap:Body></soap:Envelope>").getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The content of the operation's Result element: the escaped text of an XML document, except for UploadAttachment. */
    private String answer(String op, Element call, Element header, String url) throws Exception {
        String text;
        try {
            switch (op) {
                case "RegisterLogin": text = registerLogin(call, header, url); break;
                case "RegisterDevicePwd": text = "<NewDataSet>" + config(check(header, text(call, "Email"))) + "</NewDataSet>"; break;
                case "DeleteAccount": text = deleteAccount(check(header, null), call, header); break;
                case "DownloadMasters": check(header, null); text = masters(); break;
                case "DownloadAssignAudit": text = assignments(check(header, null), call, "Audit"); break;
                case "DownloadAssignInspection": text = assignments(check(header, null), call, "Inspection"); break;
                case "UploadAttachment": return uploadAttachment(check(header, null), call);
                case "MyOnlineHeader": text = onlineHeader(check(header, null), text(call, "ModuleId")); break;
                case "MyOnlineDetail": text = onlineDetail(check(header, null), call); break;
                case "ForumHeader": check(header, null); text = forumHeader(); break;
                case "ForumDetail": check(header, null); text = forumDetail(text(call, "FId")); break;
                case "ForumUpdate": text = forumUpdate(check(header, null), child(call, "objForumProp")); break;
                case "MyApproveReviewHeader": text = approveReviewHeader(check(header, null)); break;
                case "MyApproveReviewDetail": text = approveReviewDetail(check(header, null), text(call, "Rowguid")); break;
                case "MyApproveReviewUpdate": text = approveReviewUpdate(check(header, null), call); break;
                default:
                    String[] module = find(Arrays.asList(MODULES), m -> m[1].equals(op));
                    if (module == null)
                        throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + NS + op);
                    text = upload(check(header, null), module, call);
            }
        } catch (Refusal refusal) {
            if (op.equals("UploadAttachment"))
                return attachmentResult("0", refusal.getMessage());
            text = message(refusal.getMessage());
        }
        return esc(text);
    }

    // ---- users and devices

    /**
     * The user the header names (email too, when given), whose device is registered and whose
     * password is right; otherwise the message the app knows.
     */
    private Row check(Element header, String email) throws Exception {
        String tenant = text(header, "TenantId");
        String login = decrypt(text(header, "LoginName"), tenant);
        Row user = find(Row.load(new File(data, "users.xml")), u -> u.get("Login_Name").equals(login)
                && u.get("Tenant_Id").equals(tenant) && (email == null || u.get("Email").equalsIgnoreCase(email)));
        if (user == null)
            throw new Refusal("Authentication failed");
        if (!user.get("Login_Id").equals(devices().getProperty(decrypt(text(header, "DeviceId"), tenant))))
            throw new Refusal("Invalid device");
        checkPassword(user, header);
        return user;
    }

    private static void checkPassword(Row user, Element header) throws Refusal {
        if (!user.get("Password").equals(decrypt(text(header, "Password"), text(header, "TenantId"))))
            throw new Refusal("Invalid password");
    }

    /** RegisterLogin: the email, login name and password of a user register the header's device for that user. */
    private String registerLogin(Element call, Element header, String url) throws Exception {
        Row user = find(Row.load(new File(data, "users.xml")), u -> u.get("Email").equalsIgnoreCase(text(call, "Email"))
                && u.get("Login_Name").equals(text(call, "LoginName")));
        if (user == null)
            throw new Refusal("Authentication failed");
        checkPassword(user, header);
        String device = decrypt(text(header, "DeviceId"), text(header, "TenantId"));
        if (device.isEmpty())
            throw new Refusal("Invalid device");
        Properties devices = devices();
        devices.setProperty(device, user.get("Login_Id"));
        saveDevices(devices);
        return "<NewDataSet>" + config(user) + "<WebServiceURL><URL>" + esc(url) + "</URL></WebServiceURL></NewDataSet>";
    }

    /** The user's tblConfig row; User_Password is what the app sends as the header's password from then on. */
    private static String config(Row user) throws GeneralSecurityException {
        Row config = new Row("tblConfig", new LinkedHashMap<>(user.fields()));
        config.fields().remove("Password");
        return config.put("User_Password", encrypt(user.get("Password"), user.get("Tenant_Id"))).xml();
    }

    private String deleteAccount(Row user, Element call, Element header) throws Exception {
        if (!user.get("Login_Id").equals(text(call, "Login_Id")))
            throw new Refusal("Invalid access");
        Properties devices = devices();
        devices.remove(decrypt(text(header, "DeviceId"), text(header, "TenantId")));
        saveDevices(devices);
        return message("Successful");
    }

    private Properties devices() throws IOException {
        Properties devices = new Properties();
        File file = new File(work, "devices.properties");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                devices.load(in);
            }
        }
        return devices;
    }

    private void saveDevices(Properties devices) throws IOException {
        work.mkdirs();
        try (OutputStream out = Files.newOutputStream(new File(work, "devices.properties").toPath())) {
            devices.store(out, "device id = Login_Id");
        }
    }

    /** AES/CBC/PKCS5 as the app's Encryptor: key and IV are UTF-8 bytes, zero-padded or cut to 32 and 16 bytes. */
    private static Cipher cipher(int mode, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(KEY.getBytes(UTF_8), 32), "AES"),
                new IvParameterSpec(Arrays.copyOf(iv.getBytes(UTF_8), 16)));
        return cipher;
    }

    private static String encrypt(String text, String iv) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(UTF_8)));
    }

    private static String decrypt(String text, String iv) throws Refusal {
        try {
            return text.isEmpty() ? "" : new String(cipher(Cipher.DECRYPT_MODE, iv).doFinal(Base64.getMimeDecoder().decode(text)), UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Refusal("Authentication failed");
        }
    }

    // ---- downloads

    /** All master tables, and tblMasterSummary with their count. */
    private String masters() throws IOException {
        List<Row> rows = Row.load(new File(data, "masters.xml"));
        StringBuilder out = new StringBuilder("<NewDataSet>");
        rows.forEach(row -> out.append(row.xml()));
        return out.append("<tblMasterSummary><tblCount>").append(rows.stream().map(Row::tag).distinct().count())
                .append("</tblCount></tblMasterSummary></NewDataSet>").toString();
    }

    /**
     * DownloadAssignAudit / DownloadAssignInspection: the employee's assignments that the device
     * does not hold, with their sections, questions and categories. An uploaded audit comes back
     * completed.
     */
    private String assignments(Row user, Element call, String kind) throws Exception {
        if (!user.get("Emp_Id").equals(text(call, "Emp_Id")))
            throw new Refusal("Invalid access");
        String key = "Assign" + kind + "_Id";
        Set<String> held = new HashSet<>();
        for (String id : text(call, key + "s").split(","))
            held.add(id.trim());
        List<Row> rows = Row.load(new File(data, kind.toLowerCase() + "s.xml"));
        List<Row> uploads = Row.load(new File(work, "uploads.xml"));
        Set<String> assignments = new HashSet<>();
        Set<String> parents = new HashSet<>();
        StringBuilder out = new StringBuilder("<NewDataSet>");
        for (Row row : rows) {
            if (row.tag().equals("tbl" + kind) && row.get("PerformById").equals(user.get("Emp_Id")) && !held.contains(row.get(key))) {
                assignments.add(row.get(key));
                parents.add(row.get(kind + "_Id"));
                if (find(uploads, u -> u.get("Operation").equals("UploadAudit") && u.get("Key").equals(row.get(key))) != null)
                    row.put("Is_Completed", 1);
                out.append(row.xml());
            }
        }
        for (Row row : rows) {
            if (!row.tag().equals("tbl" + kind) && (assignments.contains(row.get(key))
                    || row.tag().equals("tbl" + kind + "Category") && parents.contains(row.get(kind + "_Id"))))
                out.append(row.xml());
        }
        return out.append("</NewDataSet>").toString();
    }

    // ---- uploads and the online records

    /**
     * An upload job: the record must hold its date (audits and inspections: an assignment of the
     * user, uploaded once per assignment, and for inspections once per business unit and date). It is
     * stored under the working folder and acknowledged with "Uploaded".
     */
    private String upload(Row user, String[] module, Element call) throws Exception {
        Element record = module[2].isEmpty() ? call : child(call, module[2]);
        if (record == null || text(record, module[3]).isEmpty())
            throw new Refusal(module[3] + " is required");
        List<Row> uploads = Row.load(new File(work, "uploads.xml"));
        String number = module[1].substring(6) + "-" + (uploads.size() + 1);
        String id = text(record, module[4]);
        String description = id;
        String key = "";
        if (module[2].isEmpty()) {
            String kind = module[1].substring(6);
            Row assignment = find(Row.load(new File(data, kind.toLowerCase() + "s.xml")), r -> r.tag().equals("tbl" + kind)
                    && r.get("Assign" + kind + "_Id").equals(id) && r.get("PerformById").equals(user.get("Emp_Id")));
            if (assignment == null)
                throw new Refusal("Invalid access");
            String assignmentKey = kind.equals("Audit") ? id : id + "/" + text(call, "BUId") + "/" + text(call, "InspectionPerformDate");
            if (find(uploads, u -> u.get("Operation").equals(module[1]) && u.get("Key").equals(assignmentKey)) != null)
                throw new Refusal(kind + " already exists");
            key = assignmentKey;
            number = assignment.get("Assign" + kind + "_No") + "-" + (uploads.size() + 1);
            description = assignment.get(kind + "_Name");
        }
        File stored = new File(work, "uploads/" + (uploads.size() + 1) + ".xml");
        stored.getParentFile().mkdirs();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(call), new StreamResult(stored));
        uploads.add(new Row("Upload").put("Seq", uploads.size() + 1).put("Module", module[0]).put("Operation", module[1])
                .put("Key", key).put("Number", number).put("Description", description.isEmpty() ? number : description)
                .put("Login_Id", user.get("Login_Id")).put("Received", System.currentTimeMillis()));
        Row.save(new File(work, "uploads.xml"), uploads);
        return message("Uploaded");
    }

    /** UploadAttachment: stores the file and answers ID 1 with the stored path. */
    private String uploadAttachment(Row user, Element call) throws Exception {
        byte[] bytes = Base64.getMimeDecoder().decode(text(call, "bytes"));
        if (bytes.length == 0)
            throw new Refusal("The file is empty");
        String type = safe(text(call, "AttachmentType"));
        String folder = "attachments/" + (type.isEmpty() ? "Other" : type);
        File dir = new File(work, folder);
        dir.mkdirs();
        String name = (dir.list().length + 1) + "_" + safe(text(call, "AttachmentSName"));
        Files.write(new File(dir, name).toPath(), bytes);
        return attachmentResult("1", folder + "/" + name);
    }

    private static String attachmentResult(String id, String status) {
        return "<NewDataSet><Table><ID>" + id + "</ID><Status>" + esc(status) + "</Status></Table></NewDataSet>";
    }

    private String onlineHeader(Row user, String module) throws IOException {
        Row unit = find(Row.load(new File(data, "masters.xml")), r -> r.tag().equals("BusinessUnit") && r.get("BU_Id").equals(user.get("BU_Id")));
        StringBuilder out = new StringBuilder("<NewDataSet>");
        for (Row upload : Row.load(new File(work, "uploads.xml"))) {
            if (upload.get("Module").equals(module) && upload.get("Login_Id").equals(user.get("Login_Id"))) {
                Date received = new Date(Long.parseLong(upload.get("Received")));
                out.append(new Row("tblMyOnlineHeader").put("p1", module).put("p2", upload.get("Seq")).put("Number", upload.get("Number"))
                        .put("Date", format("yyyy-MM-dd'T'HH:mm:ssZ", received)).put("BusinessUnit", unit == null ? "-" : unit.get("BusinessUnitName"))
                        .put("Description", upload.get("Description")).put("Status", "Submitted").put("CreatedBy", user.get("Emp_Name"))
                        .put("CreatedAt", format("yyyy-MM-dd'T'HH:mm:ss.SSSZ", received)).xml());
            }
        }
        return out.append("</NewDataSet>").toString();
    }

    /** MyOnlineDetail: the stored record as HTML. */
    private String onlineDetail(Row user, Element call) throws Exception {
        Row upload = find(Row.load(new File(work, "uploads.xml")), u -> u.get("Module").equals(text(call, "ModuleId"))
                && u.get("Seq").equals(text(call, "p2")) && u.get("Login_Id").equals(user.get("Login_Id")));
        if (upload == null)
            return "<p>Record not found</p>";
        Element record = parse(new FileInputStream(new File(work, "uploads/" + upload.get("Seq") + ".xml"))).getDocumentElement();
        return "<h3>" + esc(upload.get("Number")) + "</h3>" + html(record);
    }

    // ---- forum

    private List<Row> forum() throws IOException {
        List<Row> posts = Row.load(new File(data, "forum.xml"));
        posts.addAll(Row.load(new File(work, "forum.xml")));
        return posts;
    }

    private String forumHeader() throws IOException {
        StringBuilder out = new StringBuilder("<NewDataSet>");
        for (Row post : forum()) {
            if (post.get("Parent_FId").equals("0"))
                out.append(new Row("tblForumHeader").put("p1", post.get("Rowguid")).put("p2", post.get("FId")).put("Question", post.get("Question"))
                        .put("PostedBy", post.get("PostedBy")).put("PostedOn", post.get("PostedOn")).xml());
        }
        return out.append("</NewDataSet>").toString();
    }

    /** ForumDetail: the thread and its replies as HTML. */
    private String forumDetail(String thread) throws IOException {
        StringBuilder out = new StringBuilder();
        for (Row post : forum()) {
            if (post.get("FId").equals(thread) || post.get("Parent_FId").equals(thread))
                out.append("<p><b>").append(esc(post.get("PostedBy"))).append("</b> ").append(esc(post.get("PostedOn"))).append("<br/>")
                        .append(esc(post.get("Question"))).append(post.get("FileName").isEmpty() ? "" : "<br/>" + esc(post.get("FileName"))).append("</p>");
        }
        return out.length() == 0 ? "<p>Thread not found</p>" : out.toString();
    }

    /** ForumUpdate: a new thread (Parent_FId 0) or a reply to one. The app doubles single quotes. */
    private String forumUpdate(Row user, Element post) throws Exception {
        String question = text(post, "Question").replace("''", "'");
        String parent = text(post, "Parent_FId");
        List<Row> posts = forum();
        if (question.isEmpty())
            throw new Refusal("Question is required");
        if (!parent.equals("0") && find(posts, p -> p.get("FId").equals(parent) && p.get("Parent_FId").equals("0")) == null)
            throw new Refusal("Thread not found");
        int id = posts.stream().mapToInt(p -> Integer.parseInt(p.get("FId"))).max().orElse(0) + 1;
        Row.append(new File(work, "forum.xml"), new Row("Forum").put("FId", id).put("Parent_FId", parent).put("Rowguid", UUID.randomUUID())
                .put("Question", question).put("Keywords", text(post, "Keywords").replace("''", "'")).put("BU_Id", text(post, "BU_Id"))
                .put("FileName", text(post, "FileName")).put("FilePath", text(post, "FilePath")).put("PostedBy", user.get("Emp_Name"))
                .put("PostedOn", format("yyyy-MM-dd'T'HH:mm:ss.SSSZ", new Date())));
        return message("Uploaded");
    }

    // ---- approve / review

    /** The user's items; open: only those not answered yet. */
    private List<Row> items(Row user, boolean open) throws IOException {
        List<Row> updates = Row.load(new File(work, "approvereview.xml"));
        List<Row> items = new ArrayList<>();
        for (Row item : Row.load(new File(data, "approvereview.xml"))) {
            if (item.get("Login_Id").equals(user.get("Login_Id")) && !(open && find(updates, u -> u.get("ARId").equals(item.get("ARId"))) != null))
                items.add(item);
        }
        return items;
    }

    private String approveReviewHeader(Row user) throws IOException {
        StringBuilder out = new StringBuilder("<NewDataSet>");
        items(user, true).forEach(item -> out.append(item.xml()));
        return out.append("</NewDataSet>").toString();
    }

    private String approveReviewDetail(Row user, String rowGuid) throws IOException {
        Row item = find(items(user, false), i -> i.get("RowGuid").equals(rowGuid));
        if (item == null)
            return "<p>Record not found</p>";
        StringBuilder out = new StringBuilder("<h3>" + esc(item.get("Parent")) + " " + esc(item.get("Number")) + "</h3>").append(table(item));
        for (Row update : Row.load(new File(work, "approvereview.xml"))) {
            if (update.get("ARId").equals(item.get("ARId")))
                out.append(table(update));
        }
        return out.toString();
    }

    private static String table(Row row) {
        StringBuilder out = new StringBuilder("<table>");
        row.fields().forEach((name, value) -> out.append("<tr><th>").append(esc(name)).append("</th><td>").append(esc(value)).append("</td></tr>"));
        return out.append("</table>").toString();
    }

    /** MyApproveReviewUpdate: the user's answer (status, comment, attachments) to one of the user's open items. */
    private String approveReviewUpdate(Row user, Element call) throws Exception {
        Element answer = child(call, "objApproveReviewProp");
        Row item = find(items(user, true), i -> i.get("RowGuid").equals(text(answer, "Rowguid")) && i.get("ARId").equals(text(answer, "ReviewerApproverId")));
        if (item == null)
            throw new Refusal("Record not found");
        if (text(answer, "StatusId").equals("0"))
            throw new Refusal("StatusId is required");
        StringBuilder attachments = new StringBuilder();
        for (Element attachment : children(child(call, "arrAttachmentProp")))
            attachments.append(text(attachment, "AttachmentName")).append('|').append(text(attachment, "AttachmentPath")).append(';');
        Row.append(new File(work, "approvereview.xml"), new Row("Update").put("ARId", item.get("ARId")).put("StatusId", text(answer, "StatusId"))
                .put("Comment", text(answer, "Comment").replace("''", "'")).put("Attachments", attachments)
                .put("UpdatedOn", format("yyyy-MM-dd'T'HH:mm:ss.SSSZ", new Date())));
        return message("Uploaded");
    }

    // ---- XML

    private static String message(String text) {
        return "<NewDataSet><tblMsg><Msg>" + esc(text) + "</Msg></tblMsg></NewDataSet>";
    }

    /** A stored call as nested HTML tables, one row per field. */
    private static String html(Element element) {
        StringBuilder out = new StringBuilder("<table>");
        for (Element field : children(element)) {
            out.append("<tr><th>").append(esc(field.getLocalName())).append("</th><td>")
                    .append(children(field).isEmpty() ? esc(field.getTextContent()) : html(field)).append("</td></tr>");
        }
        return out.append("</table>").toString();
    }

    static Document parse(InputStream in) throws IOException {
        try (InputStream stream = in) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(stream);
        } catch (Exception e) {
            throw new IOException("Unreadable XML: " + e.getMessage(), e);
        }
    }

    static List<Element> children(Element parent) {
        List<Element> children = new ArrayList<>();
        for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element)
                children.add((Element) node);
        }
        return children;
    }

    private static Element child(Element parent, String name) {
        return find(children(parent), e -> e.getLocalName().equals(name));
    }

    private static String text(Element parent, String name) {
        Element child = child(parent, name);
        return child == null ? "" : child.getTextContent();
    }

    private static <T> T find(List<T> items, Predicate<T> test) {
        return items.stream().filter(test).findFirst().orElse(null);
    }

    private static String safe(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
