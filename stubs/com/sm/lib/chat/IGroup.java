// Stand-in for the chat library's com.sm.lib.chat.IGroup (only the member this app calls).
package com.sm.lib.chat;

public interface IGroup {

    boolean getMsgBlocked();
}
