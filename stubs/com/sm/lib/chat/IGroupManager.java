// Stand-in for the chat library's com.sm.lib.chat.IGroupManager (only the members this app calls).
package com.sm.lib.chat;

public interface IGroupManager {

    void loadAllGroups();

    IGroup getGroupFromServer(String groupId);

    void createOrUpdateLocalGroup(IGroup group);

    /** The logged-in user stops receiving this group's messages. */
    void blockGroupMessage(String groupId);

    void unblockGroupMessage(String groupId);
}
