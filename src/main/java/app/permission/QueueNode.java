package app.permission;

import org.jetbrains.annotations.Nullable;

/**
 * One link of LinkedQueue; append sets next when a later node joins.
 */
public final class QueueNode {
    @Nullable
    public QueueNode next;
}
