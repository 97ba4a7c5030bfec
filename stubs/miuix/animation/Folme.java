package miuix.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.animation.property.FloatProperty;
import miuix.animation.property.ViewProperty;
import miuix.animation.utils.EaseManager;

/**
 * Stand-in for the UI library's Folme animation engine (miuix.animation): animates float
 * properties of a view (useAt), or values of any object (useValue), with Android's ValueAnimator, in the
 * ease of the AnimConfig given; listeners hear each transition begin, every frame and its end.
 * One handle is kept per view or value tag, so a new transition cancels the one running.
 */
public class Folme {
    private static final WeakHashMap<Object, Handle> sHandles = new WeakHashMap<>();
    /** Press feedback is a quick spring that settles well within a long press's timeout. */
    private static final AnimConfig PRESS = new AnimConfig().setEase(EaseManager.SPRING, 0.99f, 0.15f);

    public static IFolme useAt(View... views) {
        // Only the first view gets a handle in this stub, unlike the library's Folme, which
        // animates every view it is given.
        return handleOf(views[0]);
    }

    public static IStateStyle useValue(Object... tags) {
        return handleOf(tags.length > 0 ? tags[0] : new Object()).state();
    }

    /** The targets' transitions stop and their handles (states, values) are dropped. */
    public static synchronized void clean(Object... targets) {
        for (Object target : targets) {
            Handle handle = sHandles.remove(target);
            if (handle != null) {
                handle.cancel();
            }
        }
    }

    private static synchronized Handle handleOf(Object target) {
        Handle handle = sHandles.get(target);
        if (handle == null) {
            handle = new Handle(target);
            sHandles.put(target, handle);
        }
        return handle;
    }

    private static final class Handle implements IFolme, IStateStyle, IVisibleStyle, ITouchStyle {
        private final Object mTarget;
        /** The values of a value target, by name. */
        private final HashMap<Object, Float> mValues = new HashMap<>();
        private ValueAnimator mAnimator;
        private final float[] mAlpha = {1.0f, 0.0f};
        private final float[] mScale = {1.0f, 1.0f};
        private long mShowDelay;
        /** The delay of the next transition only (a show's). */
        private long mStartDelay;

        Handle(Object target) {
            mTarget = target;
        }

        /** The named states (setup) and the one that add and setEase fill. */
        private final HashMap<Object, AnimState> mStates = new HashMap<>();
        private final HashMap<Object, EaseManager.EaseStyle> mStateEases = new HashMap<>();
        private AnimState mSetupState;

        @Override
        public IStateStyle setup(Object tag) {
            mSetupState = mStates.get(tag);
            if (mSetupState == null) {
                mSetupState = new AnimState(tag);
                mStates.put(tag, mSetupState);
            }
            return this;
        }

        @Override
        public IStateStyle add(Object property, float value) {
            if (mSetupState != null) {
                mSetupState.add(property, value);
            }
            return this;
        }

        @Override
        public IStateStyle setEase(EaseManager.EaseStyle ease) {
            if (mSetupState != null) {
                mStateEases.put(mSetupState.tag, ease);
            }
            return this;
        }

        @Override
        public IStateStyle state() {
            return this;
        }

        @Override
        public IVisibleStyle visible() {
            return this;
        }

        @Override
        public ITouchStyle touch() {
            return this;
        }

        /**
         * Whether the property is read and written on the target itself: a view's properties on a
         * view, and any other FloatProperty on the object a value handle animates.
         */
        private boolean onTarget(Object property) {
            return property instanceof FloatProperty && (mTarget instanceof View || !(property instanceof ViewProperty));
        }

        private float get(Object property) {
            if (onTarget(property)) {
                return ((FloatProperty) property).getValue(mTarget);
            }
            Float value = mValues.get(property);
            return value == null ? 0.0f : value;
        }

        private void set(Object property, float value) {
            if (onTarget(property)) {
                ((FloatProperty) property).setValue(mTarget, value);
            } else {
                mValues.put(property, value);
            }
        }

        /** The targets and configs among the arguments: AnimStates, property and number pairs, AnimConfigs. */
        private Object parse(Object[] args, LinkedHashMap<Object, Float> targets, ArrayList<AnimConfig> configs) {
            Object tag = null;
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg instanceof AnimState) {
                    targets.putAll(((AnimState) arg).values);
                    tag = ((AnimState) arg).tag;
                } else if (arg instanceof AnimConfig) {
                    configs.add((AnimConfig) arg);
                } else if (i + 1 < args.length && args[i + 1] instanceof Number) {
                    targets.put(arg, ((Number) args[i + 1]).floatValue());
                    i++;
                } else if (mStates.containsKey(arg)) {
                    targets.putAll(mStates.get(arg).values);
                    tag = arg;
                }
            }
            return tag;
        }

        @Override
        public IStateStyle setTo(Object... propertyAndValues) {
            LinkedHashMap<Object, Float> targets = new LinkedHashMap<>();
            parse(propertyAndValues, targets, new ArrayList<>());
            cancel();
            for (Map.Entry<Object, Float> entry : targets.entrySet()) {
                set(entry.getKey(), entry.getValue());
            }
            return this;
        }

        @Override
        public IStateStyle to(Object... propertyAndValues) {
            LinkedHashMap<Object, Float> targets = new LinkedHashMap<>();
            ArrayList<AnimConfig> configs = new ArrayList<>();
            Object tag = parse(propertyAndValues, targets, configs);
            animate(tag, targets, configs);
            return this;
        }

        private void animate(Object tag, LinkedHashMap<Object, Float> targets, ArrayList<AnimConfig> configs) {
            cancel();
            AnimConfig config = configs.isEmpty() ? new AnimConfig() : configs.get(0);
            if (configs.isEmpty() && mStateEases.containsKey(tag)) {
                config.setEase(mStateEases.get(tag));
            }
            ArrayList<TransitionListener> listeners = new ArrayList<>();
            for (AnimConfig c : configs) {
                listeners.addAll(c.listeners);
            }
            LinkedHashMap<Object, Float> from = new LinkedHashMap<>();
            for (Object property : targets.keySet()) {
                from.put(property, get(property));
            }
            HashMap<Object, Float> last = new HashMap<>(from);
            long[] lastTime = {-1};
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(config.ease.getDuration());
            animator.setInterpolator(config.ease.getInterpolator());
            animator.addUpdateListener(a -> {
                float fraction = (float) a.getAnimatedValue();
                long time = a.getCurrentPlayTime();
                double seconds = lastTime[0] < 0 || time <= lastTime[0] ? 0 : (time - lastTime[0]) / 1000.0d;
                lastTime[0] = time;
                ArrayList<UpdateInfo> updates = new ArrayList<>();
                for (Map.Entry<Object, Float> entry : targets.entrySet()) {
                    float start = from.get(entry.getKey());
                    float value = start + (entry.getValue() - start) * fraction;
                    set(entry.getKey(), value);
                    UpdateInfo update = new UpdateInfo(entry.getKey(), value);
                    update.velocity = seconds == 0 ? 0 : (value - last.get(entry.getKey())) / seconds;
                    update.isCompleted = a.getAnimatedFraction() >= 1.0f;
                    last.put(entry.getKey(), value);
                    updates.add(update);
                }
                for (TransitionListener listener : listeners) {
                    listener.onUpdate(tag, updates);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    for (TransitionListener listener : listeners) {
                        listener.onBegin(tag);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    for (TransitionListener listener : listeners) {
                        listener.onComplete(tag);
                    }
                }
            });
            animator.setStartDelay(mStartDelay);
            mStartDelay = 0;
            mAnimator = animator;
            animator.start();
        }

        @Override
        public void cancel() {
            if (mAnimator != null) {
                ValueAnimator animator = mAnimator;
                mAnimator = null;
                animator.cancel();
            }
        }

        @Override
        public IVisibleStyle setAlpha(float alpha, IVisibleStyle$VisibleType... types) {
            for (IVisibleStyle$VisibleType type : types) {
                mAlpha[type.ordinal()] = alpha;
            }
            return this;
        }

        @Override
        public IVisibleStyle setScale(float scale, IVisibleStyle$VisibleType... types) {
            for (IVisibleStyle$VisibleType type : types) {
                mScale[type.ordinal()] = scale;
            }
            return this;
        }

        private Object[] visibleState(IVisibleStyle$VisibleType type, AnimConfig... configs) {
            ArrayList<Object> args = new ArrayList<>();
            args.add(new AnimState(type).add(ViewProperty.ALPHA, mAlpha[type.ordinal()])
                    .add(ViewProperty.SCALE_X, mScale[type.ordinal()]).add(ViewProperty.SCALE_Y, mScale[type.ordinal()]));
            java.util.Collections.addAll(args, (Object[]) configs);
            return args.toArray();
        }

        @Override
        public IVisibleStyle setHide() {
            setTo(visibleState(IVisibleStyle$VisibleType.HIDE));
            return this;
        }

        @Override
        public IVisibleStyle setShowDelay(long delay) {
            mShowDelay = delay;
            return this;
        }

        @Override
        public void show(AnimConfig... configs) {
            mStartDelay = mShowDelay;
            to(visibleState(IVisibleStyle$VisibleType.SHOW, configs));
        }

        @Override
        public void hide(AnimConfig... configs) {
            to(visibleState(IVisibleStyle$VisibleType.HIDE, configs));
        }

        @Override
        public void onMotionEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    to(ViewProperty.SCALE_X, 0.9f, ViewProperty.SCALE_Y, 0.9f, PRESS);
                    showTint(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    to(ViewProperty.SCALE_X, 1.0f, ViewProperty.SCALE_Y, 1.0f, PRESS);
                    showTint(false);
                    break;
            }
        }

        /** The press tint as an ARGB colour; 0 (none) until setTint. */
        private int mTint;

        @Override
        public ITouchStyle setTint(float alpha, float red, float green, float blue) {
            mTint = android.graphics.Color.argb(alpha, red, green, blue);
            return this;
        }

        /** A pressed view target shows the tint as its foreground. */
        private void showTint(boolean pressed) {
            if (mTint != 0 && mTarget instanceof View) {
                ((View) mTarget).setForeground(pressed ? new android.graphics.drawable.ColorDrawable(mTint) : null);
            }
        }

        @Override
        public void handleTouchOf(View view, View.OnClickListener clickListener, AnimConfig... configs) {
            handleTouchOf(view, configs);
            if (clickListener != null) {
                view.setOnClickListener(clickListener);
            }
        }

        @Override
        public void handleTouchOf(View view, AnimConfig... configs) {
            // The view still handles the touch itself; the listener only watches it.
            view.setOnTouchListener((v, event) -> {
                onMotionEvent(event);
                return false;
            });
        }
    }
}
