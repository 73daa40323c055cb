/*
 * Buffers items from any thread in a blocking queue and delivers them in batches to onTakeListener
 * on the main thread. Batches leave by two paths: put drains the whole queue once it holds
 * takeLength items, and the scheduled TakeRunnable takes one item or everything on each run. Both
 * paths fill the shared takeList, which each posted task copies and clears. startTakeService must
 * be called for timed delivery, and onDestory stops it.
 */
package com.welnotix.xlogs.sdk.elk

import android.os.Handler
import android.os.Looper
import com.welnotix.xlogs.sdk.xlog.XLogHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.Vector
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 数据队列缓存工具
 * 该对象调用put方法的时候投放数据，再调用take方法取出数据的时候
 * 当前数量是固定的，并按照按时间定时取出数据。
 */

class DataQueueCollector<T, R>(private var takePoolSize: Int) {
    val TAG: String = DataQueueCollector::class.java.getSimpleName()

    companion object {
        /**
         * 取出一个数据
         */
        @JvmField
        val TAKE_ONCE = 1
        /**
         * 取出全部数据
         */
        @JvmField
        val TAKE_ALL = 2
    }

    private var mDataCollection: DataCollection<T>

    private var mHandler: Handler

    private var takeService: ScheduledExecutorService

    private var takeRunnable: TakeRunnable

    /**
     * Keeps startTakeService from scheduling TakeRunnable twice on a live pool; endTakeService
     * resets it.
     */
    @Volatile
    private var isTaskRunning: Boolean = false

    /**
     * 自定义定时取数据的间隔，单位毫秒
     */
    var takeDelayMilliSeconds: Long = 3000

    /**
     * 自定义延迟时间启动任务
     */
    var takeInitalDelayMilliSeconds: Long = 3000

    /**
     * 长度自定义长度：默认10
     */
    var takeLength: Int = 10

    /**
     * 取值方式：TAKE_ONCE 或 TAKE_ALL
     */
    var takeStatus: Int = TAKE_ONCE

    /**
     * Written by putting threads and pool threads and emptied on the main thread; Vector locks
     * each add.
     */
    private var takeList: Vector<T> = Vector<T>()

    var onTakeListener: DataQueueCollector.OnTakeListener<T, R>? = null

    init {
        mDataCollection = DataCollection<T>()
        // Every onTake callback runs on the main thread through this handler.
        mHandler = Handler(Looper.getMainLooper()!!)
        takeRunnable = TakeRunnable()
        takeService = Executors.newScheduledThreadPool(takePoolSize)
    }

    /**
     * 开始定时
     */
    fun startTakeService() {
        //如果定时器已经关闭，重新开始一个吖。
        XLogHelper.i("GamePlayFragment","startTakeService:${takeService.isShutdown}"+ "     takeService:"+takeService.hashCode())
        // A shut-down pool takes no new tasks, so a new pool replaces it. With the 3000 ms
        // defaults, the first run starts 3 s after this call, and each later run starts 3 s after
        // the previous one ends.
        if (takeService.isShutdown) {
            takeService = Executors.newScheduledThreadPool(takePoolSize)
            takeService.scheduleWithFixedDelay(takeRunnable, takeInitalDelayMilliSeconds, takeDelayMilliSeconds, TimeUnit.MILLISECONDS)
        } else {
            if (!isTaskRunning) {
                takeService.scheduleWithFixedDelay(takeRunnable, takeInitalDelayMilliSeconds, takeDelayMilliSeconds, TimeUnit.MILLISECONDS)
            }

        }
        isTaskRunning = true
    }

    /**
     * 关闭定时线程池
     */
    fun endTakeService() {
        if (!takeService.isTerminated) {
            try {
                takeService.shutdown()
                // shutdown does not interrupt a run blocked in queue.take() on an empty queue, so
                // this wait can time out; shutdownNow then interrupts that run.
                val isAwaitTermination = takeService.awaitTermination(1000, TimeUnit.MILLISECONDS)
                XLogHelper.e(TAG,"isAwaitTermination="+isAwaitTermination+"线程池已经关闭")
                if (!isAwaitTermination) {
                    takeService.shutdownNow()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                XLogHelper.e(TAG,"线程池关闭异常")
            }
            XLogHelper.e(TAG,"isTerminated="+ takeService.isTerminated +"   isShutdown="+takeService.isShutdown+"线程池已经关闭")
            isTaskRunning = false
        }
    }

    /**
     * 该方法用于多入单出的队列，入列
     */
    fun put(data: T) {
        mDataCollection.put(data)
    }

    /**
     * 该方法用于取出队列数据
     */
    fun take() {
        mDataCollection.take()
    }

    /**
     * 当正常队列容量到达数量的时候，立即执行
     */
    fun executeGetAllData(subscriber: OnSubScribe<R>?) {
        // Runs on the caller's thread and moves every queued item into takeList, not just
        // takeLength of them.
        mDataCollection.queue.drainTo(takeList)
        mHandler.post {
            // The batch is copied and cleared in one step under the list's lock, so items added
            // meanwhile by another thread go to the next batch.
            val batch = synchronized(takeList) { ArrayList(takeList).also { takeList.clear() } }
            onTakeListener?.onTake(batch, subscriber)
        }
    }


    /**
     * Each run blocks a pool thread in queue.take() until an item is queued, and passes no
     * subscriber.
     */
    @NBSInstrumented
    inner class TakeRunnable : Runnable {
        override fun run() {
            executeTakePostMain(null)
        }
    }

    private fun executeTakePostMain(subscriber: DataQueueCollector.OnSubScribe<R>?) {
        if (takeStatus == TAKE_ALL) {
            // Waits for one item, then drains the rest; with 4 items queued, the batch holds all
            // 4.
            takeList.addElement(mDataCollection.take())
            mDataCollection.queue.drainTo(takeList)
        } else if (takeStatus == TAKE_ONCE) {
            val data = mDataCollection.take()
            takeList.addElement(data)
        }
        mHandler.post {
            // A batch may hold items from either path, and a post that finds takeList already
            // emptied delivers an empty list.
            val batch = synchronized(takeList) { ArrayList(takeList).also { takeList.clear() } }
            onTakeListener?.onTake(batch, subscriber)
        }
    }

    inner class DataCollection<T> {

        var queue: LinkedBlockingQueue<T> = LinkedBlockingQueue()

        fun put(data: T) {
            // The queue has no set capacity, so put does not wait for space in practice.
            queue.put(data)
            // Checked after every put, so the takeLength-th item (the 10th by default) triggers an
            // immediate drain.
            if (queue.size>=takeLength)
                executeGetAllData(null)
        }

        fun take(): T {
            return queue.take()
        }

        fun clear() {
            queue.clear()
        }

    }

    /**
     * The list is a copy made for this call and may be empty.
     */
    interface OnTakeListener<T, R> {
        fun onTake(list: List<T>, subscriber: OnSubScribe<R>?)
    }

    /**
     * This class never calls these methods; the subscriber is only passed through to onTake.
     */
    interface OnSubScribe<R> {
        fun onComplete(result: R)
        fun onError()
    }

    /**
     * Removing pending posts drops batches that were copied into takeList but not yet delivered;
     * takeList itself is not cleared.
     */
    fun onDestory() {
        mDataCollection.clear()
        mHandler.removeCallbacksAndMessages(null)
        endTakeService()
    }

}
