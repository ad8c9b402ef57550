/*
 * Builds two shared executors once, when the object is first used: a bounded general pool and a
 * scheduled pool. Their sizes come from the processor count. Their threads are named by the two
 * factories, and tasks the general pool rejects are only logged.
 */
package com.qm.bitdata.proNew.helpUtil

import com.qm.bitdata.pro.utils.L
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadPoolUtils {
    private val CORE_POOL_SIZE:Int
    private val MAX_POOL_SIZE:Int
    private val KEEP_ALIVE_TIME_SECOND:Long
    private val BLOCK_QUEUE_SIZE:Int

    /**
     * 用于普通异步线程加到线程池里去管理
     */
    val normalThreadPool: ExecutorService
    val scheduledExecutorService:ScheduledThreadPoolExecutor

    /**
     * Every thread from this factory gets the same name, "NormalThread".
     */
    class NormalThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            return Thread(r, "NormalThread")
        }
    }

    /**
     * 定时任务的线程工厂
     */
    class ScheduledThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            return Thread(r, "ScheduledThread")
        }
    }

    /**
     * A rejected task is logged and dropped, never run.
     */
    class NormalRejectedHandler : RejectedExecutionHandler {
        override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
            L.e("ThreadUtils", "normalThreadPool线程池任务队列已满")
        }
    }


    init {
        CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1// 调整核心线程个数
        MAX_POOL_SIZE = 2 * Runtime.getRuntime().availableProcessors()// 调整线程池最大线程个数
        KEEP_ALIVE_TIME_SECOND = 10//存活时间
        BLOCK_QUEUE_SIZE = 1000//阻塞队列的长度
        // With 4 processors there are 5 core and 8 maximum threads. The pool grows past 5 only
        // after the 1000-slot queue fills, rejects tasks after that, and lets idle threads above
        // the core count end after 10 seconds.
        normalThreadPool = ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
            KEEP_ALIVE_TIME_SECOND,
            TimeUnit.SECONDS, LinkedBlockingDeque(BLOCK_QUEUE_SIZE),
            NormalThreadFactory(),NormalRejectedHandler())
        // Uses the same core size as the general pool, so with 4 processors 5 threads run
        // scheduled tasks.
        scheduledExecutorService = ScheduledThreadPoolExecutor(CORE_POOL_SIZE, ScheduledThreadFactory())
    }


}
