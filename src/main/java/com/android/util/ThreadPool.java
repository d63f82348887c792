package com.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
	//网络请求的线程池
	public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
}
