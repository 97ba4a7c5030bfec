/*
 * Forwards a uniform update to a PhysicallyBasedRenderingElement target. The constructor builds
 * the parameter expressions, logging when they fail validation. It also reads the uniform name, an
 * optional custom element name and the refresh flag. parseCommand maps "updateUniform" to
 * UPDATE_UNIFORM. doPerform passes the expression array itself, not evaluated values, to
 * updateUniform.
 */
package com.miui.maml;

import com.miui.maml.data.Expression;
import com.miui.maml.elements.ScreenElement;
import com.miui.maml.elements.filament.PhysicallyBasedRenderingElement;
import com.miui.maml.util.MamlLog;

import org.w3c.dom.Element;

class PbrCommand extends TargetCommand {
    public static final String TAG_NAME = "PbrCommand";
    private CommandType mCommand;
    private String mCustElementName;
    private boolean mIsParamsValid;
    private Expression[] mParams;
    private boolean mUniformAutoRefresh;
    private String mUniformName;

    public PbrCommand(ScreenElement root, Element node) {
        super(root, node);
        String paramsString = node.getAttribute("params");
        this.mParams = Expression.buildMultiple(getVariables(), paramsString);
        // Parameters that fail validation are only logged; the command is still built with them.
        this.mIsParamsValid = isExpressionsValid(this.mParams);
        if (!this.mIsParamsValid) {
            MamlLog.e(TAG_NAME, "Wrong params: " + paramsString);
        }
        this.mUniformName = node.getAttribute("uniformName");
        this.mCustElementName = node.getAttribute("custElementName");
        // Boolean.parseBoolean treats anything but a case-insensitive "true", including a missing
        // attribute, as false.
        this.mUniformAutoRefresh = Boolean.parseBoolean(node.getAttribute("uniformRefresh"));
        parseCommand(node);
    }

    private void parseCommand(Element node) {
        String cmd = node.getAttribute("command");
        // 65535 means no match. Any command other than "updateUniform" leaves mCommand null, and
        // doPerform then does nothing.
        char c = 65535;
        if (cmd.hashCode() == -1782877013 && cmd.equals("updateUniform")) {
            c = 0;
        }
        if (c == 0) {
            this.mCommand = CommandType.UPDATE_UNIFORM;
        }
    }

    @Override
    protected void doPerform() {
        Object target = getTarget();
        if (target != null && (target instanceof PhysicallyBasedRenderingElement) && this.mCommand != null) {
            PhysicallyBasedRenderingElement elm = (PhysicallyBasedRenderingElement) target;
            switch (this.mCommand) {
                case UPDATE_UNIFORM:
                    elm.updateUniform(this.mCustElementName, this.mUniformName, this.mUniformAutoRefresh, this.mParams);
                    break;
                default:
                    break;
            }
        }
    }
}
