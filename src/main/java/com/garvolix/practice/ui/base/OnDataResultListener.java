/*
 * Pairs setResult, which takes a tag, a Bundle and a request code, with onFragmentResult, which
 * receives a request code and a Bundle.
 */
package com.garvolix.practice.ui.base;

import android.os.Bundle;

public interface OnDataResultListener {

    public void setResult(String tag, Bundle bundle, int requestCode);

    public void onFragmentResult(int requestCode, Bundle bundle);
}
