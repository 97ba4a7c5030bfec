/*
 * Base for named factories chained as a fallback list, where each factory holds an earlier one in
 * mOld. ActionCommandFactory.create tries its own doCreate first. If that yields null, it passes
 * the same arguments to the older factory, and it returns null once the chain ends.
 */
package com.miui.maml;

import com.miui.maml.elements.ScreenElement;

import org.w3c.dom.Element;

public abstract class ObjectFactory {

    public static abstract class ActionCommandFactory extends ObjectFactoryBase<ActionCommandFactory> {
        public static final String NAME = "ActionCommand";

        protected abstract ActionCommand doCreate(ScreenElement screenElement, Element element);

        protected ActionCommandFactory() {
            super(NAME);
        }

        public final ActionCommand create(ScreenElement root, Element ele) {
            ActionCommand cmd = doCreate(root, ele);
            if (cmd != null) {
                return cmd;
            }
            return this.mOld == null ? null : this.mOld.create(root, ele);
        }
    }

    public static abstract class ObjectFactoryBase<T extends ObjectFactory> extends ObjectFactory {
        private String mName;
        protected T mOld;

        protected ObjectFactoryBase(String name) {
            this.mName = name;
        }

        public String getName() {
            return this.mName;
        }

        public T getOld() {
            return this.mOld;
        }

        public void setOld(ObjectFactory factory) {
            // The cast to T is erased, so a factory of the wrong type is not caught here but only
            // where mOld is used as T.
            this.mOld = (T) factory;
        }
    }

    public abstract String getName();

    public abstract ObjectFactory getOld();

    public abstract void setOld(ObjectFactory objectFactory);
}
