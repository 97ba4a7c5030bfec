package com.miui.maml.elements;

import com.miui.maml.ActionCommand;
import com.miui.maml.ScreenElementRoot;
import com.miui.maml.data.Variables;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An element of a MaML scene (an image, a text, a group ... or the scene's root): its name, whether
 * it shows, and the commands it runs when an action (a tap, "up", "down" ...) happens to it.
 */
public class ScreenElement {
    private final ScreenElementRoot mRoot;
    private final String mName;
    private boolean mVisible = true;
    private final HashMap<String, ArrayList<ActionCommand>> mActions = new HashMap<>();

    public ScreenElement(ScreenElementRoot root, String name) {
        mRoot = root == null ? (ScreenElementRoot) this : root;
        mName = name;
        if (root != null && name != null) {
            root.addElement(this);
        }
    }

    public ScreenElementRoot getRoot() {
        return mRoot;
    }

    public Variables getVariables() {
        return mRoot.getVariables();
    }

    public String getName() {
        return mName;
    }

    public void show(boolean show) {
        mVisible = show;
    }

    public boolean isVisible() {
        return mVisible;
    }

    /** The command runs when the action happens to the element. */
    public void addActionCommand(String action, ActionCommand command) {
        ArrayList<ActionCommand> commands = mActions.get(action);
        if (commands == null) {
            commands = new ArrayList<>();
            mActions.put(action, commands);
        }
        commands.add(command);
    }

    /** Runs the element's commands of the action, in the order they were given. */
    public void performAction(String action) {
        ArrayList<ActionCommand> commands = mActions.get(action);
        if (commands == null) {
            return;
        }
        for (ActionCommand command : commands) {
            command.perform();
        }
    }

    /** Where the element's animations stand: 0 stopped, 1 playing, 2 paused. */
    private int mAnimState;

    /** The element's animations start from their beginning. */
    public void playAnim() {
        mAnimState = 1;
    }

    /** The element's animations hold where they are (only while they play). */
    public void pauseAnim() {
        if (mAnimState == 1) {
            mAnimState = 2;
        }
    }

    /** Paused animations go on from where they held. */
    public void resumeAnim() {
        if (mAnimState == 2) {
            mAnimState = 1;
        }
    }

    public void stopAnim() {
        mAnimState = 0;
    }
}
