/*
 * Applies a batch of server group events for one group to locally cached group state, then stores
 * that state and turns the events into notifications. processEvents must run first: it sorts the
 * events by creation time and replays them onto the member map, member id set, owner id,
 * announcement cache and the involvement flags kept in this instance's fields. handleEvents then
 * reads those fields, fetches user names for every user mentioned if there are any, and calls
 * saveAndDispatch. saveAndDispatch persists members and announcements, or refetches the whole
 * group when the current user has joined, and reports to the callback. splitEvents then routes
 * nickname, announcement and black list events to dispatchGroupEvents, which posts change events
 * on EventBus2, and the rest to sendOfflineMessages, which builds notification messages in the
 * group conversation.
 */
package cn.zensaro.biz.groupnotify;

import cn.zensaro.biz.SessionUser;
import cn.zensaro.biz.command.handler.group.parser.AnnounceIdParser;
import cn.zensaro.biz.command.handler.group.parser.GroupBlackListParser;
import cn.zensaro.biz.command.proto.event.GroupEventMessage;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.manager.GroupInfoStore;
import cn.zensaro.biz.manager.GroupMemberStore;
import cn.zensaro.biz.model.GroupAnnouncementEntry;
import cn.zensaro.biz.model.GroupConversation;
import cn.zensaro.biz.model.GroupMemberEntry;
import cn.zensaro.biz.model.GroupNotificationContent;
import cn.zensaro.biz.storage.GroupConfigReader;
import cn.zensaro.biz.storage.GroupMemberRepository;
import cn.zensaro.biz.util.CallbackHelper;
import cn.zensaro.biz.util.GroupJsonParser;
import cn.zensaro.biz.util.UserNameResolver;
import cn.zensaro.core.event.EventBus2;
import cn.zensaro.core.json.JsonUtil;
import cn.zensaro.core.log.Logger;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.GroupAnnouncementChangedEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.event.GroupBlackListChangedEvent;
import cn.jpush.im.android.api.event.GroupMemNicknameChangedEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupEventHandler extends BaseGroupEventHandler {
    private static final String[] STRINGS;
    private static final String TAG;
    /**
     * Member entries keyed by user id, loaded from GroupMemberRepository in processEvents and
     * edited in place as events are replayed; every use checks for null, so a group with no stored
     * members is skipped rather than rebuilt.
     */
    private Map<Long, GroupMemberEntry> memberMap;
    /**
     * Zero means no owner was found in this batch; otherwise saveAndDispatch uses it to swap the
     * owner and member roles in memberMap.
     */
    private long ownerId = 0L;
    /**
     * Ids added by join events (10) and removed by leave or remove events (9, 11); processEvents
     * uses it only to decide whether the current user ended up a member.
     */
    private final Set<Long> memberIds = new LinkedHashSet<>();
    /**
     * Every target uid and every non-zero sender uid seen in the batch, in first-seen order;
     * handleEvents fetches their user names before anything is saved.
     */
    private final Set<Long> pendingUserIds = new LinkedHashSet<>();
    /**
     * Cached announcements keyed by announcement id; filled from GroupInfoStore, changed by events
     * 86 to 88, and written back in saveAndDispatch.
     */
    private Map<Integer, GroupAnnouncementEntry> announcementMap = new HashMap<>();
    /**
     * Set by a group info update event (12); saveAndDispatch then starts a GetGroupInfoTask with
     * no callback, so the refresh result does not delay the handler.
     */
    private boolean needsRefresh = false;
    /**
     * Reflects only the last event after sorting: true when it is a type 9 event whose targets
     * include the current user, and it stops sendOfflineMessages from creating a new conversation.
     */
    private boolean groupDissolved = false;
    /**
     * Becomes true once any event targets the current user or dissolves the group, and nothing
     * here sets it back to false.
     */
    private boolean userInvolved = false;

    // Decodes the string table.
    static {
        // Eleven slots are filled in order, slot 0 first and slot 10 last; STRINGS and TAG are
        // assigned only after the last slot is written.
        String[] decoded = new String[11];
        String encoded = "";
        int state = -1;
        int index = 0;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int pending;
            if (length <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int cursor = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = cursor % 5;
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 13 : 107 : 30 : 127 : 98));
                        cursor++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = cursor;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            state = 1;
                            index = 2;
                            continue outer;
                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            state = 2;
                            index = 3;
                            continue outer;
                        case 2:
                            decoded[index] = value;
                            encoded = "";
                            state = 3;
                            index = 4;
                            continue outer;
                        case 3:
                            decoded[index] = value;
                            encoded = "";
                            state = 4;
                            index = 5;
                            continue outer;
                        case 4:
                            decoded[index] = value;
                            encoded = "";
                            state = 5;
                            index = 6;
                            continue outer;
                        case 5:
                            decoded[index] = value;
                            encoded = "";
                            state = 6;
                            index = 7;
                            continue outer;
                        case 6:
                            decoded[index] = value;
                            encoded = "";
                            state = 7;
                            index = 8;
                            continue outer;
                        case 7:
                            decoded[index] = value;
                            encoded = "";
                            state = 8;
                            index = 9;
                            continue outer;
                        case 8:
                            decoded[index] = value;
                            index = 10;
                            encoded = "";
                            state = 9;
                            continue outer;
                        case 9:
                            decoded[index] = value;
                            STRINGS = decoded;
                            TAG = "";
                            break outer;
                        default:
                            decoded[index] = value;
                            encoded = "";
                            state = 0;
                            index = 1;
                            continue outer;
                    }
                }
                pending = 1;
            }
        }
    }

    /**
     * Announcement events carry their announcement as JSON in the description; the parsed entry
     * does not hold the group id, so it is set here from the caller's value.
     */
    private static GroupAnnouncementEntry createAnnouncement(long groupId, String json) {
        GroupAnnouncementEntry entry = JsonUtil.fromJson(json, GroupAnnouncementEntry.class);
        entry.setGroupId(groupId);
        return entry;
    }

    /**
     * Two lists are built so that each target gets one call for the whole batch. For example,
     * types [10, 86, 12] yield [10, 12] for sendOfflineMessages and [86] for dispatchGroupEvents.
     * Notification messages are produced before the change events are posted.
     */
    private void splitEvents(long groupId, List<GroupEventMessage> events) {
        List<GroupEventMessage> groupOtherEvents = new ArrayList<>();
        List<GroupEventMessage> announceEvents = new ArrayList<>();
        for (GroupEventMessage eventMessage : events) {
            // Announcement, nickname and black list changes are sent as events, the rest becomes
            // notification messages, member limit changes too: the dispatcher has no case for them.
            int eventType = eventMessage.getEventType();
            boolean needSendEvent = false;
            // Types 85 to 89 are the ones dispatchGroupEvents has cases for; every other type goes
            // to sendOfflineMessages.
            if (eventType == 86 || eventType == 87 || eventType == 88) {
                needSendEvent = true;
            } else if (eventMessage.getEventType() == 12) {
                JsonModels.UpdateEntity e = GroupJsonParser.parseUpdateEntity(eventMessage.getDescription().toStringUtf8());
                if (e != null && e.type == JsonModels.UpdateEntity.Type.group_max_member_count_changed.getValue()) {
                    needSendEvent = false;
                }
            } else if (eventMessage.getEventType() == 85 || eventMessage.getEventType() == 89) {
                needSendEvent = true;
            }
            if (needSendEvent) {
                announceEvents.add(eventMessage);
            } else {
                groupOtherEvents.add(eventMessage);
            }
        }
        sendOfflineMessages(groupId, groupOtherEvents);
        dispatchGroupEvents(groupId, announceEvents);
    }

    /**
     * selfAdded is the inherited selfInMembers flag. When it is set, the group is fetched from the
     * server and nothing from memberMap or announcementMap is saved. Otherwise the locally
     * replayed state is written directly. The callback is invoked exactly once on either path,
     * with status 0 on the local path.
     */
    private void saveAndDispatch(final long groupId, final List<GroupEventMessage> events, boolean selfAdded, final BasicCallback callback) {
        if (selfAdded) {
            // Events are applied and split only when the fetch returns status 0; on failure the
            // callback still gets the fetch status and description, and no notifications or change
            // events are produced.
            new GetGroupInfoTask(groupId, new GetGroupInfoCallback(false) {
                @Override
                public void gotResult(int status, String desc, GroupInfo groupInfo) {
                    if (status == 0) {
                        GroupMemberStore.getInstance().applyEvents(groupId, events);
                        GroupEventHandler.this.splitEvents(groupId, events);
                    }
                    CallbackHelper.invoke(callback, status, desc);
                }
            }, false, true, true, false).execute();
            return;
        }
        // The local save below still runs while this refresh is in flight.
        if (this.needsRefresh) {
            new GetGroupInfoTask(groupId, null, false).execute();
        }
        if (this.memberMap != null) {
            // The member list is only kept while the current user is still a member.
            Map<Long, GroupMemberEntry> members = null;
            if (this.memberMap.containsKey(SessionUser.getUid())) {
                // Owner swap, for example: the repository records uid 100 as owner and an event
                // set ownerId to 200, so entry 100 becomes a plain member and entry 200 becomes
                // owner; missing entries are skipped.
                if (this.ownerId != 0L) {
                    long previousOwnerId = GroupMemberRepository.getOwnerUid(groupId);
                    GroupMemberEntry previousOwner = this.memberMap.get(previousOwnerId);
                    if (previousOwner != null) {
                        previousOwner.setMemberType(GroupMemberInfo.Type.group_member.getValue());
                    }
                    GroupMemberEntry currentOwner = this.memberMap.get(this.ownerId);
                    if (currentOwner != null) {
                        currentOwner.setMemberType(GroupMemberInfo.Type.group_owner.getValue());
                    }
                }
                members = this.memberMap;
            }
            // members stays null when the current user is no longer in memberMap, for example
            // after events 9 or 11 cleared it, so the saved member list is replaced with null
            // instead of the stale map.
            GroupInfoStore.getInstance().saveMembers(groupId, members);
        }
        GroupInfoStore.getInstance();
        // Saves whatever processEvents left in the cache, including an empty collection after the
        // user left or the group was dissolved.
        GroupInfoStore.saveAnnouncements(groupId, this.announcementMap.values());
        GroupMemberStore.getInstance().applyEvents(groupId, events);
        splitEvents(groupId, events);
        // STRINGS[10] is the description passed with the success status.
        CallbackHelper.invoke(callback, 0, STRINGS[10]);
    }

    /**
     * A type 9 event with no sender (from uid 0) is a dissolve; a type 9 with a sender is that
     * member leaving, as the switch in sendOfflineMessages distinguishes.
     */
    private static boolean isDissolveEvent(GroupEventMessage event) {
        return event.getEventType() == 9 && event.getFromUid() == 0L;
    }

    /**
     * Builds one event message per usable event in the group conversation and posts them together
     * as one OfflineMessageEvent. The group config value read with key STRINGS[3] selects the
     * mode: 0 notifies about every event, and any other value notifies only about events that
     * target the current user or dissolve the group.
     */
    private void sendOfflineMessages(long groupId, List<GroupEventMessage> eventMessages) {
        if (eventMessages.isEmpty()) {
            return;
        }
        boolean newConversation = false;
        GroupConversation groupConversation = ConversationManager.getInstance().getGroupConversation(groupId);
        int configMode = GroupConfigReader.getIntValue(groupId, STRINGS[3]);
        // A missing conversation is created only if the group was not dissolved by the last event
        // and the mode allows it; it is marked new so it can be removed again if no message
        // results.
        if (groupConversation == null && !this.groupDissolved && (configMode == 0 || this.userInvolved)) {
            groupConversation = ConversationManager.getInstance().createConversation(ConversationType.group, String.valueOf(groupId), "", null, 0L);
            newConversation = true;
        }
        // Also exits in restricted mode when no event in the batch concerned the current user.
        if (groupConversation == null || (configMode != 0 && !this.userInvolved)) {
            return;
        }
        List<Message> onlineMsgList = new ArrayList<>();
        // Passed only to the member-added notification below.
        Set memberEntries = GroupMemberRepository.getMemberSet(groupId);
        for (GroupEventMessage event : eventMessages) {
            int type = event.getEventType();
            // A copy, so that dropping unnamed users does not change the event's own target list,
            // which the mode check below still reads.
            List<Long> userIds = new ArrayList<>(event.getToUidList());
            List<String> userNames = new ArrayList<>();
            // Members whose user name is unknown are left out.
            Iterator<Long> iterator = userIds.iterator();
            while (iterator.hasNext()) {
                Long userId = iterator.next();
                // A zero uid stays in userIds but adds no name, so userIds and userNames can
                // differ in length.
                if (0L != userId.longValue()) {
                    if (UserNameResolver.getUsername(userId.longValue()) == null) {
                        iterator.remove();
                        continue;
                    }
                    userNames.add(UserNameResolver.getUsername(userId.longValue()));
                }
            }
            // Types 9 and 12 are kept even with no named targets: a dissolve and a group info
            // update need no member list.
            if (12 != event.getEventType() && userIds.isEmpty() && 9 != event.getEventType()) {
                Logger.debug(TAG, STRINGS[4] + event.getEventType());
                continue;
            }
            // In restricted mode this drops, for example, a member-added event for other users,
            // but keeps a dissolve event that targets nobody.
            if (configMode != 0 && !event.getToUidList().contains(SessionUser.getUid()) && !isDissolveEvent(event)) {
                continue;
            }
            GroupNotificationContent eventNotificationContent = null;
            switch (type) {
                case 9:
                    if (event.getFromUid() == 0L) {
                        eventNotificationContent = new GroupNotificationContent(groupId, event.getFromUid(), EventNotificationContent.EventNotificationType.group_dissolved, null, null, true, null);
                    } else {
                        eventNotificationContent = GroupNotificationContent.create(groupId, event.getFromUid(), EventNotificationContent.EventNotificationType.group_member_exit, userIds, userNames, null);
                    }
                    break;
                case 10:
                    // The approval event is processed before the notification content is built;
                    // extra data from the event is attached only when create returns content.
                    GroupApprovedNotificationEvent.processAndSendGroupApprovedEvent(event);
                    eventNotificationContent = GroupNotificationContent.create(groupId, event.getFromUid(), EventNotificationContent.EventNotificationType.group_member_added, userIds, userNames, memberEntries);
                    if (eventNotificationContent != null) {
                        eventNotificationContent.setExtraData(event.getExtraData().toStringUtf8());
                    }
                    break;
                case 11:
                    eventNotificationContent = GroupNotificationContent.create(groupId, event.getFromUid(), EventNotificationContent.EventNotificationType.group_member_removed, userIds, userNames, null);
                    break;
                case 12:
                    // Falls back to a generic group_info_updated notification with an empty result
                    // when the description does not parse or names a type without its own case.
                    JsonModels.UpdateEntity updateEntity = GroupJsonParser.parseUpdateEntity(event.getDescription().toStringUtf8());
                    EventNotificationContent.EventNotificationType infoType = EventNotificationContent.EventNotificationType.group_info_updated;
                    String result = "";
                    if (updateEntity != null) {
                        result = updateEntity.result;
                        JsonModels.UpdateEntity.Type type2 = JsonModels.UpdateEntity.Type.getTypeFromValue(updateEntity.type);
                        if (type2 != null) {
                            switch (type2) {
                                case group_type_changed:
                                    infoType = EventNotificationContent.EventNotificationType.group_type_changed;
                                    break;
                                case group_max_member_count_changed:
                                    infoType = EventNotificationContent.EventNotificationType.group_max_member_count_changed;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    eventNotificationContent = new GroupNotificationContent(groupId, event.getFromUid(), infoType, false, result);
                    break;
                case 65:
                    EventNotificationContent.EventNotificationType type22 = null;
                    // Action 1 mutes and action 2 unmutes; any other action leaves the type null,
                    // and that null is still passed to create.
                    if (event.getAction() == 1) {
                        type22 = EventNotificationContent.EventNotificationType.group_member_keep_silence;
                    } else if (event.getAction() == 2) {
                        type22 = EventNotificationContent.EventNotificationType.group_member_keep_silence_cancel;
                    }
                    eventNotificationContent = GroupNotificationContent.create(groupId, event.getFromUid(), type22, userIds, userNames, null);
                    break;
                case 80:
                    EventNotificationContent.EventNotificationType type23 = null;
                    if (event.getAction() == 1) {
                        type23 = EventNotificationContent.EventNotificationType.group_keeper_added;
                    } else if (event.getAction() == 2) {
                        type23 = EventNotificationContent.EventNotificationType.group_keeper_removed;
                    }
                    // Unlike type 65, an unknown action here is logged and produces no
                    // notification.
                    if (type23 == null) {
                        Logger.debug(TAG, STRINGS[1]);
                    } else {
                        eventNotificationContent = GroupNotificationContent.create(groupId, event.getFromUid(), type23, userIds, userNames, null);
                    }
                    break;
                case 82:
                    eventNotificationContent = GroupNotificationContent.create(groupId, event.getFromUid(), EventNotificationContent.EventNotificationType.group_owner_changed, userIds, userNames, null);
                    break;
                default:
                    Logger.warn(TAG, STRINGS[2] + event.getEventType());
                    break;
            }
            // The message takes the event's creation time and event id; content or messages that
            // come back null are dropped without error.
            if (eventNotificationContent != null) {
                String fromSummary = STRINGS[0];
                Message msg = groupConversation.createEventMessage(eventNotificationContent, "", fromSummary, "", event.getCtime(), event.getEventId(), "");
                if (msg != null) {
                    onlineMsgList.add(msg);
                }
            }
        }
        // A conversation created in this call that received no message is deleted, so filtered-out
        // events leave no empty conversation behind.
        if (!onlineMsgList.isEmpty()) {
            OfflineMessageEvent offlineMessageEvent = new OfflineMessageEvent(groupConversation, onlineMsgList);
            EventBus2.getInstance().post(offlineMessageEvent);
        } else if (newConversation) {
            JMessageClient.deleteGroupConversation(groupId);
        }
    }

    /**
     * Collects the events into three lists by kind and posts at most one event for each non-empty
     * kind, in the order nickname, announcement, black list. splitEvents passes it only types 85
     * to 89.
     */
    private static void dispatchGroupEvents(long groupId, List<GroupEventMessage> list) {
        if (list.isEmpty()) {
            return;
        }
        List<GroupMemNicknameChangedEvent.ChangeEntity> changeEntityList = new ArrayList<>();
        List<GroupAnnouncementChangedEvent.ChangeEntity> changeEntities = new ArrayList<>();
        List<GroupBlackListChangedEvent.ChangeEntity> groupBlackListChangeEntities = new ArrayList<>();
        for (GroupEventMessage event : list) {
            switch (event.getEventType()) {
                case 85:
                    String nickName = GroupJsonParser.parseNickname(event.getDescription().toStringUtf8());
                    // The nickname is parsed from the description; all target uids are kept in the
                    // change entity.
                    GroupMemNicknameChangedEvent.ChangeEntity changeEntity = new GroupMemNicknameChangedEvent.ChangeEntity(event.getFromUid(), event.getToUidList(), nickName, event.getCtime());
                    changeEntityList.add(changeEntity);
                    break;
                case 86:
                    GroupAnnouncementEntry entry = createAnnouncement(groupId, event.getDescription().toStringUtf8());
                    // Only a publish (86) records the sender as publisher; delete (87) and set top
                    // (88) keep what the parsed JSON holds.
                    entry.setPublisherUid(event.getFromUid());
                    GroupAnnouncementChangedEvent.ChangeEntity annou86 = new GroupAnnouncementChangedEvent.ChangeEntity(event.getFromUid(), GroupAnnouncementChangedEvent.ChangeEntity.Type.publish_group_annoucement, entry, event.getCtime());
                    changeEntities.add(annou86);
                    break;
                case 87:
                    GroupAnnouncementEntry entry87 = createAnnouncement(groupId, event.getDescription().toStringUtf8());
                    GroupAnnouncementChangedEvent.ChangeEntity annou87 = new GroupAnnouncementChangedEvent.ChangeEntity(event.getFromUid(), GroupAnnouncementChangedEvent.ChangeEntity.Type.delete_group_announcement, entry87, event.getCtime());
                    changeEntities.add(annou87);
                    break;
                case 88:
                    GroupAnnouncementEntry entry88 = createAnnouncement(groupId, event.getDescription().toStringUtf8());
                    GroupAnnouncementChangedEvent.ChangeEntity annou88 = new GroupAnnouncementChangedEvent.ChangeEntity(event.getFromUid(), GroupAnnouncementChangedEvent.ChangeEntity.Type.set_top_announcement, entry88, event.getCtime());
                    changeEntities.add(annou88);
                    break;
                case 89:
                    // Black list events the parser returns null for are dropped.
                    GroupBlackListChangedEvent.ChangeEntity blackListChangeEntity = GroupBlackListParser.parse(event);
                    if (blackListChangeEntity != null) {
                        groupBlackListChangeEntities.add(blackListChangeEntity);
                    }
                    break;
                default:
                    Logger.warn(TAG, STRINGS[2] + event.getEventType());
                    break;
            }
        }
        if (!changeEntityList.isEmpty()) {
            GroupMemNicknameChangedEvent nicknameEvent = new GroupMemNicknameChangedEvent(groupId, changeEntityList);
            EventBus2.getInstance().post(nicknameEvent);
        }
        if (!changeEntities.isEmpty()) {
            GroupAnnouncementChangedEvent announcementEvent = new GroupAnnouncementChangedEvent(groupId, changeEntities);
            EventBus2.getInstance().post(announcementEvent);
        }
        if (!groupBlackListChangeEntities.isEmpty()) {
            GroupBlackListChangedEvent groupBlackListChangedEvent = new GroupBlackListChangedEvent(groupId, groupBlackListChangeEntities);
            EventBus2.getInstance().post(groupBlackListChangedEvent);
        }
    }

    /**
     * Replays the events onto this handler's fields; nothing is persisted or posted here. The uid
     * and token parameters are not read.
     */
    @Override
    protected final void processEvents(String uid, List<GroupEventMessage> eventMessages, int token) {
        long myId = SessionUser.getUid();
        // Events are handled in the order of their creation time, those of the same time in the
        // order they came (the sort is stable).
        List<GroupEventMessage> sortedEvents = new ArrayList<>(eventMessages);
        Collections.sort(sortedEvents, new Comparator<GroupEventMessage>() {
            @Override
            public int compare(GroupEventMessage a, GroupEventMessage b) {
                return Long.compare(a.getCtime(), b.getCtime());
            }
        });
        // The group id comes from the first event as given, not after sorting; an empty list
        // throws here.
        long groupId = eventMessages.get(0).getGid();
        // The replay works on this map, so every change below is saved in saveAndDispatch only if
        // it is not null.
        this.memberMap = GroupMemberRepository.getMembers(groupId);
        GroupInfoStore.getInstance();
        // Entries are keyed by announcement id; a later entry with the same id replaces an earlier
        // one.
        for (GroupAnnouncementEntry entry : GroupInfoStore.getAnnouncements(groupId)) {
            this.announcementMap.put(entry.getAnnounceID(), entry);
        }
        int i = 0;
        for (GroupEventMessage eventMessage : sortedEvents) {
            Logger.debug(TAG, STRINGS[8] + eventMessage.getEventId() + STRINGS[6] + eventMessage.getCtime() + STRINGS[9] + eventMessage.getEventType() + STRINGS[7] + eventMessage.getToUidList());
            i++;
            // i equals the size only on the last sorted event, so groupDissolved describes only
            // how the batch ends.
            if (i == sortedEvents.size()) {
                this.groupDissolved = eventMessage.getEventType() == 9 && eventMessage.getToUidList().contains(SessionUser.getUid());
            }
            List<Long> eventMemberIds = eventMessage.getToUidList();
            this.pendingUserIds.addAll(eventMemberIds);
            // A zero sender means no acting user, as in a dissolve, and is not looked up.
            if (eventMessage.getFromUid() != 0L) {
                this.pendingUserIds.add(eventMessage.getFromUid());
            }
            if (!this.userInvolved && (eventMemberIds.contains(SessionUser.getUid()) || isDissolveEvent(eventMessage))) {
                this.userInvolved = true;
            }
            switch (eventMessage.getEventType()) {
                case 9:
                case 11:
                    // If the current user is neither removed nor the group dissolved, only the
                    // targets leave memberMap. If the user is among the targets or the group is
                    // dissolved, the whole local member and announcement state is dropped, since
                    // the user keeps no view of the group.
                    if (!isDissolveEvent(eventMessage) && !eventMemberIds.contains(SessionUser.getUid())) {
                        if (this.memberMap != null) {
                            this.memberMap.keySet().removeAll(eventMemberIds);
                        }
                    } else {
                        if (this.memberMap != null) {
                            this.memberMap.clear();
                        }
                        this.announcementMap.clear();
                        // Only a dissolve resets the membership tracking; the current user leaving
                        // is handled by the removeAll below.
                        if (isDissolveEvent(eventMessage)) {
                            this.selfInMembers = false;
                            this.memberIds.clear();
                        }
                    }
                    this.memberIds.removeAll(eventMemberIds);
                    // The owner is read from the description of every leave or remove event, since
                    // the owner can change when members leave.
                    this.ownerId = GroupJsonParser.parseOwnerUid(eventMessage.getDescription().toStringUtf8());
                    break;
                case 10:
                    this.memberIds.addAll(eventMemberIds);
                    // New entries are added only to a map that already holds members; a null or
                    // empty map is left as it is.
                    if (this.memberMap != null && !this.memberMap.isEmpty()) {
                        for (Long id : eventMemberIds) {
                            // The join time is the creation time divided by 1000, so 12345 becomes
                            // 12.
                            GroupMemberEntry memberEntry = new GroupMemberEntry(id, eventMessage.getCtime() / 1000L);
                            this.memberMap.put(id, memberEntry);
                        }
                    }
                    break;
                case 12:
                    this.needsRefresh = true;
                    break;
                case 65:
                    // Action 1 mutes and action 2 unmutes; any other action changes nothing, and
                    // only users already in memberMap are updated.
                    Boolean isSilence = null;
                    if (eventMessage.getAction() == 1) {
                        isSilence = true;
                    } else if (eventMessage.getAction() == 2) {
                        isSilence = false;
                    }
                    if (isSilence != null) {
                        for (Long id : eventMemberIds) {
                            if (this.memberMap != null && this.memberMap.containsKey(id)) {
                                this.memberMap.get(id).setKeepSilence(isSilence.booleanValue());
                            }
                        }
                    }
                    break;
                case 80:
                    // Action 1 makes the targets keepers and action 2 makes them plain members;
                    // other actions and unknown users are ignored.
                    Integer type = null;
                    if (eventMessage.getAction() == 1) {
                        type = GroupMemberInfo.Type.group_keeper.getValue();
                    } else if (eventMessage.getAction() == 2) {
                        type = GroupMemberInfo.Type.group_member.getValue();
                    }
                    if (type != null) {
                        for (Long id : eventMemberIds) {
                            if (this.memberMap != null && this.memberMap.containsKey(id)) {
                                this.memberMap.get(id).setMemberType(type.intValue());
                            }
                        }
                    }
                    break;
                case 82:
                    // The first target becomes the new owner; an empty target list resets ownerId
                    // to 0, which skips the role swap in saveAndDispatch.
                    this.ownerId = eventMemberIds.isEmpty() ? 0L : eventMemberIds.get(0).longValue();
                    break;
                case 85:
                    String nickName = GroupJsonParser.parseNickname(eventMessage.getDescription().toStringUtf8());
                    // Only the first target's nickname is changed, and only if that user is in
                    // memberMap.
                    long userId = eventMemberIds.isEmpty() ? 0L : eventMemberIds.get(0).longValue();
                    if (this.memberMap != null && this.memberMap.containsKey(userId)) {
                        this.memberMap.get(userId).setNickname(nickName);
                    }
                    break;
                case 86:
                    GroupAnnouncementEntry newEntry = createAnnouncement(groupId, eventMessage.getDescription().toStringUtf8());
                    newEntry.setPublisherUid(eventMessage.getFromUid());
                    // An empty cache is left empty, so a publish does not start a partial list.
                    // Otherwise the entry under the id from AnnounceIdParser is removed and the
                    // new entry is stored under its own parsed id.
                    if (!this.announcementMap.isEmpty()) {
                        this.announcementMap.remove(Integer.valueOf(AnnounceIdParser.parseAnnounceId(eventMessage.getDescription().toStringUtf8())));
                        this.announcementMap.put(newEntry.getAnnounceID(), newEntry);
                    }
                    break;
                case 87:
                    GroupAnnouncementEntry removedEntry = createAnnouncement(groupId, eventMessage.getDescription().toStringUtf8());
                    // Removing an id that is not cached does nothing.
                    this.announcementMap.remove(Integer.valueOf(removedEntry.getAnnounceID()));
                    break;
                case 88:
                    GroupAnnouncementEntry topEntry = createAnnouncement(groupId, eventMessage.getDescription().toStringUtf8());
                    // Only the top flag and top time are copied, and only onto an announcement
                    // already cached.
                    GroupAnnouncementEntry cachedEntry = this.announcementMap.get(topEntry.getAnnounceID());
                    if (cachedEntry != null) {
                        cachedEntry.setTop(topEntry.isTop());
                        cachedEntry.setTopTime(topEntry.getTopTime());
                    }
                    break;
                default:
                    break;
            }
        }
        // This only sets the inherited flag to true, for example after a join event naming the
        // current user. A join followed by a removal of the same user removes the id again, so the
        // flag is not set.
        if (this.memberIds.contains(myId)) {
            this.selfInMembers = true;
        }
        Logger.debug(TAG, STRINGS[5] + this.selfInMembers);
    }

    @Override
    protected final void handleEvents(final List<GroupEventMessage> eventMessages, final BasicCallback callback) {
        // Like processEvents, this throws on an empty list.
        final long groupId = eventMessages.get(0).getGid();
        // The set is empty only when no event had targets or a non-zero sender; then the save runs
        // at once on the calling thread.
        if (!this.pendingUserIds.isEmpty()) {
            // User names are needed for the notification messages.
            UserNameResolver.fetchUsernames(this.pendingUserIds, new UserNameResolver.ResultCallback() {
                @Override
                public void gotResult(int status, String desc, List<String> usernames) {
                    // A failed name lookup ends the batch: the callback gets the lookup status and
                    // description, and nothing is saved or notified.
                    if (status != 0) {
                        CallbackHelper.invoke(callback, status, desc);
                        return;
                    }
                    GroupEventHandler handler = GroupEventHandler.this;
                    // selfInMembers is read when the names arrive, not when the lookup starts.
                    handler.saveAndDispatch(groupId, eventMessages, handler.selfInMembers, callback);
                }
            });
            return;
        }
        saveAndDispatch(groupId, eventMessages, this.selfInMembers, callback);
    }
}
