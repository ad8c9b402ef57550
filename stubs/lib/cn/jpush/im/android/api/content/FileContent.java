// Stand-in for cn.jpush.im.android.api.content.FileContent (JMessage SDK, not served here): a file
// message content backed by a local file.
package cn.jpush.im.android.api.content;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.enums.ContentType;

/**
 * This stub has no getters for the file name, size or path, and no downloadFile, unlike the
 * JMessage FileContent, which offers them.
 */
public class FileContent extends MessageContent {

    private final String localPath;
    private final String fileName;
    private final long fileSize;

    public FileContent(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(file == null ? "null" : file.getPath());
        }
        this.contentType = ContentType.file;
        this.localPath = file.getAbsolutePath();
        this.fileName = file.getName();
        this.fileSize = file.length();
    }

    FileContent(String localPath, String fileName, long fileSize) {
        this.contentType = ContentType.file;
        this.localPath = localPath;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject().put("localPath", localPath).put("fileName", fileName).put("fileSize", fileSize);
    }
}
