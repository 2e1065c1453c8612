/*
 * Hysteresis state machine that decides when tracking should be on, driven by two smoothed inputs
 * and a frame counter. Each update blends its second and third arguments into running averages and
 * takes the reciprocal of their product as an estimate. It then moves between OFF, ON and
 * DELAY_TO_OFF. incrementFrameCount must be called once per frame so that the off-delay can
 * expire. The tracking flag is separate, and update never touches it.
 */
package app.compat;

public final class AutoFocusTracker {
    private boolean tracking;
    private float smoothedX;
    private float smoothedY;
    /**
     * Frame number after which DELAY_TO_OFF may drop to OFF. It is pushed 60 frames ahead on
     * entering that state and whenever the first argument falls below 0.3.
     */
    private int delayEnd;
    private int frameCount;
    // 1 = OFF, 2 = ON, 3 = DELAY_TO_OFF
    private int state;

    public AutoFocusTracker() {
        this.state = 1;
    }

    public final boolean isTracking() {
        return this.tracking;
    }

    public final boolean update(float f, float f2, float f3) {
        float f4 = 6;
        float n = 7;
        // Exponential moving average that weights the old value 6/7 and the new sample 1/7; e.g.
        // old 7 and sample 14 give (42 + 14) / 7 = 8. Both averages start at 0, so early estimates
        // are large, and a zero product gives an infinite estimate.
        this.smoothedX = (this.smoothedX * f4 + f2) / n;
        this.smoothedY = (this.smoothedY * f4 + f3) / n;
        float estProximity = 1.0F / (this.smoothedX * this.smoothedY);

        int stateIndex = FocusStateMapper.ordinal(this.state);
        StringBuilder sb;
        // Returns true when the state was already ON or DELAY_TO_OFF on entry, or has just
        // switched from OFF to ON. OFF without a switch returns false. Switching on needs an
        // estimate below 0.2 and leaving ON needs one above 0.65, so values in between keep the
        // current state.
        switch (stateIndex) {
            case 0: // OFF
                if (estProximity < 0.2F) {
                    this.state = 2;
                    sb = new StringBuilder();
                    sb.append("CAM2_AT FD:");
                    sb.append(f);
                    sb.append(", EST:");
                    sb.append(estProximity);
                    sb.append(" OFF -> ON");
                    DebugLog.d(sb.toString());
                    return true;
                }
                return false;
            case 1: // ON
                if (estProximity > 0.65F) {
                    this.delayEnd = this.frameCount + 60;
                    this.state = 3;
                    sb = new StringBuilder();
                    sb.append("CAM2_AT FD:");
                    sb.append(f);
                    sb.append(", EST:");
                    sb.append(estProximity);
                    sb.append(" ON -> DELAY_TO_OFF");
                    DebugLog.d(sb.toString());
                    return true;
                }
                return true;
            case 2: // DELAY_TO_OFF
                // Only the first argument is consulted here. For example, a value below 0.3 at
                // frame 100 sets the deadline to 160, so OFF is reached no earlier than an update
                // at frame 161.
                if (f < 0.3F) {
                    this.delayEnd = this.frameCount + 60;
                }
                if (this.frameCount > this.delayEnd) {
                    this.state = 1;
                    sb = new StringBuilder();
                    sb.append("CAM2_AT FD:");
                    sb.append(f);
                    sb.append(", EST:");
                    sb.append(estProximity);
                    sb.append(" DELAY_TO_OFF -> OFF");
                    DebugLog.d(sb.toString());
                    return true;
                }
                return true;
        }
        return false;
    }

    public final void incrementFrameCount() {
        // Wraps back to 0 on overflow instead of going negative.
        if (++this.frameCount < 0) {
            this.frameCount = 0;
        }
    }

    public final void setTracking(boolean tracking) {
        this.tracking = tracking;
    }
}
