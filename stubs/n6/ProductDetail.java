// Stand-in for the billing service's product value: id, price, original price and discount of one product.
package n6;

import java.util.Locale;

public class ProductDetail {

    private final String mProductId;
    private final double mPrice;
    private final double mOriginalPrice;

    ProductDetail(String productId, double price, double originalPrice) {
        mProductId = productId;
        mPrice = price;
        mOriginalPrice = originalPrice;
    }

    public String getProductId() {
        return mProductId;
    }

    /**
     * Details (prices) are known for every listed product.
     */
    public boolean isAvailable() {
        return mPrice > 0;
    }

    public String getPrice() {
        return format(mPrice);
    }

    public String getScaledPrice(double scale) {
        return format(mPrice * scale);
    }

    public String getOriginalPrice() {
        return format(mOriginalPrice);
    }

    /**
     * Percent saved against the original price, 0 when there is none.
     */
    public int getDiscount() {
        if (mOriginalPrice <= mPrice) {
            return 0;
        }
        return (int) Math.round((1 - mPrice / mOriginalPrice) * 100);
    }

    public boolean isPurchased() {
        return ProductManager.getInstance().isOwned(mProductId);
    }

    private static String format(double value) {
        return String.format(Locale.US, "US$%.2f", value);
    }
}
