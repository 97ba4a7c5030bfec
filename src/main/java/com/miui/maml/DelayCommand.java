/*
 * Defers another command: doPerform posts a Runnable on the root with the given delay, and finish
 * removes that Runnable so a pending run is dropped.
 */
package com.miui.maml;

class DelayCommand extends ActionCommand {
    private Runnable mCmd;
    private ActionCommand mCommand;
    private long mDelay;

    public DelayCommand(ActionCommand command, long delay) {
        super(command.getRoot());
        this.mCommand = command;
        this.mDelay = delay;
        // One Runnable instance is kept so that finish cancels exactly what doPerform posted.
        this.mCmd = new Runnable() {
            @Override
            public void run() {
                DelayCommand.this.mCommand.perform();
            }
        };
    }

    @Override
    protected void doPerform() {
        getRoot().postDelayed(this.mCmd, this.mDelay);
    }

    @Override
    public void finish() {
        getRoot().removeCallbacks(this.mCmd);
    }

    @Override
    public void init() {
        this.mCommand.init();
    }
}
