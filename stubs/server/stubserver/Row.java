/*
 * Part of the stand-in for the company's web service (see WebServiceServer): one record of its
 * data files, an element whose child elements hold the fields, e.g.
 * <User><Login_Id>1</Login_Id>...</User>. The files are <NewDataSet> documents of such records.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

record Row(String tag, Map<String, String> fields) {

    Row(String tag) {
        this(tag, new LinkedHashMap<>());
    }

    String get(String name) {
        return fields.getOrDefault(name, "");
    }

    Row put(String name, Object value) {
        fields.put(name, String.valueOf(value));
        return this;
    }

    String xml() {
        StringBuilder out = new StringBuilder("<" + tag + ">");
        fields.forEach((name, value) -> out.append('<').append(name).append('>').append(WebServiceServer.esc(value)).append("</").append(name).append('>'));
        return out.append("</").append(tag).append('>').toString();
    }

    /** The records of a file, none when it does not exist yet. */
    static List<Row> load(File file) throws IOException {
        List<Row> rows = new ArrayList<>();
        if (!file.exists())
            return rows;
        for (Element record : WebServiceServer.children(WebServiceServer.parse(Files.newInputStream(file.toPath())).getDocumentElement())) {
            Row row = new Row(record.getLocalName());
            for (Element field : WebServiceServer.children(record))
                row.put(field.getLocalName(), field.getTextContent());
            rows.add(row);
        }
        return rows;
    }

    static void save(File file, List<Row> rows) throws IOException {
        StringBuilder out = new StringBuilder("<NewDataSet>\n");
        for (Row row : rows)
            out.append(row.xml()).append('\n');
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), out.append("</NewDataSet>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    static void append(File file, Row row) throws IOException {
        List<Row> rows = load(file);
        rows.add(row);
        save(file, rows);
    }
}
