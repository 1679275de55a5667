/*
 * Holds one cell-network measurement in public mutable fields, plus a few values fixed at
 * construction, and renders them through NetUtils.formatList as one brace-wrapped, comma-separated
 * record whose slot order is set by toString.
 */
package app.telemetry;

public final class CellReport {
    public long startTime;
    public long endTime;
    public long cellsSeen;
    public long cellsLost;

    public final long configRevision;
    public long errorCount;
    public long lastScanMs;
    public String networkType;
    public long signalDbm;
    public String cellId;
    public final long parentId;
    public long retryCount;
    public long lacCode;
    public long mccCode;
    public long rsrp;
    public long rsrq;
    public long sinr;
    public long scanCount;
    public String operatorName;
    public long handoverCount;
    public long dropCount;
    public String roamingState;
    public final long memoryClassMb;

    public CellReport() {
        // The revision is narrowed to int and then widened back to long, so only its int-range
        // value is kept.
        configRevision = (int) Config.getInstance().revision;
        lastScanMs    = 0L;
        memoryClassMb = (int) DeviceInfo.getInstance().memoryClass;
        // touches the shared instance; fails fast if it is missing
        Core.Holder.INSTANCE.getClass();
        // Always -1 for this record type.
        parentId = -1;
    }

    @Override
    public final String toString() {
        // Slot order differs from field order, for example errorCount comes before cellId, so a
        // fresh instance prints "{0,0,0,0,0,null,0,null,...".
        return NetUtils.formatList(
                startTime, endTime, cellsSeen, cellsLost, errorCount,
                cellId, signalDbm, networkType, retryCount, lacCode,
                mccCode, rsrp, rsrq, sinr, operatorName, handoverCount, dropCount,
                roamingState, scanCount, configRevision, lastScanMs, 0L,
                memoryClassMb, parentId, 0L, 0L);
    }
}
