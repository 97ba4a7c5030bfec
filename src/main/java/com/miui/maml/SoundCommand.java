/*
 * Plays a sound, or controls a playing stream, through the root element. The constructor reads the
 * sound name, the keep-current and loop flags, the command, a volume expression, a stream id
 * expression and an optional variable that receives the stream id. On Play, doPerform evaluates
 * the volume and stores the returned stream id. On Pause, Resume or Stop, it evaluates the stream
 * id and passes the command to the root.
 */
package com.miui.maml;

import android.text.TextUtils;

import com.miui.maml.data.Expression;
import com.miui.maml.data.IndexedVariable;
import com.miui.maml.elements.ScreenElement;
import com.miui.maml.util.MamlLog;

import org.w3c.dom.Element;

class SoundCommand extends ActionCommand {
    public static final String TAG_NAME = "SoundCommand";
    private SoundManager.Command mCommand;
    private boolean mKeepCur;
    private boolean mLoop;
    private String mSound;
    private Expression mStreamIdExp;
    private IndexedVariable mStreamIdVar;
    private Expression mVolumeExp;

    public SoundCommand(ScreenElement root, Element node) {
        super(root);
        this.mSound = node.getAttribute("sound");
        this.mKeepCur = Boolean.parseBoolean(node.getAttribute("keepCur"));
        this.mLoop = Boolean.parseBoolean(node.getAttribute("loop"));
        this.mCommand = SoundManager.Command.parse(node.getAttribute("command"));
        this.mVolumeExp = Expression.build(getVariables(), node.getAttribute("volume"));
        // A missing volume expression is only logged; Play then uses volume 0.
        if (this.mVolumeExp == null) {
            MamlLog.e("ActionCommand", "invalid expression in SoundCommand");
        }
        this.mStreamIdExp = Expression.build(getVariables(), node.getAttribute("streamId"));
        String streamIdVar = node.getAttribute("streamIdVar");
        if (!TextUtils.isEmpty(streamIdVar)) {
            this.mStreamIdVar = new IndexedVariable(streamIdVar, getVariables(), true);
        }
    }

    @Override
    protected void doPerform() {
        switch (this.mCommand) {
            case Play: {
                float volume = 0.0f;
                if (this.mVolumeExp != null) {
                    volume = (float) this.mVolumeExp.evaluate();
                }
                int streamId = getRoot().playSound(this.mSound, new SoundManager.SoundOptions(this.mKeepCur, this.mLoop, volume));
                // The stream id is stored so that a later Pause, Resume or Stop command can
                // address the stream through its streamId expression.
                if (this.mStreamIdVar != null) {
                    this.mStreamIdVar.set(streamId);
                }
                break;
            }
            // Commands that act on an already playing stream
            case Pause:
            case Resume:
            case Stop:
                // Without a streamId expression these commands do nothing. The value is truncated
                // to int, so 3.9 addresses stream 3.
                if (this.mStreamIdExp != null) {
                    getRoot().playSound((int) this.mStreamIdExp.evaluate(), this.mCommand);
                }
                break;
            default:
                break;
        }
    }
}
