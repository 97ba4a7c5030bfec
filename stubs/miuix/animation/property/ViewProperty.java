package miuix.animation.property;

import android.view.View;

/**
 * Stand-in for the UI library's view properties (miuix.animation): the view floats Folme animates.
 * AUTO_ALPHA is the alpha that also shows the view while above 0 and hides it at 0.
 */
public abstract class ViewProperty extends FloatProperty<View> {
    public ViewProperty(String name) {
        super(name);
    }

    public static final ViewProperty ALPHA = new ViewProperty("alpha") {
        public float getValue(View view) {
            return view.getAlpha();
        }

        public void setValue(View view, float value) {
            view.setAlpha(value);
        }
    };

    public static final ViewProperty AUTO_ALPHA = new ViewProperty("autoAlpha") {
        public float getValue(View view) {
            return view.getVisibility() == View.VISIBLE ? view.getAlpha() : 0.0f;
        }

        public void setValue(View view, float value) {
            view.setAlpha(value);
            view.setVisibility(value > 0.0f ? View.VISIBLE : View.GONE);
        }
    };

    public static final ViewProperty SCALE_X = new ViewProperty("scaleX") {
        public float getValue(View view) {
            return view.getScaleX();
        }

        public void setValue(View view, float value) {
            view.setScaleX(value);
        }
    };

    public static final ViewProperty SCALE_Y = new ViewProperty("scaleY") {
        public float getValue(View view) {
            return view.getScaleY();
        }

        public void setValue(View view, float value) {
            view.setScaleY(value);
        }
    };
}
