/*
 * Controller that triggers a refresh once its base is built; binding does nothing, and events go
 * straight to the base.
 */
package unnamed;

public class ViewControllerImpl extends ViewControllerBase {
    public ViewControllerImpl(ViewContext viewContext) {
        super(viewContext);
        viewContext.controller.refresh();
    }

    @Override
    public void onBind(ViewContext viewContext) {
    }

    @Override
    public void dispatchEvent(int i, Event event) {
        super.dispatchEvent(i, event);
    }

    /**
     * This constructor skips the refresh.
     */
    public ViewControllerImpl() {
    }
}
