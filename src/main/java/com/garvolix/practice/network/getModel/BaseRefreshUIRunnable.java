/*
 * Keeps the binding from the completion listener so a subclass's run() can read it.
 */
package com.garvolix.practice.network.getModel;

public abstract class BaseRefreshUIRunnable<T extends IModelBinding<?, ?>> implements
		IRefreshUIRunnable<T> {

	private T mModelBinding = null;

	@Override
	public void setBinding(T modelBinding) {
		mModelBinding = modelBinding;
	}

	public T getBinding() {
		return mModelBinding;
	}

}
