/*
 * Immutable event carrying whether the pay dialog's payment went through.
 */
package novel.base.lib.event;

/** Posted when a payment of the pay dialog ends. */
public class PayStateEvent {
    public final boolean paid;

    public PayStateEvent(boolean paid) {
        this.paid = paid;
    }
}
