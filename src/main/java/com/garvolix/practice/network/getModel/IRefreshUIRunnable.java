/*
 * Runnable that gets its binding via setBinding before being posted.
 */
package com.garvolix.practice.network.getModel;

/**
 * 利用线程更新UI时，需要携带数据的接口
 * 
 * 
 */
public interface IRefreshUIRunnable<T extends IModelBinding<?, ?>> extends
		Runnable {

	void setBinding(T modelBinding);
}
