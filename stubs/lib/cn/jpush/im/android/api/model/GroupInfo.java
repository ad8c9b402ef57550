// Stand-in for cn.jpush.im.android.api.model.GroupInfo (JMessage SDK, not served here): a chat
// group with its name and members.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {

    private final long groupID;
    private final String groupName;
    private final List<UserInfo> members = new ArrayList<>();

    GroupInfo(long groupID, String groupName) {
        this.groupID = groupID;
        this.groupName = groupName;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<UserInfo> getGroupMembers() {
        return new ArrayList<>(members);
    }

    /** The member with this user name and app key (an empty app key means this app's), or null. */
    public UserInfo getGroupMemberInfo(String userName, String appKey) {
        String key = ImStore.normalizeAppKey(appKey);
        for (UserInfo member : members) {
            if (member.getUserName().equals(userName) && ImStore.normalizeAppKey(member.getAppKey()).equals(key)) {
                return member;
            }
        }
        return null;
    }
}
