package com.ralnevio.v4.animation;

/**
 * One posted frame. It reads and updates the owner's state on the view's thread.
 */
class AnimationTicker implements Runnable {
    final TimedAnimation owner;

    AnimationTicker(TimedAnimation owner) {
        this.owner = owner;
    }

    public void run() {
        // Frames that were already posted still run after stop(). This check makes them no-ops.
        if (!owner.running) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        long dt = currentTime - owner.startTime;

        // the fraction of animation progress is time based
        float f = (1f * dt) / owner.duration;

        // A negative fraction only happens if the clock moves backwards. No frame is rescheduled,
        // so the animation stalls.
        if (f < 0) { // start later
            // don't start yet
        } else if (f > 1) { // completed
            // Progress is clamped to exactly 1, which lets applyProgress see completion and stop.
            owner.applyProgress(1);
            // notify animation end
            if (owner.animationListener != null) {
                owner.animationListener.onAnimationEnd(null);
            }
        } else { // on progress
            // make a transformation of current progress
            owner.applyProgress(f);

            // A listener may have called stop() during applyProgress.
            if (owner.running) {
                owner.frameCount++;
                // If the frame limit is hit before f passes 1, no final frame runs, so onUpdate never
                // sees 1 and onAnimationEnd never fires.
                if (owner.frameCount <= owner.maxFrames) {
                    owner.scheduleFrame();
                }
            }
        }
    }
}
