/*
 * Wraps one SysQueueTask as a job for the android-priority-jobqueue library. Each job needs
 * network and is grouped by the task's ukey, so jobs for the same key run one after another. When
 * run, it asks SynService whether the key is in error or, for priority 1, marked for removal, and
 * skips the work if so; otherwise it hands the task to SynService.runQueue, bracketing priority-1
 * runs with addKeyRunMap and removeKeyRunMap. SynService.updateNum is called after every run,
 * skipped or not.
 */
package com.selrenia.domain.entity.synpush;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.selrenia.domain.service.synpush.SynService;

public class SynJob extends Job {
    SysQueueTask sysQueueTask;

    public SynJob(SysQueueTask sysQueueTask,int Priority) {
        // groupBy with the ukey makes the queue run jobs that share a key serially, in the order
        // they are taken from the queue.
        super(new Params(Priority).requireNetwork().groupBy(sysQueueTask.getUkey()));
        this.sysQueueTask=sysQueueTask;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        try {
            if (SynService.getInstance().isError(sysQueueTask.getUkey()))
                return;
            // The removal check applies only to priority-1 jobs; other priorities skip only on the
            // error check above.
            if(getPriority()==1&&SynService.getInstance().isRun1Remove(sysQueueTask.getUkey())){
                return;
            }
            Log.e("zlq", "队列任务:" + sysQueueTask.getBusinesstype() + "  优先级" + getPriority());

            if (getPriority() == 1) {
                SynService.getInstance().addKeyRunMap(sysQueueTask.getUkey());
                SynService.getInstance().runQueue(sysQueueTask);
                SynService.getInstance().removeKeyRunMap(sysQueueTask.getUkey());
            } else {
                SynService.getInstance().runQueue(sysQueueTask);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("zlq", "任务异常");
        } finally {
            // A skipped job counts too, so the last job of a round always clears the flags.
            SynService.getInstance().updateNum();
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    /**
     * On the first run the job is cancelled instead of retried; later run counts return null.
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {

        if(runCount==1)
            return RetryConstraint.CANCEL;
        return null;
    }
}
