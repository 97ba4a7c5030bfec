package com.miui.maml;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.miui.maml.data.Expression;
import com.miui.maml.data.IndexedVariable;
import com.miui.maml.data.Variables;
import com.miui.maml.elements.ScreenElement;
import com.miui.maml.util.MamlLog;

import org.w3c.dom.Element;

/**
 * A command of a MaML scene, run when an element's action happens (performAction): init once the
 * scene is loaded, perform each time, finish when the scene ends.
 */
public abstract class ActionCommand {
    private final ScreenElement mScreenElement;

    public ActionCommand(ScreenElement screenElement) {
        mScreenElement = screenElement;
    }

    public ScreenElementRoot getRoot() {
        return mScreenElement.getRoot();
    }

    public ScreenElement getScreenElement() {
        return mScreenElement;
    }

    protected Variables getVariables() {
        return getRoot().getVariables();
    }

    public void perform() {
        doPerform();
    }

    protected abstract void doPerform();

    public void init() {
    }

    public void finish() {
    }

    /**
     * Follows a switch of the device (Wi-Fi, Bluetooth ...) for the scene's switch commands, in
     * five states: 0 off, 1 on, 2 turning on, 3 turning off, 4 unknown. The actual state is asked
     * of the device; the tracked one follows the device's broadcasts and the turns asked of it.
     */
    public abstract static class StateTracker {
        private int mCurrentState = 4;

        /** The switch's state as the device tells it now. */
        public abstract int getActualState(Context context);

        /** A broadcast of the device about the switch came. */
        public abstract void onActualStateChange(Context context, Intent intent);

        /** Asks the device to turn the switch on or off. */
        protected abstract void requestStateChange(Context context, boolean desiredState);

        public int getCurrentState() {
            return mCurrentState;
        }

        public void setCurrentState(Context context, int state) {
            mCurrentState = state;
        }

        /** Turns the switch off when it is on or turning on, else on; the state shows the turn. */
        public void toggleState(Context context) {
            int actual = getActualState(context);
            boolean turnOn = actual != 1 && actual != 2;
            setCurrentState(context, turnOn ? 2 : 3);
            requestStateChange(context, turnOn);
        }
    }

    /**
     * The command a scene's manifest writes as the element node: its tag names the command
     * (FieldCommand, ActionCommand, BinderCommand, AnimConfigCommand, AnimStateCommand,
     * SoundCommand, PbrCommand;
     * "Command" sets an element's property, "target" naming "element.property", "value" the new
     * value). A "condition" expression makes it run only while that holds, a
     * "delay" (milliseconds) makes it run that much later. An unknown tag or a command that
     * can't be made gives null (logged).
     */
    public static ActionCommand create(ScreenElement screenElement, Element ele) {
        String tag = ele.getTagName();
        ActionCommand command = null;
        if (FieldCommand.TAG_NAME.equals(tag)) {
            command = new FieldCommand(screenElement, ele);
        } else if (ActionPerformCommand.TAG_NAME.equals(tag)) {
            command = new ActionPerformCommand(screenElement, ele);
        } else if (VariableBinderCommand.TAG_NAME.equals(tag)) {
            command = new VariableBinderCommand(screenElement, ele);
        } else if (AnimConfigCommand.TAG_NAME.equals(tag)) {
            command = new AnimConfigCommand(screenElement, ele);
        } else if (AnimStateCommand.TAG_NAME.equals(tag)) {
            command = new AnimStateCommand(screenElement, ele);
        } else if (SoundCommand.TAG_NAME.equals(tag)) {
            command = new SoundCommand(screenElement, ele);
        } else if (PbrCommand.TAG_NAME.equals(tag)) {
            command = new PbrCommand(screenElement, ele);
        } else if ("Command".equals(tag)) {
            command = PropertyCommand.create(screenElement, ele.getAttribute("target"), ele.getAttribute("value"));
        }
        if (command == null) {
            MamlLog.w("ActionCommand", "unsupported command: " + tag);
            return null;
        }
        Expression condition = Expression.build(screenElement.getVariables(), ele.getAttribute("condition"));
        if (condition != null) {
            command = new ConditionCommand(command, condition);
        }
        String delay = ele.getAttribute("delay");
        if (!TextUtils.isEmpty(delay)) {
            try {
                command = new DelayCommand(command, Long.parseLong(delay));
            } catch (NumberFormatException e) {
                MamlLog.w("ActionCommand", "invalid delay: " + delay);
            }
        }
        return command;
    }

    /** Whether every expression of the list could be built; a missing list is not valid. */
    protected static boolean isExpressionsValid(Expression[] expressions) {
        if (expressions == null) {
            return false;
        }
        for (Expression expression : expressions) {
            if (expression == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * An on/off command's value: "toggle" turns the switch over, "on" (or "true") turns it on, any
     * other value off.
     */
    public static class OnOffCommandHelper {
        protected boolean mIsOn;
        protected boolean mIsToggle;

        public OnOffCommandHelper(String value) {
            if ("toggle".equalsIgnoreCase(value)) {
                mIsToggle = true;
            } else {
                mIsOn = "on".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
            }
        }
    }

    /**
     * A command that follows a device state: the state is written to the scene's variable of that
     * name when the command starts and each time the device broadcasts the action, while the
     * scene runs.
     */
    public abstract static class NotificationReceiver extends ActionCommand {
        private final IndexedVariable mVar;
        private final String mAction;
        private BroadcastReceiver mReceiver;

        public NotificationReceiver(ScreenElement screenElement, String varName, String action) {
            super(screenElement);
            mVar = new IndexedVariable(varName, getVariables(), true);
            mAction = action;
        }

        /** Reads the device's state and writes it (updateState). */
        protected abstract void update();

        protected void updateState(int state) {
            mVar.set(state);
        }

        @Override
        public void init() {
            super.init();
            update();
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    update();
                }
            };
            getRoot().getContext().registerReceiver(mReceiver, new IntentFilter(mAction), Context.RECEIVER_EXPORTED);
        }

        @Override
        public void finish() {
            super.finish();
            if (mReceiver != null) {
                getRoot().getContext().unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        }
    }

    /**
     * Turns the device's USB mass storage on or off ("toggle", "on"/"true", else off) on a thread
     * of its own (UsbStorageSwitchThread), since the switch may take a while. The scene's
     * "usb_mode" tells the state: 2 while the storage is shared over USB, 1 while it is not.
     */
    public static class UsbStorageSwitchCommand extends NotificationReceiver {
        final android.os.storage.StorageManager mStorageManager;
        private final OnOffCommandHelper mOnOffHelper;
        private boolean mEnabled;

        public UsbStorageSwitchCommand(ScreenElement screenElement, String value) {
            super(screenElement, "usb_mode", "android.hardware.usb.action.USB_STATE");
            mOnOffHelper = new OnOffCommandHelper(value);
            mStorageManager = (android.os.storage.StorageManager) getRoot().getContext().getSystemService(Context.STORAGE_SERVICE);
        }

        @Override
        protected void doPerform() {
            boolean on = mOnOffHelper.mIsToggle ? !mEnabled : mOnOffHelper.mIsOn;
            new UsbStorageSwitchThread(this, "UsbStorageSwitchThread", on).start();
        }

        @Override
        protected void update() {
            updateState(com.miui.maml.util.HideSdkDependencyUtils.StorageManager_isUsbMassStorageEnabled(mStorageManager) ? 2 : 1);
        }

        @Override
        protected void updateState(int state) {
            mEnabled = state == 2;
            super.updateState(state);
        }
    }

    /**
     * A command that calls a member of its target by reflection: the target's class ("class", else
     * the target's own), the parameters ("params", expressions, of "paramTypes": int, long,
     * float, double, boolean, string; any other type takes the expression's text) and the
     * variable the result goes to ("return").
     */
    public abstract static class BaseMethodCommand extends TargetCommand {
        protected Class<?> mTargetClass;
        protected Expression[] mParamExps;
        protected String[] mParamTypes;
        protected Object[] mParamValues;
        protected IndexedVariable mReturnVar;

        public BaseMethodCommand(ScreenElement screenElement, Element ele) {
            super(screenElement, ele);
            String className = ele.getAttribute("class");
            if (!TextUtils.isEmpty(className)) {
                try {
                    mTargetClass = Class.forName(className);
                } catch (ClassNotFoundException e) {
                    MamlLog.e("ActionCommand", "class not found: " + className);
                }
            }
            mParamExps = Expression.buildMultiple(getVariables(), ele.getAttribute("params"));
            String types = ele.getAttribute("paramTypes");
            if (!TextUtils.isEmpty(types)) {
                mParamTypes = types.split(",");
            }
            String ret = ele.getAttribute("return");
            if (!TextUtils.isEmpty(ret)) {
                mReturnVar = new IndexedVariable(ret, getVariables(), false);
            }
        }

        /** Evaluates the parameters now, each as its declared type; none are left null. */
        protected void prepareParams() {
            if (mParamExps == null) {
                mParamValues = null;
                return;
            }
            if (mParamValues == null || mParamValues.length != mParamExps.length) {
                mParamValues = new Object[mParamExps.length];
            }
            for (int i = 0; i < mParamExps.length; i++) {
                Expression exp = mParamExps[i];
                String type = mParamTypes != null && i < mParamTypes.length ? mParamTypes[i].trim() : "";
                if (exp == null) {
                    mParamValues[i] = null;
                } else if ("int".equals(type)) {
                    mParamValues[i] = (int) exp.evaluate();
                } else if ("long".equals(type)) {
                    mParamValues[i] = (long) exp.evaluate();
                } else if ("float".equals(type)) {
                    mParamValues[i] = (float) exp.evaluate();
                } else if ("double".equals(type)) {
                    mParamValues[i] = exp.evaluate();
                } else if ("boolean".equals(type)) {
                    mParamValues[i] = exp.evaluate() > 0.0d;
                } else {
                    mParamValues[i] = exp.evaluateStr();
                }
            }
        }
    }
}
