/*
 * Stand-in for Baidu's navigation SDK (com.baidu.navisdk.adapter.BNRoutePlanNode), which no
 * registry here serves: a start or end point of a route to navigate.
 */
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum CoordinateType {
        GCJ02, BD09_MC, WGS84, BD09LL
    }

    private final double longitude;
    private final double latitude;
    private final String name;
    private final String description;
    private final CoordinateType coordinateType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.coordinateType = coordinateType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }
}
