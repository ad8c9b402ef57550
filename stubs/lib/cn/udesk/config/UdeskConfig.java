// Stand-in for cn.udesk.config.UdeskConfig (Udesk SDK, not served here): the settings of one
// customer-service chat, made with UdeskConfig.Builder. build() takes a copy, so a Builder kept
// and changed later (setAgentId) does not change configs already built.
package cn.udesk.config;

import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

import cn.udesk.callback.ITxtMessageWebonCliclk;
import cn.udesk.callback.IUdeskStructMessageCallBack;

/**
 * Most fields are only stored here: the stub chat screen reads just orientation, agentId, channel,
 * defaultUserInfo and the two title-bar colour ids, while the SDK's chat screen also applies
 * feature switches such as voice, photo and emotion input.
 */
public class UdeskConfig implements Cloneable {

    // Colours and drawables of the chat screen (resource ids, 0 = default).
    public int udeskTitlebarBgResId;
    public int udeskTitlebarMiddleTextResId;
    public int udeskTitlebarRightTextResId;
    public int udeskIMLeftTextColorResId;
    public int udeskIMRightTextColorResId;
    public int udeskIMAgentNickNameColorResId;
    public int udeskIMCustomerNickNameColorResId;
    public int udeskIMTimeTextColorResId;
    public int udeskIMTipTextColorResId;
    public int udeskbackArrowIconResId;
    public int udeskCommityBgResId;
    public int udeskCommityTitleColorResId;
    public int udeskCommitysubtitleColorResId;
    public int udeskCommityLinkColorResId;
    public int udeskProductLeftBgResId;
    public int udeskProductRightBgResId;
    public int udeskProductMaxLines;

    // Features.
    public boolean isUserSDkPush;
    public boolean isOnlyUseRobot;
    public String udeskQuenuMode;
    public boolean isUseVoice;
    public boolean isUsephoto;
    public boolean isUsecamera;
    public boolean isUsefile;
    public boolean isUseMap;
    public boolean isUseEmotion;
    public boolean isUseMore;
    public boolean isUseNavigationSurvy;
    public boolean isUseSmallVideo;
    public boolean isScaleImg;
    public int scaleMax;
    public String orientation;
    public boolean isUserForm;
    public boolean isShowCustomerNickname;
    public boolean isShowCustomerHead;

    // Customer and routing.
    public ContextWrapper contextWrapper;
    public Map<String, String> defaultUserInfo = new HashMap<>();
    public String customerUrl;
    public String channel;
    public String agentId;
    public boolean isReplaceAgent;
    public ITxtMessageWebonCliclk txtMessageClick;
    public IUdeskStructMessageCallBack structMessageCallBack;

    public static class Builder {

        private final UdeskConfig c = new UdeskConfig();

        public Builder setUdeskTitlebarBgResId(int id) { c.udeskTitlebarBgResId = id; return this; }

        public Builder setUdeskTitlebarMiddleTextResId(int id) { c.udeskTitlebarMiddleTextResId = id; return this; }

        public Builder setUdeskTitlebarRightTextResId(int id) { c.udeskTitlebarRightTextResId = id; return this; }

        public Builder setUdeskIMLeftTextColorResId(int id) { c.udeskIMLeftTextColorResId = id; return this; }

        public Builder setUdeskIMRightTextColorResId(int id) { c.udeskIMRightTextColorResId = id; return this; }

        public Builder setUdeskIMAgentNickNameColorResId(int id) { c.udeskIMAgentNickNameColorResId = id; return this; }

        public Builder setUdeskIMCustomerNickNameColorResId(int id) { c.udeskIMCustomerNickNameColorResId = id; return this; }

        public Builder setUdeskIMTimeTextColorResId(int id) { c.udeskIMTimeTextColorResId = id; return this; }

        public Builder setUdeskIMTipTextColorResId(int id) { c.udeskIMTipTextColorResId = id; return this; }

        public Builder setUdeskbackArrowIconResId(int id) { c.udeskbackArrowIconResId = id; return this; }

        public Builder setUdeskCommityBgResId(int id) { c.udeskCommityBgResId = id; return this; }

        public Builder setUdeskCommityTitleColorResId(int id) { c.udeskCommityTitleColorResId = id; return this; }

        public Builder setUdeskCommitysubtitleColorResId(int id) { c.udeskCommitysubtitleColorResId = id; return this; }

        public Builder setUdeskCommityLinkColorResId(int id) { c.udeskCommityLinkColorResId = id; return this; }

        public Builder setUdeskProductLeftBgResId(int id) { c.udeskProductLeftBgResId = id; return this; }

        public Builder setUdeskProductRightBgResId(int id) { c.udeskProductRightBgResId = id; return this; }

        public Builder setUdeskProductMaxLines(int lines) { c.udeskProductMaxLines = lines; return this; }

        public Builder setUserSDkPush(boolean use) { c.isUserSDkPush = use; return this; }

        public Builder setOnlyUseRobot(boolean only) { c.isOnlyUseRobot = only; return this; }

        public Builder setUdeskQuenuMode(String mode) { c.udeskQuenuMode = mode; return this; }

        public Builder setUseVoice(boolean use) { c.isUseVoice = use; return this; }

        public Builder setUsephoto(boolean use) { c.isUsephoto = use; return this; }

        public Builder setUsecamera(boolean use) { c.isUsecamera = use; return this; }

        public Builder setUsefile(boolean use) { c.isUsefile = use; return this; }

        public Builder setUseMap(boolean use) { c.isUseMap = use; return this; }

        public Builder setContextWrapper(ContextWrapper wrapper) { c.contextWrapper = wrapper; return this; }

        public Builder setUseEmotion(boolean use) { c.isUseEmotion = use; return this; }

        public Builder setUseMore(boolean use) { c.isUseMore = use; return this; }

        public Builder setUseNavigationSurvy(boolean use) { c.isUseNavigationSurvy = use; return this; }

        public Builder setUseSmallVideo(boolean use) { c.isUseSmallVideo = use; return this; }

        public Builder setScaleImg(boolean scale) { c.isScaleImg = scale; return this; }

        public Builder setScaleMax(int max) { c.scaleMax = max; return this; }

        public Builder setOrientation(String orientation) { c.orientation = orientation; return this; }

        public Builder setUserForm(boolean form) { c.isUserForm = form; return this; }

        public Builder setDefaultUserInfo(Map<String, String> info) {
            c.defaultUserInfo = info == null ? new HashMap<String, String>() : new HashMap<>(info);
            return this;
        }

        public Builder setCustomerUrl(String url) { c.customerUrl = url; return this; }

        public Builder setTxtMessageClick(ITxtMessageWebonCliclk click) { c.txtMessageClick = click; return this; }

        public Builder setStructMessageCallBack(IUdeskStructMessageCallBack callBack) {
            c.structMessageCallBack = callBack;
            return this;
        }

        public Builder setChannel(String channel) { c.channel = channel; return this; }

        public Builder isShowCustomerNickname(boolean show) { c.isShowCustomerNickname = show; return this; }

        public Builder isShowCustomerHead(boolean show) { c.isShowCustomerHead = show; return this; }

        /** The agent (or agent group) the chat goes to; isReplace drops an earlier choice. */
        public Builder setAgentId(String agentId, boolean isReplace) {
            if (isReplace || c.agentId == null) {
                c.agentId = agentId;
            }
            c.isReplaceAgent = isReplace;
            return this;
        }

        public UdeskConfig build() {
            try {
                UdeskConfig copy = (UdeskConfig) c.clone();
                copy.defaultUserInfo = new HashMap<>(c.defaultUserInfo);
                return copy;
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
