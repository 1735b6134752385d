/*
 * Gets the binding and the success flag from the posted runnable.
 */
package com.garvolix.practice.network.http;

import com.garvolix.practice.network.getModel.IModelBinding;

public interface UIListener {
	
       void callBack(IModelBinding<?, ?> mIModelBinding,boolean isSuccess);
}
