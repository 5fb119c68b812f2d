/*
 * Ties an animator's lifecycle to a CircularProgressBar. Start forwards to the optional callback,
 * and end sets the bar to the target progress fixed at construction, then notifies the callback.
 */
package app.ui.progress;

import android.animation.Animator;

import com.privilor.fleetmanger.views.custom_controls.CircularProgressBar;

public class ProgressAnimatorListener implements Animator.AnimatorListener {

    public final CircularProgressBar.ProgressListener callback;
    public final CircularProgressBar progressBar;
    public final int progress;

    public ProgressAnimatorListener(CircularProgressBar progressBar, int progress, CircularProgressBar.ProgressListener callback) {
        this.progressBar = progressBar;
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Setting the exact target covers what the truncating per-frame updates may fall short of;
        // Animator.cancel also ends with onAnimationEnd, so a cancelled run still lands here.
        progressBar.setProgress(progress);
        if (callback != null) {
            callback.onEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
