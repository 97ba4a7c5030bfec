/*
 * Wraps another command and performs it only when a condition expression evaluates above zero.
 * init is forwarded to the wrapped command.
 */
package com.miui.maml;

import com.miui.maml.data.Expression;

class ConditionCommand extends ActionCommand {
    private ActionCommand mCommand;
    private Expression mCondition;

    public ConditionCommand(ActionCommand command, Expression cond) {
        super(command.getRoot());
        this.mCommand = command;
        this.mCondition = cond;
    }

    @Override
    protected void doPerform() {
        // For example, 0.5 runs the command, while 0 or a negative value skips it.
        if (this.mCondition.evaluate() > 0.0d) {
            this.mCommand.perform();
        }
    }

    @Override
    public void init() {
        this.mCommand.init();
    }
}
