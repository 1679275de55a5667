/*
 * A type-0 point that adds a task type and status, both starting empty. Its toString prints them
 * before the inherited point fields.
 */
package app.tracking;

public final class TaskPointInfo extends PointInfo {
    public String type2;
    public String status;

    public TaskPointInfo() {
        super(0);
        type2 = "";
        status = "";
    }

    @Override
    public final String toString() {
        return "TaskPointInfo{" +
               "type='" + this.type2 + '\'' +
               ", status='" + this.status + '\'' +
               "}" + "\n" + super.toString();
    }

}
