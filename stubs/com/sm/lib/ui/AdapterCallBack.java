// Stand-in for the chat library's com.sm.lib.ui.AdapterCallBack.
package com.sm.lib.ui;

public interface AdapterCallBack {

    void refresh();
}
