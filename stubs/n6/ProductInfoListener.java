// Stand-in for the billing service's listener: flags bit 1 = product details, bit 2 = purchase state.
package n6;

public interface ProductInfoListener {
    void onProductInfoChanged(int flags, ProductDetail product);
}
