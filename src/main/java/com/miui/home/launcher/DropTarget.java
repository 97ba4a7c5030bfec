package com.miui.home.launcher;

/**
 * A view that an item being dragged can be dropped on: the cells of a screen or of the dock, a
 * folder icon, the delete area. While the finger is over it, the target hears the drag enter,
 * move over it and leave; when the finger is lifted over it, it may take the item.
 */
public interface DropTarget {
    /** Whether this target takes drags now (a hidden delete area doesn't). */
    boolean isDropEnabled();

    /** Whether this target takes the item where the finger is now. */
    boolean acceptDrop(DragObject dragObject);

    /** Takes the item; false when it didn't, and the item goes back where it came from. */
    boolean onDrop(DragObject dragObject);

    default void onDragEnter(DragObject dragObject) {
    }

    default void onDragOver(DragObject dragObject) {
    }

    default void onDragExit(DragObject dragObject) {
    }

    /** The finger was lifted over this target, before acceptDrop asks about the drop. */
    default void onDropStart(DragObject dragObject) {
    }
}
