package com.miui.maml.elements;

import com.miui.maml.ScreenElementRoot;

import java.util.ArrayList;

/**
 * An element holding other elements, in order. An array group (a scene's "Array") repeats one
 * template, so a command may pick one of its children by index.
 */
public class ElementGroup extends ScreenElement {
    private final ArrayList<ScreenElement> mElements = new ArrayList<>();
    private final boolean mIsArray;

    public ElementGroup(ScreenElementRoot root, String name, boolean isArray) {
        super(root, name);
        mIsArray = isArray;
    }

    public void addElement(ScreenElement element) {
        mElements.add(element);
    }

    /** The child at index; null outside the group. */
    public ScreenElement getChild(int index) {
        if (index < 0 || index >= mElements.size()) {
            return null;
        }
        return mElements.get(index);
    }

    public static boolean isArrayGroup(ScreenElement element) {
        return element instanceof ElementGroup && ((ElementGroup) element).mIsArray;
    }
}
