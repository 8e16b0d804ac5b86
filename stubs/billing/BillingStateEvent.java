// Stand-in for the billing module's event: the purchase state changed.
package billing;

public class BillingStateEvent {
}
