/*
 * Seals AsyncTask's three callbacks as final methods that fetch the weakly held target each time
 * and forward it to abstract variants. Subclasses therefore hold no strong reference between
 * steps. Each step checks the target separately, because it can be collected between
 * doInBackground and onPostExecute.
 */
package com.selrenia.domain.common.utils;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that holds its target (activity, fragment...) weakly. The hooks receive the target
 * and are skipped once it has been collected; doInBackground then returns null.
 */
public abstract class WeakAsyncTask<Params, Progress, Result, Target> extends AsyncTask<Params, Progress, Result> {
    private final WeakReference<Target> mTarget;

    public WeakAsyncTask(WeakReference<Target> target) {
        mTarget = target;
    }

    @Override
    protected final void onPreExecute() {
        Target target = mTarget.get();
        if (target != null) onPreExecute(target);
    }

    @Override
    protected final Result doInBackground(Params... params) {
        Target target = mTarget.get();
        // This runs on the background thread and hands it the target, so subclass code here must
        // touch only those parts of the target that are safe off the main thread.
        return target == null ? null : doInBackground(target, params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        Target target = mTarget.get();
        // Only onPostExecute is wrapped; a cancelled task gets onCancelled instead, as with a
        // plain AsyncTask.
        if (target != null) onPostExecute(target, result);
    }

    protected abstract void onPreExecute(Target target);

    protected abstract Result doInBackground(Target target, Params... params);

    protected abstract void onPostExecute(Target target, Result result);
}
