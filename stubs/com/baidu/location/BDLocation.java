/*
 * Stand-in for Baidu's location SDK (com.baidu.location.BDLocation), which no registry here
 * serves: one result of LocationClient's stand-in, the device's GPS fix with the address of the
 * nearest listed place, or a failure type. Parcelable, since BaiDuMapPlugin puts it in an Intent.
 */
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.Place;

public class BDLocation implements Parcelable {

    public static final int TypeGpsLocation = 61;
    /** No fix to be had. */
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float speed;
    private final boolean hasSpeed;
    private final Place place;

    BDLocation(int locType, double latitude, double longitude, float radius, float speed, boolean hasSpeed, Place place) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.speed = speed;
        this.hasSpeed = hasSpeed;
        this.place = place;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    public boolean hasAddr() {
        return place != null;
    }

    /** The nearest listed place. */
    public String getAddress() {
        return place == null ? null : place.address;
    }

    public String getAddrStr() {
        return place == null ? null : place.getAddrStr();
    }

    public String getProvince() {
        return place == null ? null : place.province;
    }

    public String getCity() {
        return place == null ? null : place.city;
    }

    public String getCityCode() {
        return place == null ? null : place.cityCode;
    }

    /** Every listed place lies in China. */
    public String getCountry() {
        // This stub gives 中国 for any resolved place, whereas Baidu's SDK reports the country of
        // the address it resolved; getCountryCode below likewise always gives CN.
        return place == null ? null : "中国";
    }

    public String getCountryCode() {
        return place == null ? null : "CN";
    }

    public String getDistrict() {
        return place == null ? null : place.district;
    }

    public String getStreet() {
        return place == null ? null : place.street;
    }

    public String getStreetNumber() {
        return place == null ? null : place.streetNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(locType);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeFloat(radius);
        out.writeFloat(speed);
        out.writeInt(hasSpeed ? 1 : 0);
        out.writeString(place == null ? null : place.line);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in.readInt(), in.readDouble(), in.readDouble(), in.readFloat(), in.readFloat(),
                    in.readInt() != 0, Place.parse(in.readString()));
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
