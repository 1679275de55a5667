/*
 * Gson-mapped clip effects: time-scaled ranges under "timeRangeScale" and cut segments under
 * "cut".
 */
package app.project;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Effects implements Serializable {
    @SerializedName("timeRangeScale")
    public List<TimeScaleRange> timeRangeScales;
    @SerializedName("cut")
    public List<CutSegment> cuts;

    public final void setTimeRangeScales(TimeScaleRange... range) {
        // An empty call keeps the current list. Otherwise nulls are dropped and the list is
        // replaced, so (a, null, b) gives [a, b].
        if (range.length != 0) {
            List<TimeScaleRange> scales = new ArrayList<>();

            for(int index = 0; index < range.length; ++index) {
                TimeScaleRange item = range[index];
                if (item != null) {
                    scales.add(item);
                }
            }

            this.timeRangeScales = scales;
        }
    }
}
