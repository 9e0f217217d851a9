/*
 * Parcelable holder of a product identifier and a ScreenDecorator, made through its Builder, which
 * requires both, or rebuilt from a parcel by CREATOR.
 */
package com.lorrafen.billing.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseScreenConfig implements Parcelable {

    public static final Creator<PurchaseScreenConfig> CREATOR = new Creator<PurchaseScreenConfig>() {
        @Override
        public PurchaseScreenConfig createFromParcel(Parcel source) {
            return new PurchaseScreenConfig(source);
        }

        @Override
        public PurchaseScreenConfig[] newArray(int size) {
            return new PurchaseScreenConfig[size];
        }
    };

    private String product;
    private ScreenDecorator decorator;

    /**
     * Write order must match the read order in the parcel constructor: product string first, then
     * the decorator as Serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(product);
        dest.writeSerializable(decorator);
    }

    public String getProduct() {
        return product;
    }

    /**
     * Private so that outside code must go through Builder.
     */
    private PurchaseScreenConfig() {
    }

    private PurchaseScreenConfig(Parcel in) {
        product = in.readString();
        decorator = (ScreenDecorator) in.readSerializable();
    }

    public ScreenDecorator getDecorator() {
        return decorator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Builder {
        /**
         * The builder fills one instance and build returns that same object, so setters called
         * after build still change it.
         */
        private final PurchaseScreenConfig config = new PurchaseScreenConfig();

        public Builder setProduct(String product) {
            config.product = product;
            return this;
        }

        public Builder setDecorator(ScreenDecorator decorator) {
            config.decorator = decorator;
            return this;
        }

        public PurchaseScreenConfig build() {
            // A null product or decorator fails with RuntimeException, so build never returns a
            // config missing either.
            if (config.product == null) {
                throw new RuntimeException("Specify product");
            }

            if (config.decorator == null) {
                throw new RuntimeException("Specify decorator");
            }

            return config;
        }
    }

}
