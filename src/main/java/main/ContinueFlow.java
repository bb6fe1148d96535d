package main;

import mainscreen.MainEvent;

/** Lets the start flow go on past the consent step. */
public final class ContinueFlow implements Runnable {
    public final MainViewModel viewModel;

    public ContinueFlow(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.events.setValue(new MainEvent.Continue());
    }
}
