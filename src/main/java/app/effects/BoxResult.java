/*
 * Serializable holder for an array of detected MMBox boxes.
 */
package app.effects;

import com.momocv.MMBox;

import java.io.Serializable;

public final class BoxResult implements Serializable {
    public MMBox[] boxes;
}
