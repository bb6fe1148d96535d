package main;

/** Runs the start flow again after a failed or updated first load. */
public final class RetryFlow implements Runnable {
    public final MainViewModel viewModel;

    public RetryFlow(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.proceed();
    }
}
