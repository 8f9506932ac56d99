/*
 * Runnable that only calls layout.getResult(), so that work can be handed to a thread instead of
 * running inline.
 */
package com.velvovio.paymentmainactivity_sms;

/**
 * 调用获取结果的类
 */
final class GetResultTask implements Runnable {
	/** 调用者的引用 */
	private GetSMSErrorLayout layout;

	/**
	 * 构造函数
	 * 
	 * @param layout
	 *            调用者的引用
	 */
	GetResultTask(GetSMSErrorLayout layout) {
		this.layout = layout;
	}

	/**
	 * 重写此方法，在新线程中调用获取结果的类
	 */
	@Override
	public final void run() {
		this.layout.getResult();
	}

}
