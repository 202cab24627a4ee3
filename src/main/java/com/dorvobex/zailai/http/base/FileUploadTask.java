/*
 * Uploads one image file as a multipart/form-data POST on whatever thread runs it, then reports
 * the outcome through the HttpCallback, tagged with requestId. run() first checks that the file
 * exists, decodes it through ImageUtils into a Bitmap and turns that Bitmap into the stream it
 * sends. It then opens the connection and writes one text part per form parameter, one file part
 * under the field "image", and the closing boundary. A 200 response has its body read line by line
 * and passed to onUploadFileFinish; any other status, or any exception, goes to onUploadFileError.
 * The streams, connection and reader are fields so the finally block can close whichever of them
 * were opened.
 */
package com.dorvobex.zailai.http.base;

import android.graphics.Bitmap;

import com.dorvobex.zailai.util.ImageUtils;
import com.dorvobex.zailai.activity.common.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class FileUploadTask implements Runnable {

    private HttpCallback callback;
    private String uploadUrl;
    private Map<String, String> formParams;
    /**
     * Both timeouts are in milliseconds, as HttpURLConnection takes them, so 10000 means ten
     * seconds for connecting and ten for each wait on response data.
     */
    private int readTimeout = 10000;
    private int connectTimeout = 10000;
    // 源文件路径
    private String filePath;
    private InputStream fileStream;
    private OutputStream outputStream;
    private HttpURLConnection connection;
    private BufferedReader responseReader;
    /**
     * Handed back unchanged in every callback so the caller can match a result to the request that
     * caused it.
     */
    private long requestId;
    // 文件名字段名称
    private String fieldName;
    // 文件名称
    private String fileName;

    /**
     * The context argument is not stored; only the path, URL, parameters, callback and id are
     * kept, and the file part is always named "image".
     */
    public FileUploadTask(BaseActivity context, String file, String uploadUrl,
                          Map<String, String> params, HttpCallback callback, long requestId) {
        this.filePath = file;
        this.requestId = requestId;
        this.fieldName = "image";
        this.callback = callback;
        this.formParams = params;
        this.uploadUrl = uploadUrl;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = null;
            File file = new File(filePath);
            // A missing file is reported with a message and the method returns before any
            // connection is opened; the finally block still runs but finds every resource null.
            if (!file.exists()) {
                callback.onUploadFileError(requestId, "上传文件不存在");
                return;
            } else {
                fileName = file.getName();
                // The path is passed to ImageUtils.decodeBitmap with 720 and 1280, and the bytes
                // sent are those toInputStream yields for the decoded Bitmap, not the file's own
                // bytes.
                bitmap = ImageUtils.decodeBitmap(filePath, 720, 1280);
                fileStream = ImageUtils.toInputStream(bitmap);
            }
            StringBuilder builder = new StringBuilder();
            // A random UUID serves as the multipart boundary, so the same value must appear in the
            // Content-Type header and in every delimiter line written below.
            String uuid = UUID.randomUUID().toString();
            URL url = new URL(uploadUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; " +
                    "MSIE 6.0; Windows NT 5.1; SV1)");
            String contentType = "multipart/form-data";
            connection.setRequestProperty("Content-Type", contentType +
                    ";boundary=" + uuid);
            // Asking for the output stream opens the connection, so every request property above
            // has to be set before this call.
            outputStream = connection.getOutputStream();

            /*----------------------------表单字段内容开始-----------------------------------*/
            if (formParams != null && !formParams.isEmpty()) {
                StringBuilder fieldBuilder = new StringBuilder();
                for (Map.Entry<String, String> entry : formParams.entrySet()) {
                    // Concatenating with "" turns a null value into the text "null" rather than
                    // throwing.
                    String field = "" + entry.getValue();
                    // Each parameter becomes its own part: for an entry k=v the builder gets
                    // "--uuid", CRLF, the name header, the text/plain header, an empty line, "v"
                    // and a CRLF; all fields then go out in a single write.
                    fieldBuilder.append("--");
                    fieldBuilder.append(uuid);
                    fieldBuilder.append("\r\n");
                    fieldBuilder.append("Content-Disposition: form-data; name=" +
                            "\"" + entry.getKey() + "\"" + "\r\n");
                    fieldBuilder.append("Content-Type: text/plain; charset=" +
                            "UTF-8" + "\r\n");
                    fieldBuilder.append("\r\n");
                    fieldBuilder.append(field);
                    fieldBuilder.append("\r\n");
                }
                outputStream.write(fieldBuilder.toString().getBytes("UTF-8"));
            }

            /*----------------------------上传文件部分开始-----------------------------------*/
            String contentDispositionStr = "Content-Disposition: form-data; " +
                    "name=\"" + fieldName + "\"" + "; filename=" + fileName + "\r\n";
            String contentTypeStr = "Content-Type: " + "image/jpeg"
                    + "; charset=" + "UTF-8" + "\r\n";
            // 分界线合成
            String fieldNameStr = "--" + uuid + "\r\n";
            // 换行
            String enterStr = "\r\n";
            // The file part header is the boundary line, the disposition with field and file name,
            // the content type and an empty line, after which the image bytes follow directly.
            String streamResult = fieldNameStr + contentDispositionStr + contentTypeStr + enterStr;
            // 返回流格式的数据头
            byte[] first = streamResult.getBytes();
            // 把数据头写入流中
            outputStream.write(first);
            byte[] innerBuffer = new byte[1024];
            int len;
            int totalRead = 0;
            // Copies the image in chunks of up to 1024 bytes, writing only the len bytes each read
            // returned so a short last chunk is not padded.
            while ((len = fileStream.read(innerBuffer)) != -1) {
                totalRead += innerBuffer.length;
                outputStream.write(innerBuffer, 0, len);
                outputStream.flush();
            }
            enterStr = "\r\n";
            String endStr = "--" + uuid + "--" + enterStr;
            // The CRLF ends the file data, and the boundary with a trailing "--" marks the end of
            // the whole body.
            streamResult = enterStr + endStr;
            byte[] last = streamResult.getBytes();
            // 把数据尾巴写入流中
            outputStream.write(last);
            outputStream.flush();
            // Waits for the server's status line, bounded by the read timeout; only exactly 200
            // counts as success.
            if (connection.getResponseCode() == 200) {
                // 上传文件成功
                responseReader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream(), "UTF-8"));
                String line;
                while ((line = responseReader.readLine()) != null) {
                    builder.append(line);
                }
                // The body lines are joined without their line breaks before being passed on.
                callback.onUploadFileFinish(requestId, builder.toString());
                if (bitmap != null)
                    bitmap.recycle();
            } else {
                // 上传文件失败
                callback.onUploadFileError(requestId, connection.getResponseMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // getMessage() can be null for some exceptions, in which case the callback receives
            // null as its message.
            callback.onUploadFileError(requestId, e.getMessage());
        } finally {
            // Each resource is closed in its own try block so a failure closing one does not skip
            // the others; disconnect comes last.
            if (responseReader != null) {
                try {
                    responseReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
