package com.miui.maml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.miui.maml.data.Variables;
import com.miui.maml.elements.ElementGroup;
import com.miui.maml.elements.ScreenElement;
import com.miui.maml.util.MamlLog;
import com.miui.maml.widget.edit.local.Manifest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The root of a piece of MAML content (an animated icon, a clock): the context it runs in, the
 * named values its elements and expressions read (e.g. "ratio", how far the user has gone home into
 * the icon), its named elements, and the main-thread handler its delayed commands run on; paused,
 * it stops advancing.
 */
public class ScreenElementRoot extends ScreenElement {
    private final Context mContext;
    private final Variables mVariables = new Variables();
    private final HashMap<String, ScreenElement> mElements = new HashMap<>();
    private final HashMap<String, com.miui.maml.data.VariableBinder> mBinders = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPaused;
    private SoundManager mSoundManager;

    public ScreenElementRoot(Context context) {
        super(null, null);
        mContext = context;
    }

    /** The attributes of the loaded scene's manifest root; empty before a load. */
    private final HashMap<String, String> mManifest = new HashMap<>();

    /**
     * Loads the scene at path (a folder holding manifest.xml): the root element's attributes are
     * the scene's manifest, each element in it one of the scene's elements (a Group or an Array
     * holds those inside it), and the commands of an element's Triggers (the root's
     * ExternalCommands) run when the Trigger's action happens to it; they are initialised once all
     * elements are there. False, with nothing loaded, when the manifest can't be read.
     */
    public boolean load(String path) {
        Element manifest;
        try (InputStream in = new FileInputStream(new File(path, "manifest.xml"))) {
            manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            MamlLog.w("ScreenElementRoot", "can't load " + path + ": " + e);
            return false;
        }
        for (int i = 0; i < manifest.getAttributes().getLength(); i++) {
            Node attribute = manifest.getAttributes().item(i);
            mManifest.put(attribute.getNodeName(), attribute.getNodeValue());
        }
        ArrayList<ActionCommand> commands = new ArrayList<>();
        loadElements(manifest, this, commands);
        for (ActionCommand command : commands) {
            command.init();
        }
        return true;
    }

    private void loadElements(Element parent, ScreenElement owner, ArrayList<ActionCommand> commands) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) {
                continue;
            }
            Element child = (Element) node;
            String tag = child.getTagName();
            if ("Triggers".equals(tag) || "ExternalCommands".equals(tag)) {
                loadTriggers(child, owner, commands);
                continue;
            }
            String name = child.getAttribute("name").isEmpty() ? null : child.getAttribute("name");
            ScreenElement element = "Group".equals(tag) || "Array".equals(tag)
                    ? new ElementGroup(this, name, "Array".equals(tag)) : new ScreenElement(this, name);
            if (owner instanceof ElementGroup) {
                ((ElementGroup) owner).addElement(element);
            }
            loadElements(child, element, commands);
        }
    }

    private static void loadTriggers(Element triggers, ScreenElement owner, ArrayList<ActionCommand> commands) {
        NodeList list = triggers.getElementsByTagName("Trigger");
        for (int i = 0; i < list.getLength(); i++) {
            Element trigger = (Element) list.item(i);
            for (Node node = trigger.getFirstChild(); node != null; node = node.getNextSibling()) {
                ActionCommand command = node instanceof Element ? ActionCommand.create(owner, (Element) node) : null;
                if (command != null) {
                    owner.addActionCommand(trigger.getAttribute("action"), command);
                    commands.add(command);
                }
            }
        }
    }

    /** What the loaded scene's manifest says of the widget: its category, theme support and bound app. */
    public Manifest getManifest() {
        Manifest manifest = new Manifest();
        manifest.setWidgetCategory(mManifest.get("widgetCategory"));
        manifest.setAutoTheme(Boolean.parseBoolean(mManifest.get("autoTheme")));
        manifest.setBindApp(mManifest.get("bindApp"));
        manifest.setBindAction(mManifest.get("bindAction"));
        manifest.setBindAppPermission(mManifest.get("bindAppPermission"));
        return manifest;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public Variables getVariables() {
        return mVariables;
    }

    public void putVariable(String name, double value) {
        mVariables.put(name, value);
    }

    /** Every value goes back to unset. */
    public void clearVariables() {
        mVariables.clear();
    }

    public void addElement(ScreenElement element) {
        mElements.put(element.getName(), element);
    }

    /** The element of that name; null when the scene has none. */
    public ScreenElement findElement(String name) {
        return mElements.get(name);
    }

    /** The scene's values come from this binder too; commands find it by its name. */
    public void addVariableBinder(com.miui.maml.data.VariableBinder binder) {
        mBinders.put(binder.getName(), binder);
    }

    /** The binder of that name; null when the scene has none. */
    public com.miui.maml.data.VariableBinder findBinder(String name) {
        return mBinders.get(name);
    }

    /**
     * The elements an animation command of that name acts on: the group's children for a group,
     * else the named element alone; empty when the scene has none of that name.
     */
    public java.util.ArrayList<ScreenElement> getAnimationItems(String name) {
        java.util.ArrayList<ScreenElement> items = new java.util.ArrayList<>();
        ScreenElement element = findElement(name);
        if (element instanceof com.miui.maml.elements.ElementGroup) {
            com.miui.maml.elements.ElementGroup group = (com.miui.maml.elements.ElementGroup) element;
            for (int i = 0; group.getChild(i) != null; i++) {
                items.add(group.getChild(i));
            }
        } else if (element != null) {
            items.add(element);
        }
        return items;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
    }

    public boolean isPaused() {
        return mPaused;
    }

    /** Plays a sound of the scene (SoundCommand); its stream id, or 0 when it can't be played. */
    public int playSound(String sound, SoundManager.SoundOptions options) {
        return getSoundManager().playSound(sound, options);
    }

    /** Pauses, resumes or stops a stream a play gave. */
    public void playSound(int streamId, SoundManager.Command command) {
        getSoundManager().playSound(streamId, command);
    }

    private synchronized SoundManager getSoundManager() {
        if (mSoundManager == null) {
            mSoundManager = new SoundManager(mContext);
        }
        return mSoundManager;
    }
}
