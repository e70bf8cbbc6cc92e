// Stand-in replacement for okhttpfinal's RequestParams, written from the app's calls: form fields
// (addFormDataPart(String, String)), file parts (addFormDataPart(String, File)), headers (addHeader)
// and toString() for the log. HttpRequest turns it into an url-encoded body, or a multipart body
// when files were added.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private final List<String[]> fields = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();

    public RequestParams() {
    }

    /** Nothing cancels a screen's requests here, so the screen is not kept. */
    public RequestParams(HttpCycleContext cycleContext) {
    }

    /** A null value is sent as an empty field. */
    public void addFormDataPart(String key, String value) {
        if (key != null) {
            fields.add(new String[]{key, value == null ? "" : value});
        }
    }

    /** A missing or empty file is left out. */
    public void addFormDataPart(String key, File file) {
        if (key != null && file != null && file.isFile() && file.length() > 0) {
            files.add(new Object[]{key, file});
        }
    }

    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.set(name, value);
        }
    }

    Headers headers() {
        return headers.build();
    }

    RequestBody body() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] field : fields) {
                form.add(field[0], field[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] field : fields) {
            multipart.addFormDataPart(field[0], field[1]);
        }
        for (Object[] part : files) {
            File file = (File) part[1];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            multipart.addFormDataPart((String) part[0], file.getName(),
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
        }
        return multipart.build();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String[] field : fields) {
            sb.append(sb.length() == 0 ? "" : "&").append(field[0]).append('=').append(field[1]);
        }
        for (Object[] part : files) {
            sb.append(sb.length() == 0 ? "" : "&").append(part[0]).append('=').append(((File) part[1]).getPath());
        }
        return sb.toString();
    }
}
