// Stand-in for cn.jpush.im.android.api.callback.DownloadCompletionCallback (JMessage SDK, not
// served here): end of a file download, status 0 with the file on success.
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {

    public abstract void onComplete(int responseCode, String responseMessage, File file);
}
