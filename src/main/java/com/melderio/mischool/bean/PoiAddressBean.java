/*
 * Carries a point-of-interest name, address and category, together with province, city, district
 * and street names, through an Android Parcel. All seven fields are strings, written by
 * writeToParcel and read by the protected Parcel constructor in the same order. CREATOR rebuilds
 * instances from that stream.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiAddressBean implements Parcelable {

    private String poiName;
    private String poiAddress;
    private String poiCategory;//poi类型

    /**
     * The four region names are public fields, so callers can set them without accessors.
     */
    public String provinceName;

    public String cityName;

    public String districtName;

    public String streetName;

    /**
     * Each readString consumes the next string in writeToParcel's order, including null values.
     */
    protected PoiAddressBean(Parcel in) {
        poiName = in.readString();
        poiAddress = in.readString();
        poiCategory = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        districtName = in.readString();
        streetName = in.readString();
    }

    /**
     * Android finds this field by name; the helpers build one instance, or an array whose slots
     * are all null.
     */
    public static final Creator<PoiAddressBean> CREATOR = new Creator<PoiAddressBean>() {
        @Override
        public PoiAddressBean createFromParcel(Parcel in) {
            return parsePoiAddress(in);
        }

        public PoiAddressBean parsePoiAddress(Parcel in) {
            return new PoiAddressBean(in);
        }

        @Override
        public PoiAddressBean[] newArray(int size) {
            return newPoiAddressArray(size);
        }

        public PoiAddressBean[] newPoiAddressArray(int size){
            return new PoiAddressBean[size];
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiName);
        dest.writeString(poiAddress);
        dest.writeString(poiCategory);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(districtName);
        dest.writeString(streetName);

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
