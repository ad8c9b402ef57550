// Stand-in for cn.jpush.im.android.api.content.VoiceContent (JMessage SDK, not served here): a
// voice message content: a local audio file and its length in seconds.
package cn.jpush.im.android.api.content;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.enums.ContentType;

public class VoiceContent extends MessageContent {

    private final String localPath;
    private final int duration;

    public VoiceContent(File voice, int duration) throws FileNotFoundException {
        this(checked(voice).getAbsolutePath(), duration);
    }

    VoiceContent(String localPath, int duration) {
        this.contentType = ContentType.voice;
        this.localPath = localPath;
        this.duration = duration;
    }

    private static File checked(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(file == null ? "null" : file.getPath());
        }
        return file;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject().put("localPath", localPath).put("duration", duration);
    }
}
