// Stand-in for the Udesk SDK's chat screen (cn.udesk.activity.UdeskChatActivity, not served
// here). There is no Udesk service to talk to, so it shows the chat's title bar in the config's
// colours and the customer and agent the chat was opened for.
package cn.udesk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

/**
 * This screen has no message list and no input box, and it sends nothing, unlike the SDK's chat
 * screen, where the customer chats with an agent; the config's colours are applied only to the
 * title bar here.
 */
public class UdeskChatActivity extends Activity {

    public static final String EXTRA_SDK_TOKEN = "udesk_sdk_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UdeskConfig config = UdeskSDKManager.getInstance().getUdeskConfig();
        if (config == null) {
            config = new UdeskConfig.Builder().build();
        }
        if ("portrait".equals(config.orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("landscape".equals(config.orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        TextView titleView = new TextView(this);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setText(config.agentId == null || config.agentId.isEmpty() ? "Udesk" : "Udesk · " + config.agentId);
        Integer bg = color(config.udeskTitlebarBgResId);
        if (bg != null) {
            titleView.setBackgroundColor(bg);
        }
        Integer fg = color(config.udeskTitlebarMiddleTextResId);
        if (fg != null) {
            titleView.setTextColor(fg);
        }
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        StringBuilder info = new StringBuilder();
        info.append("customer: ").append(getIntent().getStringExtra(EXTRA_SDK_TOKEN));
        for (Map.Entry<String, String> e : config.defaultUserInfo.entrySet()) {
            info.append('\n').append(e.getKey()).append(": ").append(e.getValue());
        }
        if (config.channel != null && !config.channel.isEmpty()) {
            info.append("\nchannel: ").append(config.channel);
        }
        TextView infoView = new TextView(this);
        infoView.setPadding(pad, pad, pad, pad);
        infoView.setText(info);
        root.addView(infoView);

        setContentView(root);
    }

    private Integer color(int resId) {
        if (resId == 0) {
            return null;
        }
        try {
            return getResources().getColor(resId, getTheme());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
