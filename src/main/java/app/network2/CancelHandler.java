package app.network2;

public final class CancelHandler extends io.TimeoutNode {

    public final ProductFormState call;

    public CancelHandler(ProductFormState call) {
        this.call = call;
    }

    @Override
    public final void cancelCall() {
        call.cancel();
    }
}
