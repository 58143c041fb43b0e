/*
 * Singleton holding one fixed pool of five threads, built when INSTANCE initializes; getExecutor
 * hands every caller that same pool.
 */
package com.dorsaza.greenzhangjiakou.webservice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum WebServiceExecutorService {
	
	/**
	 * 单例
	 */
	INSTANCE;
	
	private ExecutorService executorService;

	/**
	 * 获取线程池
	 * @return ExecutorService执行对象
	 */
	public ExecutorService getExecutor(){
		return executorService;
	}
	
	/**
	 * 私有构造，单例
	 */
	private WebServiceExecutorService(){
		executorService = Executors.newFixedThreadPool(5);
	}
	
}
