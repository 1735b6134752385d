// Stand-in for the chat library's com.sm.lib.view.IVoicePlayClickListener: plays a voice message.
package com.sm.lib.view;

import android.view.View;

public interface IVoicePlayClickListener extends View.OnClickListener {
}
