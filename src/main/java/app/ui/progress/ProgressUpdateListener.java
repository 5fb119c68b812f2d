/*
 * Copies each animation frame's value into a CircularProgressBar as a whole number and reports it
 * to an optional callback.
 */
package app.ui.progress;

import android.animation.ValueAnimator;
import android.util.Log;

import com.privilor.fleetmanger.views.custom_controls.CircularProgressBar;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CircularProgressBar progressBar;
    public final CircularProgressBar.ProgressListener callback;

    public ProgressUpdateListener(CircularProgressBar progressBar, CircularProgressBar.ProgressListener callback) {
        this.progressBar = progressBar;
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator. Truncation means frames at 41.2 and 41.9 both
        // give 41, so only the first of them sets the bar, logs and calls back.
        final float progressFloat = (float) animation.getAnimatedValue();
        int progress = (int) progressFloat;
        if (progress != progressBar.getProgress()) {
            Log.d("CircularProgressBar", "" + progress);
            progressBar.setProgress(progress);
            if (callback != null) {
                callback.onProgressUpdate(progress);
            }
        }
    }

}
