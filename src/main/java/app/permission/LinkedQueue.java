/*
 * Singly linked, append-only queue that tracks its head and tail nodes.
 */
package app.permission;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;

public final class LinkedQueue {
    @Nullable
    public QueueNode head;
    @Nullable
    public QueueNode tail;

    /**
     * On an empty queue the node becomes both head and tail. Otherwise it is linked after the old
     * tail. The appended node's own next link is left as it was.
     */
    public final void append(@NotNull QueueNode node) {
        if (head == null) {
            head = node;
        }

        QueueNode prevTail = tail;
        if (prevTail != null) {
            prevTail.next = node;
        }

        tail = node;
    }
}
